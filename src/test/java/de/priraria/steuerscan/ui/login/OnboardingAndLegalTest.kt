/*
 * Drives the launcher activity under Robolectric through the onboarding tour, the privacy-policy
 * confirmation, the legal pages and licences, and the hidden settings. It checks destinations,
 * loaded pages, stored settings and the replacement server's answers. Each test first calls
 * launch, which builds a fresh AppStart and waits until the expected first destination is
 * recorded. The helpers then take the current screen as the nav host's primary navigation fragment
 * and walk its view tree by type. The server is reached directly with form POSTs to register users
 * or read their agreement status.
 */
package de.priraria.steuerscan.ui.login

import android.app.AlarmManager
import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.PreferenceFragmentCompat
import androidx.test.core.app.ActivityScenario
import de.priraria.common.repository.ISettingsRepository
import de.priraria.steuerscan.R
import de.priraria.steuerscan.ui.OnboardingActivity
import de.priraria.steuerscan.ui.license.LicenseFragment
import de.priraria.testing.AppStart
import de.priraria.testing.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.TimeUnit

/** The tour, the privacy policy, the legal pages and licences, and the hidden settings, from the launcher activity. */
@RunWith(RobolectricTestRunner::class)
class OnboardingAndLegalTest {
    /**
     * Set by launch, and the helpers that wait or read destinations use it, so launch must run
     * first in each test.
     */
    private lateinit var start: AppStart

    /**
     * Returns only once the destination named by first is among the recorded ones; the assertion
     * fails the test if idleUntil gives up before that. A test that starts without the tour seen
     * passes onboardingSeen = false and first = "onboardingFragment".
     */
    private fun launch(onboardingSeen: Boolean = true, first: String = "loginFragment"): ActivityScenario<OnboardingActivity> {
        start = AppStart(onboardingSeen)
        val scenario = start.launch<OnboardingActivity>()
        assertTrue(start.idleUntil { first in start.destinations })
        return scenario
    }

    /**
     * onActivity runs its block before returning, so a is set by the time the !! reads it.
     */
    private fun ActivityScenario<OnboardingActivity>.activity(): FragmentActivity {
        var a: FragmentActivity? = null
        onActivity { a = it }
        return a!!
    }

    /**
     * The !! throws if navigation has not set a primary fragment yet, so call this only after
     * launch or at has waited for a destination.
     */
    private fun FragmentActivity.screen(): Fragment =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    /**
     * Waiting on last() rather than contains means an earlier visit to the same screen does not
     * count. last() throws on an empty list, which launch rules out by waiting for a first
     * destination.
     */
    private fun at(destination: String) = start.idleUntil { start.destinations.last() == destination }

    /**
     * Depth-first walk in pre-order: v itself if it has the type, then each child's matches in
     * child order. For example, a layout holding a Button and a frame with another Button yields
     * both buttons in that order; a null v yields an empty list.
     */
    private fun <V : View> views(v: View?, type: Class<V>): List<V> =
        listOfNotNull(v?.takeIf { type.isInstance(it) }?.let { type.cast(it) }) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it), type) } } ?: emptyList())

    /**
     * single throws unless exactly one button on the screen shows this text, so the label must be
     * unique there.
     */
    private fun FragmentActivity.tap(text: String) =
        views(screen().view, Button::class.java).single { it.text == text }.performClick()

    /**
     * The id is looked up only in the current screen's view, not in dialogs; an id that is not
     * found makes performClick throw.
     */
    private fun FragmentActivity.click(id: Int) = screen().requireView().findViewById<View>(id).performClick()

    /**
     * The email and password ids are searched as subtrees, so each EditText may be the view with
     * that id or nested inside it. Exactly one must exist for each. The wait for the enabled
     * button is not asserted, so the click happens even if the button never enables.
     */
    private fun FragmentActivity.logIn(email: String, password: String) {
        val root = screen().requireView()
        views(root.findViewById(R.id.et_email), EditText::class.java).single().setText(email)
        views(root.findViewById(R.id.et_password), EditText::class.java).single().setText(password)
        start.idleUntil { root.findViewById<View>(R.id.btn_login).isEnabled }
        root.findViewById<View>(R.id.btn_login).performClick()
    }

    /** The page a WebView of the current screen shows: the loaded data (base64 as the app sends it). */
    private fun FragmentActivity.page(): String? {
        // Returns null until Robolectric records a loadData call on the screen's only WebView;
        // callers poll it and compare with a null-safe contains.
        val loaded = shadowOf(views(screen().view, WebView::class.java).single()).lastLoadData ?: return null
        // The recorded data is Base64, decoded with the default flags before its text is compared.
        return String(Base64.decode(loaded.data, Base64.DEFAULT))
    }

    private fun post(call: String, vararg form: Pair<String, String>): String =
        (URL("http://127.0.0.1:${LocalServer.port}/cluster/v1/rest/membership/$call").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            doOutput = true
            setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            outputStream.write(form.joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, "UTF-8") }.toByteArray())
            inputStream.reader().readText()
        }

    @Test
    fun seeTheOnboardingTourAndCloseIt() {
        // Without the tour seen, the first destination is the onboarding screen, which loads its
        // page from the app's assets.
        launch(onboardingSeen = false, first = "onboardingFragment").use { scenario ->
            val activity = scenario.activity()
            val webView = views(activity.screen().view, WebView::class.java).single()
            assertEquals("file:///android_asset/onboarding/index.html", shadowOf(webView).lastLoadedUrl)
            // The tour page ends with its close link; tapping it hands the link to the page's client.
            val html = activity.assets.open("onboarding/index.html").reader().readText()
            // groupValues[1] is the quoted URL without the attribute. last() throws if the page
            // has no link.
            val close = Regex("href=\"([^\"]+)\"").findAll(html).last().groupValues[1]
            // Robolectric renders no HTML, so the link is handed to the page's client directly.
            shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, close)
            assertTrue(at("loginFragment"))
            // Closing the tour both returns to login and stores onboardingSeen as true in the
            // settings repository taken from Koin.
            assertEquals(true, GlobalContext.get().get<ISettingsRepository>().onboardingSeen.get())
        }
    }

    @Test
    fun acceptThePrivacyPolicyOrDeclineIt() {
        // Registered on the server before launch. Logging in with this user leads to
        // fragment_confirm_legal, as the assertion below requires.
        post("registerUser", "userEmail" to "gerd+newpolicy@example.org", "userPassword" to "Geheim-123")
        launch().use { scenario ->
            val activity = scenario.activity()
            activity.logIn("gerd+newpolicy@example.org", "Geheim-123")
            assertTrue(at("fragment_confirm_legal"))
            // Polled until the loaded page contains the word; page() stays null until something is
            // loaded.
            assertTrue(start.idleUntil { activity.page()?.contains("Datenschutz") == true })
            // Declining returns to the login screen, so the same credentials can be used again
            // below.
            activity.click(R.id.btn_decline_privacy_policy)
            assertTrue(at("loginFragment"))

            activity.logIn("gerd+newpolicy@example.org", "Geheim-123")
            assertTrue(at("fragment_confirm_legal"))
            activity.click(R.id.btn_accept_privacy_policy)
            // Robolectric records started activities instead of running them, so only the recorded
            // intent's class name is checked.
            assertTrue(start.idleUntil {
                shadowOf(activity).nextStartedActivity?.component?.className == "de.priraria.steuerscan.ui.MainActivity"
            })
            // The server now holds the agreement.
            assertTrue(start.idleUntil {
                // Polled because the agreement may reach the server after MainActivity was
                // started. Each poll is a fresh login whose JSON body must carry the AGREED
                // status.
                post("loginUser", "userEmail" to "gerd+newpolicy@example.org", "userPassword" to "Geheim-123")
                    .contains("\"status\":\"AGREED\"")
            })
        }
    }

    @Test
    fun readTheLegalPagesAndTheLicences() {
        launch().use { scenario ->
            val activity = scenario.activity()
            // For each title, the button with that title text is tapped, and the legal screen must
            // show a page containing the same title. Back must then return to login before the
            // next title.
            for (title in listOf(R.string.legal_title_agb, R.string.legal_title_datenschutz, R.string.legal_title_kontakt)) {
                activity.tap(activity.getString(title))
                assertTrue(at("legalFragment"))
                assertTrue(start.idleUntil { activity.page()?.contains(activity.getString(title)) == true })
                activity.onBackPressedDispatcher.onBackPressed()
                assertTrue(at("loginFragment"))
            }
            // The licences screen belongs to the main screen's graph (MainActivity); here it is shown on its own.
            val licences = LicenseFragment()
            // commitNow attaches the fragment at once, so its view and WebView exist on the next
            // line. It is added over the activity's content, not through navigation.
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, licences).commitNow()
            val webView = views(licences.view, WebView::class.java).single()
            val url = shadowOf(webView).lastLoadedUrl
            assertEquals("file:///android_asset/license/Third Party Copyrights and Licenses.html", url)
            // The URL keeps the space of the asset file name unencoded, so removing the scheme
            // prefix gives the asset path as it is.
            val html = activity.assets.open(url.removePrefix("file:///android_asset/")).reader().readText()
            assertTrue(html.contains("Lizenz"))
        }
    }

    @Test
    fun openTheHiddenSettingsWithTheirPasswordAndChooseAServer() {
        launch().use { scenario ->
            val activity = scenario.activity()
            // Five quick taps on the logo.
            val logo = activity.screen().requireView().findViewById<View>(R.id.iv_steuer_scan_logo)
            // Both events of each tap use the current uptime, so the five taps are as close
            // together as the clock allows.
            repeat(5) {
                val now = SystemClock.uptimeMillis()
                logo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
                logo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1f, 1f, 0))
            }
            assertTrue(at("hiddenSettingsPasswordDialog"))
            // The password prompt is a dialog fragment in the same fragment manager as the screen;
            // single requires exactly one dialog there.
            val password = activity.screen().parentFragmentManager.fragments.filterIsInstance<DialogFragment>().single().requireView()
            views(password.findViewById(R.id.hidden_settings_password), EditText::class.java).single().setText("Belegscan-intern")
            // The wait's result is not asserted; the click follows either way.
            start.idleUntil { password.findViewById<View>(R.id.submitButton).isEnabled }
            password.findViewById<View>(R.id.submitButton).performClick()
            assertTrue(at("hiddenSettingsFragment"))

            // After the password the screen must be a PreferenceFragmentCompat, or the cast
            // throws.
            val settings = activity.screen() as PreferenceFragmentCompat
            settings.findPreference<androidx.preference.Preference>("server_selection")!!.performClick()
            // The server choice opens as a dialog in the settings fragment's own child manager.
            // Waiting for its view keeps requireView below from running before the view exists.
            start.idleUntil { settings.childFragmentManager.fragments.any { it is DialogFragment && it.view != null } }
            val choice = settings.childFragmentManager.fragments.filterIsInstance<DialogFragment>().single().requireView()
            // The radio button labelled TEST is picked, and that label is what serverConfig must
            // hold afterwards.
            views(choice.findViewById(R.id.rg_sd_server), RadioButton::class.java).single { it.text == "TEST" }.performClick()
            choice.findViewById<View>(R.id.submitButton).performClick()
            // Chosen, and the app restarts on it: an alarm reopens the launcher activity, then the process exits.
            assertEquals("TEST", GlobalContext.get().get<ISettingsRepository>().serverConfig.get())
            val alarm = shadowOf(activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager).nextScheduledAlarm
            assertNotNull(alarm)
            // The alarm's PendingIntent is read through its shadow to check that it targets
            // OnboardingActivity.
            assertEquals(OnboardingActivity::class.java.name, shadowOf(alarm!!.operation).savedIntent.component?.className)
            // Idling the main looper for a second runs the scheduled exit; exitStatuses keeps the
            // JVM alive and collects the codes. There must be at least one exit, and every exit
            // must have status 0.
            val exits = exitStatuses { shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS) }
            assertTrue(exits.isNotEmpty() && exits.all { it == 0 })
        }
    }

    /** The statuses the process tries to exit with while [idle] runs (until it runs through); the exits are stopped. */
    @Suppress("DEPRECATION")
    private fun exitStatuses(idle: () -> Unit): List<Int> {
        // checkExit throws this local type, so System.exit hands control back to the test with its
        // status instead of ending the JVM.
        class Exit(val status: Int) : SecurityException()
        val statuses = mutableListOf<Int>()
        // checkPermission is overridden to allow every other check, so only exits are intercepted.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: java.security.Permission?) = Unit
            override fun checkExit(status: Int) = throw Exit(status)
        })
        try {
            // An exit thrown inside idle aborts that idle run. idle is therefore called again
            // until it returns without an exit, and each exit along the way is recorded.
            while (true) {
                try {
                    idle()
                    break
                } catch (e: Throwable) {
                    // The Exit may arrive wrapped in other exceptions, so the cause chain is
                    // searched. A throwable with no Exit in its chain is rethrown and fails the
                    // test.
                    statuses += generateSequence(e) { it.cause }.filterIsInstance<Exit>().firstOrNull()?.status ?: throw e
                }
            }
        } finally {
            // Cleared in finally, so later code runs without the manager even when idle fails.
            System.setSecurityManager(null)
        }
        return statuses
    }
}
