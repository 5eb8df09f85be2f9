/*
 * Keeps the local Room store of scanned documents and their bill fields in step with the user's
 * login state and with the server's document lists. Every query is scoped by a user id from
 * getUserId, which is empty for anonymous sessions. In init, allDocumentBill switches its Room
 * source whenever the login state changes, and the allDocuments mediator re-sorts each emission.
 * The sync calls follow one order: insertDocumentIdFromApi creates placeholder rows for server
 * ids, getDocumentPackageForMetaDataLoad claims a batch of them, and updateMetaDataFromApi or
 * metaDataLoadingFailed settles that batch. Upload documents are created locally and then moved
 * through status transitions as server responses arrive.
 */
package de.priraria.steuerscan.db

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import de.priraria.common.DocumentListMetadataWrap
import de.priraria.common.ICredentialsHelper
import de.priraria.common.LoginState
import de.priraria.common.METADATA_PACKAGE_SIZE
import de.priraria.scanner.core.entities.MetadataBase1
import de.priraria.steuerscan.db.daos.CategoryDao
import de.priraria.steuerscan.db.daos.DocumentDao
import de.priraria.steuerscan.db.daos.DocumentFieldsBillDao
import de.priraria.steuerscan.db.daos.DocumentFieldsDao
import de.priraria.steuerscan.db.entities.Document
import de.priraria.steuerscan.db.entities.DocumentFieldsBill
import de.priraria.steuerscan.db.entities.DocumentMimeType
import de.priraria.steuerscan.db.entities.DocumentStatus
import de.priraria.steuerscan.db.entities.DocumentUploadErrorResponseMessage
import de.priraria.steuerscan.db.entities.DocumentUploadStatus
import de.priraria.steuerscan.db.entities.DocumentUploadWebhookStatus
import de.priraria.steuerscan.db.mapper.DocumentMapper
import de.priraria.steuerscan.db.relations.DocumentBill
import de.priraria.steuerscan.db.relations.IDocumentWithFields
import de.priraria.steuerscan.store.AppState
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.rekotlin.Store
import timber.log.Timber
import java.util.Date
import java.util.UUID

class DocumentManager(
    private val credentialsHelper: ICredentialsHelper,
    private val categoryDao: CategoryDao,
    private val documentDao: DocumentDao,
    private val documentFieldsDao: DocumentFieldsDao,
    private val documentFieldsBillDao: DocumentFieldsBillDao,
) : IDocumentManager, KoinComponent {
    /**
     * Injected lazily through Koin, so the store is resolved on first access rather than at
     * construction.
     */
    val store: Store<AppState> by inject()
    
    /**
     * Bills of the current login state
     */
    private var allDocumentBill: LiveData<List<DocumentBill>>
    /**
     * Set only in init; its value is the sorted in-memory list that
     * filterIdsWithLocalCopyOfDocuments and getDocumentPackageForMetaDataLoad read, so both see
     * nothing until the first emission.
     */
    override var allDocuments: MediatorLiveData<List<IDocumentWithFields>>

    override fun isAnonymous(): Boolean {
        // A missing online state counts as anonymous, so getUserId returns the empty owner id
        // until the store knows better.
        return store.state.onlineState?.isAnonForReal() ?: true
    }

    /**
     * Anonymous documents are stored with an empty user id, so returning "" here makes every
     * user-scoped query select the anonymous rows.
     */
    private fun getUserId(): String {
        if (isAnonymous()) {
            return ""
        }
        return credentialsHelper.getDecryptedUserId()
    }

    override suspend fun getDocumentById(documentId: String): IDocumentWithFields? {
        return documentFieldsDao.getBillByIdSuspend(getUserId(), documentId)
    }

    override suspend fun getDocumentByTraceId(documentId: String): IDocumentWithFields? {
        return documentFieldsDao.getBillByTraceIdSuspend(getUserId(), documentId)
    }

    override suspend fun getAllDocuments(): List<IDocumentWithFields> {
        return documentFieldsDao.getAllVisibleBillsSuspend(getUserId())
    }

    override suspend fun filterIdsWithLocalCopyOfDocuments(serverIds: List<String>): List<String> {
        // Reads the cached LiveData value rather than the database, so it returns an empty list
        // before the first emission. Documents without a server id are skipped.
        return allDocuments.value?.filter { it.hasServerId && it.base.serverId in serverIds }?.map { it.base.serverId } ?: emptyList()
    }

    override suspend fun updateServerIdByDocName(serverId: String, fileName: String?): Boolean {
        fileName ?: return false
        // True only if at least one row with this file name had its server id changed.
        return documentDao.updateServerIdByDocName(getUserId(), fileName, serverId) > 0
    }

    /**
     * Builds a batch starting with the requested document, followed by other documents still
     * flagged for metadata loading. Clearing needsMetadataFromServer on the shared in-memory
     * objects and persisting them with updateAll stops a later call from claiming the same
     * documents. Returns their server ids. If the starting document is absent or not flagged, the
     * result is empty.
     */
    override suspend fun getDocumentPackageForMetaDataLoad(startingDocumentId: String): List<String> {
        val packageToLoadData = mutableListOf<Document>()
        val startingDocument = allDocuments.value?.firstOrNull { it.id == startingDocumentId }
        if (startingDocument?.base?.shouldLoadMetaDataFromServer == true) {
            startingDocument.base.needsMetadataFromServer = false
            packageToLoadData.add(startingDocument.base)
            allDocuments.value?.filter { it.base.shouldLoadMetaDataFromServer }?.forEach { document ->
                if (packageToLoadData.size >= METADATA_PACKAGE_SIZE) {
                    documentDao.updateAll(packageToLoadData)
                    return packageToLoadData.map { it.serverId }
                } else if (document.id != startingDocumentId) {
                    document.base.needsMetadataFromServer = false
                    packageToLoadData.add(document.base)
                }
            }
        }
        documentDao.updateAll(packageToLoadData)
        return packageToLoadData.map { it.serverId }
    }

    /**
     * Server-side order of document ids; sortDocumentList uses it only when it is non-empty.
     */
    private var serverOrder = listOf<String>()

    override suspend fun insertDocumentIdFromApi(
        documentReadyIds: List<String>,
        pendingIndexIds: List<String>,
        pendingDesIds: List<String>
    ) {
        val newDocuments = mutableListOf<Document>()
        val allIds = mutableListOf<String>()

        // Ids are checked against the database, not against newDocuments, and everything is
        // inserted in one insertAll at the end. Each new row gets a fresh random trace id and is
        // owned by the current user id.
        pendingDesIds.forEach { serverId ->
            allIds.add(serverId)
            if (!documentDao.serverIdExist(serverId)) {
                // Ids still being read on the server start as READING_CONTENTS. Pending-index and
                // ready ids start as NO_METADATA, which marks them for a later metadata load.
                val insertDocument = Document(UUID.randomUUID().toString(), getUserId(), serverId = serverId, status = DocumentStatus.READING_CONTENTS )
                newDocuments.add(insertDocument)
            }
        }
        pendingIndexIds.forEach { serverId ->
            allIds.add(serverId)
            if (!documentDao.serverIdExist(serverId)) {
                val insertDocument = Document(UUID.randomUUID().toString(), getUserId(), serverId = serverId, status = DocumentStatus.NO_METADATA )
                newDocuments.add(insertDocument)
            }
        }
        documentReadyIds.forEach { serverId ->
            allIds.add(serverId)
            if (!documentDao.serverIdExist(serverId)) {
                val insertDocument = Document(UUID.randomUUID().toString(), getUserId(), serverId = serverId, status = DocumentStatus.NO_METADATA )
                newDocuments.add(insertDocument)
            }
        }

        documentDao.insertAll(newDocuments)
    }

    override suspend fun insertDocuments(documents: List<IDocumentWithFields>) {
        Timber.tag("RoomMigration").d("insertDocuments: ${documents.size}")
        try {
            documents.forEach {
                // Documents are matched by trace id, so re-importing the same documents inserts
                // nothing.
                if (!documentDao.documentDoesExist(it.base.traceId)) {
                    documentDao.insert(it.base)
                    Timber.tag("RoomMigration").d("insertDocuments: ${it.overviewTitle}")
                    if (it is DocumentBill) {
                        // A DocumentBill is expected to carry its fields here; a null fields value
                        // throws and ends the loop in the catch below.
                        documentFieldsBillDao.insert(it.fields!!)
                    }
                }
            }
        } catch (e: Exception) {
            Timber.tag("RoomMigration").d("insertDocuments: ${documents.size}")
        }
    }

    override suspend fun createNewDocumentForUpload(
        overrideName: String?,
        useRealtime: Boolean?,
        pagesMetaData: MetadataBase1?,
    ): IDocumentWithFields {
        // The trace id doubles as the provisional server id until
        // transformUploadingDocumentToReadingContents stores the real one.
        val traceId = UUID.randomUUID().toString()
        // Anonymous uploads are never realtime. For a logged-in user, a null argument means
        // realtime.
        val useRealTime = if (isAnonymous()) false else useRealtime ?: true
        val newDocument = Document(
            traceId,
            if (isAnonymous()) "" else getUserId(),
            serverId = traceId,
            dateModified = Date(),
            dateScanned = Date(),
            filename = overrideName,
            mimeType = DocumentMimeType.PDF,
            status = DocumentStatus.IN_QUEUE,
            numberOfPages = 1,
            isRealtime = useRealTime,
            metadataBase1 = pagesMetaData
        )
        documentDao.insert(newDocument)
        // The bill fields row is keyed to the document by traceId, uses the override name as its
        // title, and defaults its currency to "EUR".
        val newDocumentFieldsBill = DocumentFieldsBill(
            0,
            traceId,
            overrideName,
            null,
            null,
            "EUR"
        )

        documentFieldsBillDao.insert(newDocumentFieldsBill)

        return DocumentBill(newDocument, newDocumentFieldsBill)
    }

    override suspend fun updateMetaDataFromApi(metaData: List<DocumentListMetadataWrap>, packagedIds: List<String>) {
        updateMetaDataForBillsFromApi(metaData, packagedIds)
        Timber.tag("LOADING_HELP").i("updateMetaDataFromApi end")
    }

    /**
     * Every matched document must have a fields row before mapping, so missing rows are created
     * and read back first. Packaged ids whose metadata did not come back are deleted before the
     * updates are written.
     */
    private suspend fun updateMetaDataForBillsFromApi(metaData: List<DocumentListMetadataWrap>, packagedIds: List<String>) {
        val finalUpdateDataSet = mutableListOf<DocumentBill>()
        // Only documents returned by this DAO query are updated. Per the comment below, documents
        // with local changes are left out of it.
        val documentsToUpdate = documentDao.getByServerIdsForMetaDataUpdate(metaData.map { it.id })

        val allDocumentFieldBill =
            if (documentsToUpdate.isNullOrEmpty()) {
                mutableListOf()
            } else {
                documentFieldsBillDao.getByTraceIdsForMetaDataUpdate(documentsToUpdate.map { it.traceId })?.toMutableList()
                    ?: mutableListOf()
            }
        documentsToUpdate?.let {
            // Collects the trace ids of matched documents that have no bill-fields row yet.
            val traceIdsWithoutField = it.filter { document -> document.traceId !in allDocumentFieldBill.map { it.traceId } }.map { it.traceId }
            createMissingFieldsBill(traceIdsWithoutField)
            allDocumentFieldBill.addAll(documentFieldsBillDao.getByTraceIdsForMetaDataUpdate(traceIdsWithoutField)?.toMutableList() ?: emptyList())
        }

        // Categories are loaded once and used to fill in the category name of each updated fields
        // row.
        val category = categoryDao.getAll()

        documentsToUpdate?.forEach { document ->
            val docMetaData = metaData.firstOrNull { it.id == document.serverId }
            docMetaData?.let { metaDataForFile ->
                DocumentMapper.updateDocumentFromMetaData(document, metaDataForFile)
                allDocumentFieldBill.find { it.traceId == document.traceId }?.let { documentField ->
                    DocumentMapper.updateDocumentFieldFromMetaData(documentField, metaDataForFile)
                    documentField.categoryId?.let {
                        // An unknown category id leaves the name empty, not null.
                        documentField.categoryName = category.find { it.id == documentField.categoryId }?.name ?: ""
                    }
                    finalUpdateDataSet.add(
                        DocumentBill(
                            base = document,
                            fields = documentField
                        )
                    )
                }
            }
        }
        // A packaged id whose metadata did not come back is removed locally; a document with local
        // changes (left out of the update above) stays.
        val documentsToDelete = packagedIds.filter { id -> metaData.none { it.id == id } }
        // Deletion runs before the batch update. A document that both lost its metadata and
        // appears in the update set cannot occur, because deleted ids are exactly those missing
        // from metaData.
        deleteDocumentsById(documentsToDelete)
        documentFieldsDao.updateAll(finalUpdateDataSet)
    }

    private suspend fun createMissingFieldsBill(traceIdsWithoutField: List<String>) {
        val newDocumentFieldBill = traceIdsWithoutField.map { traceId ->
            DocumentFieldsBill(traceId = traceId)
        }
        documentFieldsBillDao.insertAll(newDocumentFieldBill)
    }

    override suspend fun metaDataLoadingFailed(serverIds: List<String>) {
        // Sets the documents back to needing metadata, so a later
        // getDocumentPackageForMetaDataLoad can claim them again.
        documentDao.needMetaDataUpdate(serverIds)
    }

    override suspend fun transferAnonymousDocumentsToUser(): Int {
        // Re-owns the anonymous rows under the current user id and returns the DAO's count. The
        // user must already be logged in, or getUserId yields the anonymous id.
        return documentDao.transferAnonDocumentsToUser(getUserId())
    }

    override suspend fun updateDocument(document: IDocumentWithFields) {
        // A document without fields is written through the plain document DAO; otherwise the base
        // and fields are written together.
        if (document.fields == null) {
            documentDao.update(document.base)
        } else {
            documentFieldsDao.updateDocument(document.base, document.fields!!)
        }
    }

    override suspend fun updateDocuments(documents: List<IDocumentWithFields>) {
        documents.forEach {
            if (it.fields == null) {
                documentDao.update(it.base)
            } else {
                documentFieldsDao.updateDocument(it.base, it.fields!!)
            }
        }
    }

    private suspend fun deleteDocumentsById(serverIds: List<String>) {
        // The lookup is scoped to the current user, so server ids belonging to other owners are
        // not deleted.
        val documentsToDelete = getDocumentsByServerIds(serverIds)


        deleteDocuments(documentsToDelete)
    }

    override suspend fun deleteDocuments(documents: List<IDocumentWithFields>) {
        documents.forEach {
            if (it.fields == null) {
                documentDao.delete(it.base)
            } else {
                documentFieldsDao.deleteDocument(it.base, it.fields!!)
            }
        }
    }


    override suspend fun markDocumentsAsDeleted(serverIds: List<String>) {

        documentDao.markAsDeleted(serverIds)
    }

    override suspend fun getDocumentIdsMarkedAsDeleted(): List<String> {
        return documentFieldsDao.getAllBillIdsMarkedAsDeletedSuspend(getUserId())
    }

    override suspend fun deleteAllDocuments() {
        // Anonymous sessions use the dedicated anonymous query instead of the empty user id.
        val allDocuments = if (!isAnonymous()) {
            documentFieldsDao.getAllBillsSuspend(getUserId())
        } else {
            documentFieldsDao.getAllBillsAnonSuspend()
        }

        deleteDocuments(allDocuments)
    }

    override suspend fun markDocumentAsClean(documentId: String) {
        documentDao.markAsClean(documentId)
    }

    override suspend fun updateDocumentStatus(
        documentId: String,
        newStatus: DocumentStatus?,
        uploadStatus: DocumentUploadStatus?,
        webhookStatus: DocumentUploadWebhookStatus?,
    ) {
        // Looks the document up by server id and does nothing if none matches.
        documentDao.getByServerId(documentId)?.let {
            updateDocumentStatus(it, newStatus, uploadStatus, webhookStatus)
        }
    }

    override suspend fun updateDocumentStatus(
        document: Document,
        newStatus: DocumentStatus?,
        uploadStatus: DocumentUploadStatus?,
        webhookStatus: DocumentUploadWebhookStatus?,
    ) {
        // A null argument leaves that field unchanged. A failed upload also switches realtime off,
        // even if newStatus and webhookStatus are null.
        newStatus?.let { document.status = it }
        uploadStatus?.let { document.documentUploadStatus = it }
        if (uploadStatus == DocumentUploadStatus.FAIL) document.isRealtime = false
        webhookStatus?.let { document.webhookStatus = it }
        documentDao.update(document)
    }

    override suspend fun transformUploadingDocumentToReadingContents(
        document: IDocumentWithFields,
        serverId: String
    ) : IDocumentWithFields {
        // A document the user has already edited keeps its status; only the server id and upload
        // result are recorded.
        if (!document.base.isDirty) {
            document.base.status = DocumentStatus.READING_CONTENTS
        }
        document.base.serverId = serverId
        document.base.documentUploadStatus = DocumentUploadStatus.SUCCESS
        documentDao.update(document.base)
        return document
    }

    override suspend fun transformReadingContentsToNeedsVerification(documentId: String) {
        documentDao.getByServerId(documentId)?.let {
            // A document already PROCESSED is not moved back to NEEDS_VERIFICATION, even though
            // the webhook reported success.
            if (it.status != DocumentStatus.PROCESSED) {
                updateDocumentStatus(it, newStatus = DocumentStatus.NEEDS_VERIFICATION, webhookStatus = DocumentUploadWebhookStatus.SUCCESS_PROCESSED)
            }
        }
    }

    /**
     * Stores the server's upload response and switches the status to MESSAGE in one update.
     */
    override suspend fun transformDocumentToMessageDocument(document: Document, responseMessageUpload: DocumentUploadErrorResponseMessage?) {
        document.responseMessageUpload = responseMessageUpload
        document.status = DocumentStatus.MESSAGE
        documentDao.update(document)
    }

    override suspend fun transformDocumentToMessageDocument(documentId: String, responseMessageUpload: DocumentUploadErrorResponseMessage?) {
        documentDao.getByServerId(documentId)?.let {
            transformDocumentToMessageDocument(it, responseMessageUpload)
        }
    }

    override suspend fun adjustStatusToProcessedIfNecessary(document : IDocumentWithFields) {
        // Applies only to user-verified documents not yet PROCESSED. Setting isMarkedForUpdate and
        // isDirty queues the change for upload to the server.
        if (document.base.status != DocumentStatus.PROCESSED && document.base.verifiedByUser) {
            document.base.status = DocumentStatus.PROCESSED
            document.base.verifiedByUser = true
            document.base.isMarkedForUpdate = true
            document.base.isDirty = true
            documentDao.update(document.base)

        }
    }

    override suspend fun getUnfinishedUpdateMetaData(): List<IDocumentWithFields> {
        return documentFieldsDao.getUnfinishedUpdateMetaData(getUserId())
    }

    override suspend fun getUnfinishedUploadDocuments(): List<IDocumentWithFields> {
        // The enum values are passed as ordinals, so the query matches stored ordinals; reordering
        // these enum constants changes which rows are returned.
        return documentFieldsDao.getUnfinishedUploadBillsSuspend(
            getUserId(),
            DocumentUploadStatus.SUCCESS.ordinal,
            DocumentStatus.IN_QUEUE.ordinal,
            DocumentStatus.UPLOADING.ordinal,
            DocumentUploadWebhookStatus.ERROR_RETRY.ordinal
        )
    }

    override suspend fun getNoDiscSpaceLeftDocuments(): List<IDocumentWithFields> {
        return documentFieldsDao.getNoDiscSpaceLeftBillsSuspend(
            getUserId(),
            DocumentStatus.IN_QUEUE.ordinal,
            DocumentUploadStatus.SUCCESS.ordinal,
            DocumentUploadWebhookStatus.ERROR_RETRY.ordinal
        )
    }

    override suspend fun getDocumentsByServerIds(serverIds: List<String>): List<IDocumentWithFields> {
        return documentFieldsDao.getDocumentsByServerIds(getUserId(), serverIds)
    }

    override suspend fun fixDocumentStatus() {
        documentDao.fixDocumentStatus(getUserId())
    }

    private fun sortDocumentList(body: List<IDocumentWithFields>): List<IDocumentWithFields> {
        // Orders by status in enum order, then by date, newest first. PROCESSED documents use
        // overviewDate and others use overviewScannedDate. With the arguments swapped, a null date
        // sorts before dated documents of the same status.
        val comparator: Comparator<IDocumentWithFields> = compareBy<IDocumentWithFields> { it.overviewStatus }
            .thenComparator { a, b ->
                nullsLast<Date>().compare(
                    if (b.overviewStatus == DocumentStatus.PROCESSED) b.overviewDate else b.overviewScannedDate,
                    if (a.overviewStatus == DocumentStatus.PROCESSED) a.overviewDate else a.overviewScannedDate,
                )
            }

        // When no document has metadata yet, the server order alone decides. Documents whose id is
        // missing from serverOrderMap get a null key, and sortedBy places null keys first.
        if (body.all { it.overviewStatus == DocumentStatus.NO_METADATA } && serverOrder.isNotEmpty()) {
            val serverOrderMap = serverOrder.withIndex().associate { (index, id) -> id to index }
            return body.sortedBy { serverOrderMap[it.id] }
        }
        if (body.any { it.overviewStatus == DocumentStatus.NO_METADATA } && serverOrder.isNotEmpty()) {
            val serverOrderMap = serverOrder.withIndex().associate { (index, id) -> id to index }
            // Only this branch drops documents whose base is marked deleted; the other two paths
            // keep them.
            val mutableDocuments = body.filter { !it.base.deleted && it.overviewStatus != DocumentStatus.NO_METADATA }.sortedWith(comparator).toMutableList()
            // place each document without metadata right after its predecessor in the server order
            body.filter { !it.base.deleted && it.overviewStatus == DocumentStatus.NO_METADATA }.forEach { doc ->
                serverOrderMap[doc.id]?.let { index ->
                    if (index - 1 >= 0) {
                        val lastId: String = serverOrder[index - 1]
                        // If the predecessor is not in the list, indexOfFirst returns -1 and the
                        // document goes to position 0. Example: with serverOrder [A, B, C], C
                        // without metadata, and B at position 2 of the list, C is inserted at
                        // position 3. Documents are placed in body order, so a predecessor without
                        // metadata counts only if it was placed earlier.
                        mutableDocuments.add(mutableDocuments.indexOfFirst { it.id == lastId  } + 1, doc)
                    } else {
                        mutableDocuments.add(0, doc)
                    }
                }
            }
            return mutableDocuments
        }
        return body.sortedWith(comparator)
    }

    init {
        // Each login-state change swaps the observed Room query. getUserId is evaluated at switch
        // time, and the state integer must be a valid LoginState ordinal. A logged-out state emits
        // an empty list.
        allDocumentBill = credentialsHelper.observeLoginState.switchMap {
            when (LoginState.values()[it]) {
                LoginState.LOGGED_IN -> documentFieldsDao.getAllBills(getUserId())
                LoginState.ANONYMOUS -> documentFieldsDao.getAllBillsAnon()
                LoginState.LOGGED_OUT -> MutableLiveData(emptyList())
            }
        }
        // Every emission from the active query is re-sorted before it reaches observers of
        // allDocuments.
        allDocuments = MediatorLiveData<List<IDocumentWithFields>>().also { mediator ->
            mediator.addSource(allDocumentBill) { documents ->
                mediator.value = sortDocumentList(documents)
            }
        }
    }
}
