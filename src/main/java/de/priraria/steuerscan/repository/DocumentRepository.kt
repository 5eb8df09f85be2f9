/*
 * Coordinates the local document store, the document files and the background server work behind
 * one repository interface. Reads come from documentManager's allDocuments, which is filtered into
 * allDocumentBills and folded into tax years. Writes go to documentManager first and are then
 * handed to workService for sync, uploads, deletes and metadata downloads. dataManager removes
 * document files and supplies decrypted PDFs, which are wrapped in FileProvider URIs and placed in
 * send intents. Results reach the UI through LiveData posted from coroutines, some of which run in
 * a private IO scope whose uncaught failures are only logged.
 */
package de.priraria.steuerscan.repository

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import de.priraria.common.Resource
import de.priraria.common.logOpError
import de.priraria.common.logOpInfo
import de.priraria.steuerscan.datamanager.IDataManager
import de.priraria.steuerscan.db.IDocumentManager
import de.priraria.steuerscan.db.entities.DocumentMimeType
import de.priraria.steuerscan.db.entities.DocumentStatus
import de.priraria.steuerscan.db.relations.IDocumentWithFields
import de.priraria.steuerscan.extensions.numberOfYear
import de.priraria.steuerscan.extensions.readableYear
import de.priraria.steuerscan.ui.MainActivity
import de.priraria.steuerscan.workservice.IWorkService
import java.io.File
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class DocumentRepository(
    private val documentManager: IDocumentManager,
    private val dataManager: IDataManager,
    private val workService: IWorkService
) : IDocumentRepository {

    /* ____ handle Exceptions ____ */
    val handler = CoroutineExceptionHandler { _, exception ->
        logOpError("scope: DocumentRepository caught $exception")
    }

    /**
     * Non-suspend methods launch their work here on the IO dispatcher and return at once; an
     * uncaught exception reaches handler and is logged, never rethrown to the caller.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.IO + handler)

    /* ____ Thumbnails ____ */

    private val _thumbnailLoadingDone = MutableLiveData<Int>(0)
    override val thumbnailLoadingDone: LiveData<Int> = _thumbnailLoadingDone

    private val _allDocumentBillData = documentManager.allDocuments

    /**
     * Starts as an empty list so getAllTaxYears has a value before the database first emits; each
     * emission of allDocuments replaces the whole list with the rows whose deleted flag is false.
     */
    override val allDocumentBills = MediatorLiveData<List<IDocumentWithFields>>().apply {
        addSource(_allDocumentBillData) {
            value = it.filter { it.base.deleted == false }
        }
        value = emptyList()
    }

    /* ____ States ____ */

    // Live Data to expose metadata fetching and fetching of the new found bills
    // Success/Loading etc
    private val _allDocumentsFetchState = MutableLiveData<Resource<List<IDocumentWithFields>>>()
    /**
     * Set by fetchAllRemoteDocuments: a loading Resource first, then whatever workService returns.
     */
    override val allDocumentsFetchState: LiveData<Resource<List<IDocumentWithFields>>> =
        _allDocumentsFetchState

    private val _metadataLoadingSuccessfully = MutableLiveData<String>()
    /**
     * Receives the String returned by workService.downloadMetaDataPackageFromServer in the
     * document-based download below; workService decides what that String holds.
     */
    override val metadataLoadingFailedFor: LiveData<String> = _metadataLoadingSuccessfully

    /* ____ Intents ____ */

    private val _whenShareIntent = MutableLiveData<Intent>()
    override val whenShareIntent: LiveData<Intent>
        get() = _whenShareIntent

    /* ____ logic for loading data ____ */

    /**
     * Calling this will load all available up to date Documents
     *
     */

    override suspend fun syncNow() {
        // Suspends until the document list is refreshed, and only then restarts the pending
        // deletes, uploads and updates.
        fetchAllRemoteDocuments()

        logOpInfo("syncNow")

        workService.restartDeletes()
        workService.restartUploads()
        workService.restartUpdates()
    }

    /* ____ logic for document updates ____ */

    override fun pauseSingleUpload(documentId: String) {
        workService.pauseUploadById(documentId)
    }

    override fun restartSingleUpload(document: IDocumentWithFields) {
        // Launched in the repository scope so the caller is not blocked; failures are only logged
        // by handler.
        scope.launch {
            workService.restartSingleUpload(document)
        }
    }

    override fun restartUpload() {
        logOpInfo("UPL: restartUploads() DocumentRepo")
        workService.restartUploads()
    }

    override suspend fun fetchAllRemoteDocuments() {
        // send own resource LiveData in order to provide progress bar to ui

        _allDocumentsFetchState.postValue(Resource.loading(null))
        // postValue delivers only the latest pending value, so observers see the loading state
        // only if the main thread runs before this call returns.
        _allDocumentsFetchState.postValue(workService.updateDocumentsAndCategories())
    }

    override suspend fun fetchRemoteDocumentsByContent(term: String): List<IDocumentWithFields>? {
        // Only the Resource's data is returned, so its status is dropped and a Resource without
        // data yields null.
        return workService.updateDocumentsAndCategories(term).data
    }

    /* ____ logic for document-metadata updates ____ */

    /**
     * called by metadata loaders, sends document ids to backend for metadata download
     */

    override suspend fun getMetaDataFromServer(docIds: List<String>) {
        // The String result of the download is discarded here, unlike the document-based overload
        // below.
        workService.downloadMetaDataPackageFromServer(docIds)
    }

    /* ____ logic for document deletion ____ */

    override suspend fun disableIsDuplicateFlagForDocument(document: IDocumentWithFields) {
        // The passed object is changed in place before it is stored, so the caller's instance
        // shows the cleared flag too.
        document.base.isDuplicate = false
        documentManager.updateDocument(document)
    }

    /**
     * Splits the list by hasServerId: documents the server never knew are removed at once with
     * their files, the rest are flagged and left to workService. For example, with three documents
     * of which one lacks a server id, that one is deleted locally and the other two are marked and
     * queued.
     */
    override suspend fun deleteDocuments(documentsToDelete: List<IDocumentWithFields>) {

        // delete the unprocessed docs locally first
        deleteDocumentsLocally(documentsToDelete.filter { !it.hasServerId })

        // prepare the processed docs and mark them as "toBeDeleted" only
        // they wil be excluded from all queries now
        // they wil be permanently deleted as soon as they have been deleted on the server

        val docsToDeleteOnServer = documentsToDelete.filter { it.hasServerId }

        val allIds = docsToDeleteOnServer.map { it.id }

        if (allIds.isNotEmpty()) {
            // Marking and refreshing happen only when at least one document has a server id;
            // workService.deleteDocuments below is still called with the possibly empty list.
            documentManager.markDocumentsAsDeleted(allIds)

            //Update documents with nothing changed with deleted status
            fetchAllRemoteDocuments()
        }
        // delete in server without overwriting local changes

        workService.deleteDocuments(docsToDeleteOnServer)
    }

    /**
     * Takes server ids; ids with no matching local row are skipped. Files are removed before rows,
     * because the rows supply the ids and thumbnail paths.
     */
    override suspend fun deleteDocumentsLocallyById(documentsToDelete: List<String>) {
        val documents = documentManager.getDocumentsByServerIds(documentsToDelete)
        dataManager.deleteDocumentData(documents.map { Pair(it.id, it.overviewThumbnailUriPath) })
        documentManager.deleteDocuments(documents)
    }

    override suspend fun deleteDocumentsLocally(documentsToDelete: List<IDocumentWithFields>) {
        // Same order as above: files first, while the documents still carry their ids and
        // thumbnail paths.
        dataManager.deleteDocumentData(documentsToDelete.map { Pair(it.id, it.overviewThumbnailUriPath) })
        documentManager.deleteDocuments(documentsToDelete)
    }

    override suspend fun deleteDocumentLocally(documentToDelete: IDocumentWithFields) {
        deleteDocumentsLocally(listOf(documentToDelete))
    }

    /* ____ logic for data migration ____ */

    override suspend fun migrateAnonymousBills() {
        workService.migrateAnonymousBills()
    }

    override suspend fun migrateOldOfflineChangedBillsToRoom() {
        workService.migrateOldOfflineChangedBillsToRoom()
    }

    /* ____ logic for app behaviour ____ */

    override suspend fun deleteAllLocalDocumentFiles() {
        // Files are removed for the rows that deleteAllDocuments clears: the visible documents and
        // those marked deleted, read from the database.
        val documents = documentManager.getAllDocuments() +
            documentManager.getDocumentsByServerIds(documentManager.getDocumentIdsMarkedAsDeleted().orEmpty())
        // Runs before deleteAllDocuments, while the rows still provide the ids and thumbnail
        // paths; a null list of marked ids counts as none.
        dataManager.deleteDocumentData(documents.map { Pair(it.id, it.overviewThumbnailUriPath) })
        documentManager.deleteAllDocuments()
    }

    override fun downloadMetaDataPackageFromServer(document: IDocumentWithFields) {

        // Documents that do not need server metadata are left alone and nothing is posted.
        if (document.base.needsMetadataFromServer) {
            // run the download off the ui thread
            scope.launch (Dispatchers.IO + handler) {
                // Asks the store for the ids to fetch together with this document; an empty
                // package sends no request and posts nothing.
                val missingDocIds = documentManager.getDocumentPackageForMetaDataLoad(document.id)
                if (missingDocIds.isNotEmpty()) {
                    _metadataLoadingSuccessfully.postValue(
                        workService.downloadMetaDataPackageFromServer(
                            missingDocIds
                        )
                    )
                }
            }
        }
    }

    /**
     * Will search for a document with the given id and launch the metadata download
     *
     * @param docId String ID to find the document
     */

    override fun downloadMetaDataPackageFromServer(docId: String) {
        scope.launch (Dispatchers.IO + handler) {
            // An unknown id does nothing; a found document goes to the overload above, which
            // checks its flag and launches its own coroutine.
            documentManager.getDocumentById(docId)?.let { downloadMetaDataPackageFromServer(it) }
        }
    }

    /* ____ logic for document updates ____ */

    override suspend fun updateMetadata(alteredDocument: IDocumentWithFields?) {
        // A null document returns without storing, verifying or logging.
        alteredDocument ?: return

        // Changes are applied to the object before it is written, so the database receives the
        // edited values.
        alteredDocument.applyChanges()
        // store the changes in room db
        documentManager.updateDocuments(listOf(alteredDocument))

        // Only documents known to the server are sent for verification; local-only ones are just
        // stored.
        if (alteredDocument.hasServerId) {
            workService.verifyDocument(alteredDocument)
        }

        logOpInfo("METADATA: ${alteredDocument.metaData}")
    }

    override suspend fun verifyDocument(alteredDocument: IDocumentWithFields?) {
        alteredDocument?.let {
            // Status and verifiedByUser are set before updateMetadata, so both reach the database
            // and the server call together with the edits; a null document is ignored.
            it.base.status = DocumentStatus.PROCESSED
            it.base.verifiedByUser = true

            updateMetadata(alteredDocument)
        }
    }

    /* ____ logic for document export and share ____ */

    override suspend fun getExportIntentForPdf(
        application: Application,
        documentFileName: String
    ): Intent {

        // A create-document request: the user picks where the PDF is saved, with documentFileName
        // offered as the title and only openable targets allowed.
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = DocumentMimeType.PDF // intent type
            putExtra(Intent.EXTRA_TITLE, documentFileName)
        }

        return intent
    }

    override suspend fun getDecryptedFile(documentId: String, documentFileName: String): File? {

        return dataManager.getDecryptedPdfUriToShare(documentId, documentFileName)
    }

    override suspend fun getShareIntentForPdf(
        application: Application,
        documentId: String,
        documentFileName: String,
        text: String
    ): Intent? {

        // No decrypted file means no intent: the method falls through to return null.
        val shareableFile = dataManager.getDecryptedPdfUriToShare(documentId, documentFileName)

        shareableFile?.let {
            val context = application
            // The authority is the package name plus ".provider", so it has to match a
            // FileProvider declared for the app, and the file must lie in one of its configured
            // paths.
            val fileToShare: Uri? = FileProvider
                .getUriForFile(context, context.packageName + ".provider", it)

            fileToShare?.let {

                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.putExtra(Intent.EXTRA_STREAM, it)
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Beleg $documentFileName")
                shareIntent.putExtra(Intent.EXTRA_TEXT, text)
                // Assigning flags replaces any earlier ones; the receiving app gets read access to
                // the content URI only.
                shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                shareIntent.setType(DocumentMimeType.PDF)

                // EXTRA_EXCLUDE_COMPONENTS exists from API 24 and keeps the app's own MainActivity
                // out of the share targets.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    shareIntent.putExtra(
                        Intent.EXTRA_EXCLUDE_COMPONENTS, arrayOf(ComponentName(
                            context,
                            MainActivity::class.java
                        ))
                    )
                }

                return shareIntent
            }
        }

        return null
    }

    override suspend fun loadDocumentContentIfNecessary(documentId: String) {
        workService.fetchDocumentPdf(documentId)
    }

    /**
     * Each pair is a document id and a file name. Documents without a decrypted file are skipped:
     * three pairs with one missing give an intent carrying two URIs, and if none resolve the
     * result is null.
     */
    override suspend fun getShareIntentForMultiplePdf(
        application: Application,
        documents: List<Pair<String, String>>
    ): Intent? {

        val pdfUris = mutableListOf<Uri>()

        documents.forEach { doc ->
            val shareableFile =
                dataManager.getDecryptedPdfUriToShare(doc.first, doc.second)

            shareableFile?.let {
                val context = application
                val fileToShare: Uri? =
                    FileProvider.getUriForFile(
                        context,
                        context.packageName + ".provider",
                        it
                    )
                fileToShare?.let { pdfUris.add(it) }
            }
        }

        if (pdfUris.isNotEmpty()) {
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND_MULTIPLE
            shareIntent.setType(DocumentMimeType.PDF)
            // putParcelableArrayListExtra needs an ArrayList, hence the copy of pdfUris.
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(pdfUris))
            shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                shareIntent.putExtra(
                    Intent.EXTRA_EXCLUDE_COMPONENTS, arrayOf(ComponentName(
                        application,
                        MainActivity::class.java
                    ))
                )
            }

            return shareIntent
        } else {
           return null
        }
    }

    /* ____ logic for fetching all available tax-years ____ */

    override fun getAllTaxYears(): List<Pair<Int, String>> {

        // Works on the current value of allDocumentBills, not the database. Each document uses its
        // document date, else its scan date, and documents with neither are dropped. Dates sharing
        // a numberOfYear collapse to one pair labelled by the first date's readableYear, sorted
        // newest first. A null value gives an empty list.
        return allDocumentBills.value
            ?.asSequence()
            ?.map { it.base.dateDocument ?: it.base.dateScanned }
            ?.filterNotNull()
            ?.distinctBy { it.numberOfYear() }
            ?.map { Pair(it.numberOfYear(), it.readableYear()) }
            ?.sortedByDescending { it.first }
            ?.toList()
            ?: emptyList<Pair<Int, String>>().toMutableList()
    }

    override suspend fun fixDocumentStatus() {
        documentManager.fixDocumentStatus()
    }
}
