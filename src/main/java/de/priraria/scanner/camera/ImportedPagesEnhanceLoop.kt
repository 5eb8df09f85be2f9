/*
 * Imports picked images as document pages: each URI is copied into app storage, wrapped in a page
 * appended to the view model's document, then processed in a view model coroutine with the import
 * flag set.
 */
package de.priraria.scanner.camera

import android.app.Application
import android.net.Uri
import androidx.lifecycle.viewModelScope
import de.priraria.scanner.core.BuhlPage
import de.priraria.scanner.core.storage.savePicturesInAppStorage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

fun importedPagesEnhanceLoop(
    model: ScannerViewModel,
    uris: List<Uri>,
    completion: (BscAddPageResult) -> Unit
) {
    for (u in uris) {
        Timber.tag("scanner_rectangle").d("addImportedPagesEnhance $u")
        try {
            val ctx = model.getApplication<Application>()
            val filePage = savePicturesInAppStorage(ctx, u)?.let {
                BuhlPage(it).also { p -> model.getDocument().pages.add(p) }
            }
            filePage?.let {
                model.viewModelScope.launch { model.processPage(it, completion, true) }
            } ?: model.viewModelScope.launch(Dispatchers.Main){
                completion(BscAddPageResult.ERROR_GENERIC)
            }
        } catch (e: OutOfMemoryError) {
            // Out of memory is reported at once, and the loop goes on with the next URI.
            completion(BscAddPageResult.ERROR_OOM_ADD)
        }
    }
    // Posted after all pages are added, while their processing may still be running.
    model.documentPages.postValue(model.getDocument().size)
}
