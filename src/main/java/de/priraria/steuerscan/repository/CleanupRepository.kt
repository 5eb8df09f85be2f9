/*
 * Starts the work service's cleanup on an IO coroutine without waiting for it, and deletes local
 * files directly on the calling thread.
 */
package de.priraria.steuerscan.repository

import android.net.Uri
import androidx.core.net.toFile
import de.priraria.steuerscan.workservice.IWorkService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The cleanup runs in the work service, off the caller's thread.
 */
class CleanupRepository(private val workService: IWorkService) : ICleanupRepository {

    override fun doCleanup() {
        CoroutineScope(Dispatchers.IO).launch { workService.doCleanup() }
    }

    override fun deleteFiles(uriArray: Array<Uri>) {
        // toFile accepts only file-scheme URIs and throws for any other.
        uriArray.forEach { it.toFile().delete() }
    }
}
