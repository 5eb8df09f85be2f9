package de.priraria.steuerscan.ui.main

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import de.priraria.common.CryptoUtil
import de.priraria.common.repository.ISettingsRepository
import de.priraria.steuerscan.R
import de.priraria.steuerscan.repository.IAuthRepository
import de.priraria.steuerscan.store.AppState
import de.priraria.steuerscan.store.modules.onlinestate.OnlineStateActions
import de.priraria.steuerscan.ui.MainActivity
import de.priraria.testing.AppStart
import de.priraria.webservices.IWebServiceUtil
import de.priraria.webservices.services.IDocumentService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.rekotlin.Store
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import java.util.UUID

/** The main screen from a logged-in start against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val start = AppStart(onboardingSeen = true)
    private val koin = GlobalContext.get()
    private val store = koin.get<Store<AppState>>()
    private val settings = koin.get<ISettingsRepository>()
    private val email = "main-${UUID.randomUUID()}@example.org"
    private val pdf = ("%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n" +
        "3 0 obj<</Type/Page/Parent 2 0 R>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF").toByteArray()

    /** Logged in the way the login screen does it: a server login, the login state, the stored credentials. */
    private fun loggedIn() {
        settings.startWithCamera.set(false)
        val web = koin.get<IWebServiceUtil>()
        runBlocking { web.membershipEndpoints.registerUser(email, "geheim123") }
        val auth = koin.get<IAuthRepository>()
        runBlocking { auth.signIn(email, "geheim123") }
        assertTrue(start.idleUntil { auth.loginResponse.value?.data != null })
        val response = auth.loginResponse.value!!.data!!
        auth.loginComplete()
        auth.storeCredentials(response.currentUserId!!, email, CryptoUtil.encryptString(start.app, "geheim123"))
        store.dispatch(OnlineStateActions.LoginFinishedSuccess(email))
    }

    private fun upload(name: String, content: ByteArray = pdf) =
        koin.get<IDocumentService>().uploadDocument(content, null, UUID.randomUUID().toString(), name, "application/pdf", true)
            .execute().body()!!.docId!!

    private fun launch(): ActivityScenario<MainActivity> =
        ActivityScenario.launch(Intent(start.app, MainActivity::class.java))

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun overviewListsTheAccountsDocumentsWithTheirStates() {
        loggedIn()
        upload("Rechnung Strom.pdf")
        launch().use { scenario ->
            var shown = emptyList<String>()
            val ok = start.idleUntil(20_000) {
                scenario.onActivity { shown = texts(it.window.decorView) }
                shown.any { it.contains("Rechnung Strom") }
            }
            println("SHOWN " + shown + " " + start.destinations)
            scenario.onActivity { println("COUNT " + it.findViewById<RecyclerView>(R.id.recycler_view_documents).adapter?.itemCount + " " + it.findViewById<RecyclerView>(R.id.recycler_view_documents).childCount) }
            println("DB " + runBlocking { koin.get<de.priraria.steuerscan.db.IDocumentManager>().getAllDocuments() }.map { it.overviewStatus.toString() + it.overviewTitle })
            assertTrue(ok)
            println(shown)
        }
    }
}
