/*
 * Drives the account jobs of the login screen from OnboardingActivity against LocalServer: a
 * password login with a wrong and then the right password, a two-factor code, fingerprint login,
 * use without an account, registration with a taken address, a password reset and login from a
 * ticket link. The private helpers find the current screen through the navigation host, type into
 * fields, click buttons once they are enabled and search all dialogs for text, each waiting
 * through AppStart.idleUntil. Accounts are created directly on the server with form posts before
 * the app is launched.
 */
package de.priraria.steuerscan.ui.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager
import androidx.test.core.app.ApplicationProvider
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import de.priraria.steuerscan.R
import de.priraria.steuerscan.store.AppState
import de.priraria.steuerscan.ui.OnboardingActivity
import de.priraria.steuerscan.ui.controls.BuhlPinDialog
import org.koin.core.context.GlobalContext
import org.rekotlin.Store
import de.priraria.testing.AndroidKeyStore
import de.priraria.testing.AppStart
import de.priraria.testing.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowFingerprintManager
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** The account jobs of the login screen, each from the launcher activity against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {
    /**
     * Set by launch, or directly in the ticket-link test, and read by every helper that waits.
     */
    private lateinit var start: AppStart

    private fun launch(intent: Intent? = null): ActivityScenario<OnboardingActivity> {
        start = AppStart(onboardingSeen = true)
        // A given intent is launched directly; the wait below then passes at once, because the
        // condition also holds whenever intent is set.
        val scenario = if (intent == null) start.launch<OnboardingActivity>() else ActivityScenario.launch(intent)
        assertTrue(start.idleUntil { "loginFragment" in start.destinations || intent != null })
        return scenario
    }

    private fun ActivityScenario<OnboardingActivity>.activity(): FragmentActivity {
        var a: FragmentActivity? = null
        // onActivity runs its block synchronously on the main thread, so a is set before the
        // return.
        onActivity { a = it }
        return a!!
    }

    /**
     * The shown screen is the primary navigation fragment of the navigation host's child manager,
     * or null before there is one.
     */
    private fun FragmentActivity.screen(): Fragment? =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    private fun <V : View> FragmentActivity.find(id: Int): V = screen()!!.requireView().findViewById(id)

    /** Types into the field's text input, as the keyboard does. */
    private fun FragmentActivity.type(id: Int, text: String) {
        // The id may name a layout that wraps the input, so editText searches it for the first
        // EditText; the focus is requested before the text is set.
        editText(find(id))!!.apply { requestFocus() }.setText(text)
        start.idleUntil { true }
    }

    /**
     * Depth first: the view itself if it is an EditText, otherwise the first EditText among its
     * children in order, or null when there is none.
     */
    private fun editText(v: View): EditText? =
        v as? EditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { editText(g.getChildAt(it)) } }

    private fun FragmentActivity.click(id: Int) {
        val button = find<View>(id)
        // A button may start disabled until validation or a server answer turns it on, so the
        // click waits; if it never turns on, the test fails with the message button enabled.
        assertTrue("button enabled", start.idleUntil { button.isEnabled })
        button.performClick()
    }

    /** Every dialog shown by a fragment of the activity. */
    private fun dialogs(fm: FragmentManager): List<DialogFragment> =
        fm.fragments.flatMap { listOfNotNull(it as? DialogFragment) + dialogs(it.childFragmentManager) }

    /**
     * Buttons and EditTexts extend TextView, so their text is collected too; a null view or any
     * other view gives an empty list.
     */
    private fun texts(v: View?): List<String> = when (v) {
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        is TextView -> listOf(v.text.toString())
        else -> emptyList()
    }

    private fun FragmentActivity.dialogShows(text: String) = start.idleUntil {
        // isAdded leaves out dialogs that have already been removed, so a dismissed dialog with
        // the same text does not count.
        dialogs(supportFragmentManager).any { d -> d.isAdded && texts(d.view).any { text in it } }
    }

    private fun FragmentActivity.startedMainActivity(): Intent? {
        var started: Intent? = null
        start.idleUntil {
            // nextStartedActivity removes each intent it returns, so each poll looks at the next
            // started activity until MainActivity comes; the last intent read is returned.
            started = shadowOf(this).nextStartedActivity
            started?.component?.className == "de.priraria.steuerscan.ui.MainActivity"
        }
        return started
    }

    private fun post(call: String, vararg form: Pair<String, String>): HttpURLConnection =
        (URL("http://127.0.0.1:${LocalServer.port}/cluster/v1/rest/membership/$call").openConnection() as HttpURLConnection).apply {
            requestMethod = "POST"
            doOutput = true
            setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            // Values are URL-encoded as UTF-8, so a plus sign in an address is sent as %2B and not
            // read as a space; keys are sent as they are.
            outputStream.write(form.joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, "UTF-8") }.toByteArray())
            // Reading responseCode sends the request; any status other than 200 fails the test at
            // once.
            assertEquals(200, responseCode)
        }

    private fun account(email: String, password: String = "Geheim-123") {
        // Closing the response stream finishes the request without reading the body.
        post("registerUser", "userEmail" to email, "userPassword" to password).inputStream.close()
    }

    private fun FragmentActivity.logIn(email: String, password: String) {
        type(R.id.et_email, email)
        type(R.id.et_password, password)
        click(R.id.btn_login)
    }

    @Test
    fun logInWithEmailAndPasswordAndSeeTheErrorForAWrongPassword() {
        account("anna@example.org")
        launch().use { scenario ->
            val activity = scenario.activity()
            // The wrong password must bring up the account error dialog; the same screen is then
            // used again with the right password.
            activity.logIn("anna@example.org", "falsch")
            assertTrue(activity.dialogShows(activity.getString(R.string.login_dialog_account_error_text)))
            activity.logIn("anna@example.org", "Geheim-123")
            val main = activity.startedMainActivity()!!
            // A plain login sets no camera extra, unlike the ticket-link login at the end.
            assertEquals(null, main.getStringExtra("de.priraria.steuerscan.tools.openWithCamera"))
        }
    }

    @Test
    fun confirmALoginWithATwoFactorCode() {
        account("bert+2fa@example.org")
        launch().use { scenario ->
            val activity = scenario.activity()
            activity.logIn("bert+2fa@example.org", "Geheim-123")
            assertTrue(activity.dialogShows(activity.getString(R.string.dialog_2fa_enter_title)))
            val pin = dialogs(activity.supportFragmentManager).single { it is BuhlPinDialog }.requireView()
            // The code, as the server sends it to the user (readable when the server runs in this JVM).
            assumeTrue(LocalServer.server != null)
            // twoFactorCode gives the code the server issued for this address at the login above.
            val code = LocalServer.server!!.twoFactorCode("bert+2fa@example.org")
            // Each of the six characters goes into its own field in order, code[0] into the first.
            listOf(R.id.et_dialog_pin_1, R.id.et_dialog_pin_2, R.id.et_dialog_pin_3, R.id.et_dialog_pin_4, R.id.et_dialog_pin_5, R.id.et_dialog_pin_6)
                .forEachIndexed { i, id -> pin.findViewById<EditText>(id).setText(code[i].toString()) }
            start.idleUntil { true }
            pin.findViewById<Button>(R.id.btn_dialog_pin_submit).performClick()
            assertNotNull(activity.startedMainActivity())
        }
    }

    @Test
    fun logInWithAStoredFingerprint() {
        account("carla@example.org")
        // The keystore is installed before the first launch, so it is present when the fingerprint
        // flow runs.
        AndroidKeyStore.install()
        val sensor = Shadow.extract<ShadowFingerprintManager>(ApplicationProvider.getApplicationContext<Context>().getSystemService(FingerprintManager::class.java))
        // The package feature, detected hardware and one enrolled fingerprint are each set on
        // their own shadow, so the device reports a usable sensor.
        shadowOf(ApplicationProvider.getApplicationContext<Context>().packageManager).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true)
        sensor.setIsHardwareDetected(true)
        sensor.setDefaultFingerprints(1)
        // The first password login offers the fingerprint login; the finger on the sensor turns it on.
        launch().use { scenario ->
            val activity = scenario.activity()
            activity.logIn("carla@example.org", "Geheim-123")
            assertTrue(activity.dialogShows(activity.getString(R.string.fingerprint_intro_subtitle)))
            // authenticationSucceeds reports a matched finger to the authentication callback that
            // is currently waiting.
            sensor.authenticationSucceeds()
            assertNotNull(activity.startedMainActivity())
        }
        // The next start asks for the finger only, and logs in with the stored credentials.
        start.launch<OnboardingActivity>().use { scenario ->
            val activity = scenario.activity()
            // start from the first launch is reused, so this second start sees what the first
            // login stored.
            assertTrue(activity.dialogShows(activity.getString(R.string.fingerprint_title)))
            sensor.authenticationSucceeds()
            assertNotNull(activity.startedMainActivity())
        }
    }

    @Test
    fun useTheAppWithoutAnAccount() {
        launch().use { scenario ->
            val activity = scenario.activity()
            activity.click(R.id.btn_skip_login)
            assertNotNull(activity.startedMainActivity())
            // Skipping the login must leave the store, taken from the running app's Koin, in the
            // anonymous state.
            assertEquals(true, GlobalContext.get().get<Store<AppState>>().state.onlineState?.isLoggedInAnonymously)
        }
    }

    @Test
    fun registerAndSeeTheErrorForAnEmailAlreadyInUse() {
        launch().use { scenario ->
            val activity = scenario.activity()
            activity.click(R.id.btn_create_account)
            assertTrue(start.idleUntil { start.destinations.last() == "registerFragment" })
            activity.type(R.id.register_email, "dora@example.org")
            activity.type(R.id.register_password, "Geheim-123")
            activity.type(R.id.register_confirm_password, "Geheim-123")
            activity.click(R.id.btn_register)
            assertTrue(start.idleUntil { start.destinations.last() == "registerResultFragment" })
            post("loginUser", "userEmail" to "dora@example.org", "userPassword" to "Geheim-123").apply {
                // The registration is checked on the server directly: a login post whose body
                // contains a true result shows the account exists.
                assertTrue(inputStream.reader().readText().contains("\"result\":true"))
            }
            // Again, with the same address: the field says it is taken once it loses focus (the server's check).
            activity.onBackPressedDispatcher.onBackPressed()
            // Back returns from the result screen to the login screen; this wait is not asserted.
            start.idleUntil { start.destinations.last() == "loginFragment" }
            activity.click(R.id.btn_create_account)
            // isResumed is awaited too, so find works on the new register screen and not on the
            // one being replaced.
            assertTrue(start.idleUntil { activity.screen()?.isResumed == true && start.destinations.last() == "registerFragment" })
            activity.type(R.id.register_email, "dora@example.org")
            activity.type(R.id.register_password, "Geheim-456")
            activity.type(R.id.register_confirm_password, "Geheim-456")
            val taken = activity.getString(R.string.register_handleErrorCheckMembershipUniqueEmail_alert_message)
            // The message is searched in every text view under the email field's view, not in a
            // dialog.
            assertTrue(start.idleUntil { texts(activity.find(R.id.register_email)).any { taken in it } })
        }
    }

    @Test
    fun resetAForgottenPassword() {
        account("emil@example.org")
        launch().use { scenario ->
            val activity = scenario.activity()
            activity.type(R.id.et_email, "emil@example.org")
            activity.click(R.id.btn_password)
            assertTrue(start.idleUntil { start.destinations.last() == "passwordFragment" })
            // A look at the terms of use first, and back.
            activity.find<ViewGroup>(R.id.agb).getChildAt(0).performClick()
            assertTrue(start.idleUntil { start.destinations.last() == "legalFragment" })
            activity.onBackPressedDispatcher.onBackPressed()
            assertTrue(start.idleUntil { activity.screen()?.isResumed == true && start.destinations.last() == "passwordFragment" })
            activity.type(R.id.et_resetEmail, "emil@example.org")
            activity.click(R.id.btn_send)
            assertTrue(start.idleUntil { start.destinations.last() == "resultFragment" })
        }
    }

    @Test
    fun logInFromATicketLink() {
        account("fritz@example.org")
        start = AppStart(onboardingSeen = true)
        // A link that names the screen to open, and one that names none: both log in and open the main screen.
        for (action in listOf("openlist", null)) {
            // Each pass logs in afresh, so each link carries a new ticket read from the reststate
            // header.
            val session = post("loginUser", "userEmail" to "fritz@example.org", "userPassword" to "Geheim-123").getHeaderField("reststate")
            // Group 1 holds the ticket value that follows its key in quotes in the header's JSON
            // text.
            val ticket = Regex("\"buhlTicket\":\"([^\"]+)\"").find(session)!!.groupValues[1]
            val link = start.app.packageManager.getLaunchIntentForPackage(start.app.packageName)!!
                .setData(Uri.parse("belegscan://login?buhlticket=$ticket&membership=server" + (action?.let { "&action=$it" } ?: "")))
            ActivityScenario.launch<OnboardingActivity>(link).use { scenario ->
                val main = scenario.activity().startedMainActivity()!!
                // A link without action is expected to give an empty-string extra rather than a
                // missing one, hence the comparison with the empty string.
                assertEquals(action ?: "", main.getStringExtra("de.priraria.steuerscan.tools.openWithCamera"))
            }
        }
    }
}
