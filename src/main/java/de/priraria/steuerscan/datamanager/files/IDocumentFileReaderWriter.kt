/*
 * Declares the document file operations used by higher layers, all suspending and with non-null
 * arguments, plus an export of decrypted PDFs to external storage. Write methods take an
 * unencrypted temporary PDF Uri and return the stored file's Uri or null, and readers return whole
 * file contents as byte arrays.
 */
package de.priraria.steuerscan.datamanager.files

import android.app.Application
import android.net.Uri
import java.io.File

interface IDocumentFileReaderWriter {
    suspend fun createPreviewImagesForDocument(unencryptedPdfTempFile: Uri)
    suspend fun readByteArrayFromGalleryUri(galleryItemUri: Uri): ByteArray?
    suspend fun readByteArrayFromOcrImageFile(fileName: String, isAnonymous: Boolean): ByteArray?
    suspend fun readByteArrayFromColorImageFile(fileName: String, isAnonymous: Boolean): ByteArray?
    suspend fun getThumbnailUriById(filename: String): Uri
    suspend fun generateThumbnail(fileUri: Uri, cacheFileName: String): Uri?
    suspend fun writeUriAsColorImageFile(unencryptedPdfTempFile: Uri, fileName: String, isAnonymous: Boolean): Uri?
    suspend fun writeUriAsOcrImageFile(unencryptedPdfTempFile: Uri, fileName: String, isAnonymous: Boolean): Uri?
    suspend fun getDecryptedPdfUriToShare(documentId: String, documentFileName: String): File?
    suspend fun getDocumentPreviewImageUris(id: String): List<Uri>
    suspend fun deleteThumbnail(thumbnailPath: String)
    suspend fun deleteDocumentFiles(documentFileName: String): Any
    suspend fun renameDocumentFiles(documentFileNameFrom: String, documentFileNameTo: String)
    /**
     * Covers both the copy of anonymous files and the removal of the anonymous folder in one call.
     */
    suspend fun copyAnonymousFilesToUserFilesThenDeleteAnonFolder()
    /**
     * Each pair holds a stored document id and the file name to export it under.
     */
    suspend fun writeDecryptedPdfToLocation(documents: List<Pair<String, String>>,
                                            application: Application): Boolean

}
