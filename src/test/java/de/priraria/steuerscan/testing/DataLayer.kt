/*
 * Wires the data layer for Robolectric tests: DataLayer builds the settings, credentials, store,
 * cache helper, file persistor and an in-memory Room database, registers some of them as Koin
 * singletons and creates a DocumentManager from the database's DAOs. waitFor turns the main looper
 * until a condition holds, and onIo runs suspending code on Dispatchers.IO while the test thread
 * keeps that looper turning. Every test that builds a DataLayer must close db and stop Koin,
 * because a second startKoin fails.
 */
package de.priraria.steuerscan.testing

import android.app.Application
import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import de.priraria.common.CredentialsHelper
import de.priraria.common.ICredentialsHelper
import de.priraria.common.repository.ISettingsRepository
import de.priraria.steuerscan.datamanager.CacheDirectoryHelper
import de.priraria.steuerscan.datamanager.DataManager
import de.priraria.steuerscan.datamanager.ICacheDirectoryHelper
import de.priraria.steuerscan.datamanager.data.CategoryDao
import de.priraria.steuerscan.datamanager.data.DocumentDao
import de.priraria.steuerscan.datamanager.files.DocumentFilePersistor
import de.priraria.steuerscan.datamanager.files.DocumentFileReaderWriter
import de.priraria.steuerscan.db.DocumentManager
import de.priraria.steuerscan.db.ScanRoomDatabase
import de.priraria.steuerscan.repository.SettingsRepository
import de.priraria.steuerscan.store.AppState
import de.priraria.steuerscan.store.appReducer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import org.koin.dsl.module
import org.rekotlin.Store
import org.rekotlin.store
import org.robolectric.Shadows.shadowOf

/**
 * The app's data layer as its Koin modules wire it, on an in-memory ScanRoomDatabase. Starts Koin with these
 * objects plus [extra]; the test stops Koin.
 */
class DataLayer(extra: Module = module { }) {
    val app: Application = ApplicationProvider.getApplicationContext()
    val settings: ISettingsRepository = SettingsRepository(app)
    val credentials: ICredentialsHelper = CredentialsHelper(app, settings)
    val store: Store<AppState> = store(::appReducer, AppState())
    val cacheDirectoryHelper: ICacheDirectoryHelper = CacheDirectoryHelper(app)
    val filePersistor = DocumentFilePersistor(app, cacheDirectoryHelper)
    val dataManager = DataManager(CategoryDao(), DocumentDao(), DocumentFileReaderWriter(filePersistor))
    // allowMainThreadQueries lets DAO methods run on the test thread, which Robolectric treats as
    // the main thread.
    val db: ScanRoomDatabase = Room.inMemoryDatabaseBuilder(app, ScanRoomDatabase::class.java).allowMainThreadQueries().build()

    // Initializers and init blocks run in declaration order, so Koin is started after the objects
    // above exist and before documentManager is built.
    init {
        startKoin {
            modules(module {
                single { app }
                single { settings }
                single { credentials }
                single { store }
                single { cacheDirectoryHelper }
            }, extra)
        }
    }

    val documentManager = DocumentManager(credentials, db.categoryDao(), db.documentDao(), db.documentFieldsDao(), db.documentFieldsBillDao())
}

/** Waits until [condition] holds, running the main looper meanwhile (LiveData and Dispatchers.Main post there). */
fun waitFor(seconds: Int = 20, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000L
    while (!condition()) {
        // check throws IllegalStateException once the deadline passes, so a condition that never
        // holds fails the test instead of hanging it; with the default, the end is 20 000 ms after
        // the call.
        check(System.currentTimeMillis() < end) { "timed out" }
        // idle runs every task already queued on the paused main looper; without it, values posted
        // there would never arrive.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** Runs [block] off the main thread, so that the code it calls may switch to Dispatchers.Main, and returns its result. */
fun <T> onIo(block: suspend () -> T): T {
    val result = CoroutineScope(Dispatchers.IO).async { block() }
    // Awaiting at once would block the main looper and deadlock a block that switches to
    // Dispatchers.Main; waitFor keeps the looper turning, and await then returns at once or
    // rethrows the block's exception.
    waitFor { result.isCompleted }
    return runBlocking { result.await() }
}
