/*
 * Forwards each image request unchanged to the injected IDataManager and returns its result as is.
 */
package de.priraria.steuerscan.repository

import android.net.Uri
import de.priraria.steuerscan.datamanager.IDataManager
import org.koin.core.component.KoinComponent

class ImageRepository(
    private val dataManager: IDataManager,
) : IImageRepository, KoinComponent {

    override suspend fun getDocumentPreviewImagesUris(documentId: String): List<Uri> {
        return dataManager.getDocumentPreviewImagesUris(documentId)
    }

    override suspend fun generateSingleThumbnailForPdf(
        cacheFileName: String,
        pdfFileUri: Uri
    ): Uri? =
        dataManager.generateDocumentThumbnail(pdfFileUri, cacheFileName)

    override suspend fun getThumbnailPathByName(filename: String): Uri? {
        // The file name goes to a data manager lookup named by document id, passed through
        // unchanged.
        return dataManager.getDocumentThumbnailById(filename)
    }
}
