// Stand-in replacement for SQLCipher (net.sqlcipher.database), native code that does not load on
// the JVM under Robolectric: the exception type the app catches. Nothing in the stand-in throws it,
// as its SupportFactory never checks a passphrase.
package net.sqlcipher.database;

public class SQLiteException extends android.database.sqlite.SQLiteException {
}
