/*
 * Runs the replacement server through the app's web layer, with Koin started in init and
 * WebServiceUtil built for the LOCAL config afterwards. One test covers registration and login,
 * including a wrong password and the session ticket that a successful login leaves behind. The
 * other logs in, uploads a two-page PDF and checks that the server lists it, counts its pages,
 * stores a verification flag and deletes it. tearDown stops Koin, because startKoin fails if a
 * context is already started.
 */
package de.priraria.webservices

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import de.priraria.common.BuildConfigHelper
import de.priraria.common.DocumentUpdateMetadataConvenience
import de.priraria.scanner.core.entities.MetadataBase1
import de.priraria.testing.LocalServer
import de.priraria.webservices.interceptors.IReceivedSessionInterceptor
import de.priraria.webservices.interceptors.ReceivedSessionInterceptor
import de.priraria.webservices.services.DocumentService
import de.priraria.webservices.entities.MembershipMode
import de.priraria.webservices.interfaces.IConfigHandler
import de.priraria.webservices.interfaces.ISessionHandler
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.UUID

/** The replacement server through the app's web layer: WebServiceUtil for the LOCAL entry and its services. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReplacementServerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Set at the end of init, only after Koin holds the session, config and interceptor
     * singletons.
     */
    private val web: WebServiceUtil

    init {
        // Touching the port starts LocalServer once, before the first request.
        LocalServer.port
        startKoin {
            modules(module {
                single<ISessionHandler> { SessionHandler() }
                single<IConfigHandler> { ConfigHandler(app) }
                single<IReceivedSessionInterceptor> { ReceivedSessionInterceptor(get()) }
            })
        }
        web = WebServiceUtil(BuildConfig.BUHL_SERVER_CONFIGS.single { it.name == "LOCAL" }, MembershipMode.SERVER, BuildConfigHelper())
    }

    @After
    fun tearDown() = stopKoin()

    private fun login(email: String, password: String) = runBlocking {
        // A failed login still returns a body with a membershipResult; only its result flag tells
        // success from failure.
        web.membershipEndpoints.loginUser(email, password, null, null).body()!!.membershipResult!!
    }

    @Test
    fun registeredAccountLogsInAndWrongPasswordFails() = runBlocking {
        // The random address keeps each run's registration unique.
        val email = "reg-${UUID.randomUUID()}@example.org"
        assertTrue(web.membershipEndpoints.registerUser(email, "geheim123").body()!!.result)
        assertFalse(login(email, "falsch").result)
        assertTrue(login(email, "geheim123").result)
        // After a successful login the session handler holds a ticket.
        assertTrue(web.sessionHandler.buhlTicket.isNotEmpty())
    }

    @Test
    fun uploadedDocumentIsListedVerifiedAndDeleted() = runBlocking {
        val email = "docs-${UUID.randomUUID()}@example.org"
        web.membershipEndpoints.registerUser(email, "geheim123")
        login(email, "geheim123")
        val documents = DocumentService(app, web)

        // Two page objects under Count 2, so the server's analysis should report a page count of
        // 2.
        val pdf = ("%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[3 0 R 4 0 R]/Count 2>>endobj\n" +
            "3 0 obj<</Type/Page/Parent 2 0 R>>endobj\n4 0 obj<</Type/Page/Parent 2 0 R>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF").toByteArray()
        val traceId = UUID.randomUUID().toString()
        val metadata = MetadataBase1(appId = "STEUER_SCAN_ANDROID", docName = "Rechnung.pdf", pages = emptyList())
        val id = documents.uploadDocument(pdf, metadata, traceId, "Rechnung.pdf", "application/pdf", true).execute().body()!!.docId!!

        // The document is listed as ready at once because LocalServer sets the server's analysis
        // delay to zero.
        assertTrue(documents.fetchAllDocumentsFromApi().body()!!.documentReadyIds!!.contains(id))
        val entry = documents.downloadMetaDataPackageFromServer(listOf(id)).body()!!.entries!!.single()
        assertEquals(2, entry.metadata.base3.pageCount)

        assertTrue(documents.updateMetadata(id, DocumentUpdateMetadataConvenience(documentChecked = true, taxYears = listOf(2024))).isSuccessful)
        val verified = documents.downloadMetaDataPackageFromServer(listOf(id)).body()!!.entries!!.single()
        // The checked flag comes back as the DocumentChecked value in the single expert's user
        // extraction; it is compared as text.
        val checked = verified.metadata.experts!!.single().user!!.extractionResponse!!.extractValues!!.single { it.key == "DocumentChecked" }
        assertEquals("true", checked.value.toString())

        assertTrue(documents.deleteDocument(id).isSuccessful)
        // After the delete, the document is gone from the ready list.
        assertFalse(documents.fetchAllDocumentsFromApi().body()!!.documentReadyIds!!.contains(id))
    }
}
