/*
 * Runs a queued background deletion by passing the documentIds input to the delete helper. A
 * missing id array or any exception from the helper fails the work for good. A SUCCESS status
 * completes it, and any other status asks WorkManager to retry later.
 */
package de.priraria.steuerscan.workservice.workmanager.delete

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import de.priraria.common.Status
import de.priraria.steuerscan.workservice.helper.IDeleteHelper

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import timber.log.Timber

class DeleteDocumentWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params), IDeleteDocumentWorker, KoinComponent {

    private val deleteHelper: IDeleteHelper by inject()

    companion object {
        const val TAG = "DeleteDocumentWorker"
    }

    override suspend fun doWork(): Result {
        val res = try {
            // the ids of the documents to delete
            val causingData = inputData.getStringArray("documentIds") ?: return Result.failure()
            deleteHelper.deleteDocuments(causingData.toList())
        } catch (e: Exception) {
            Timber.e(e)
            return Result.failure()
        }
        try {
            // Every status other than SUCCESS leads to a retry, not a failure.
            return when (res.status) {
                Status.SUCCESS -> {
                    Result.success()
                }
                else -> Result.retry()
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
        return Result.failure()
    }

}
