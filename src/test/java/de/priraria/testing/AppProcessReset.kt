package de.priraria.testing

import org.koin.core.context.stopKoin
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Runs before Robolectric creates each test's application: every test starts like a new app process.
 * - Koin is stopped, so ScanApp (which starts Koin) can start again in the next test of the same sandbox.
 * - A default uncaught-exception handler is in place, as Android's runtime always has one (plain JVMs don't);
 *   ScanApp's crash handler chains to it.
 */
class AppProcessReset : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        stopKoin()
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.println("Uncaught in $thread: $e") }
        }
    }
}
