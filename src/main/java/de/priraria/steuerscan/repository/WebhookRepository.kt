/*
 * Ties work service status updates to document refreshes. The init block registers this repository
 * as a listener, and each status change then launches fetchAllRemoteDocuments on an IO scope whose
 * handler logs uncaught exceptions. Starting and stopping webhooks is passed straight to the work
 * service.
 */
package de.priraria.steuerscan.repository

import de.priraria.common.Resource
import de.priraria.common.logOpError
import de.priraria.steuerscan.workservice.IWorkService
import de.priraria.steuerscan.workservice.WorkServiceStatusListener

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent

class WebhookRepository(
    private val workService: IWorkService,
    private val documentRepository: IDocumentRepository
) : IWebhookRepository, KoinComponent, WorkServiceStatusListener<Resource<Boolean>> {

    val handler = CoroutineExceptionHandler { _, exception ->
        logOpError("Webhook - UPL: Network caught $exception")
    }
    private val scope = CoroutineScope(Job() + Dispatchers.IO + handler)


    init {
        workService.registerForUpdates(this)
    }

    /**
     * The result is not inspected, so any status change triggers a full remote fetch.
     */
    override fun onStatusChanged(result: Resource<Boolean>) {
        scope.launch {
            documentRepository.fetchAllRemoteDocuments()
        }
    }

    override suspend fun startWebhooks(getAllDocumentUpdates: Boolean) {
        workService.startWebhooks(getAllDocumentUpdates)
    }

    override fun stopWebhooks() {
        workService.stopWebhooks()
    }
}
