/*
 * Uploads a picked PDF through the view model, then hides the progress overlay on the main thread.
 */
package de.priraria.steuerscan.ui

import android.net.Uri
import androidx.activity.result.ActivityResult
import de.priraria.scanner.core.entities.MetadataBase1
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun uploadPickedPdf(activity: MainActivity, pdfUri: Uri, result: ActivityResult) {
    // The metadata is null if the result has no intent or no "meta_data" extra, or if that extra
    // is not a MetadataBase1.
    activity.viewModel.uploadDocument(
        pdfUri,
        result.data?.getSerializableExtra("meta_data") as? MetadataBase1
    )
    withContext(Dispatchers.Main) {
        activity.hideProgressOpacity()
    }
}
