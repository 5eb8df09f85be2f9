/*
 * Sends an exception through WISOExceptionHandler, then checks what a new CrashReportManager
 * finds, as it would on the next app start. It expects a stored report carrying the exception
 * message and the ticket from the details provider.
 */
package de.priraria.crashreporter

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CrashReportTest {
    @Test
    fun crashHandledByTheExceptionHandlerIsFoundOnTheNextStart() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val details = object : ICrashReportDetailsProvider {
            override val buhlTicket = "ticket-1"
            override val username = "anna@example.org"
        }
        // The third argument is the handler passed on to, here a lambda that does nothing.
        WISOExceptionHandler(app, details, Thread.UncaughtExceptionHandler { _, _ -> })
            .uncaughtException(Thread.currentThread(), IllegalStateException("upload crashed"))

        // A separate manager instance can only read what the handler persisted.
        val nextStart = CrashReportManager(app)
        assertTrue(nextStart.hasCrashReport())
        val report = nextStart.readCrashReport()!!
        assertEquals("upload crashed", report.exception?.message)
        assertEquals("ticket-1", report.buhlTicket)
    }
}
