// Stand-in replacement for SQLCipher (net.sqlcipher.database), whose native code does not load on
// the JVM under Robolectric, and no served package encrypts SQLite there: this factory hands on to
// the framework's plain SQLite open helper and IGNORES the passphrase, so the database file is NOT
// encrypted.
package net.sqlcipher.database;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

public class SupportFactory implements SupportSQLiteOpenHelper.Factory {

    public SupportFactory(byte[] passphrase) {
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return new FrameworkSQLiteOpenHelperFactory().create(configuration);
    }
}
