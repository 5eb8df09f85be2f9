/*
 * Contract for suspending image work: one PDF thumbnail, thumbnail lookup by name, and a
 * document's preview URIs.
 */
package de.priraria.steuerscan.repository

import android.net.Uri

interface IImageRepository {

    suspend fun generateSingleThumbnailForPdf(cacheFileName:String, pdfFileUri: Uri):Uri?

    suspend fun getThumbnailPathByName(filename:String): Uri?

    suspend fun getDocumentPreviewImagesUris(documentId: String): List<Uri>

}
