/*
 * Places the app's document and category storage behind IDataManager. Most calls pass straight to
 * the file reader-writer, category JSON goes through the category DAO, and migration data comes
 * from the document DAO. Only a few methods add logic: saving writes two files, reading picks a
 * file by document type, and bulk deletion loops over its input and swallows errors.
 */
package de.priraria.steuerscan.datamanager

import android.app.Application
import android.net.Uri
import de.priraria.common.logOpError
import de.priraria.domain.Document
import de.priraria.domain.DocumentFileType
import de.priraria.steuerscan.datamanager.data.ICategoryDao
import de.priraria.steuerscan.datamanager.data.IDocumentDao
import de.priraria.steuerscan.datamanager.files.IDocumentFileReaderWriter
import java.io.File
import java.io.FileNotFoundException
import kotlin.Pair
import org.koin.core.component.KoinComponent

/**
 * All three collaborators come in through the constructor; although the class is a KoinComponent,
 * nothing here fetches from Koin.
 */
class DataManager(
    private val categoryDao: ICategoryDao, private val documentDao: IDocumentDao,
    private val documentFileReaderWriter: IDocumentFileReaderWriter
) : IDataManager, KoinComponent {
    /**
     * Held only in memory and starts empty; nothing in this class reads or writes it, so callers
     * own its content.
     */
    override var serverOrder: List<String> = mutableListOf()

    override suspend fun createPreviewImagesForDocument(unencryptedPdfTempFile: Uri) =
        documentFileReaderWriter.createPreviewImagesForDocument(unencryptedPdfTempFile)

    override suspend fun readGalleryDocumentFile(galleryItemUri: Uri) =
        documentFileReaderWriter.readByteArrayFromGalleryUri(galleryItemUri)

    // Each pair holds the document file name and an optional thumbnail path; failures are only logged.
    override suspend fun deleteDocumentData(documentIdUri: List<Pair<String, String?>>) {
        // A single try covers the whole loop, so the first failing pair stops the rest; with three
        // pairs and the second failing, the third pair is never deleted.
        try {
            documentIdUri.forEach { (id, thumbnailPath) ->
                deleteDocumentFiles(id)
                // The thumbnail is removed only after that pair's document files were deleted
                // without throwing, and it is skipped when the path is null.
                thumbnailPath?.let { deleteThumbnail(it) }
            }
        } catch (e: Exception) {
            logOpError(e.toString())
        }
    }

    @Throws(FileNotFoundException::class)
    override fun loadOfflineJsonCategories(): String {
        val offlineCategoriesFile = categoryDao.loadOfflineCategoriesJsonFile()
        // A missing file yields an empty string instead of an exception, but read errors on an
        // existing file still propagate.
        return if (offlineCategoriesFile.exists()) {
            offlineCategoriesFile.readText()
        } else {
            ""
        }
    }

    override fun storeJsonCategories(jsonString: String) =
        categoryDao.storeOfflineCategoriesInJsonFile(jsonString)

    override suspend fun encryptAndSaveDocumentFile(
        unencryptedPdfTempFile: Uri,
        documentFilename: String,
        isAnonymous: Boolean
    ): Uri? {
        // The colour file is written first and its result is dropped; only the OCR write decides
        // the returned Uri, and an exception in the first write means no OCR file is written.
        documentFileReaderWriter.writeUriAsColorImageFile(
            unencryptedPdfTempFile,
            documentFilename,
            isAnonymous
        )
        return documentFileReaderWriter.writeUriAsOcrImageFile(
            unencryptedPdfTempFile,
            documentFilename,
            isAnonymous
        )
    }

    override suspend fun decryptAndReadDocumentFile(
        documentFileType: DocumentFileType,
        filename: String,
        isAnonymous: Boolean
    ) = when (documentFileType) {
        // OCR_WITH_ATTACHMENT reads the colour image file, not the OCR one.
        DocumentFileType.OCR_WITH_ATTACHMENT -> documentFileReaderWriter.readByteArrayFromColorImageFile(
            filename,
            isAnonymous
        )

        DocumentFileType.OCR -> documentFileReaderWriter.readByteArrayFromOcrImageFile(
            filename,
            isAnonymous
        )
    }

    override suspend fun generateDocumentThumbnail(fileUri: Uri, cacheFileName: String) =
        documentFileReaderWriter.generateThumbnail(fileUri, cacheFileName)

    override suspend fun getDocumentThumbnailById(filename: String) =
        documentFileReaderWriter.getThumbnailUriById(filename)

    override suspend fun deleteThumbnail(thumbnailPath: String) =
        documentFileReaderWriter.deleteThumbnail(thumbnailPath)

    /**
     * This has a block body, so the reader-writer's result is discarded and the method returns
     * Unit, which satisfies the interface's Any return type.
     */
    override suspend fun deleteDocumentFiles(documentFileName: String) {
        documentFileReaderWriter.deleteDocumentFiles(documentFileName)
    }

    override suspend fun renameDocumentFiles(
        documentFileNameFrom: String,
        documentFileNameTo: String
    ) = documentFileReaderWriter.renameDocumentFiles(documentFileNameFrom, documentFileNameTo)

    override suspend fun getDocumentPreviewImagesUris(id: String) =
        documentFileReaderWriter.getDocumentPreviewImageUris(id)

    override suspend fun getDecryptedPdfUriToShare(documentId: String, documentFileName: String) =
        documentFileReaderWriter.getDecryptedPdfUriToShare(documentId, documentFileName)

    override suspend fun saveDecryptedPdfToLocation(
        documents: List<Pair<String, String>>,
        application: Application
    ) = documentFileReaderWriter.writeDecryptedPdfToLocation(documents, application)

    override suspend fun transferAnonymousDataToUser() =
        documentFileReaderWriter.copyAnonymousFilesToUserFilesThenDeleteAnonFolder()

    override suspend fun migrateGetOldData(): List<Pair<String, List<Document>>> =
        documentDao.migrationLoadAllDocuments()
}
