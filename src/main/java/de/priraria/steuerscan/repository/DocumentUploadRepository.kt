/*
 * Turns upload requests into background coroutines that update a document's status through the
 * document manager and hand the actual upload, restart, cancel and queueing work to the work
 * service. Most requests run in one shared IO scope whose handler logs any exception instead of
 * rethrowing it. Cancelling with retry also schedules a restart after a delay in a separate scope,
 * stored under the document's traceId. A later cancel for the same traceId cancels and removes
 * that scope before the delayed restart runs.
 */
package de.priraria.steuerscan.repository

import android.net.Uri
import de.priraria.common.logOpError
import de.priraria.common.logOpInfo
import de.priraria.scanner.core.entities.MetadataBase1
import de.priraria.steuerscan.datamanager.ICacheDirectoryHelper
import de.priraria.steuerscan.db.IDocumentManager
import de.priraria.steuerscan.db.entities.DocumentStatus
import de.priraria.steuerscan.db.entities.DocumentUploadStatus
import de.priraria.steuerscan.db.relations.IDocumentWithFields
import de.priraria.steuerscan.workservice.IWorkService
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import timber.log.Timber

class DocumentUploadRepository(
    private val documentManager: IDocumentManager,
    private val workService: IWorkService,
    private val cacheDirectoryHelper: ICacheDirectoryHelper
) : IDocumentUploadRepository, KoinComponent {

    @Suppress("PrivatePropertyName")
    val handler = CoroutineExceptionHandler { _, exception ->
        logOpError("UPL: Network caught $exception")
    }

    /**
     * Shared scope for every one-shot launch in this class; uncaught exceptions are logged by
     * handler.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.IO + handler)

    /**
     * Holds (traceId, scope) pairs for pending delayed restarts; each retry cancel first removes
     * the old entries for its traceId, so each id has at most one entry.
     */
    private val restartScopes = mutableListOf<Pair<String, CoroutineScope>>()

    override fun restartUploadOfDocument(
        uploadDocument: IDocumentWithFields?
    ) {
        // Status is set to UPLOADING before the restart, so observers see the new state first; a
        // null document launches a coroutine that does nothing.
        scope.launch {
            uploadDocument?.let {
                documentManager.updateDocumentStatus(
                    it.id,
                    DocumentStatus.UPLOADING
                )
                workService.restartSingleUpload(it)
            }
        }
    }

    override fun cancelUploadForDocumentWithRetry(
        overviewItem: IDocumentWithFields?
    ) {
        logOpInfo(
            "W UPL: DOCUMENTUPLOADREPOSITORY cancelUploadForDocumentWithRetry(${overviewItem?.id})"
        )
        // A null document or traceId gives a null id, which matches only entries stored with a
        // null key, and none are ever stored.
        val id = overviewItem?.base?.traceId
        // Cancels any pending delayed restart for this traceId and drops its entries.
        restartScopes.filter { it.first == id }.forEach { it.second.cancel() }
        restartScopes.removeAll { it.first == id }

        scope.launch {
            overviewItem?.let {
                workService.cancelUploadForDocument(it.id)

                documentManager.updateDocumentStatus(
                    it.id,
                    DocumentStatus.IN_QUEUE,
                    DocumentUploadStatus.NOT_STARTED
                )
            }
        }

        val handler = CoroutineExceptionHandler { _, exception ->
            logOpError("UPL: Network caught $exception")
        }

        val restartScope =
            CoroutineScope(Job() + Dispatchers.IO + handler)

        // The restart waits 10000 ms before setting UPLOADING, so cancelling this scope within
        // that window stops the restart.
        restartScope.launch {
            overviewItem?.let {
                delay(10000)
                documentManager.updateDocumentStatus(
                    it.id,
                    DocumentStatus.UPLOADING
                )
                workService.restartSingleUpload(it)
            }
        }
        // Without a traceId the restart scope is not recorded, so no later cancel can stop it.
        if (id != null) restartScopes.add(Pair(id, restartScope))
    }

    override fun cancelUploadForDocumentWithoutRetry(
        overviewItem: IDocumentWithFields?
    ) {
        val id = overviewItem?.base?.traceId
        // h is used only for the log line below.
        val h = restartScopes.firstOrNull { it.first == id }

        Timber.tag("HelpDelete").d("cancelUploadForDocumentWithoutRetry restartScope - $h")

        restartScopes.filter { it.first == id }.forEach { it.second.cancel() }
        restartScopes.removeAll { it.first == id }

        // Same cancel and reset as the retry variant, but no restart is scheduled.
        scope.launch {
            overviewItem?.let {
                workService.cancelUploadForDocument(it.id)

                documentManager.updateDocumentStatus(
                    it.id,
                    DocumentStatus.IN_QUEUE,
                    DocumentUploadStatus.NOT_STARTED
                )
            }
        }
    }

    override fun queueScannedFile(fileUri: Uri, metaData: MetadataBase1?) {
        scope.launch {
            workService.queueScannedOcr(fileUri, metaData)
        }
    }

    override fun queueGalleryFiles(galleryFileUris: List<Uri>) {
    scope.launch {
            // If the helper returns null, !! throws inside the coroutine, and handler logs the
            // exception.
            val pdfdir = cacheDirectoryHelper.getPdfFilesTempDirectory(false)!!.path
            workService.queueGalleryFiles(galleryFileUris, false, pdfdir)
        }
    }
}
