/*
 * Runs the main screen under Robolectric against the replacement server, each test starting logged
 * in as a user with a random email. Construction sets the server's limits and delays, registers
 * the user through the app's membership endpoint and logs in through AppStart. Tests then upload
 * documents through the document service and launch MainActivity, either plainly or with a share
 * intent. Assertions mostly poll the visible texts of the activity window and its dialogs until
 * wanted strings appear. They also query the server's document ids to see that deletes and imports
 * reached it.
 */
package de.priraria.steuerscan.ui.main

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ActivityScenario
import com.google.android.material.chip.Chip
import de.priraria.common.repository.ISettingsRepository
import de.priraria.steuerscan.R
import de.priraria.steuerscan.store.AppState
import de.priraria.steuerscan.ui.MainActivity
import de.priraria.steuerscan.ui.OnboardingActivity
import de.priraria.steuerscan.ui.controls.BuhlDialog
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
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import java.util.UUID

/**
 * The main screen (drawer, overview, search, filter), from a logged-in start against the replacement server.
 */
@RunWith(RobolectricTestRunner::class)
// The inactivity check reads System.currentTimeMillis(), which follows Robolectric's clock only in instrumented classes.
@org.robolectric.annotation.Config(instrumentedPackages = ["de.priraria.steuerscan.store.modules.onlinestate"])
class MainScreenTest {
    /**
     * Declared first because Kotlin runs property initialisers in order, so AppStart exists before
     * GlobalContext.get() below is called.
     */
    private val start = AppStart(onboardingSeen = true)
    private val koin = GlobalContext.get()
    private val store = koin.get<Store<AppState>>()
    private val settings = koin.get<ISettingsRepository>()
    private val server = LocalServer.server!!
    /**
     * A random address per test instance keeps each test's user and documents apart on the server.
     */
    private val email = "main-${UUID.randomUUID()}@example.org"
    /**
     * Builds a minimal one-page PDF whose content stream shows text, so the bytes start with %PDF.
     * The text goes in unescaped inside a PDF string, so it should hold no parentheses or
     * backslashes.
     */
    private fun pdf(text: String) = ("%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n" +
        "3 0 obj<</Type/Page/Parent 2 0 R/Contents 4 0 R>>endobj\n4 0 obj<</Length 30>>stream\nBT ($text) Tj ET\nendstream endobj\n" +
        "trailer<</Root 1 0 R>>\n%%EOF").toByteArray()

    /**
     * JUnit creates a new instance for every test method, so this runs once per test.
     */
    init {
        // As on the device.
        java.util.Locale.setDefault(java.util.Locale.GERMANY)
        // Delays and limits are reset here because the server object outlives single tests, and
        // several tests change them.
        server.analysisDelayMs = 0
        server.maxDiskSpace = 786_432_000L
        server.maxFileSize = 10_485_760L
        server.uploadDelayMs = 0
        settings.startWithCamera.set(false)
        // Logged in the way the login screen does it: a server login, the login state, the stored credentials.
        runBlocking { koin.get<IWebServiceUtil>().membershipEndpoints.registerUser(email, "geheim123") }
        start.logIn(email)
    }

    /**
     * Uploads without the UI and returns the server's document id. execute() runs the call
     * synchronously, and the !! make a missing body or id fail the test.
     */
    private fun upload(name: String, content: ByteArray = pdf("Beleg")) =
        koin.get<IDocumentService>().uploadDocument(content, null, UUID.randomUUID().toString(), name, "application/pdf", true)
            .execute().body()!!.docId!!

    /**
     * Ready and pending ids are joined, so a document counts whether or not it is ready; an empty
     * list means the server holds nothing for this user.
     */
    private fun serverIds() = runBlocking {
        koin.get<IDocumentService>().fetchAllDocumentsFromApi(null).body()!!.run { documentReadyIds!! + pendingDesIds!! }
    }

    /**
     * Used only in failure messages. Each local document becomes the first eight characters of its
     * id and its overview status; the result is null while the repository's value is unset.
     */
    private fun localDocs() = koin.get<de.priraria.steuerscan.repository.IDocumentRepository>().allDocumentBills.value
        ?.map { "${it.id.take(8)}:${it.overviewStatus}" }

    /**
     * Share tests pass an intent from start.shareIntent; the default is a plain launch of
     * MainActivity.
     */
    private fun launch(intent: Intent = Intent(start.app, MainActivity::class.java)): ActivityScenario<MainActivity> =
        ActivityScenario.launch(intent)

    /**
     * isShown is false if the view or any ancestor is not visible, so hidden rows and gone cards
     * add nothing. A Button or EditText counts as a TextView, and a TextView's own children are
     * not walked.
     */
    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun ActivityScenario<MainActivity>.on(block: (MainActivity) -> Unit) = onActivity(block)

    private fun ActivityScenario<MainActivity>.shown(): List<String> {
        var all = emptyList<String>()
        // Dialogs live in windows of their own outside the activity's decor view, so each dialog's
        // window is walked as well.
        onActivity { a -> all = texts(a.window.decorView) + dialogs(a).flatMap { d -> d.dialog?.window?.decorView?.let { texts(it) } ?: emptyList() } }
        return all
    }

    private fun ActivityScenario<MainActivity>.waitShown(vararg wanted: String, timeoutMs: Long = 20_000) {
        // Each wanted string must be a substring of some shown text, not necessarily the same one.
        // On timeout, the message lists the wanted strings, what was shown and the local
        // documents.
        val ok = start.idleUntil(timeoutMs) { shown().let { s -> wanted.all { w -> s.any { it.contains(w) } } } }
        assertTrue("${wanted.toList()} not in ${shown()}; local ${localDocs()}", ok)
    }

    private fun dialogs(a: FragmentActivity): List<DialogFragment> {
        // Recurses through child fragment managers, because dialogs opened by nested fragments sit
        // there rather than in the activity's manager.
        fun all(f: List<Fragment>): List<Fragment> = f + f.flatMap { all(it.childFragmentManager.fragments) }
        return all(a.supportFragmentManager.fragments).filterIsInstance<DialogFragment>()
    }

    private fun ActivityScenario<MainActivity>.submitDialog() {
        // The wait's result is not asserted, so if no dialog of that type appears, the last() on
        // the next line throws. If several exist, the last one found in the tree is submitted.
        start.idleUntil { var n = 0; on { n = dialogs(it).filterIsInstance<BuhlDialog>().size }; n > 0 }
        on { dialogs(it).filterIsInstance<BuhlDialog>().last().binding.submitButton.performClick() }
    }

    private fun ActivityScenario<MainActivity>.rows(): RecyclerView {
        lateinit var r: RecyclerView
        on { r = it.findViewById(R.id.recycler_view_documents) }
        return r
    }

    private fun ActivityScenario<MainActivity>.row(position: Int): View {
        lateinit var v: View
        // The !! fails if that adapter position has no bound view holder, for example when it is
        // scrolled out of view.
        on { _ -> v = rows().findViewHolderForAdapterPosition(position)!!.itemView.findViewById(R.id.card) }
        return v
    }

    private fun ActivityScenario<MainActivity>.menu(id: Int) {
        Thread.sleep(650)  // the action bar's debounce
        on { shadowOf(it).clickMenuItem(id) }
    }

    /** Both listed documents selected: a long press starts the selection, a tap adds the second. */
    private fun ActivityScenario<MainActivity>.selectTwo() {
        // Waits for both rows first. The long press starts selection mode, and the 200 ms idle
        // lets it take effect before the second row is tapped.
        waitShown("2 Belege")
        row(1).performLongClick()
        // The condition is never true, so idleUntil just idles up to its 200 ms limit.
        start.idleUntil(200) { false }
        row(2).performClick()
    }

    private fun str(id: Int) = start.app.getString(id)

    /** From the launcher: the splash, then the login screen; logging in there opens the main screen. */
    private fun launchFromTheLauncher(): ActivityScenario<MainActivity> {
        var main: Intent? = null
        // Login happens inside the onboarding scenario, which is closed afterwards. Robolectric
        // only records the started intent, so MainActivity is then launched from it in a scenario
        // of its own.
        start.launch<OnboardingActivity>().use { s ->
            assertTrue(start.idleUntil { start.destinations.lastOrNull() == "loginFragment" })
            // The first EditText at or under the id is filled.
            fun type(a: Activity, id: Int, text: String) = views(a.findViewById(id)).filterIsInstance<android.widget.EditText>().first().setText(text)
            s.onActivity { a -> type(a, R.id.et_email, email); type(a, R.id.et_password, "geheim123") }
            // Idles 300 ms between typing and clicking, with no condition checked.
            start.idleUntil(300) { false }
            s.onActivity { a -> a.findViewById<View>(R.id.btn_login).performClick() }
            assertTrue(start.idleUntil(20_000) { main = shadowOf(start.app).nextStartedActivity; main?.component?.className == MainActivity::class.java.name })
        }
        return ActivityScenario.launch(main!!)
    }

    /**
     * v followed by all its descendants in pre-order.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun overviewListsTheDocumentsWithTheirStates() {
        // On the server: one the user has checked, one to check, one still being read.
        val checked = upload("Strom.pdf", pdf("Stadtwerke 12,50 EUR"))
        runBlocking { koin.get<IDocumentService>().updateMetadata(checked, de.priraria.common.DocumentUpdateMetadataConvenience(
            person = "Stadtwerke", amount = java.math.BigDecimal("12.50"), documentChecked = true)) }
        upload("Miete.pdf", pdf("Hausverwaltung 500,00 EUR"))
        // Raised only after the first two uploads, so those two are analysed at once while the
        // third is held for the whole test.
        server.analysisDelayMs = 600_000
        upload("Neu.pdf", pdf("Neuer Beleg"))
        launchFromTheLauncher().use {
            it.waitShown("3 Belege")
            // Positions 0 to 3 are scrolled to one at a time and the texts seen at each are
            // pooled, since not all rows need be bound together.
            val seen = (0..3).flatMap { p -> it.on { _ -> it.rows().scrollToPosition(p) }; start.idleUntil(300) { false }; it.shown() }
            // The amount 12.50 shows as 12,50 € because init set the default locale to Germany.
            listOf("12,50 €", str(R.string.overview_activity_verification_needed), str(R.string.overview_activity_verifying))
                .forEach { t -> assertTrue("$t in $seen", seen.any { s -> s.contains(t) }) }
        }
    }

    @Test
    fun pullToSyncAndLiveStatusUpdates() {
        launch().use {
            // The first full fetch must finish before the document is uploaded on the server side.
            assertTrue(start.idleUntil { settings.initialFetchAllDocumentsDone.get() })
            // The server's webhook messages show a document uploaded elsewhere while it is read, then as one to check.
            server.analysisDelayMs = 3000
            upload("Neu.pdf", pdf("Neuer Beleg 3,00 EUR"))
            it.waitShown(str(R.string.overview_activity_verifying), "1 Beleg")
            it.waitShown(str(R.string.overview_activity_verification_needed))
            // Pulled: the spinner stops once the server's list is fetched.
            lateinit var pull: SwipeRefreshLayout
            // isRefreshing is set first, so its return to false shows that the app ended the
            // refresh the listener started.
            it.on { a -> pull = a.findViewById(R.id.overview); pull.isRefreshing = true; refreshListener(pull).onRefresh() }
            assertTrue(start.idleUntil { !pull.isRefreshing })
            it.waitShown("1 Beleg")
        }
    }

    /**
     * Reads the library's private field by reflection. It depends on that field's name and throws
     * if the name changes.
     */
    private fun refreshListener(s: SwipeRefreshLayout) =
        SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(s) as SwipeRefreshLayout.OnRefreshListener

    @Test
    fun searchByTextWithRecentQuerySuggestions() {
        upload("Strom.pdf", pdf("Stadtwerke Strom"))
        upload("Miete.pdf", pdf("Hausverwaltung Miete"))
        launch().use {
            it.waitShown("2 Belege")
            it.on { a ->
                val item = a.findViewById<Toolbar>(R.id.toolbar_main).menu.findItem(R.id.action_menu_search)
                // Expanding the item and calling setQuery with submit true runs the search as
                // pressing enter would.
                item.expandActionView()
                (item.actionView as SearchView).setQuery("Miete", true)
            }
            it.waitShown("1 Beleg")
            // The suggestion provider is queried directly with the prefix Mie as selection
            // argument. The first row's suggest_text_1 must be the query submitted above.
            val suggestions = start.app.contentResolver.query(
                Uri.parse("content://de.priraria.steuerscan.OverviewSearchSuggestionProvider/search_suggest_query"), null, " ?", arrayOf("Mie"), null)!!
            suggestions.use { c -> assertTrue(c.moveToFirst()); assertEquals("Miete", c.getString(c.getColumnIndexOrThrow("suggest_text_1"))) }
        }
    }

    @Test
    fun filterTheListAndClearTheFilter() {
        upload("Strom.pdf", pdf("Stadtwerke Strom"))
        launch().use {
            it.waitShown("1 Beleg")
            it.on { a -> a.findViewById<View>(R.id.btn_overviewToolbarFilter).performClick() }
            // Not asserted; the chip lookup below fails if the filter screen is missing.
            start.idleUntil { start.destinations.last() == "filter_fragment" }
            // Only finished documents: the one still to check drops out.
            it.on { a -> a.findViewById<ViewGroup>(R.id.cpg_filter_overview_document_state).let { g ->
                (0 until g.childCount).map { i -> g.getChildAt(i) as Chip }.first { c -> c.text == str(R.string.approved) }.performClick() } }
            it.on { a -> a.onBackPressedDispatcher.onBackPressed() }
            // Both conditions must hold in the same poll: the overview is back, and no text
            // contains 1 Beleg.
            assertTrue(start.idleUntil { start.destinations.last() == "fragment_overview" && it.shown().none { s -> s.contains("1 Beleg") } })
            it.on { a -> a.findViewById<View>(R.id.btn_overviewToolbarFilter).performClick() }
            start.idleUntil { start.destinations.last() == "filter_fragment" }
            // Reset and then back must bring the single document's count back.
            it.on { a -> a.findViewById<View>(R.id.btn_filter_overview_reset).performClick() }
            it.on { a -> a.onBackPressedDispatcher.onBackPressed() }
            it.waitShown("1 Beleg")
        }
    }

    @Test
    fun selectSeveralDocumentsAndDeleteThem() {
        upload("A.pdf", pdf("Erster Beleg"))
        upload("B.pdf", pdf("Zweiter Beleg"))
        launch().use {
            it.selectTwo()
            it.menu(R.id.action_menu_delete)
            it.submitDialog()
            // The network is switched on after the delete is confirmed, and the server then has up
            // to 20 s to hold no ids.
            start.network(true)
            assertTrue(start.idleUntil(20_000) { serverIds().isEmpty() })
            // The empty list's view covers the overview.
            assertTrue(start.idleUntil { var empty = false; it.on { a -> empty = a.findViewById<View>(R.id.empty_list_message).isShown }; empty })
        }
    }

    @Test
    fun shareSeveralDocumentsAsPdfs() {
        upload("A.pdf", pdf("Erster Beleg"))
        upload("B.pdf", pdf("Zweiter Beleg"))
        launch().use {
            it.selectTwo()
            it.menu(R.id.action_menu_share_overview)
            var chooser: Intent? = null
            // The chooser wraps the real send intent in EXTRA_INTENT. Both PDFs must be offered as
            // URIs of the app's provider authority, and each file's bytes must start with %PDF.
            assertTrue(start.idleUntil(20_000) { chooser = shadowOf(start.app).nextStartedActivity; chooser?.action == Intent.ACTION_CHOOSER })
            val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_SEND_MULTIPLE, send.action)
            val files = send.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!
            assertEquals(2, files.size)
            files.forEach { u -> assertEquals("de.priraria.steuerscan.provider", u.authority)
                // ISO-8859-1 maps each byte to one char, so the header compares exactly.
                assertTrue(start.app.contentResolver.openInputStream(u)!!.use { s -> String(s.readBytes(), Charsets.ISO_8859_1) }.startsWith("%PDF")) }
        }
    }

    @Test
    fun importAPdfSharedFromAnotherApp() {
        // A single shared PDF must appear in the list and also reach the server.
        launch(start.shareIntent(pdf("Geteilter Beleg"))).use {
            it.waitShown("1 Beleg")
            assertTrue(start.idleUntil(20_000) { serverIds().size == 1 })
        }
    }

    @Test
    fun aSharedFileThatIsNoPdfOrTooLargeIsRefused() {
        // Text bytes are shared as a PDF, and the import must be refused.
        launch(start.shareIntent("kein PDF".toByteArray())).use {
            it.waitShown(str(R.string.pdf_import_not_possible_title))
        }
        server.maxFileSize = 100  // the app takes its limit from the server's user settings
        launch(start.shareIntent(pdf("Zu gross"))).use {
            it.waitShown(str(R.string.pdf_import_not_possible_title))
        }
        // Neither refused file may have reached the server.
        assertTrue(serverIds().isEmpty())
    }

    @Test
    fun aTooLargePdfAmongSeveralSharedOnesLeavesTheOthersToImport() {
        // Over the server's limit (10 MB), then one that fits.
        val files = listOf(pdf("Zu gross " + "x".repeat(11_000_000)), pdf("Passt"))
            .map { p -> start.shareIntent(p).getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!! }
        // Both URIs go into one ACTION_SEND_MULTIPLE intent. The first PDF has 11,000,000 bytes of
        // padding, above the 10,485,760 set in init, so the refusal dialog appears. After it is
        // submitted, only the second PDF reaches the server.
        launch(Intent(start.app, MainActivity::class.java).setAction(Intent.ACTION_SEND_MULTIPLE).setType("application/pdf")
            .putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(files))).use {
            it.waitShown(str(R.string.pdf_import_not_possible_title))
            it.submitDialog()
            assertTrue(start.idleUntil(20_000) { serverIds().size == 1 })
        }
    }

    @Test
    fun dismissAnUploadRowThatFailed() {
        // With zero disk space the upload fails and its row shows the disk-space message. The
        // delete icon of the row at position 1 must make that message disappear.
        server.maxDiskSpace = 0
        launch(start.shareIntent(pdf("Kein Platz"))).use {
            it.waitShown(str(R.string.message_user_diskspace_subtitle))
            it.on { a -> a.findViewById<RecyclerView>(R.id.recycler_view_documents).findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.icon_delete).performClick() }
            assertTrue(start.idleUntil { it.shown().none { s -> s.contains(str(R.string.message_user_diskspace_subtitle)) } })
        }
    }

    @Test
    fun cancelAnUploadAndRetryIt() {
        // A 40 s upload delay keeps the upload running. Tapping the row's right area must put it
        // back in the queue, as the in-queue text shows.
        server.uploadDelayMs = 40_000
        launch(start.shareIntent(pdf("Langsam"))).use {
            it.waitShown(str(R.string.overview_activity_uploading))
            it.on { _ -> it.rows().findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.rightArea).performClick() }
            it.waitShown(str(R.string.overview_activity_in_queue))
            // Pulled: the queued upload starts again and reaches the server.
            server.uploadDelayMs = 0
            // Pulling is done through the reflected listener, with the delay already back at zero.
            it.on { a -> refreshListener(a.findViewById(R.id.overview)).onRefresh() }
            assertTrue(start.idleUntil(20_000) { serverIds().size == 1 })
        }
    }

    @Test
    fun lowStorageHintShowsAndCanBeDismissed() {
        // Set before launch, so the card is visible once the activity is created. Its button must
        // hide the card and clear the setting.
        settings.showStorageHint.set(true)
        launch().use {
            it.on { a -> assertEquals(View.VISIBLE, a.findViewById<View>(R.id.main_storage_card).visibility) }
            it.on { a -> (a.findViewById<de.priraria.ui.StorageCard>(R.id.main_storage_card)).button.performClick() }
            it.on { a -> assertEquals(View.GONE, a.findViewById<View>(R.id.main_storage_card).visibility) }
            assertFalse(settings.showStorageHint.get())
        }
    }

    @Test
    fun logOutFromTheDrawer() {
        launch().use {
            assertTrue(start.idleUntil { start.destinations.contains("fragment_overview") })
            // Logout is confirmed through a dialog. After the submit, the app must start
            // OnboardingActivity, and the store must not report a logged-in user.
            it.on { a -> a.findViewById<View>(R.id.btnLoginLogout).performClick() }
            it.submitDialog()
            var next: Intent? = null
            assertTrue(start.idleUntil { next = shadowOf(start.app).nextStartedActivity; next?.component?.className == OnboardingActivity::class.java.name })
            // Comparing with == true lets a null isUserLoggedIn pass as well.
            assertFalse(store.state.onlineState!!.isUserLoggedIn == true)
        }
    }

    @Test
    fun loggedOutAfterTheInactivityTime() {
        launch().use {
            assertTrue(start.idleUntil { start.destinations.contains("fragment_overview") })
            // The activity goes to the background, the clock jumps 11 minutes, then the activity
            // resumes, and the resume must lead to OnboardingActivity. The check sees the jump
            // only because the annotation on the class instruments its package.
            it.moveToState(androidx.lifecycle.Lifecycle.State.CREATED)
            ShadowSystemClock.advanceBy(Duration.ofMinutes(11))
            it.moveToState(androidx.lifecycle.Lifecycle.State.RESUMED)
            var next: Intent? = null
            assertTrue(start.idleUntil { next = shadowOf(start.app).nextStartedActivity; next?.component?.className == OnboardingActivity::class.java.name })
        }
    }
}
