/*
 * Opens the app's encrypted Room database, named scan-db, through SQLCipher's SupportFactory.
 * getDatabase first gets a passphrase from getOrCreateDbPassphrase. That method either decrypts
 * the key held in the settings repository or generates, encrypts and stores a new random one.
 * getDatabase then builds Room with the four migrations and calls wasPassphraseValid to force an
 * open. If the open throws, the file is deleted and a fresh database is built with the same
 * passphrase. The settings repository comes from Koin, so Koin must be started before the first
 * call.
 */
package de.priraria.steuerscan.db

import android.content.Context
import android.os.Build
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import de.priraria.common.CryptoUtil
import de.priraria.common.repository.ISettingsRepository
import de.priraria.steuerscan.db.daos.CategoryDao
import de.priraria.steuerscan.db.daos.DocumentDao
import de.priraria.steuerscan.db.daos.DocumentFieldsBillDao
import de.priraria.steuerscan.db.daos.DocumentFieldsDao
import de.priraria.steuerscan.db.daos.DocumentTypeDao
import de.priraria.steuerscan.db.entities.Category
import de.priraria.steuerscan.db.entities.Document
import de.priraria.steuerscan.db.entities.DocumentFieldsBill
import de.priraria.steuerscan.db.entities.DocumentType
import de.priraria.steuerscan.extensions.toHex
import java.security.SecureRandom
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SQLiteException
import net.sqlcipher.database.SupportFactory
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

/**
 * The version must match the target of the last migration (5). With exportSchema set, Room's
 * processor writes each schema version out as JSON.
 */
@Database(
    entities = [
        Document::class,
        DocumentFieldsBill::class,
        Category::class,
        DocumentType::class
    ],
    version = 5,
    exportSchema = true
)
@TypeConverters(Converters::class)
abstract class ScanRoomDatabase : RoomDatabase(), KoinComponent {

    abstract fun documentFieldsBillDao(): DocumentFieldsBillDao
    abstract fun documentFieldsDao(): DocumentFieldsDao
    abstract fun documentDao(): DocumentDao
    abstract fun categoryDao(): CategoryDao
    abstract fun documentTypeDao(): DocumentTypeDao

    /**
     * The companion is itself a KoinComponent, so the inject delegate below can work outside an
     * instance.
     */
    companion object : KoinComponent {
        /**
         * Each migration adds one column to document. Room chains them in order, so a version 2
         * file runs 2→3, 3→4 and 4→5 in turn.
         */
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE document ADD COLUMN pages_meta_data_list TEXT")
            }
        }

        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE document ADD COLUMN meta_data_text_detected INTEGER")
            }
        }

        private val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE document ADD COLUMN meta_data_base TEXT")
            }
        }

        private val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // SQLite lets a NOT NULL column be added only with a default, so existing rows get
                // 0 here.
                database.execSQL("ALTER TABLE document ADD COLUMN is_duplicate INTEGER NOT NULL DEFAULT 0")
            }
        }

        /**
         * The delegate is lazy, so the repository is first resolved when getOrCreateDbPassphrase
         * reads dbKey.
         */
        private val settingsRepository: ISettingsRepository by inject()

        /**
         * Every call reads the key again and builds a new database instance.
         */
        fun getDatabase(context: Context): ScanRoomDatabase {
            Timber.tag("SCAN_DB").d("getDatabase start")
            // Converts the passphrase chars into the byte form that SupportFactory takes as its
            // key.
            val passphrase: ByteArray = SQLiteDatabase.getBytes(getOrCreateDbPassphrase(context))
            val factory: SupportSQLiteOpenHelper.Factory = SupportFactory(passphrase)

            val db: ScanRoomDatabase =
                Room.databaseBuilder(
                    context,
                    ScanRoomDatabase::class.java,
                    "scan-db"
                )
                    .openHelperFactory(factory)
                    .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5)
                    .build()

            // A database that can't be opened with the stored passphrase is dropped and created anew
            return if (wasPassphraseValid(db)) db else {
                // Reached when opening threw SQLiteException, for example because the stored key
                // does not open the existing file. All stored rows are lost.
                Timber.tag("SCAN_DB").i("db will be deleted and recreated")
                context.applicationContext.deleteDatabase("scan-db")
                // The new builder reuses the same factory, so the recreated file is encrypted with
                // the passphrase already read above.
                Room.databaseBuilder(
                    context,
                    ScanRoomDatabase::class.java,
                    "scan-db"
                ).openHelperFactory(factory).build()
            }
        }

        /**
         * A blank stored value is taken to mean that no key exists yet. The new key is saved only
         * in encrypted form, while the plain hex form is returned for this session.
         */
        private fun getOrCreateDbPassphrase(context: Context): CharArray {
            val existingKey: String = settingsRepository.dbKey.get()
            return if (existingKey.isBlank()) {
                val newKey: String = generateRandomKey().toHex()
                val encryptedKey = CryptoUtil.encryptString(context, newKey)
                settingsRepository.dbKey.set(encryptedKey)
                newKey.toCharArray()
            } else {
                CryptoUtil.decryptString(context, existingKey).toCharArray()
            }
        }

        private fun generateRandomKey(): ByteArray {
            val keyBytes = ByteArray(32)  // 256-bit key
            // From API 26 (O) the platform's strong SecureRandom is used; older devices fall back
            // to the default SecureRandom.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val secureRandom = SecureRandom.getInstanceStrong()
                secureRandom.nextBytes(keyBytes)
            } else {
                val secureRandom = SecureRandom()
                secureRandom.nextBytes(keyBytes)
            }
            return keyBytes
        }

        /**
         * Room opens lazily, so reading readableDatabase is what actually opens the file with the
         * key. Only SQLiteException counts as a bad passphrase; other exceptions propagate.
         */
        private fun wasPassphraseValid(db: ScanRoomDatabase): Boolean {
            return try {
                db.openHelper.readableDatabase
                true
            } catch (e: SQLiteException) {
                e.printStackTrace()
                false
            }
        }
    }
}
