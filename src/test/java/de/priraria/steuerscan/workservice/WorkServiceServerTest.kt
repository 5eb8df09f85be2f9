/*
 * Runs the work service's upload, webhook and delete paths against the replacement server over
 * real HTTP, with the app's own DocumentService and helpers. Each test instance registers and logs
 * in a new account in init, then stores its credentials and dispatches login and online actions,
 * so the helpers find a logged-in device with Wi-Fi. The tests push documents through a helper or
 * the worker. They then compare the local record, read through documentManager, with the server's
 * own list of document ids. tearDown closes the database and stops Koin so that the next instance
 * starts from scratch.
 */
package de.priraria.steuerscan.workservice

import android.app.Application
import android.net.Uri
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import de.priraria.common.BuildConfigHelper
import de.priraria.steuerscan.db.entities.DocumentStatus
import de.priraria.steuerscan.db.entities.DocumentUploadErrorResponseMessage
import de.priraria.steuerscan.db.entities.DocumentUploadStatus
import de.priraria.steuerscan.repository.ImageRepository
import de.priraria.steuerscan.store.modules.onlinestate.OnlineStateActions
import de.priraria.steuerscan.testing.DataLayer
import de.priraria.steuerscan.testing.onIo
import de.priraria.steuerscan.testing.waitFor
import de.priraria.steuerscan.tools.INetworkStateHelper
import de.priraria.steuerscan.workservice.helper.DeleteHelper
import de.priraria.steuerscan.workservice.helper.IDeleteHelper
import de.priraria.steuerscan.workservice.helper.OnlineHelper
import de.priraria.steuerscan.workservice.helper.UploadHelper
import de.priraria.steuerscan.workservice.helper.WebhooksHelper
import de.priraria.steuerscan.workservice.workmanager.delete.DeleteDocumentWorker
import de.priraria.testing.LocalServer
import de.priraria.webservices.BuildConfig
import de.priraria.webservices.ConfigHandler
import de.priraria.webservices.SessionHandler
import de.priraria.webservices.WebServiceUtil
import de.priraria.webservices.entities.MembershipMode
import de.priraria.webservices.interceptors.IReceivedSessionInterceptor
import de.priraria.webservices.interceptors.ReceivedSessionInterceptor
import de.priraria.webservices.interfaces.IConfigHandler
import de.priraria.webservices.interfaces.ISessionHandler
import de.priraria.webservices.services.DocumentService
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.util.UUID
import java.util.concurrent.Executors

/** The work service's helpers and the delete worker against the replacement server (stubs/server). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WorkServiceServerTest {
    /**
     * ConfigHandler and the interceptor get their dependencies with get() from this same module's
     * singletons.
     */
    private val data = DataLayer(module {
        single<ISessionHandler> { SessionHandler() }
        single<IConfigHandler> { ConfigHandler(get()) }
        single<IReceivedSessionInterceptor> { ReceivedSessionInterceptor(get()) }
    })
    /**
     * single throws unless exactly one built-in server config is named LOCAL.
     */
    private val web = WebServiceUtil(BuildConfig.BUHL_SERVER_CONFIGS.single { it.name == "LOCAL" }, MembershipMode.SERVER, BuildConfigHelper())
    private val documents = DocumentService(data.app, web)
    /**
     * The network stub always reports a network and Wi-Fi, so the helpers' online checks always
     * pass.
     */
    private val online = OnlineHelper(object : INetworkStateHelper {
        override val networkAvailable = true
        override fun isWifiConnected() = true
    }, data.settings)
    /**
     * A minimal PDF with one page object (Count 1), which the server accepts and analyses.
     */
    private val pdf = ("%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n" +
        "3 0 obj<</Type/Page/Parent 2 0 R>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF").toByteArray()

    init {
        // Reading the port forces LocalServer's object initialisation, which starts the server on
        // first use, before any request below.
        LocalServer.port
        // Puts IDeleteHelper into the global Koin context, so code that asks Koin for it gets this
        // DeleteHelper built on the test's own service and managers.
        loadKoinModules(module { single<IDeleteHelper> { DeleteHelper(documents, data.dataManager, online, data.documentManager) } })
        // A random address means each test instance registers a new account and never collides
        // with an earlier one in the server's data.
        val email = "data-${UUID.randomUUID()}@example.org"
        runBlocking {
            web.membershipEndpoints.registerUser(email, "geheim123")
            // Register must come before login; the login leaves its session in the web layer's
            // session handler for the calls that follow.
            web.membershipEndpoints.loginUser(email, "geheim123", null, null)
        }
        data.credentials.storeCredentials("user-1", email, "-")
        data.store.dispatch(OnlineStateActions.LoginFinishedSuccess(email))
        // Without these actions the store would not count the user as logged in or the device as
        // online.
        data.store.dispatch(OnlineStateActions.DeviceIsOnline(isOnline = true, hasWifi = true))
    }

    @After
    fun tearDown() {
        data.db.close()
        stopKoin()
    }

    private fun upload(content: ByteArray) =
        documents.uploadDocument(content, null, UUID.randomUUID().toString(), "Beleg.pdf", "application/pdf", true).execute().body()!!.docId!!

    /**
     * Returns null when the document has no local record.
     */
    private fun local(serverId: String) = runBlocking { data.documentManager.getDocumentById(serverId) }

    /**
     * The server knows a document if it is either ready or still pending; both lists must be
     * present.
     */
    private fun serverIds() = runBlocking { documents.fetchAllDocumentsFromApi().body()!!.run { documentReadyIds!! + pendingDesIds!! } }

    @Test
    fun uploadHelperSendsAQueuedDocumentAndMarksItUploadedOrFailed() {
        val uploads = UploadHelper(data.app, data.documentManager, documents, data.dataManager, online, data.settings, ImageRepository(data.dataManager))
        // Each queued scan is written to a temp file, prepared as an upload and sent, all on the
        // IO dispatcher.
        fun queue(content: ByteArray) = onIo {
            val scan = File.createTempFile("scan", ".pdf", data.app.cacheDir).apply { writeBytes(content) }
            uploads.prepareScannedUploadDocument(Uri.fromFile(scan), null, false, true).also { uploads.executeUpload(it) }
        }
        // Looked up by trace id, because the server id is only known once the upload has finished.
        fun stored(traceId: String) = runBlocking { data.documentManager.getDocumentByTraceId(traceId) }!!.base

        val sent = queue(pdf)
        waitFor { stored(sent.base.traceId).documentUploadStatus == DocumentUploadStatus.SUCCESS }
        assertEquals(DocumentStatus.READING_CONTENTS, stored(sent.base.traceId).status)
        // The stored server id must appear among the ids the server lists.
        assertTrue(serverIds().contains(stored(sent.base.traceId).serverId))

        // The server rejects a file that is no PDF, and the document keeps the server's reason.
        val rejected = queue("kein PDF".toByteArray())
        // Also waits until no child job of the helper's scope is active, so no upload work is
        // still running when the assertion runs or teardown closes the database.
        waitFor { stored(rejected.base.traceId).status == DocumentStatus.MESSAGE && uploads.scope.coroutineContext.job.children.none { it.isActive } }
        assertEquals(DocumentUploadErrorResponseMessage.UNKNOWN_FILE_TYPE, stored(rejected.base.traceId).responseMessageUpload)
    }

    @Test
    fun webhookHelperTurnsTheServersMessagesIntoNewDocumentStates() {
        val webhooks = WebhooksHelper(data.documentManager, documents, data.settings, online)
        fun poll() = onIo {
            // Asks only for updates newer than the last one the settings recorded, so each poll
            // sees just the changes since the previous one.
            val after = data.settings.lastDocumentUpdateDate.get() + 1
            webhooks.processWebhookResponse(documents.getDocumentUpdates(ArrayList(), after).execute().body()!!)
        }
        val deletedElsewhere = upload(pdf)
        poll()  // The first answer only sets the starting point.

        val unreadable = upload("%PDF-1.4\n%%EOF".toByteArray())  // no pages: its realtime analysis fails
        // Both documents get local records before the second poll, so it has rows to update and to
        // remove.
        runBlocking { data.documentManager.insertDocumentIdFromApi(listOf(deletedElsewhere), emptyList(), listOf(unreadable)) }
        // Deleted straight on the server, so only the webhook poll can remove the local record.
        runBlocking { documents.deleteDocuments(listOf(deletedElsewhere)) }
        poll()

        assertEquals(DocumentStatus.NEEDS_VERIFICATION, local(unreadable)!!.base.status)
        assertNull(local(deletedElsewhere))
    }

    @Test
    fun deleteWorkerRemovesADocumentOnTheServerAndLocally() {
        val id = upload(pdf)
        runBlocking { data.documentManager.insertDocumentIdFromApi(listOf(id), emptyList(), emptyList()) }
        val executor = Executors.newSingleThreadExecutor()
        // Input data carries the ids under "documentIds"; the progress and foreground callbacks
        // return futures that are never completed.
        val params = WorkerParameters(UUID.randomUUID(), Data.Builder().putStringArray("documentIds", arrayOf(id)).build(), emptyList(),
            WorkerParameters.RuntimeExtras(), 0, 0, executor, WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(),
            { _, _, _ -> SettableFuture.create() }, { _, _, _ -> SettableFuture.create() })

        // doWork runs directly on the IO dispatcher, without WorkManager scheduling it.
        val result = onIo { DeleteDocumentWorker(data.app, params).doWork() }

        assertEquals(ListenableWorker.Result.success(), result)
        assertNull(local(id))
        assertFalse(serverIds().contains(id))
    }
}
