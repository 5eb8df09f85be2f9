package de.priraria.steuerscan.db

import android.app.Application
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
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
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
}
