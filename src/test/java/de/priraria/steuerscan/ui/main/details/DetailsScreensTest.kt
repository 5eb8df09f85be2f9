package de.priraria.steuerscan.ui.main.details

import android.app.Activity
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import android.os.Bundle
import android.view.Menu
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentFactory
import androidx.navigation.fragment.NavHostFragment
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import de.priraria.common.repository.ISettingsRepository
import de.priraria.steuerscan.R
import de.priraria.steuerscan.db.IDocumentManager
import de.priraria.steuerscan.db.relations.IDocumentWithFields
import de.priraria.domain.DocumentEditType
import de.priraria.steuerscan.db.entities.DocumentStatus
import de.priraria.steuerscan.repository.IAuthRepository
import de.priraria.steuerscan.repository.IDocumentRepository
import de.priraria.steuerscan.ui.IActionBarOwner
import de.priraria.testing.StandInFragment
import de.priraria.steuerscan.store.AppState
import de.priraria.steuerscan.store.modules.onlinestate.OnlineStateActions
import de.priraria.steuerscan.ui.controls.BuhlDialog
import de.priraria.steuerscan.testing.onIo
import de.priraria.testing.AppStart
import de.priraria.steuerscan.ui.main.details.dialogs.categories.CategoryChooserFragment
import de.priraria.steuerscan.ui.main.details.dialogs.categories.SubCategoryChooserFragment
import de.priraria.steuerscan.ui.main.details.dialogs.taxyear.TaxYearChooserFragment
import de.priraria.steuerscan.workservice.helper.IWebhooksHelper
import de.priraria.webservices.IWebServiceUtil
import de.priraria.webservices.services.IDocumentService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.rekotlin.Store
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.UUID

/**
 * The document details (preview, edit form, category and tax-year choosers), opened from the overview of a
 * logged-in user against the replacement server.
 */
@RunWith(RobolectricTestRunner::class)
class DetailsScreensTest : DetailsScreens() {
    @Test
    fun openAndPageThroughThePreview() {
        val (id) = openOverview("Kontoauszug.pdf" to pdf(3))
        val details = openDetails(id, DocumentEditType.VIEW)
        val pager = details.requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager)
        assertEquals(3, pager.adapter!!.count)
        details.requireView().findViewById<View>(R.id.buttonRight).performClick()
        details.requireView().findViewById<View>(R.id.buttonRight).performClick()
        start.idleUntil(300) { false }
        assertEquals(2, pager.currentItem)
        assertEquals(activity.getString(R.string.page_view_text, 3, 3), details.requireView().findViewById<TextView>(R.id.pageIndicator).text.toString())
    }

    @Test
    fun editFieldsAndSaveThenTheServerHoldsThemAndTheDocumentIsChecked() {
        val (id) = openOverview("Fahrkarte.pdf" to pdf(1))
        openDetails(id)
        type("Inhaber", "Max Muster")
        type("Beschreibung", "Bahnfahrt")
        type("Betrag", "48,90")
        field("Datum").performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(2023, 5, 15)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        field("Steuerjahr").performClick()
        tap(await<TaxYearChooserFragment>().requireView(), "2023")
        field("Kategorie").performClick()
        tap(await<CategoryChooserFragment>().requireView(), "Arbeit und Beruf")
        tap(await<SubCategoryChooserFragment>().requireView(), "Fahrtkosten")
        done()

        assertTrue(start.idleUntil(20_000) { serverDoc(id).contains("DocumentChecked") })
        val held = serverDoc(id)
        listOf("Max Muster", "Bahnfahrt", "48.9", "1020", "2023").forEach { assertTrue("$it in $held", held.contains(it)) }
        assertTrue(start.idleUntil(20_000) { local(id)?.base?.verifiedByUser == true })
    }

    @Test
    fun invalidFieldsAreRefusedWithTheirMessages() {
        val (id) = openOverview("Quittung.pdf" to pdf(1))
        openDetails(id)
        fun error(title: String) = generateSequence(field(title).parent) { it.parent }
            .filterIsInstance<com.google.android.material.textfield.TextInputLayout>().first().error?.toString()
        type("Betrag", ",")
        type("Inhaber", "")
        done()
        assertEquals(activity.getString(R.string.verify_dialog_warning_content), dialog().message())
        assertEquals(activity.getString(R.string.error_invalid_amount), error("Betrag"))
        assertEquals(activity.getString(R.string.error_field_required), error("Inhaber"))
        assertTrue(!serverDoc(id).contains("DocumentChecked"))
    }

    @Test
    fun leavingWithUnsavedChangesAsksFirst() {
        val (id) = openOverview("Beleg.pdf" to pdf(1))
        val details = openDetails(id, DocumentEditType.VIEW)
        menu(R.id.action_menu_edit)
        type("Beschreibung", "Geändert")
        activity.onBackPressedDispatcher.onBackPressed()
        val ask = dialog()
        assertEquals(activity.getString(R.string.detail_abort_message), ask.message())
        ask.press(R.id.submitButton)
        assertEquals(DocumentEditType.VIEW, details.viewModel.whenEditMode.value)
        assertTrue(!serverDoc(id).contains("Geändert"))
    }

    @Test
    fun markADuplicateAsFine() {
        val documents = koin.get<IDocumentService>()
        val webhooks = koin.get<IWebhooksHelper>() as de.priraria.steuerscan.workservice.helper.WebhooksHelper
        fun poll() = onIo {
            val after = koin.get<ISettingsRepository>().lastDocumentUpdateDate.get() + 1
            webhooks.processWebhookResponse(documents.getDocumentUpdates(ArrayList(), after).execute().body()!!)
        }
        val content = pdf(1, "Spende 25,00 EUR vom 03.03.2024")
        val (first, second) = openOverview("Spende.pdf" to content, "Spende Kopie.pdf" to content) { poll() }
        poll()
        assertTrue(local(second)!!.base.isDuplicate)
        openDetails(second)
        val ask = dialog()
        assertEquals(activity.getString(R.string.duplicate_dialog_text), ask.message())
        ask.press(R.id.cancelButton)
        assertTrue(start.idleUntil { local(second)?.base?.isDuplicate == false })
        assertTrue(local(first) != null)
    }

    @Test
    fun shareAndExport() {
        val (id) = openOverview("Teilen.pdf" to pdf(2))
        openDetails(id, DocumentEditType.VIEW)
        menu(R.id.action_menu_share)
        lateinit var chooser: Intent
        assertTrue(start.idleUntil { shadowOf(activity).nextStartedActivity?.also { chooser = it } != null })
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val shared = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertTrue(activity.contentResolver.openInputStream(shared)!!.readBytes().decodeToString().startsWith("%PDF"))

        menu(R.id.action_menu_export)
        lateinit var create: org.robolectric.shadows.ShadowActivity.IntentForResult
        assertTrue(start.idleUntil { shadowOf(activity).nextStartedActivityForResult?.also { create = it } != null })
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.intent.action)
        val target = File(activity.cacheDir, "export.pdf")
        shadowOf(activity).receiveResult(create.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(target)))
        assertTrue(start.idleUntil { target.length() > 0 })
        assertTrue(target.readText().startsWith("%PDF"))
    }
}


/**
 * The details screens' test helpers: a logged-in user with documents uploaded to the replacement server and synced
 * by the app, the details destination opened as the overview opens it, taps on its views and menu.
 */
abstract class DetailsScreens {
    val start = AppStart(onboardingSeen = true)
    val koin = GlobalContext.get()
    val store = koin.get<Store<AppState>>()
    val email = "details-${UUID.randomUUID()}@example.org"
    lateinit var activity: DetailsHost

    /** A PDF of [pages] pages whose text the server reads (an amount and a date). */
    fun pdf(pages: Int, text: String = "Rechnung 12,50 EUR vom 01.02.2024"): ByteArray {
        val kids = (0 until pages).joinToString(" ") { "${3 + it} 0 R" }
        val objects = (0 until pages).joinToString("\n") {
            "${3 + it} 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 300]/Contents ${3 + pages} 0 R>>endobj"
        }
        val content = "BT /F1 12 Tf 20 250 Td ($text) Tj ET"
        return ("%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[$kids]/Count $pages>>endobj\n" +
            "$objects\n${3 + pages} 0 obj<</Length ${content.length}>>stream\n$content\nendstream\nendobj\n" +
            "trailer<</Root 1 0 R>>\n%%EOF").toByteArray()
    }

    /**
     * Logged in as the login screen leaves it; [files] uploaded to the server (name to content) and synced by the
     * app; the overview graph hosted as MainActivity hosts it. Returns the server ids.
     */
    fun openOverview(vararg files: Pair<String, ByteArray>, beforeUpload: () -> Unit = {}): List<String> {
        // As the work runtime's start-up provider does in the packaged app.
        java.util.Locale.setDefault(java.util.Locale.GERMANY)
        @Suppress("RestrictedApi") WorkManagerImpl.setDelegate(null)
        WorkManager.initialize(start.app, Configuration.Builder().build())
        koin.get<ISettingsRepository>().startWithCamera.set(false)
        val web = koin.get<IWebServiceUtil>()
        runBlocking { web.membershipEndpoints.registerUser(email, "geheim123") }
        val auth = koin.get<IAuthRepository>()
        runBlocking { auth.signIn(email, "geheim123") }
        assertTrue(start.idleUntil { auth.loginResponse.value?.data != null })
        auth.loginComplete()
        auth.storeCredentials(auth.loginResponse.value!!.data!!.currentUserId!!, email, "geheim123")
        store.dispatch(OnlineStateActions.LoginFinishedSuccess(email))
        store.dispatch(OnlineStateActions.DeviceIsOnline(isOnline = true, hasWifi = true))
        beforeUpload()
        val ids = files.map { (name, content) ->
            koin.get<IDocumentService>().uploadDocument(content, null, UUID.randomUUID().toString(), name, "application/pdf", true)
                .execute().body()!!.docId!!
        }
        // The app's sync (as the overview starts it), until the server's analysis has reached every document.
        val documents = koin.get<IDocumentRepository>()
        assertTrue(start.idleUntil(20_000) {
            onIo { documents.fetchAllRemoteDocuments() }
            ids.all { local(it)?.base?.status == DocumentStatus.NEEDS_VERIFICATION }
        })
        activity = Robolectric.buildActivity(DetailsHost::class.java).setup().get()
        return ids
    }

    fun local(serverId: String): IDocumentWithFields? =
        onIo { koin.get<IDocumentManager>().getDocumentById(serverId) }

    fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }
    inline fun <reified F : Fragment> shown(): F? = fragments(activity.supportFragmentManager).filterIsInstance<F>().lastOrNull { it.view != null }
    inline fun <reified F : Fragment> await(): F {
        assertTrue(start.idleUntil(20_000) { shown<F>() != null })
        return shown<F>()!!
    }

    fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
    fun textView(root: View, text: String) = views(root).filterIsInstance<TextView>().firstOrNull { it.text.toString().contains(text) && it.isShown }

    /** Taps the view showing [text] (the nearest ancestor that takes taps). */
    fun tap(root: View, text: String) {
        assertTrue("'$text' not shown", start.idleUntil(20_000) { textView(root, text) != null })
        var v: View? = textView(root, text)
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
        start.idleUntil(300) { false }
    }

    /** Opens a document as the overview's row does; returns the details screen once its preview has loaded. */
    fun openDetails(id: String, mode: DocumentEditType = DocumentEditType.VERIFY): DetailsFragment {
        activity.navHost.navController.navigate(R.id.action_fragment_overview_to_detailsFragment,
            DetailsFragmentArgs(local(id)!!, mode).toBundle())
        val details = await<DetailsFragment>()
        assertTrue(start.idleUntil(20_000) { details.viewModel.whenImageUriListLoaded.value != null })
        Thread.sleep(650)  // the action bar's debounce
        return details
    }

    fun menu(id: Int) {
        Thread.sleep(650)
        shadowOf(activity).clickMenuItem(id)
        start.idleUntil(300) { false }
    }

    fun done() {
        Thread.sleep(650)
        activity.findViewById<View>(R.id.action_menu_btn_done).performClick()
        start.idleUntil(500) { false }
    }

    fun dialog(): BuhlDialog = await()
    fun BuhlDialog.message() = requireView().findViewById<TextView>(R.id.dialog_message).text.toString()
    fun BuhlDialog.press(button: Int) {
        requireView().findViewById<View>(button).performClick()
        start.idleUntil(500) { false }
    }

    fun field(title: String): TextView {
        val form = await<de.priraria.steuerscan.ui.main.details.forms.EditFormFragment>().requireView()
        assertTrue(start.idleUntil { views(form).any { it.contentDescription == title } })
        return views(form).first { it.contentDescription == title } as TextView
    }

    fun type(title: String, text: String) {
        field(title).apply { requestFocus(); setText(text); clearFocus() }
        start.idleUntil(300) { false }
    }

    /** The server's copy of a document; the work runtime's network callbacks are told the device is online first. */
    fun serverDoc(id: String): String {
        val cm = start.app.getSystemService(android.net.ConnectivityManager::class.java)
        val net = cm.activeNetwork
        val caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        shadowOf(cm).setNetworkCapabilities(net, caps)
        shadowOf(cm).networkCallbacks.forEach { if (net != null) { it.onAvailable(net); it.onCapabilitiesChanged(net, caps) } }
        return File("target/test-server-data/docs/$id.json").takeIf { it.exists() }?.readText() ?: ""
    }

}

/**
 * Deleting from the details. A class of its own (so a JVM of its own): the work runtime keeps its network
 * callback in a static, so only the first network-bound work of a JVM sees the network.
 */
@RunWith(RobolectricTestRunner::class)
class DetailsDeleteTest : DetailsScreens() {
    @Test
    fun deleteTheDocumentFromItsDetails() {
        val (id) = openOverview("Alt.pdf" to pdf(1))
        openDetails(id, DocumentEditType.VIEW)
        menu(R.id.action_menu_delete)
        dialog().press(R.id.submitButton)
        assertTrue(start.idleUntil(20_000) { serverDoc(id).isEmpty() && local(id) == null })
        assertEquals(R.id.fragment_overview, activity.navHost.navController.currentDestination?.id)
    }

}

/**
 * Hosts the overview graph with a toolbar and the app's action bar menu, as MainActivity does; the overview stands
 * in as a blank screen (the tests open the details destination with its arguments).
 */
class DetailsHost : AppCompatActivity(), IActionBarOwner {
    lateinit var navHost: NavHostFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                if (className.endsWith(".OverviewFragment")) StandInFragment() else super.instantiate(classLoader, className)
        }
        super.onCreate(savedInstanceState)
        val toolbar = Toolbar(this)
        val content = FrameLayout(this).apply { id = R.id.nav_host_fragment }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(toolbar)
            addView(content, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        })
        setSupportActionBar(toolbar)
        navHost = NavHostFragment.create(R.navigation.overview_nav_graph)
        supportFragmentManager.beginTransaction().replace(R.id.nav_host_fragment, navHost).setPrimaryNavigationFragment(navHost).commitNow()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_action_bar, menu)
        return true
    }

    override fun invalidateActionbarOptionsMenu() = invalidateOptionsMenu()
    override fun setActionBarTitle(title: String) { supportActionBar?.title = title }
    override fun setActionbarElevation(elevation: Float) {}
    override fun setActionBarVisibility(visibility: Int) {}
    override fun navigateUp() {}
    override fun setActionbarClearIcon() {}
    override fun resetActionbarIcon() {}
    override fun setActionbarBurgerIcon() {}
    override fun setActionbarClearIconDisabled() {}
    override fun navigateUpAppBarConfiguration() {}
}
