/*
 * Raises an exception through the default uncaught-exception handler that the app installed, then
 * launches OnboardingActivity and follows the report: the crash dialog over the splash screen, the
 * detail screen, a typed message and the send button, which starts an activity that carries the
 * mail intent. all walks every fragment manager recursively, because dialogs and screens can sit
 * in child managers.
 */
package de.priraria.steuerscan.ui.crashreport

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import de.priraria.steuerscan.R
import de.priraria.steuerscan.ui.OnboardingActivity
import de.priraria.steuerscan.ui.controls.BuhlDialog
import de.priraria.testing.AppStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A crash is written by the app's crash handler; the next start offers the report, and sends it. */
@RunWith(RobolectricTestRunner::class)
class CrashReportScreenTest {
    /**
     * Depth first: each fragment comes before the fragments in its own child manager.
     */
    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    @Test
    fun nextStartOffersTheCrashReportAndSendsIt() {
        val start = AppStart(onboardingSeen = true)
        // The handler is called directly on the test thread; the launch below is expected to find
        // the crash it records.
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), IllegalStateException("Testabsturz"))

        start.launch<OnboardingActivity>().use { scenario ->
            scenario.onActivity { activity ->
                fun dialogWith(text: String): BuhlDialog? = all(activity.supportFragmentManager).filterIsInstance<BuhlDialog>()
                    .lastOrNull { it.view?.findViewById<TextView>(R.id.dialog_message)?.text?.contains(text) == true }

                // dialogWith matches on the message text and takes the last match, so an older
                // dialog with the same text does not hide a newer one.
                assertTrue(start.idleUntil { dialogWith(activity.getString(R.string.crash_report_dialog_text)) != null })
                assertEquals("splashFragment", start.destinations.first())
                dialogWith(activity.getString(R.string.crash_report_dialog_text))!!.requireView().findViewById<View>(R.id.submitButton).performClick()
                assertTrue(start.idleUntil { start.destinations.lastOrNull() == "crashReportDetailFragment" })

                val screen = all(activity.supportFragmentManager).filterIsInstance<CrashReportDetailFragment>().single()
                screen.requireView().findViewById<TextView>(R.id.et_user_msg).text = "Beim Start abgestürzt"
                // The test waits for the submit button to turn on after the message is entered,
                // before clicking it.
                assertTrue(start.idleUntil { screen.requireView().findViewById<View>(R.id.submitButton).isEnabled })
                screen.requireView().findViewById<View>(R.id.submitButton).performClick()

                // The membership is not LIVE (the membership setting is SERVER, and the server's config answers SERVER):
                // the app offers no upload, it sends the report by mail to the support.
                assertTrue(start.idleUntil { shadowOf(activity.application).peekNextStartedActivity() != null })
                // The mail intent is read from EXTRA_INTENT of the started activity, and the
                // single recipient and the typed message are checked on that inner intent.
                val mail = shadowOf(activity.application).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
                assertEquals(Intent.ACTION_SEND, mail.action)
                assertEquals("android-support@vendor.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
                assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Beim Start abgestürzt"))
            }
        }
    }
}
