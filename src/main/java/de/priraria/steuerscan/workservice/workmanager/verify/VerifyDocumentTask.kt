/*
 * Schedules background verification of a document by building a one-time WorkManager request for
 * VerifyDocumentWorker. The request waits for a network connection and carries the document id as
 * input.
 */
package de.priraria.steuerscan.workservice.workmanager.verify

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import de.priraria.steuerscan.db.relations.IDocumentWithFields

import org.koin.core.component.KoinComponent

class VerifyDocumentTask : IVerifyDocumentTask, KoinComponent {

    override fun execute(document: IDocumentWithFields) {
        val constraints: Constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED).build()
        val data: Data = Data.Builder().putAll(
            mapOf(
                "documentId" to document.id
            )
        ).build()
        val workRequest: OneTimeWorkRequest = OneTimeWorkRequest.Builder(
            VerifyDocumentWorker::class.java
        ).setConstraints(
            constraints
        ).addTag(VerifyDocumentWorker.TAG).setInputData(data).build()
        // The unique work name is built from the document id, and REPLACE makes a new request for
        // the same document cancel and supersede any pending one.
        WorkManager.getInstance().beginUniqueWork(
            "updateMetadata${document.id}",
            ExistingWorkPolicy.REPLACE,
            workRequest
        ).enqueue()
    }
}
