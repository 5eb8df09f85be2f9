/*
 * Declares the file operations on document scans, thumbnails and preview images, with nullable
 * parameters that DocumentFilePersistor turns into null results or logged errors. Scan reads
 * default to the non-anonymous folders when isAnonymous is left out. Write methods take the Uri of
 * an unencrypted temporary PDF and return the stored file's Uri, or null.
 */
package de.priraria.steuerscan.datamanager.files

import android.graphics.Bitmap
import android.net.Uri
import java.io.File

interface IDocumentFilePersistor {
    suspend fun createPreviewImagesForDocument(unencryptedPdfTempFile: Uri?)
    suspend fun readGalleryFile(fileUri: Uri?): ByteArray?
    suspend fun readOcrScanFile(filename: String?, isAnonymous: Boolean = false): ByteArray?
    suspend fun readColorScanFile(filename: String?, isAnonymous: Boolean = false): ByteArray?
    suspend fun readColorThumbnailUri(filename: String?): Uri
    suspend fun writeColorScanFile(unencryptedPdfTempFile: Uri?, filename: String?, isAnonymous: Boolean): Uri?
    suspend fun writeColorThumbnail(unencryptedPdfTempFile: Uri?, cacheFileName: String?): Uri?
    suspend fun writeColorThumbnail(bitmap: Bitmap, cacheFileName: String?): Uri?
    suspend fun writeOcrFile(unencryptedPdfTempFile: Uri?, fileName: String?, isAnonymous: Boolean): Uri?
    suspend fun getDecryptedPdfUriToShare(documentId: String?, documentFileName: String?): File?
    suspend fun getDocumentPreviewImagesUris(id: String?): List<Uri>
    /**
     * The only member that does not suspend.
     */
    fun deleteThumbnail(thumbnailPath: String)
    suspend fun deleteDocumentFiles(documentFilename: String?): Any
    suspend fun renameDocumentFiles(documentFilenameFrom: String?, documentFilenameTo: String?)
    suspend fun copyAnonymousFilesToUserFiles(): Any
    suspend fun deleteAnonymousDir()
}
