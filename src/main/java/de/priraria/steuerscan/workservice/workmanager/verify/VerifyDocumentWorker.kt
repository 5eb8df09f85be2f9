/*
 * Runs document verification in the background. It reads the document id from the work input, asks
 * the injected verification helper to verify it, and maps the outcome to a WorkManager result.
 */
package de.priraria.steuerscan.workservice.workmanager.verify

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import de.priraria.common.Resource
import de.priraria.common.Status
import de.priraria.steuerscan.workservice.helper.IVerificationHelper

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import timber.log.Timber

class VerifyDocumentWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params), IVerifyDocumentWorker, KoinComponent {

    private val verificationHelper: IVerificationHelper by inject()

    companion object {
        const val TAG = "VerifyDocumentWorker"
    }

    override suspend fun doWork(): Result {
        val success: Resource<Boolean>
        try {
            // A missing id fails at once, since a retry would receive the same input.
            val documentId: String = inputData.getString("documentId") ?: return Result.failure()
            success = verificationHelper.verifyDocument(documentId)
        } catch (t: Exception) {
            Timber.e(t)
            // Exceptions from the helper are logged and lead to a retry, not a failure.
            return Result.retry()
        }
        return try {
            // Only a SUCCESS status counts as success; any other status schedules a retry.
            if(success.status == Status.SUCCESS) {
                Result.success()
            } else {
                Result.retry()
            }
        } catch (t: Exception) {
            Timber.e(t)
            Result.retry()
        }
    }
}
