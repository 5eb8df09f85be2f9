package de.priraria.steuerscan.workservice.workmanager.delete

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager

import de.priraria.steuerscan.db.relations.IDocumentWithFields

import org.koin.core.component.KoinComponent

class DeleteDocumentTask : IDeleteDocumentTask, KoinComponent {

    override fun deleteDocuments(documentsToDelete: List<IDocumentWithFields>) {
        // Only documents with a server id are scheduled; the rest are skipped.
        val ids = documentsToDelete.filter { it.hasServerId }.map { it.id }

        doExecute(ids)
    }

    override fun deleteDocumentsById(documentsToDelete: List<String>) {
        doExecute(documentsToDelete)
    }

    private fun doExecute(documentsToDelete: List<String>) {
        // An empty list enqueues nothing; the check also guards reading the first id for the work
        // name.
        if (documentsToDelete.isEmpty()) return
        // The work waits until a network connection is available.
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val data = Data.Builder()
            .putStringArray("documentIds", documentsToDelete.toTypedArray())
            .build()

        val deleteWork = OneTimeWorkRequestBuilder<DeleteDocumentWorker>()
            .setConstraints(constraints)
            .addTag(DeleteDocumentWorker.TAG)
            .setInputData(data)
            .build()
        // the unique work name is built from the count and all ids, an equal pending request is kept
        val keepPolicy = ExistingWorkPolicy.KEEP
        // Example: ids ["a","b"] give "deleteDocuments2ids:a,b"; with KEEP, a new request is
        // dropped while an unfinished one with that name exists.
        WorkManager
            .getInstance()
            .beginUniqueWork(
                "deleteDocuments" + "${documentsToDelete.size}ids:${documentsToDelete.joinToString(",")}",
                keepPolicy,
                deleteWork
            )
            .enqueue()
    }

}
