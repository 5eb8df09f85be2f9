package de.priraria.steuerscan.ui.settings

import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroup
import androidx.test.core.app.ActivityScenario
import com.google.android.material.internal.NavigationMenuItemView
import com.google.android.material.navigation.NavigationView
import de.priraria.common.repository.ISettingsRepository
import de.priraria.steuerscan.R
import de.priraria.steuerscan.datamanager.ICacheDirectoryHelper
import de.priraria.steuerscan.db.IDocumentManager
import de.priraria.steuerscan.repository.IDocumentRepository
import de.priraria.steuerscan.repository.logging.ILoggingRepository
import de.priraria.steuerscan.store.AppState
import de.priraria.steuerscan.store.modules.onlinestate.OnlineStateActions
import de.priraria.steuerscan.testing.onIo
import de.priraria.steuerscan.ui.MainActivity
import de.priraria.steuerscan.ui.controls.BuhlDialog
import de.priraria.steuerscan.ui.controls.BuhlEditText
import de.priraria.steuerscan.ui.debug.DebugFragment
import de.priraria.steuerscan.ui.feedback.LoggingFeedbackFragment
import de.priraria.steuerscan.ui.fingerprint.FingerprintDialog
import de.priraria.testing.AndroidKeyStore
import de.priraria.testing.AppStart
import de.priraria.testing.LocalServer
import de.priraria.webservices.IWebServiceUtil
import de.priraria.webservices.services.IDocumentService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.rekotlin.Store
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowFingerprintManager
import java.io.File
import java.util.UUID

/**
 * The settings screens (functions, help, documents by mail, account, debug), from a logged-in start against the
 * replacement server: MainActivity opens, the drawer's item is tapped, then the job is done on the screen.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {
    private val start = AppStart(onboardingSeen = true)
    private val koin = GlobalContext.get()
    private val settings = koin.get<ISettingsRepository>()
    private val email = "settings-${UUID.randomUUID()}@example.org"
    private lateinit var main: MainActivity

    init {
        System.setProperty("logUpload.url", "http://127.0.0.1:${LocalServer.port}/logupload/v1/")
        settings.startWithCamera.set(false)
        // Logged in the way the login screen does it: a server login, the login state, the stored credentials.
        runBlocking { koin.get<IWebServiceUtil>().membershipEndpoints.registerUser(email, "geheim123") }
        start.logIn(email)
        val store = koin.get<Store<AppState>>()
        // The online state, as the start activity loads it before the main screen opens.
        store.dispatch(OnlineStateActions.LoadInitialOnlineState(null))
        assertTrue(start.idleUntil { store.state.onlineState?.isAppOnline == true })
    }

    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    /** Opens the main screen, taps the drawer's [item] (a menu item or a header button) and returns the screen [T] it opens. */
    private inline fun <reified T : Fragment> open(item: Int): T {
        ActivityScenario.launch<MainActivity>(Intent(start.app, MainActivity::class.java)).onActivity { main = it }
        assertTrue(start.idleUntil { start.destinations.lastOrNull() == "fragment_overview" })
        Thread.sleep(600) // the drawer takes taps 600 ms after it was set up (its debounce)
        val drawer = main.findViewById<NavigationView>(R.id.nav_view)
        main.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
        // MainActivity hides the debug item outside debug builds: it runs by its menu action, as its row's tap does.
        if (item == R.id.nav_debug) drawer.menu.performIdentifierAction(item, 0)
        else {
            var row: View? = null
            assertTrue(start.idleUntil { row = drawer.findViewById(item) ?: drawer.all().firstOrNull { it is NavigationMenuItemView && it.itemData?.itemId == item && it.isShown }; row != null })
            row!!.performClick()
        }
        var screen: T? = null
        assertTrue(start.idleUntil { screen = all(main.supportFragmentManager).filterIsInstance<T>().firstOrNull { it.view != null }; screen != null })
        return screen!!
    }

    private fun PreferenceFragmentCompat.pref(key: String): Preference = findPreference(key)!!

    private fun dialog(): BuhlDialog {
        var found: BuhlDialog? = null
        assertTrue(start.idleUntil { found = all(main.supportFragmentManager).filterIsInstance<BuhlDialog>().lastOrNull { it.isResumed }; found != null })
        return found!!
    }

    private fun BuhlDialog.text() = requireView().findViewById<TextView>(R.id.dialog_message).text.toString()

    private fun BuhlDialog.submit() {
        requireView().findViewById<View>(R.id.submitButton).performClick()
        start.idleUntil(200) { false }
    }

    private fun nextIntent(): Intent? {
        var next: Intent? = null
        start.idleUntil { next = shadowOf(start.app).nextStartedActivity; next != null }
        return next
    }

    @Test
    fun cameraFingerprintAndWifiSwitchesOnAndOff() {
        AndroidKeyStore.install()
        val context = start.app
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true)
        val sensor = Shadow.extract<ShadowFingerprintManager>(context.getSystemService(FingerprintManager::class.java))
        sensor.setIsHardwareDetected(true)
        sensor.setDefaultFingerprints(1)
        val screen = open<PreferencesFunctionsFragment>(R.id.nav_functions)
        // The camera start is off here (the test start turns it off), Wi-Fi only off: each switch turns its setting over and back.
        for (on in listOf(true, false)) {
            screen.pref("start_with_camera_switch").performClick()
            assertEquals(on, settings.startWithCamera.get())
            screen.pref("sync_color_wifi").performClick()
            assertEquals(on, settings.shouldUploadOnlyWifi.get())
        }
        // The fingerprint login is on by default: off, then on again, which asks for the finger.
        screen.pref("use_fingerprint_login").performClick()
        assertFalse(settings.fingerprintLoginEnabled.get())
        screen.pref("use_fingerprint_login").performClick()
        assertTrue(start.idleUntil { all(main.supportFragmentManager).any { it is FingerprintDialog && it.isResumed } })
        sensor.authenticationSucceeds()
        // The dialog closes after its success delay.
        assertTrue(start.idleUntil { settings.fingerprintLoginEnabled.get() })
    }

    @Test
    fun syncNowAndClearTheLocalCache() {
        val pdf = ("%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n" +
            "3 0 obj<</Type/Page/Parent 2 0 R>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF").toByteArray()
        // A document the user has on the server.
        val docId = koin.get<IDocumentService>().uploadDocument(pdf, null, UUID.randomUUID().toString(), "Beleg.pdf", "application/pdf", true)
            .execute().body()!!.docId!!
        val bills = koin.get<IDocumentRepository>().allDocumentBills
        bills.observeForever { }
        val screen = open<PreferencesFunctionsFragment>(R.id.nav_functions)

        screen.pref("sync_now").performClick()
        assertTrue(start.idleUntil { bills.value?.any { it.id == docId } == true && screen.pref("sync_now").summary != null })
        val firstSync = settings.syncSuccessTimestamp.get()

        // Clearing the local cache deletes the local documents and loads them again from the server.
        screen.pref("sync_empty_cache").performClick()
        dialog().submit()
        assertTrue(start.idleUntil(20_000) { settings.syncSuccessTimestamp.get() > firstSync && bills.value?.any { it.id == docId } == true })

        // A document deleted on the phone while the server still holds it: marked deleted, its files kept until then.
        // Clearing the cache removes its files too.
        onIo { koin.get<IDocumentManager>().markDocumentsAsDeleted(listOf(docId)) }
        screen.pref("sync_now").performClick()
        assertTrue(start.idleUntil { bills.value?.none { it.id == docId } == true })
        val files = koin.get<ICacheDirectoryHelper>().getDocumentContentCacheDir(docId, false)!!.apply { mkdirs(); File(this, "page.jpg").writeText("page") }
        val clearedBefore = settings.syncSuccessTimestamp.get()
        screen.pref("sync_empty_cache").performClick()
        dialog().submit()
        assertTrue(start.idleUntil(20_000) { settings.syncSuccessTimestamp.get() > clearedBefore })
        assertFalse(files.exists())
    }

    /** Taps "send logs" on the help screen; returns the feedback screen it opens. */
    private fun PreferencesHelpFragment.send(): View {
        pref("log_send").performClick()
        var feedback: View? = null
        assertTrue(start.idleUntil { feedback = (main.currentFragment as? LoggingFeedbackFragment)?.view; feedback != null })
        start.idleUntil(300) { false } // and it stays
        assertTrue(main.currentFragment is LoggingFeedbackFragment)
        return feedback!!
    }

    @Test
    fun fileLoggingOnSendToSupportByMailAndDelete() {
        val logging = koin.get<ILoggingRepository>()
        val help = open<PreferencesHelpFragment>(R.id.nav_help)
        help.pref("log_enable_switch").performClick()
        dialog().submit()
        assertTrue(logging.isLoggingEnabled())
        timber.log.Timber.i("a line for the support")

        // To the support, logging kept on: the server stores the upload under a ticket number, the app receives it.
        help.send().apply {
            findViewById<TextView>(R.id.et_user_msg).text = "Bitte prüfen"
            findViewById<android.widget.CheckBox>(R.id.endLoggingCheckbox).isChecked = false
            findViewById<View>(R.id.submitButton).performClick()
        }
        val sent = dialog()
        assertEquals(start.app.getString(R.string.logging_popup_send_log_success_text), sent.text())
        val ticket = File("target/test-server-data/logs").list()!!.single()
        assertTrue(ticket.startsWith("LOG-"))
        assertEquals(ticket, logging.whenSendLogFileResult.value!!.data)
        val upload = File("target/test-server-data/logs/$ticket")
        assertTrue(upload.resolve("log.json").readText().contains("Bitte prüfen"))
        assertTrue(upload.list()!!.any { it.startsWith("file-") && it.endsWith(".zip") })
        sent.submit()
        assertTrue(logging.isLoggingEnabled())

        // Delete.
        help.pref("log_delete").performClick()
        dialog().submit()
        assertEquals(false, logging.logfileExists.value)

        // By mail (the option the hidden settings turn on), from the same help screen: a mail with the zip.
        timber.log.Timber.i("a line for the mail")
        settings.optionSendViaMailVisible.set(true)
        help.send().findViewById<View>(R.id.submitButton).performClick()
        val mail = nextIntent()!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        val zip = mail.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("de.priraria.steuerscan.provider", zip.authority)
        assertTrue(zip.path!!.endsWith(".zip"))
    }

    @Test
    fun documentsByMailAllowList() {
        val screen = open<PreferencesDocumentsByMail>(R.id.nav_documents_by_mail)
        assertTrue(start.idleUntil { screen.pref("documents_by_mail_user_mail").title.toString().endsWith("@dokumail.localhost") })

        fun enter(address: String) {
            assertTrue(start.idleUntil { screen.listView.findViewById<View>(R.id.preference_edit_text_buhl_edit_text) != null })
            val field = screen.listView.findViewById<BuhlEditText>(R.id.preference_edit_text_buhl_edit_text)
            field.text = address
            field.findViewById<View>(R.id.buhl_edit_text_icon).performClick()
        }

        enter("kein-mail")
        assertEquals(start.app.getString(R.string.preferences_account_documents_by_mail_invalid_mail),
            screen.listView.findViewById<TextView>(R.id.buhl_edit_text_error_label).text.toString())

        enter("absender@example.org")
        assertTrue(start.idleUntil { serverAllowList().contains("absender@example.org") })
        val row = screen.pref("documents_by_mail_second_category") as PreferenceGroup
        fun sender() = (0 until row.preferenceCount).map { row.getPreference(it) }.firstOrNull { it.title == "absender@example.org" }
        assertTrue(start.idleUntil { sender() != null })
        sender()!!.performClick()
        dialog().submit()
        assertTrue(start.idleUntil { !serverAllowList().contains("absender@example.org") })
    }

    private fun serverAllowList() = File("target/test-server-data/state.json").readText().substringAfter("\"dokumail\"")

    @Test
    fun accountOpensTheAccountPage() {
        open<PreferencesAccountFragment>(R.id.btnLoggedInUserEmail).pref("edit_account").performClick()
        val intent = nextIntent()!!
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://www.vendor.example/my-account/settings", intent.dataString)
    }

    @Test
    fun rateTheAppOpensTheStore() {
        open<PreferencesHelpFragment>(R.id.nav_help).pref("about_feedback").performClick()
        dialog().submit()
        val intent = nextIntent()!!
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("market://details?id=de.priraria.steuerscan", intent.dataString)
    }

    @Test
    fun debugResetsTheNoBillDialog() {
        settings.billWarningDialogEnabled.set(false)
        open<DebugFragment>(R.id.nav_debug).pref("dialog_reset_no_bill").performClick()
        assertTrue(settings.billWarningDialogEnabled.get())
    }
}
