package de.priraria.steuerscan.repository

import android.app.Application
import android.content.Intent
import androidx.lifecycle.LiveData
import de.priraria.common.Resource
import de.priraria.steuerscan.db.relations.IDocumentWithFields
import java.io.File

/**
 * Contract for loading, syncing, deleting, exporting and sharing documents together with their
 * field data.
 */
interface IDocumentRepository {

    fun restartUpload()

    suspend fun syncNow()

    suspend fun fetchAllRemoteDocuments()

    suspend fun updateMetadata(alteredDocument: IDocumentWithFields?)

    suspend fun verifyDocument(
        alteredDocument: IDocumentWithFields?,
    )

    /**
     * this method will delete the given documents
     *
     * @param documentsToDelete is List of [IDocumentWithFields]
     */
    suspend fun deleteDocuments(documentsToDelete: List<IDocumentWithFields>)


    /**
     * this method will delete a single document locally but not remotely
     *
     * @param documentToDelete is [IDocumentWithFields]
     */
    suspend fun deleteDocumentLocally(documentToDelete: IDocumentWithFields)


    /**
     * this method will delete list of documents locally but not remotely
     *
     * @param documentsToDelete is List of [IDocumentWithFields]
     */
    suspend fun deleteDocumentsLocally(documentsToDelete: List<IDocumentWithFields>)

    /**
     * this method will delete list of documents locally but not remotely
     *
     * @param documentsToDelete is List of IDs
     */
    suspend fun deleteDocumentsLocallyById(documentsToDelete: List<String>)

    val metadataLoadingFailedFor: LiveData<String>

    suspend fun migrateOldOfflineChangedBillsToRoom()

    /**
     * One overload takes only the document ID, the other takes the full document; both request the
     * same metadata package.
     */
    fun downloadMetaDataPackageFromServer(docId: String)

    fun downloadMetaDataPackageFromServer(document: IDocumentWithFields)

    fun restartSingleUpload(document: IDocumentWithFields)

    fun pauseSingleUpload(documentId: String)

    /**
     * Emits the loading, success or error state of the full document list, not just the list
     * itself.
     */
    val allDocumentsFetchState: LiveData<Resource<List<IDocumentWithFields>>>

    suspend fun getMetaDataFromServer(docIds: List<String>)

    suspend fun loadDocumentContentIfNecessary(documentId: String)

    /**
     * Suspends while the file is produced, so call it from a coroutine.
     */
    suspend fun getDecryptedFile(documentId: String, documentFileName: String): File?

    /**
     * Export needs only the file name, while sharing also needs the document ID and accompanying
     * text.
     */
    suspend fun getExportIntentForPdf(application: Application, documentFileName: String): Intent

    suspend fun getShareIntentForPdf(application: Application, documentId: String, documentFileName: String, text: String): Intent?

    /**
     * Nullable, so observers must handle an emission that carries no Intent.
     */
    val whenShareIntent: LiveData<Intent>

    val allDocumentBills: LiveData<List<IDocumentWithFields>>

    /**
     * Each tax year pairs an Int with its String label.
     */
    fun getAllTaxYears(): List<Pair<Int, String>>

    suspend fun fetchRemoteDocumentsByContent(term: String): List<IDocumentWithFields>?

    suspend fun disableIsDuplicateFlagForDocument(document: IDocumentWithFields)

    suspend fun getShareIntentForMultiplePdf(
        application: Application,
        documents: List<Pair<String, String>>
    ): Intent?

    suspend fun fixDocumentStatus()

    suspend fun deleteAllLocalDocumentFiles()

    suspend fun migrateAnonymousBills()

    /**
     * Emits an Int each time thumbnail loading completes.
     */
    val thumbnailLoadingDone: LiveData<Int>
}
