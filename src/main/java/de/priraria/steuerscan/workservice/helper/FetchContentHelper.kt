/*
 * Makes sure a document's PDF and its preview images are on the device. fetchDocumentPdf looks for
 * an encrypted copy in the color scan folder, then in the OCR folder. If neither has one, it
 * downloads the content; otherwise it builds previews only when the 1_dec file is absent. Both
 * paths turn plain bytes into a temporary file in the document's content cache directory, hand
 * that file's Uri to the data manager and delete it in a finally block.
 */
package de.priraria.steuerscan.workservice.helper

import android.net.Uri
import com.google.gson.Gson
import de.priraria.common.Resource
import de.priraria.domain.Document
import de.priraria.domain.DocumentFileType
import de.priraria.steuerscan.datamanager.ICacheDirectoryHelper
import de.priraria.steuerscan.datamanager.IDataManager
import de.priraria.webservices.entities.BuhlErrorResponse
import de.priraria.webservices.services.IDocumentService
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import timber.log.Timber

class FetchContentHelper(
    private val documentService: IDocumentService,
    private val dataManager: IDataManager,
    private val cacheDirectoryHelper: ICacheDirectoryHelper
) : IFetchContentHelper {

    /**
     * This fetches the PDF from the service (if needed) and creates preview images.
     * Unencrypted temporary files are saved to cache directory and deleted afterwards.
     */
    override suspend fun fetchDocumentPdf(documentId: String, isAnonymous: Boolean): Resource<Boolean> {
        try {
            // search where to get the documents file from
            var fileType: DocumentFileType? = null
            // The color scan folder is checked first, so a document present in both folders is
            // read as OCR_WITH_ATTACHMENT.
            if (getDocumentPdfExistsLocally(documentId, isAnonymous)) {
                fileType = DocumentFileType.OCR_WITH_ATTACHMENT
            } else if (getDocumentOcrPdfExistsLocally(documentId, isAnonymous)) {
                fileType = DocumentFileType.OCR
            }

            // start fetching content
            if (fileType == null) {
                // fetch data from server
                return fetchPdfFromApi(documentId)
            } else {
                // check if already images exist, if not create!
                if (!getDocumentImagesExistLocally(documentId, isAnonymous)) {
                    // Runs only when the 1_dec file is missing, so a repeat call for a document
                    // that already has previews does no decryption or file work.
                    createPreviewImagesForDocument(documentId, fileType, isAnonymous)
                }
            }
        } catch (ex: Exception) {
            // Any exception ends here and is returned as an error with null data instead of being
            // rethrown. That includes one from fetchPdfFromApi and one from preview creation after
            // its temp file was deleted.
            Timber.e(ex)
            return Resource.error(null, "Failed fetching document. ${ex.localizedMessage}")
        }

        return Resource.success(true)
    }

    suspend fun createPreviewImagesForDocument(documentId: String, whereToFindImage: DocumentFileType, isAnonymous: Boolean) {
        // load local stored file
        val documentBytes = dataManager.decryptAndReadDocumentFile(whereToFindImage, documentId, isAnonymous)
        // A null result from decryption skips preview creation silently, and fetchDocumentPdf
        // still reports success.
        documentBytes?.let {
            val file = writeUnencryptedPdfTempFile(documentBytes, documentId)
            try {
                dataManager.createPreviewImagesForDocument(file)
            } finally {
                // Runs even when preview creation throws, so no plain PDF stays in the cache; the
                // exception still propagates to the caller.
                deleteFile(file)
            }
        }
    }

    /**
     * Writes the body as a plain temp file first, encrypts and saves it, and builds previews from
     * that same file. The plain copy is deleted once both steps finish or one of them fails.
     */
    suspend fun fetchPdfFromApi(documentId: String): Resource<Boolean> {
        val documentResponse = documentService.getDocumentContent(documentId)

        if (documentResponse.isSuccessful) {
            // The body is written out first because encryption and preview creation both take a
            // file Uri rather than bytes.
            documentResponse.body()!!.apply {
                // first write unencrypted file in cache, then encrypt it and create pages in cache
                val unencryptedFile = writeUnencryptedPdfTempFile(this, documentId)
                try {
                    // Encryption runs before preview creation. A failure in either skips the rest
                    // and goes straight to the finally block.
                    dataManager.encryptAndSaveDocumentFile(unencryptedFile, documentId)
                    dataManager.createPreviewImagesForDocument(unencryptedFile)
                } finally {
                    // delete unencrypted file in cache
                    deleteFile(unencryptedFile)
                }
            }
        } else {
            // Parsing is wrapped in runCatching so that a missing or malformed error body yields
            // null rather than an exception.
            val errorResponse: BuhlErrorResponse? = runCatching {
                Gson().fromJson(documentResponse.errorBody()?.charStream(), BuhlErrorResponse::class.java)
            }.getOrNull()
            // Falls back to an empty code when the parsed body, its error or its errorCode is
            // absent. This error carries false as data, unlike the null used in fetchDocumentPdf.
            val errCode = errorResponse?.error?.errorCode ?: ""
            return Resource.error(false, errCode)
        }
        return Resource.success(true)
    }

    fun deleteFile(fileUri: Uri) {
        val file = File(fileUri.path)
        // delete() is attempted only for an existing regular file. A missing path, a directory or
        // a failed delete all fall through to the warning.
        if (file.exists() && file.isFile && file.delete()) {
            return
        }
        Timber.w("Could not delete file ${fileUri.path}")
    }

    /**
     * The return inside let leaves the whole function with the file's existence. A null or
     * non-existent folder makes let yield null, and so false.
     */
    fun getDocumentPdfExistsLocally(documentId: String, isAnonymous: Boolean): Boolean =
        cacheDirectoryHelper.getColorScanFolder(isAnonymous)?.let {
            if (it.exists()) {
                val document = File("${it.path}/$documentId")
                return document.exists()
            } else {
                null
            }
        } ?: false

    /**
     * Same lookup as getDocumentPdfExistsLocally, but in the OCR scan folder.
     */
    fun getDocumentOcrPdfExistsLocally(documentId: String, isAnon: Boolean): Boolean =
        cacheDirectoryHelper.getOcrScanFolder(isAnon)?.let {
            if (it.exists()) {
                val document = File("${it.path}/$documentId")
                return document.exists()
            } else {
                null
            }
        } ?: false

    fun getDocumentImagesExistLocally(documentId: String, isAnonymous: Boolean): Boolean =
        cacheDirectoryHelper.getDocumentContentCacheDir(documentId, isAnonymous)?.let {
            if (it.exists()) {
                // A file named 1_dec in the document's content cache directory is what this class
                // takes as proof that preview images exist.
                val document = File("${it.path}/1_dec")
                return document.exists()
            } else {
                null
            }
        } ?: false

    fun writeUnencryptedPdfTempFile(fileData: ByteArray, documentId: String?): Uri {
        // Always uses the non-anonymous cache directory, even for an anonymous document. The file
        // is named after the document id, and an existing one is overwritten.
        val directory = cacheDirectoryHelper.getDocumentContentCacheDir(documentId, false)
        val file = File("${directory?.path}/$documentId").apply {
            // use closes the stream even if the write fails.
            BufferedOutputStream(FileOutputStream(this)).use {
                it.write(fileData)
                it.flush()
            }
        }
        return Uri.fromFile(file)
    }

    /**
     * Example: for id 42 with thumbnailUriPath null and no thumbnail_42 file, the returned File
     * points at that missing path and the document is left unchanged, so callers must check
     * exists().
     */
    private fun getLocalDocumentThumbnail(document: Document): File? {
        val thumbnailFile = document.thumbnailUriPath?.let { File(it) }
        return if (thumbnailFile?.exists() != true) {
            val directory = cacheDirectoryHelper.getDocumentContentCacheDir(document.id, false)
            val file = File("${directory?.path}/thumbnail_${document.id}")
            if (file.exists()) {
                // The stored path is updated only when the fallback file really exists.
                document.thumbnailUriPath = Uri.fromFile(file).path
            }
            file
        } else {
            thumbnailFile
        }
    }

    /**
     * Writes into the given file, replacing any earlier content, and returns its Uri.
     */
    private fun writeUnencryptedThumbnailTempFile(fileData: ByteArray, file: File): Uri {
        file.apply {
            BufferedOutputStream(FileOutputStream(this)).use {
                it.write(fileData)
                it.flush()
            }
        }
        return Uri.fromFile(file)
    }

}
