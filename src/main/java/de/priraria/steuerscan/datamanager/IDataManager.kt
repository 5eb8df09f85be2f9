/*
 * Defines the storage operations that the rest of the app uses for document files, thumbnails,
 * previews, category JSON and migration, and DataManager implements them. All operations are
 * suspend functions except the two category JSON calls, which run synchronously.
 */
package de.priraria.steuerscan.datamanager

import android.app.Application
import android.net.Uri
import de.priraria.domain.Document
import de.priraria.domain.DocumentFileType
import java.io.File
import java.io.FileNotFoundException
import kotlin.Pair

interface IDataManager {
    var serverOrder: List<String>

    suspend fun createPreviewImagesForDocument(unencryptedPdfTempFile: Uri)

    suspend fun readGalleryDocumentFile(galleryItemUri: Uri): ByteArray?

    suspend fun deleteDocumentData(documentIdUri: List<Pair<String, String?>>)

    @Throws(FileNotFoundException::class)
    fun loadOfflineJsonCategories(): String

    /**
     * DataManager returns the category DAO's Boolean result unchanged.
     */
    fun storeJsonCategories(jsonString: String): Boolean

    /**
     * isAnonymous defaults to false here and in decryptAndReadDocumentFile, so callers that omit
     * it pass false.
     */
    suspend fun encryptAndSaveDocumentFile(unencryptedPdfTempFile: Uri, documentFilename: String, isAnonymous: Boolean = false): Uri?

    suspend fun decryptAndReadDocumentFile(documentFileType: DocumentFileType, filename: String, isAnonymous: Boolean = false): ByteArray?

    suspend fun generateDocumentThumbnail(fileUri: Uri, cacheFileName: String): Uri?

    suspend fun getDocumentThumbnailById(filename: String): Uri?

    suspend fun deleteThumbnail(thumbnailPath: String)

    /**
     * Declared as Any, so any return value is allowed; DataManager returns Unit.
     */
    suspend fun deleteDocumentFiles(documentFileName: String): Any

    suspend fun renameDocumentFiles(
        documentFileNameFrom: String,
        documentFileNameTo: String
    )

    suspend fun getDocumentPreviewImagesUris(id: String): List<Uri>

    suspend fun getDecryptedPdfUriToShare(documentId: String, documentFileName: String): File?

    suspend fun saveDecryptedPdfToLocation(
        documents: List<Pair<String, String>>,
        application: Application
    ): Boolean

    suspend fun transferAnonymousDataToUser()

    suspend fun migrateGetOldData(): List<Pair<String, List<Document>>>
}
