package de.priraria.testing

import androidx.startup.AppInitializer
import androidx.work.impl.WorkManagerImpl
import org.koin.core.context.stopKoin
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Runs before Robolectric creates each test's application: every test starts like a new app process.
 * - Koin is stopped, so ScanApp (which starts Koin) can start again in the next test of the same sandbox.
 * - A default uncaught-exception handler is in place, as Android's runtime always has one (plain JVMs don't);
 *   ScanApp's crash handler chains to it.
 * - App Startup and WorkManager hold no instance yet, so the app's start-up provider initialises WorkManager for
 *   this application (a process never has the last test's, whose database and executors belong to an application
 *   that is gone).
 */
class AppProcessReset : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        stopKoin()
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.println("Uncaught in $thread: $e") }
        }
        for ((type, name) in listOf(AppInitializer::class.java to "sInstance",
                WorkManagerImpl::class.java to "sDelegatedInstance", WorkManagerImpl::class.java to "sDefaultInstance")) {
            type.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
    }
}
