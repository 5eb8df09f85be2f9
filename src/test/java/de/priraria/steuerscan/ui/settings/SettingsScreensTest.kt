package de.priraria.steuerscan.ui.settings

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import de.priraria.common.CryptoUtil
import de.priraria.common.Status
import de.priraria.common.repository.ISettingsRepository
import de.priraria.steuerscan.R
import de.priraria.steuerscan.repository.IAuthRepository
import de.priraria.steuerscan.repository.IDocumentRepository
import de.priraria.webservices.services.IDocumentService
import de.priraria.steuerscan.store.AppState
import de.priraria.steuerscan.store.modules.onlinestate.OnlineStateActions
import de.priraria.steuerscan.testing.onIo
import de.priraria.steuerscan.testing.waitFor
import de.priraria.steuerscan.ui.controls.BuhlDialog
import androidx.test.core.app.ApplicationProvider
import de.priraria.steuerscan.ui.fingerprint.FingerprintDialog
import de.priraria.testing.AndroidKeyStore
import de.priraria.testing.AppStart
import de.priraria.testing.LocalServer
import de.priraria.testing.StandInFragmentFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.rekotlin.Store
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowFingerprintManager
import java.io.File
import java.util.UUID

/**
 * The drawer's settings screens (help, documents by mail, account, debug), hosted on the overview graph the way
 * MainActivity hosts them, for a user logged in against the replacement server.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {
    private val email = "settings-${UUID.randomUUID()}@example.org"
    private lateinit var activity: ScreenHost

    @Before
    fun logIn() {
        AppStart(onboardingSeen = true)
        System.setProperty("logUpload.url", "http://127.0.0.1:${LocalServer.port}/logupload/v1/")
        val koin = GlobalContext.get()
        val auth = koin.get<IAuthRepository>()
        onIo { auth.signUp(email, "Geheim-123") {} }
        onIo { auth.signIn(email, "Geheim-123") }
        waitFor { auth.loginResponse.value?.status == Status.SUCCESS }
        // As LoginFragment does after a successful login.
        auth.loginComplete()
        auth.storeCredentials(auth.loginResponse.value!!.data!!.currentUserId!!, email, CryptoUtil.encryptString(koin.get(), "Geheim-123"))
        val store = koin.get<Store<AppState>>()
        store.dispatch(OnlineStateActions.LoginFinishedSuccess(email))
        // As MainActivity's view model does when it starts.
        store.dispatch(OnlineStateActions.LoadInitialOnlineState(store.state.onlineState?.appConfig))
        waitFor { store.state.onlineState?.isAppOnline == true }
        activity = Robolectric.buildActivity(ScreenHost::class.java).setup().get()
    }

    /** Opens a drawer entry: the overview's action to [action]; returns the screen shown. */
    private fun open(action: Int): Fragment {
        activity.navHost.navController.navigate(action)
        shadowOf(Looper.getMainLooper()).idle()
        return activity.navHost.childFragmentManager.primaryNavigationFragment!!
    }

    private fun PreferenceFragmentCompat.pref(key: String): Preference = findPreference(key)!!

    private fun dialog(): BuhlDialog {
        lateinit var found: BuhlDialog
        waitFor { allFragments(activity.supportFragmentManager).filterIsInstance<BuhlDialog>().lastOrNull()?.also { found = it }?.view != null }
        return found
    }

    private fun allFragments(fm: androidx.fragment.app.FragmentManager): List<Fragment> =
        fm.fragments.flatMap { listOf(it) + allFragments(it.childFragmentManager) }

    private fun BuhlDialog.text() = requireView().findViewById<TextView>(R.id.dialog_message).text.toString()

    private fun BuhlDialog.submit() {
        requireView().findViewById<View>(R.id.submitButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun helpScreen(): PreferencesHelpFragment =
        open(R.id.action_fragment_overview_to_help_settingsFragment).childFragmentManager.fragments
            .filterIsInstance<PreferencesHelpFragment>().single()

    private fun functionsScreen(): PreferencesFunctionsFragment =
        allFragments(open(R.id.action_fragment_overview_to_functions_settingsFragment).childFragmentManager)
            .filterIsInstance<PreferencesFunctionsFragment>().single()

    @Test
    fun cameraFingerprintAndWifiSwitchesOnAndOff() {
        AndroidKeyStore.install()
        val context = ApplicationProvider.getApplicationContext<Context>()
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true)
        val sensor = Shadow.extract<ShadowFingerprintManager>(context.getSystemService(FingerprintManager::class.java))
        sensor.setIsHardwareDetected(true)
        sensor.setDefaultFingerprints(1)
        val settings = GlobalContext.get().get<ISettingsRepository>()
        val screen = functionsScreen()
        // The camera start is on by default, Wi-Fi only off: each switch turns its setting over and back.
        for (camera in listOf(false, true)) {
            screen.pref("start_with_camera_switch").performClick()
            assertEquals(camera, settings.startWithCamera.get())
            screen.pref("sync_color_wifi").performClick()
            assertEquals(!camera, settings.shouldUploadOnlyWifi.get())
        }
        // The fingerprint login is on by default: off, then on again, which asks for the finger.
        screen.pref("use_fingerprint_login").performClick()
        assertFalse(settings.fingerprintLoginEnabled.get())
        screen.pref("use_fingerprint_login").performClick()
        waitFor { allFragments(activity.supportFragmentManager).any { it is FingerprintDialog && it.isResumed } }
        sensor.authenticationSucceeds()
        // The dialog closes after its success delay.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
        waitFor { settings.fingerprintLoginEnabled.get() }
    }

    @Test
    fun syncNowAndClearTheLocalCache() {
        val pdf = ("%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n" +
            "3 0 obj<</Type/Page/Parent 2 0 R>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF").toByteArray()
        // A document the user has on the server.
        val docId = onIo { GlobalContext.get().get<IDocumentService>()
            .uploadDocument(pdf, null, UUID.randomUUID().toString(), "Beleg.pdf", "application/pdf", true).execute().body()!!.docId!! }
        val bills = GlobalContext.get().get<IDocumentRepository>().allDocumentBills
        bills.observeForever { }
        val settings = GlobalContext.get().get<ISettingsRepository>()
        val screen = functionsScreen()

        screen.pref("sync_now").performClick()
        waitFor { bills.value?.any { it.id == docId } == true }
        waitFor { screen.pref("sync_now").summary != null }
        val firstSync = settings.syncSuccessTimestamp.get()

        // Clearing the local cache deletes the local documents and loads them again from the server.
        screen.pref("sync_empty_cache").performClick()
        dialog().submit()
        waitFor { settings.syncSuccessTimestamp.get() > firstSync && bills.value?.any { it.id == docId } == true }
    }

    @Test
    fun fileLoggingOnSendToSupportAndDelete() {
        val help = helpScreen()
        help.pref("log_enable_switch").performClick()
        dialog().submit()
        assertTrue(GlobalContext.get().get<ISettingsRepository>().loggingEnabledAt.get() > 0)
        timber.log.Timber.i("a line for the support")

        // Send to support: the feedback screen uploads the zip; the server answers a ticket number.
        help.pref("log_send").performClick()
        waitFor { activity.navHost.navController.currentDestination?.id == R.id.loggingFeedbackFragment }
        val feedback = activity.navHost.childFragmentManager.primaryNavigationFragment!!.requireView()
        feedback.findViewById<TextView>(R.id.et_user_msg).text = "Bitte prüfen"
        feedback.findViewById<View>(R.id.submitButton).performClick()
        val sent = dialog()
        assertEquals(activity.getString(R.string.logging_popup_send_log_success_text), sent.text())
        val ticket = File("target/test-server-data/logs").list()!!.single()
        assertTrue(ticket.startsWith("LOG-"))
        val upload = File("target/test-server-data/logs/$ticket")
        assertTrue(upload.resolve("log.json").readText().contains("Bitte prüfen"))
        assertTrue(upload.list()!!.any { it.startsWith("file-") && it.endsWith(".zip") })
        sent.submit()

        // Delete.
        help.pref("log_delete").performClick()
        dialog().submit()
        waitFor { GlobalContext.get().get<de.priraria.steuerscan.repository.logging.ILoggingRepository>().logFile?.exists() != true }
    }

    @Test
    fun logsByMail() {
        // The option the hidden settings turn on.
        GlobalContext.get().get<ISettingsRepository>().optionSendViaMailVisible.set(true)
        val help = helpScreen()
        help.pref("log_enable_switch").performClick()
        dialog().submit()
        timber.log.Timber.i("a line for the support")
        help.pref("log_send").performClick()
        waitFor { activity.navHost.navController.currentDestination?.id == R.id.loggingFeedbackFragment }
        activity.navHost.childFragmentManager.primaryNavigationFragment!!.requireView()
            .findViewById<View>(R.id.submitButton).performClick()
        val mail = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val zip = mail.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("de.priraria.steuerscan.provider", zip.authority)
        assertTrue(zip.path!!.endsWith(".zip"))
    }

    @Test
    fun documentsByMailAllowList() {
        val screen = open(R.id.action_fragment_overview_to_document_by_mail_settingsFragment) as PreferencesDocumentsByMail
        waitFor { screen.pref("documents_by_mail_user_mail").title.toString().endsWith("@dokumail.localhost") }

        fun enter(address: String) {
            waitFor { screen.listView.findViewById<View>(R.id.preference_edit_text_buhl_edit_text) != null }
            val field = screen.listView.findViewById<de.priraria.steuerscan.ui.controls.BuhlEditText>(R.id.preference_edit_text_buhl_edit_text)
            field.text = address
            field.findViewById<View>(R.id.buhl_edit_text_icon).performClick()
        }

        enter("kein-mail")
        assertEquals(activity.getString(R.string.preferences_account_documents_by_mail_invalid_mail),
            screen.listView.findViewById<TextView>(R.id.buhl_edit_text_error_label).text.toString())

        enter("absender@example.org")
        waitFor { serverAllowList().contains("absender@example.org") }
        val row = screen.pref("documents_by_mail_second_category").let { it as androidx.preference.PreferenceGroup }
        waitFor { (0 until row.preferenceCount).any { row.getPreference(it).title == "absender@example.org" } }
        (0 until row.preferenceCount).map { row.getPreference(it) }.first { it.title == "absender@example.org" }.performClick()
        dialog().submit()
        waitFor { !serverAllowList().contains("absender@example.org") }
    }

    private fun serverAllowList() = File("target/test-server-data/state.json").readText().substringAfter("\"dokumail\"")

    @Test
    fun accountOpensTheAccountPage() {
        val screen = open(R.id.action_fragment_overview_to_account_settingsFragment) as PreferencesAccountFragment
        screen.onPreferenceTreeClick(screen.pref("edit_account"))
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://www.vendor.example/my-account/settings", intent.dataString)
    }

    @Test
    fun rateTheAppOpensTheStore() {
        helpScreen().pref("about_feedback").performClick()
        dialog().submit()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("market://details?id=de.priraria.steuerscan", intent.dataString)
    }

    @Test
    fun debugResetsTheNoBillDialog() {
        val settings = GlobalContext.get().get<ISettingsRepository>()
        settings.billWarningDialogEnabled.set(false)
        val wrap = open(R.id.action_fragment_overview_to_debugWrapFragment)
        val debug = allFragments(wrap.childFragmentManager).filterIsInstance<de.priraria.steuerscan.ui.debug.DebugFragment>().single()
        debug.pref("dialog_reset_no_bill").performClick()
        assertTrue(settings.billWarningDialogEnabled.get())
    }
}

/** Hosts the overview graph as MainActivity does (its start screen, the overview, stands in until it is built). */
class ScreenHost : AppCompatActivity() {
    lateinit var navHost: NavHostFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        supportFragmentManager.fragmentFactory = StandInFragmentFactory()
        super.onCreate(savedInstanceState)
        navHost = NavHostFragment.create(R.navigation.overview_nav_graph)
        supportFragmentManager.beginTransaction().replace(android.R.id.content, navHost).setPrimaryNavigationFragment(navHost).commitNow()
    }
}
