package de.priraria.steuerscan.db

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import de.priraria.common.CryptoUtil
import de.priraria.common.repository.ISettingsRepository
import de.priraria.steuerscan.db.entities.Document
import de.priraria.steuerscan.db.entities.DocumentStatus
import de.priraria.steuerscan.repository.SettingsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
// ScanRoomDatabase takes the settings from Koin once, as once per process; the tests share one JVM, so the test that
// reads the stored key runs first.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class ScanRoomDatabaseTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val settings: ISettingsRepository = SettingsRepository(app)

    init {
        startKoin { modules(module { single { settings } }) }
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun databaseOpenedAgainKeepsItsRowsAndItsStoredKey() = runBlocking(Dispatchers.IO) {
        val first = ScanRoomDatabase.getDatabase(app)
        first.documentDao().insert(Document("trace-1", "user-1", serverId = "trace-1", status = DocumentStatus.IN_QUEUE))
        val storedKey = settings.dbKey.get()
        first.close()

        val second = ScanRoomDatabase.getDatabase(app)
        assertTrue(second.documentDao().documentDoesExist("trace-1"))
        assertEquals(storedKey, settings.dbKey.get())
        // The stored key is the encrypted form of the 64 hex characters of the passphrase.
        assertEquals(64, CryptoUtil.decryptString(app, storedKey).length)
        second.close()
    }

    @Test
    fun versionFourDatabaseOpensAfterTheUpdateWithItsRows() = runBlocking(Dispatchers.IO) {
        val first = ScanRoomDatabase.getDatabase(app)
        first.documentDao().insert(Document("trace-4", "user-1", serverId = "trace-4", status = DocumentStatus.IN_QUEUE))
        first.close()
        // The file as version 4 left it: document without is_duplicate (under the tests the file is plain SQLite, stubs/sqlcipher).
        SQLiteDatabase.openDatabase(app.getDatabasePath("scan-db").path, null, SQLiteDatabase.OPEN_READWRITE).use {
            it.execSQL("ALTER TABLE document DROP COLUMN is_duplicate")
            it.version = 4
        }

        val updated = ScanRoomDatabase.getDatabase(app)
        assertTrue(updated.documentDao().documentDoesExist("trace-4"))
        updated.close()
    }
}
