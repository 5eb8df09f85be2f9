package de.priraria.steuerscan.ui.main.details

import android.app.Activity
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
import de.priraria.steuerscan.store.AppState
import de.priraria.steuerscan.ui.controls.BuhlDialog
import de.priraria.steuerscan.testing.onIo
import de.priraria.testing.AppStart
import de.priraria.testing.LocalServer
import de.priraria.common.DocumentUpdateMetadataConvenience
import de.priraria.steuerscan.ui.MainActivity
import de.priraria.steuerscan.ui.main.overview.adapter.DocumentNeedsVerificationViewHolder
import de.priraria.steuerscan.ui.main.overview.adapter.DocumentProcessedViewHolder
import de.priraria.steuerscan.ui.main.overview.adapter.DocumentQueueViewHolder
import de.priraria.steuerscan.ui.main.overview.adapter.IDocumentListAdapter
import androidx.navigation.findNavController
import de.priraria.steuerscan.ui.main.details.dialogs.categories.CategoryChooserFragment
import de.priraria.steuerscan.ui.main.details.dialogs.categories.SubCategoryChooserFragment
import de.priraria.steuerscan.ui.main.details.dialogs.taxyear.TaxYearChooserFragment
import de.priraria.webservices.IWebServiceUtil
import de.priraria.webservices.services.IDocumentService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.rekotlin.Store
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.Locale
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
        val details = openDetails(id)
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
        val (id) = openOverview("Quittung.pdf" to pdf(1))
        // A device whose language writes decimals with a dot: the form still reads and shows German amounts.
        val language = Locale.getDefault()
        Locale.setDefault(Locale.US)
        try {
            openDetails(id)
            assertEquals("12,50", field("Betrag").text.toString())  // as the server read it
            fillForm("Max Muster")
            assertEquals("48,90", field("Betrag").text.toString())
            done()

            assertTrue(start.idleUntil(20_000) { serverDoc(id).contains("DocumentChecked") })
            val held = serverDoc(id)
            listOf("Max Muster", "Bahnfahrt", "48.9", "1020", "2023").forEach { assertTrue("$it in $held", held.contains(it)) }
            assertTrue(start.idleUntil(20_000) { local(id)?.base?.verifiedByUser == true })
        } finally {
            Locale.setDefault(language)
        }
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
        val (id) = openOverview("Beleg.pdf" to pdf(1), checked = true)
        val details = openDetails(id)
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
    fun keepACopyTheServersMessagesMarkAsDuplicate() {
        val content = pdf(1, "Spende 25,00 EUR vom 03.03.2024")
        openOverview(share = start.shareIntent(content, "Spende.pdf"))
        fun docs() = onIo { koin.get<IDocumentManager>().getAllDocuments() }
        assertTrue(start.idleUntil(20_000) { docs().any { it.hasServerId } })
        share(start.shareIntent(content, "Spende Kopie.pdf"))
        // The server's messages, as the app's own polling hands them on, mark the copy.
        assertTrue(start.idleUntil(25_000) { docs().any { it.base.isDuplicate } })
        val copy = docs().first { it.base.isDuplicate }.id
        openDetails(copy)
        val ask = dialog()
        assertEquals(activity.getString(R.string.duplicate_dialog_text), ask.message())
        tap(ask.requireView(), "Beleg behalten")
        assertTrue(start.idleUntil { local(copy)?.base?.isDuplicate == false })
        assertTrue(serverDoc(copy).isNotEmpty())
    }

    @Test
    fun editADocumentStillBeingUploadedThenItsUploadResumes() {
        LocalServer.server!!.uploadDelayMs = 8_000  // the upload is held, as over a slow connection
        openOverview()
        // The app has finished its start (its first fetch, which loads the categories the form offers) when another app shares into it.
        assertTrue(start.idleUntil(20_000) { koin.get<ISettingsRepository>().initialFetchAllDocumentsDone.get() })
        share(start.shareIntent(pdf(1, "Taxi 23,40 EUR vom 05.05.2024"), "Taxi.pdf"))
        val rows = activity.findViewById<View>(R.id.recycler_view_documents)
        assertTrue(start.idleUntil(20_000) { textView(rows, activity.getString(R.string.overview_activity_uploading)) != null })
        // The network goes down: the row waits for the connection and opens the document for editing.
        start.network(false)
        tap(rows, activity.getString(R.string.overview_waiting_for_connection))
        val details = details()
        assertEquals(DocumentEditType.EDIT_WHILE_BEING_PROCESSED, details.viewModel.whenEditMode.value)
        fillForm("Erika Muster")
        start.network(true)
        done()
        // The upload resumes: the server holds the document with the edited fields, checked. Read by its trace id: the
        // replacement server also stores the held first upload that the app cancelled (a real one gets no whole body).
        val traceId = details.viewModel.document!!.base.traceId
        fun uploaded() = File("target/test-server-data/docs").listFiles { f -> f.name.endsWith(".json") }.orEmpty()
            .map { runCatching { it.readText() }.getOrDefault("") }  // a file can go while it is read
        assertTrue(start.idleUntil(40_000) { uploaded().any { it.contains(traceId) && it.contains("Erika Muster") && it.contains("DocumentChecked") } })
    }

    @Test
    fun shareAndExport() {
        val (id) = openOverview("Teilen.pdf" to pdf(2))
        openDetails(id)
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
 * The details screens' test helpers: a logged-in user with documents uploaded to the replacement server, the app
 * started at MainActivity, a document opened by tapping its overview row, taps on its views and menu.
 */
abstract class DetailsScreens {
    val start = AppStart(onboardingSeen = true)
    val koin = GlobalContext.get()
    val store = koin.get<Store<AppState>>()
    val email = "details-${UUID.randomUUID()}@example.org"
    lateinit var main: ActivityController<MainActivity>
    lateinit var activity: MainActivity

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
     * Logged in as the login screen leaves it; [files] uploaded to the server (name to content), [checked] ones
     * marked checked there (as from another device); then the app started at MainActivity (with the [share] of
     * another app), online as the device reports it. Returns the server ids.
     */
    fun openOverview(vararg files: Pair<String, ByteArray>, checked: Boolean = false, share: Intent? = null): List<String> {
        // As the device's language does.
        Locale.setDefault(Locale.GERMANY)
        LocalServer.server!!.analysisDelayMs = 0
        koin.get<ISettingsRepository>().startWithCamera.set(false)
        runBlocking { koin.get<IWebServiceUtil>().membershipEndpoints.registerUser(email, "geheim123") }
        start.logIn(email)
        val service = koin.get<IDocumentService>()
        val ids = files.map { (name, content) ->
            service.uploadDocument(content, null, UUID.randomUUID().toString(), name, "application/pdf", true).execute().body()!!.docId!!
        }
        if (checked) ids.forEach { runBlocking { service.updateMetadata(it, DocumentUpdateMetadataConvenience(documentChecked = true)) } }
        main = Robolectric.buildActivity(MainActivity::class.java, share).setup()
        activity = main.get()
        start.network(true)
        return ids
    }

    /** Another app shares [intent] while this one waits in the background: the single-task MainActivity gets it anew. */
    fun share(intent: Intent) {
        main.pause().stop()
        main.newIntent(intent).restart().resume()
    }

    @After
    fun uploadsNoLongerHeld() {
        LocalServer.server!!.uploadDelayMs = 0
    }

    /** The overview's row of document [id], once it lists it ready to open. */
    fun row(id: String): View? {
        val rows = activity.findViewById<RecyclerView>(R.id.recycler_view_documents) ?: return null
        val adapter = rows.adapter as? IDocumentListAdapter ?: return null
        return (0 until rows.adapter!!.itemCount).firstOrNull { adapter.getDocumentAtPosition(it)?.id == id }
            ?.let { rows.findViewHolderForAdapterPosition(it) }
            ?.takeIf { it is DocumentNeedsVerificationViewHolder || it is DocumentProcessedViewHolder || it is DocumentQueueViewHolder }
            ?.itemView
    }

    /** Opens a document by tapping its overview row; returns the details screen once its preview has loaded. */
    fun openDetails(id: String): DetailsFragment {
        assertTrue("row of $id not listed", start.idleUntil(20_000) { row(id) != null })
        row(id)!!.let { it.findViewById<View>(R.id.card) ?: it.findViewById(R.id.card_processed) }.performClick()
        return details()
    }

    /** The details screen, once its preview has loaded. */
    fun details(): DetailsFragment {
        val details = await<DetailsFragment>()
        assertTrue(start.idleUntil(20_000) { details.viewModel.whenImageUriListLoaded.value != null })
        Thread.sleep(650)  // the action bar's debounce
        return details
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

    /** Fills every field of the form (owner, description, amount, date, tax year, category and sub-category). */
    fun fillForm(owner: String) {
        type("Inhaber", owner)
        type("Beschreibung", "Bahnfahrt")
        type("Betrag", "48,90")
        date(2023, 5, 15)
        field("Steuerjahr").performClick()
        tap(await<TaxYearChooserFragment>().requireView(), "2023")
        field("Kategorie").performClick()
        tap(await<CategoryChooserFragment>().requireView(), "Arbeit und Beruf")
        tap(await<SubCategoryChooserFragment>().requireView(), "Fahrtkosten")
    }

    /** Picks a date in the form's date field ([month] counted from 0, as the picker does). */
    fun date(year: Int, month: Int, day: Int) {
        field("Datum").performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(year, month, day)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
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

    /** The server's copy of a document. */
    fun serverDoc(id: String): String = File("target/test-server-data/docs/$id.json").takeIf { it.exists() }?.readText() ?: ""

}

/**
 * Deleting from the details. A class of its own (so a JVM of its own): the work runtime keeps its network
 * callback in a static, so only the first network-bound work of a JVM sees the network.
 */
@RunWith(RobolectricTestRunner::class)
class DetailsDeleteTest : DetailsScreens() {
    @Test
    fun deleteTheDocumentFromItsDetails() {
        val (id) = openOverview("Alt.pdf" to pdf(1), checked = true)
        openDetails(id)
        menu(R.id.action_menu_delete)
        dialog().press(R.id.submitButton)
        assertTrue(start.idleUntil(20_000) { serverDoc(id).isEmpty() && local(id) == null })
        assertEquals(R.id.fragment_overview, activity.findNavController(R.id.nav_host_fragment).currentDestination?.id)
    }

}
