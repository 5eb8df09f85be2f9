/*
 * DocumentDao keeps the app's working list of Document objects in memory, rebuilds it from storage
 * through the injected reader/writer, and pushes every change to registered listeners. Almost
 * every mutator follows one path: take the Mutex, change a document in place, build a fresh list
 * with it put back, reorder it with sortDocumentList, then hand it to updateLocalDocumentsList.
 * That method writes the list as Gson JSON, swaps allDocuments and notifies listeners. serverOrder
 * is shared state that only the sorter reads. loadAllDocuments is the step that fills allDocuments
 * from a file. The list holds the same Document instances that callers and listeners get, so field
 * changes are seen everywhere at once.
 */
package de.priraria.steuerscan.datamanager.data

import android.net.Uri
import com.google.gson.Gson
import de.priraria.common.METADATA_PACKAGE_SIZE
import de.priraria.common.MetadataBase1Page
import de.priraria.common.Resource
import de.priraria.common.logOpInfo
import de.priraria.domain.Document
import de.priraria.domain.DocumentMimeType
import de.priraria.domain.DocumentOcrUploadStatus
import de.priraria.domain.DocumentStatus
import de.priraria.domain.DocumentUploadErrorResponseMessage
import de.priraria.domain.DocumentUploadWebhookStatus
import de.priraria.steuerscan.datamanager.ICacheDirectoryHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber
import java.io.IOException
import java.util.Date
import java.util.UUID
import java.util.WeakHashMap

/**
 * Both collaborators are resolved lazily through Koin by inject(), so a missing binding surfaces
 * on first use rather than at construction.
 */
class DocumentDao : IDocumentDao, KoinComponent {
    /**
     * Listeners are weak keys: one that nothing else references can be collected and silently
     * drops out. The Boolean value only marks presence, and every access is synchronized on the
     * map itself.
     */
    private var updateListener = WeakHashMap<IDaoDocumentListener, Boolean>()
    private val documentReaderWriter: IDocumentReaderWriter by inject()
    private val cacheDirectoryHelper: ICacheDirectoryHelper by inject()

    /**
     * Replaced wholesale by updateLocalDocumentsList rather than edited in place, so readers that
     * skip the mutex, such as getById, see either the old list or the new one.
     */
    override var allDocuments: MutableList<Document> = mutableListOf()
    /**
     * Server-side ordering of document ids, consulted only by sortDocumentList; while it is empty,
     * sorting falls back to status and modification date.
     */
    override var serverOrder: List<String> = emptyList()

    /**
     * Guards every read-modify-write of allDocuments. A kotlinx Mutex is not reentrant, so helpers
     * called while it is held (getById, sortDocumentList, updateLocalDocumentsList,
     * persistChanges) must never lock it themselves.
     */
    private val mutex = Mutex()

    /**
     * Writes first and swaps second. Because persistChanges swallows its own exceptions, a failed
     * write still updates memory and still notifies listeners.
     */
    private suspend fun updateLocalDocumentsList(
        newList: MutableList<Document>,
        persist: Boolean = true,
        notify: Boolean = true,
        isAnonymous: Boolean = false
    ) {
        if (persist) {
            persistChanges(newList, isAnonymous)
        }
        // Listeners are notified with the new list only after this assignment, so a listener that
        // reads allDocuments during the callback sees the same data it was passed.
        allDocuments = newList
        Timber.tag("editAll").d("updateLocalDocumentsList newList $persist")
        if (notify) {
            notifyUpdateListeners(allDocuments)
        }
    }

    /**
     * Chooses one of three orderings. When every document lacks metadata, the server order alone
     * decides. When only some lack it, the others are ordered by status and date and the rest are
     * slotted in behind their server predecessors. Otherwise every document is ordered by status
     * and date.
     */
    private fun sortDocumentList(docList: List<Document>): MutableList<Document> {
        // On an empty docList, all() is true, so with a non-empty serverOrder this branch returns
        // an empty list.
        if (docList.all { it.status == DocumentStatus.NO_METADATA } &&
            serverOrder.isNotEmpty()) {
            val orderMap: HashMap<String, Int> = hashMapOf()
            serverOrder.withIndex().forEach {
                orderMap[it.value] = it.index
            }
            // Ids missing from serverOrder map to null, and sortedBy ranks null before any index,
            // so unknown documents come first. Deleted documents are not filtered out in this
            // branch.
            return docList.sortedBy { orderMap[it.id] }.toMutableList()
        } else if (docList.any { it.status == DocumentStatus.NO_METADATA } &&
                   serverOrder.isNotEmpty()) {
            val orderMap: HashMap<String, Int> = hashMapOf()
            serverOrder.withIndex().forEach {
                orderMap[it.value] = it.index
            }
            // Status compares by enum declaration order; within an equal status, the newest
            // modifiedDate comes first.
            val sortedDocList =
                docList
                    .filter { !it.deleted }
                    .filter { it.status != DocumentStatus.NO_METADATA }
                    .sortedWith(compareBy<Document> { it.status }.thenByDescending(nullsLast()) { it.modifiedDate })
                    .toMutableList()

            val noMetadataDocuments =
                docList
                    .filter { !it.deleted }
                    .filter { it.status == DocumentStatus.NO_METADATA }

            // Documents without metadata are placed right after their predecessor in the server order
            noMetadataDocuments.forEach {
                // A metadata-less document whose id is not in serverOrder goes to the front of
                // the list.
                val idxDoc = orderMap[it.id] ?: run {
                    sortedDocList.add(0, it)
                    return@forEach
                }

                // Example: serverOrder [a, b, c], metadata documents sorted to [c, a], and b has
                // no metadata. b sits at index 1, its predecessor a is at position 1, so b is
                // inserted at 2, giving [c, a, b].
                if (idxDoc - 1 >= 0) {
                    val precursorId = serverOrder[idxDoc - 1]
                    // If the predecessor is not in sortedDocList, indexOfFirst returns -1 and the
                    // insert lands at index 0. That happens when the predecessor is deleted or is
                    // itself metadata-less and has not been placed yet, because insertion follows
                    // docList order.
                    val precursorPosition = sortedDocList.indexOfFirst { it.id == precursorId }
                    sortedDocList.add(precursorPosition+1, it)
                } else {
                    sortedDocList.add(0, it)
                }
            }

            return sortedDocList
        }
        // Reached when serverOrder is empty or no document lacks metadata. Deleted documents are
        // kept here as well.
        return docList.sortedWith(compareBy<Document> { it.status }.thenByDescending(nullsLast()) { it.modifiedDate }).toMutableList()
    }

    /**
     * An anonymous session reads the dedicated anonymous file; otherwise a null file name is
     * passed on. A null read result returns an empty list and leaves allDocuments untouched. Data
     * just read is stored without being written back and without notifying listeners.
     */
    override suspend fun loadAllDocuments(isAnonymous: Boolean?): List<Document> {
        return mutex.withLock {
            logOpInfo("loadAllDocuments()")

            val fileName =
                if (isAnonymous == true) cacheDirectoryHelper.getAnonymousDataFile()
                else null
            val allDocumentsFromFile = documentReaderWriter.readDocumentDataAsync(fileName, isAnonymous ?: false)

            Timber.tag("WithoutServerID").d("loadAllDocuments ${allDocumentsFromFile?.size}")
            if (allDocumentsFromFile != null) {
                updateLocalDocumentsList(sortDocumentList(allDocumentsFromFile), persist = false, notify = false, isAnonymous = isAnonymous ?: false)
                allDocuments
            } else {
                emptyList()
            }
        }
    }

    /**
     * Reads storage directly, outside the mutex, and leaves allDocuments unchanged.
     */
    override suspend fun getAllAnonymousDocuments(): List<Document>? {
        logOpInfo("loadAllDocuments()")

        return documentReaderWriter.readAnonymousDocumentData()
    }

    /**
     * Empties memory and notifies listeners but passes persist = false, so the stored file keeps
     * its documents until the next persisting change.
     */
    override suspend fun clearAllDocuments() =
        mutex.withLock {
            logOpInfo("clearAllDocuments()")

            Timber.tag("updateDocAfterLogin").d("clearAllDocuments")
            updateLocalDocumentsList(mutableListOf(), persist = false)
        }


    /**
     * Merges server data by id, and the server copy always wins. Example: local [A(deleted), B,
     * C], server [A', B'] gives [A', B', C]; A' is then dropped because local A is marked deleted,
     * leaving [B', C]. Always returns true.
     */
    override suspend fun updateDocumentsFromApiResponse(
        newDocuments: List<Document>,
        markDocumentAsGotMetadata: Boolean,
    ): Boolean {
        return mutex.withLock {
            logOpInfo("updateDocumentsFromApiResponse()")

            // This mutates the caller's Document instances before they are merged.
            if (markDocumentAsGotMetadata) {
                newDocuments.forEach {
                    it.needsMetadataFromServer = false
                }
            }

            Timber.tag("editAll").d("updateLocalDocumentsList updateDocumentsFromApiResponse")

            // With no local documents there is nothing to merge or deletion-filter against, so the
            // server list is stored as it is, after sorting.
            if (allDocuments.isEmpty()) {
                Timber.tag("WithoutServerID").d("updateDocumentsFromApiResponse 1 ${newDocuments.size}")
                updateLocalDocumentsList(sortDocumentList(newDocuments.toMutableList()))
                return@withLock true
            }

            val updatedDocumentList = mutableListOf<Document>()

            updatedDocumentList.addAll(newDocuments)

            val oldDocumentsWithoutNewDocuments =
                allDocuments.filter { oldDocument ->
                    updatedDocumentList.firstOrNull { it.id == oldDocument.id } == null
                }

            updatedDocumentList.addAll(oldDocumentsWithoutNewDocuments)

            // isDocumentDeletedLocally reads allDocuments, which still holds the old list at this
            // point; this filter has to run before updateLocalDocumentsList swaps it.
            val finalList =
                updatedDocumentList.filter { !isDocumentDeletedLocally(it) }.toMutableList()

            Timber.tag("WithoutServerID").d("updateDocumentsFromApiResponse 2 ${finalList.size}")
            updateLocalDocumentsList(sortDocumentList(finalList))
            return@withLock true
        }
    }

    /**
     * A server copy may replace the local one when the local copy has no unsynced edits, or when
     * the server copy is strictly newer. Equal dates on a dirty local copy yield false.
     */
    override fun overrideableDocument(
        newDocument: Document,
        oldDocument: Document
    ): Boolean {
        return !oldDocument.isDirty || newDocument.modifiedDate.after(oldDocument.modifiedDate)
    }

    /**
     * Same rule, but it looks the local copy up by id without the mutex; an unknown id always
     * allows the override.
     */
    fun overrideableDocument(newDocument: Document): Boolean {
        val oldDocument = allDocuments.firstOrNull { it.id == newDocument.id }

        return oldDocument == null || !oldDocument.isDirty || newDocument.modifiedDate.after(
            oldDocument.modifiedDate
        )
    }


    /**
     * An id with no local match counts as not deleted.
     */
    private fun isDocumentDeletedLocally(localDocument: Document): Boolean {
        val localAsServer = allDocuments.firstOrNull { doc -> doc.id == localDocument.id }

        return localAsServer?.deleted ?: false
    }

    /**
     * Puts the passed instance in place of any document with the same id, or appends it if there
     * is none, then re-sorts. Unless localUpdateOnly is set, the dirty flag makes
     * overrideableDocument reject server copies that are not newer. Always returns true.
     */
    override suspend fun updateDocument(document: Document, localUpdateOnly: Boolean, isAnonymous: Boolean): Boolean {
        return mutex.withLock {
            logOpInfo("updateDocument()")
            if (!localUpdateOnly) {
                document.isMarkedForUpdate = true
                document.isDirty = true
            }

            val documentsMinusUpdateDoc = allDocuments.filter { it.id != document.id }.toMutableList()
            documentsMinusUpdateDoc.add(document)

            Timber.tag("WithoutServerID").d("updateDocument ${documentsMinusUpdateDoc.size}")
            updateLocalDocumentsList(
                sortDocumentList(documentsMinusUpdateDoc),
                isAnonymous = isAnonymous
            )
            true
        }
    }

    /**
     * The logging runs before the lock is taken. A document marked PROCESSED here is later skipped
     * by transformReadingContentsToNeedsVerification.
     */
    override suspend fun verifyDocument(document: Document, isAnonymous: Boolean): Boolean {
        logOpInfo("verifyDocument()")
        return mutex.withLock {
            document.status = DocumentStatus.PROCESSED
            document.verifiedByUser = true
            document.isMarkedForUpdate = true
            document.isDirty = true

            val documentsMinusUpdateDoc = allDocuments.filter { it.id != document.id }.toMutableList()
            documentsMinusUpdateDoc.add(document)

            Timber.tag("WithoutServerID").d("verifyDocument ${documentsMinusUpdateDoc.size}")
            updateLocalDocumentsList(
                sortDocumentList(documentsMinusUpdateDoc),
                isAnonymous = isAnonymous
            )
            true
        }
    }


    /**
     * A null argument leaves the matching field unchanged. The list is always persisted through
     * the non-anonymous path, since isAnonymous is left at its default.
     */
    override suspend fun updateDocumentStatus(
        documentId: String,
        newStatus: DocumentStatus?,
        ocrUploadStatus: DocumentOcrUploadStatus?,
        webhookStatus: DocumentUploadWebhookStatus?
    ) : Resource<Document> {

        var sortedDocList = allDocuments
        val updatedDocument = mutex.withLock {
            // This return leaves the whole function from inside the inline withLock, which still
            // releases the mutex, so an unknown id yields Resource.success(null).
            val newDocument = getById(documentId) ?: return Resource.success(null)
            newStatus?.let {
                newDocument.status = it
            }
            ocrUploadStatus?.let {
                newDocument.ocrUploadCurrentStatus = it
            }
            webhookStatus?.let {
                newDocument.uploadCurrentWebhookStatus = it
            }

            val newAll = allDocuments.filter { it.id != newDocument.id }.toMutableList()
            newAll.add(newDocument)
            Timber.tag("WithoutServerID").d("updateDocumentStatus ${newAll.size}")
            sortedDocList = sortDocumentList(newAll)
            updateLocalDocumentsList(sortedDocList)
            newDocument
        }
        return Resource.success(updatedDocument)
    }

    /**
     * Only the path component of the Uri is stored. An unknown id makes the call a no-op, with no
     * write and no notification.
     */
    override suspend fun updateDocumentThumbnail(
        documentId: String,
        thumbnailUri: Uri,
        isAnonymous: Boolean
    ) {
        var sortedDocList: List<Document>
        mutex.withLock {
            val newDocument = getById(documentId)
            if (newDocument == null) {
                return@withLock
            }
            newDocument.thumbnailUriPath = thumbnailUri.path

            val newAll = allDocuments.filter { it.id != newDocument.id }.toMutableList()
            newAll.add(newDocument)
            Timber.tag("WithoutServerID").d("updateDocumentThumbnail ${newAll.size}")
            sortedDocList = sortDocumentList(newAll)
            updateLocalDocumentsList(
                sortedDocList,
                persist = true,
                notify = true,
                isAnonymous = isAnonymous
            )
        }
    }

    /**
     * Renames a document in place on the IO dispatcher. The new id may be absent from serverOrder,
     * which affects where sortDocumentList places a metadata-less document.
     */
    override suspend fun updateDocumentId(oldId: String, newId: String) = withContext(Dispatchers.IO) {
        var sortedDocList: List<Document>
        mutex.withLock {
            // The IOException propagates to the caller; withLock releases the mutex on the way
            // out.
            val oldDocument = getById(oldId) ?: throw IOException()
            val idx = allDocuments.indexOf(oldDocument)

            oldDocument.id = newId

            // The replaced element is the same object that was renamed, so this copy differs from
            // allDocuments only in being a new list.
            val docs = allDocuments.mapIndexed { i, d ->
                if (i == idx) oldDocument
                else d
            }

            val newAll = docs.toMutableList()
            Timber.tag("WithoutServerID").d("updateDocumentId ${newAll.size}")
            sortedDocList = sortDocumentList(newAll)
            updateLocalDocumentsList(sortedDocList)
        }
    }

    /**
     * Moves an uploaded document onto its server id and keeps the previous id in traceId. Returns
     * null when the id is unknown.
     */
    override suspend fun transformDownloadDocumentToReadingContents(
        oldId: String, newId: String
    ): Document? {
        return mutex.withLock {
            logOpInfo("transformDownloadDocumentToReadingContents($oldId, $newId)")
            val oldDocument = getById(oldId)
            val idx = allDocuments.indexOf(oldDocument)

            if (oldDocument == null || idx < 0) {
                return@withLock null
            }

            // A document with unsynced local edits keeps its current status, so the user's state
            // is not overwritten.
            if (!oldDocument.isDirty)
                oldDocument.status = DocumentStatus.READING_CONTENTS

            oldDocument.traceId = oldDocument.id
            oldDocument.id = newId
            oldDocument.ocrUploadCurrentStatus = DocumentOcrUploadStatus.SUCCESS

            val docs = allDocuments.mapIndexed { i, d ->
                if (i == idx) oldDocument
                else d
            }

            val newAll = docs.toMutableList()
            val sortedDoc = sortDocumentList(newAll)
            updateLocalDocumentsList(sortedDoc)
            Timber.tag("WithoutServerID").d("transformDownloadDocumentToReadingContents ${newAll.size}")
            return@withLock oldDocument
        }
    }



    /**
     * Returns null without changes when the id is unknown or the document is already PROCESSED, so
     * a late server event cannot pull a user-verified document back to NEEDS_VERIFICATION.
     */
    override suspend fun transformReadingContentsToNeedsVerification(
        documentId: String
    ): Document? {
        return mutex.withLock {
            logOpInfo("transformReadingContentsToNeedsVerification($documentId)")
            val oldDocument = getById(documentId)
            val idx = allDocuments.indexOf(oldDocument)

            if (oldDocument == null || idx < 0) {
                logOpInfo("Document to being transformed not found. Skipping")
                return@withLock null
            }
            if (oldDocument.status == DocumentStatus.PROCESSED) {
                logOpInfo("Document is already processed. Skipping")
                return@withLock null
            }

            oldDocument.status = DocumentStatus.NEEDS_VERIFICATION
            oldDocument.uploadCurrentWebhookStatus = DocumentUploadWebhookStatus.SUCCESS_PROCESSED

            val docs = allDocuments.mapIndexed { i, d ->
                if (i == idx) oldDocument
                else d
            }

            val newAll = docs.toMutableList()
            val sortedDoc = sortDocumentList(newAll)
            updateLocalDocumentsList(sortedDoc)

            Timber.tag("WithoutServerID").d("transformReadingContentsToNeedsVerification ${newAll.size}")

            logOpInfo("transformReadingContentsToNeedsVerification() finished successfully for id $documentId")
            return@withLock oldDocument
        }
    }

    override suspend fun getById(documentId: String): Document? {
        logOpInfo("getById($documentId)")
        return try {
            // first() throws NoSuchElementException when nothing matches, and the catch turns that
            // into null. The lookup takes no lock, so locked callers can use it.
            allDocuments.first { it.id == documentId }
        } catch (e: Exception) {
            Timber.e("Document with id $documentId does not exist")
            null
        }
    }

    /**
     * Compares the given name against each document's id field, using the same lookup pattern as
     * getById.
     */
    override fun getByFilename(documentFilename: String): Document? {
        logOpInfo("getByFilename($documentFilename)")
        return try {
            allDocuments.first { it.id == documentFilename }
        } catch (e: Exception) {
            Timber.v("Document with filename $documentFilename does not exist")
            null
        }
    }

    /**
     * Removes the matching documents outright, comparing by getValidId rather than id, on the IO
     * dispatcher. Duplicates or unknown entries in documentsToDelete change nothing extra.
     */
    override suspend fun deleteDocuments(documentsToDelete: List<Document>) =
        withContext(Dispatchers.IO) {
            var sortedDocList = allDocuments
            mutex.withLock {
                logOpInfo("deleteDocuments(${documentsToDelete.size})")
                val newAll = allDocuments.filter { oldDoc ->
                    documentsToDelete.none { docToDelete -> docToDelete.getValidId == oldDoc.getValidId }
                }

                val newAllMut = newAll.toMutableList()

                Timber.tag("deleteDocuments").d("dao be ${allDocuments.size}")
                sortedDocList = sortDocumentList(newAllMut)
                updateLocalDocumentsList(sortedDocList)

                Timber.tag("deleteDocuments").d("dao af ${allDocuments.size}")
            }
        }

    private fun getListWithDeletedDocument(
        allDocuments: List<Document>,
        documentToDelete: Document,
    ): List<Document> {
        val oldIdx = allDocuments.indexOf(documentToDelete)
        documentToDelete.deleted = true
        return allDocuments.mapIndexed { i, d ->
            if (i == oldIdx) documentToDelete
            else d
        }.toMutableList()
    }

    /**
     * The new document is put at index 0, but sortDocumentList then decides where it finally ends
     * up.
     */
    override suspend fun createNewUploadDocument(
        overrideName: String?,
        isTestcase: Boolean,
        useRealtime: Boolean?,
        pagesMetaData: List<MetadataBase1Page>?,
        isAnonymous: Boolean
    ) : Document? {
        return mutex.withLock {
            logOpInfo("createNewUploadDocument()")
                val document = getDefaultUploadDocument(overrideName, useRealtime, pagesMetaData)

                val documentsMinusUpdateDoc = allDocuments.toMutableList()

                document?.let { documentsMinusUpdateDoc.add(0, it) }

                Timber.tag("WithoutServerID").d("createNewUploadDocument ${documentsMinusUpdateDoc.size}")
                updateLocalDocumentsList(
                    sortDocumentList(documentsMinusUpdateDoc),
                    persist = true,
                    notify = true,
                    isAnonymous = isAnonymous
                )
                document
        }
    }

    /**
     * One random UUID fills both of the first two constructor arguments. The page count is the
     * size of pagesMetaData, or 1 when it is null. Realtime defaults to true, and the status
     * starts at IN_QUEUE. The document is not added to the list here.
     */
    override suspend fun getDefaultUploadDocument(
        overrideName: String?,
        useRealtime: Boolean?,
        pagesMetaData: List<MetadataBase1Page>?,
    ): Document? {
        logOpInfo("getDefaultUploadDocument()")
        val newId = UUID.randomUUID().toString()
        return Document(
            newId,
            newId,
            overrideName,
            null,
            null,
            "EUR",
            null,
            "",
            pagesMetaData?.size ?: 1,
            Date(),
            Date(),
            null,
            DocumentMimeType.PDF,
            DocumentStatus.IN_QUEUE,
            null,
            false,
            null,
            null,
            isRealtime = useRealtime ?: true,
            filename = overrideName,
            pagesMetaData = pagesMetaData ?: emptyList()
        )
    }

    /**
     * Because the pattern is anchored with ^ and $, containsMatchIn must match the whole name,
     * ASCII letters and digits only. Example: "Beleg01" passes, while "Beleg 01" and "Beleg_01"
     * fail; an empty or blank name also fails.
     */
    override fun checkImageNameIsValid(documentFileName: String) : Boolean {
        logOpInfo("checkImageNameIsValid()")
        val validFormat = Regex("^[a-zA-Z0-9]+$")
        val isValid = ( (documentFileName.trim() != "") && (validFormat.containsMatchIn(documentFileName)) )

        return isValid
    }

    /**
     * Sets UPLOAD_FAILED and ERROR_RETRY. The withLock result, including null for an unknown id,
     * is what withContext returns.
     */
    override suspend fun transformUploadDocumentToRetryUploadDocument(docId: String): Document? = withContext(Dispatchers.IO) {
        var sortedDocList = allDocuments
        mutex.withLock {
            logOpInfo("transformUploadDocumentToRetryUploadDocument($docId)")
            val oldDocument = getById(docId)
            val idx = allDocuments.indexOf(oldDocument)

            if (oldDocument == null || idx < 0) {
                return@withLock null
            }
            oldDocument.status = DocumentStatus.UPLOAD_FAILED
            oldDocument.uploadCurrentWebhookStatus = DocumentUploadWebhookStatus.ERROR_RETRY

            val docs = allDocuments.mapIndexed { i, d ->
                if (i == idx) oldDocument
                else d
            }

            val newAll = docs.toMutableList()
            sortedDocList = sortDocumentList(newAll)
            updateLocalDocumentsList(sortedDocList)
            oldDocument
        }
    }

    /**
     * Resets a document to a fresh queued state, with no webhook status. Returns null for an
     * unknown id.
     */
    override suspend fun transformUploadDocumentToInQueueDocument(docId: String): Document? = withContext(Dispatchers.IO) {
        var sortedDocList = allDocuments
        mutex.withLock {
            val oldDocument = getById(docId)
            val idx = allDocuments.indexOf(oldDocument)

            if (oldDocument == null || idx < 0) {
                return@withLock null
            }
            oldDocument.status = DocumentStatus.IN_QUEUE
            oldDocument.uploadCurrentWebhookStatus = DocumentUploadWebhookStatus.NONE

            val docs = allDocuments.mapIndexed { i, d ->
                if (i == idx) oldDocument
                else d
            }

            val newAll = docs.toMutableList()
            sortedDocList = sortDocumentList(newAll)
            updateLocalDocumentsList(sortedDocList)

            Timber.tag("WithoutServerID").d("transformUploadDocumentToInQueueDocument ${newAll.size}")
            oldDocument
        }
    }


    /**
     * Keeps the document IN_QUEUE but flags ERROR_RETRY, unlike the retry transform, which sets
     * UPLOAD_FAILED.
     */
    override suspend fun transformUploadDocumentToNoDiskSpaceDocument(
        docId: String
    ): Document? = withContext(Dispatchers.IO) {
        var sortedDocList = allDocuments

        mutex.withLock {
            logOpInfo("transformUploadDocumentToRetryUploadDocument($docId)")
            val oldDocument = getById(docId)
            val idx = allDocuments.indexOf(oldDocument)

            if (oldDocument == null || idx < 0) {
                return@withLock null
            }
            oldDocument.status = DocumentStatus.IN_QUEUE
            oldDocument.uploadCurrentWebhookStatus = DocumentUploadWebhookStatus.ERROR_RETRY

            val docs = allDocuments.mapIndexed { i, d ->
                if (i == idx) oldDocument
                else d
            }

            val newAll = docs.toMutableList()
            sortedDocList = sortDocumentList(newAll)
            updateLocalDocumentsList(sortedDocList)

            oldDocument
        }
    }

    /**
     * Stores the server's response message and switches the document to MESSAGE. Runs on the
     * caller's dispatcher.
     */
    override suspend fun transformDocumentToMessageDocument(
        docId: String,
        responseMessageUpload: DocumentUploadErrorResponseMessage
    ): Document? {
        return mutex.withLock {
            val oldDocument = getById(docId)
            val idx = allDocuments.indexOf(oldDocument)

            if (oldDocument == null || idx < 0) {
                return@withLock null
            }
            oldDocument.status = DocumentStatus.MESSAGE
            oldDocument.responseMessageUpload = responseMessageUpload

            val docs = allDocuments.mapIndexed { i, d ->
                if (i == idx) oldDocument
                else d
            }

            val newAll = docs.toMutableList()
            val sortedDocList = sortDocumentList(newAll)
            updateLocalDocumentsList(sortedDocList)

            oldDocument
        }
    }

    /**
     * Serializes the entire list on every change. Any exception from the write is only logged, so
     * callers never see a storage failure.
     */
    override suspend fun persistChanges(list: List<Document>, isAnonymous: Boolean) {
        logOpInfo("persistChanges()")
        val dataAsString = Gson().toJson(list)

        Timber.tag("updateDocAfterLogin").d("persistChanges")
        try {
            documentReaderWriter.writeDocumentData(
                dataAsString,
                isAnonymous
            )
        } catch (e: Exception) {
            Timber.e(e.localizedMessage)
        }
    }

    /**
     * Registering the same listener again just overwrites its map entry, so it is notified once
     * per change.
     */
    override fun registerForUpdates(listener: IDaoDocumentListener) {
        synchronized(updateListener) {
            updateListener[listener] = true
        }
    }

    private fun notifyUpdateListeners(allDocs: List<Document>) {
        // The keys are copied under the lock and called outside it, so a listener that registers
        // another during onUpdate does not alter the map being iterated. Callbacks still run while
        // the DAO mutex is held.
        synchronized(updateListener) { updateListener.keys.toList() }.forEach {
            logOpInfo("NOTIFY LISTENER $it about ${allDocs.size} documents")
            it.onUpdate(allDocs)
        }
    }

    /**
     * Changes the flags in place without persisting or notifying, so the change lasts only in
     * memory until the next persisting update.
     */
    override suspend fun setAllDocumentMetaDataNeeded() {
        mutex.withLock {
            allDocuments.forEach {
                it.needsMetadataFromServer = true
            }
        }
    }

    /**
     * Builds one metadata request batch led by docId, and clears each chosen document's flag so
     * later calls skip it. Example with a package size of 3, request d2 and candidates [d1, d2,
     * d3, d4]: the batch is [d2, d1, d3], and d4 keeps its flag. An unknown or already loaded
     * docId gives an empty list.
     */
    override suspend fun getDocumentPackageForMetaDataLoad(docId: String): List<String> {
        return mutex.withLock {
            val maxDocsPerRequest = METADATA_PACKAGE_SIZE

            val docIdList = mutableListOf<String>()

            val getDoc =
                allDocuments.firstOrNull { it.id == docId }

            if (getDoc != null && getDoc.shouldLoadMetaDataFromServer) {
                getDoc.needsMetadataFromServer = false
                docIdList.add(docId)

                val docsWithoutMetadata =
                    allDocuments.filter { it.shouldLoadMetaDataFromServer }

                for (docWithoutMetadata in docsWithoutMetadata) {
                    // The size is checked before adding, so a batch never exceeds the package
                    // size.
                    if (docIdList.size >= maxDocsPerRequest) {
                        return@withLock docIdList.toList()
                    }
                    if (docWithoutMetadata.id != docId) {
                        docWithoutMetadata.needsMetadataFromServer = false
                        docIdList.add(docWithoutMetadata.id)
                    }
                }
            }
            docIdList.toList()
        }
    }

    /**
     * Runs without the mutex and leaves allDocuments alone. Each file entry's first component is
     * paired with the documents parsed from its second, and files that parse to null are skipped.
     */
    override suspend fun migrationLoadAllDocuments(): List<Pair<String, MutableList<Document>>> {
        val listUsersDocuments = mutableListOf<Pair<String, MutableList<Document>>>()

        val allFiles = cacheDirectoryHelper.getAllFilesFromAllFolders()

        Timber.tag("RoomMigration").d("userFiles: ${allFiles.size}")

        allFiles.forEach { userFile ->
            val userDocuments =
                documentReaderWriter
                    .readDocumentFile(userFile.second)

            if (userDocuments != null) {
                Timber.tag("RoomMigration").d("userDocuments: ${userDocuments.size} by user ${userFile.first}")
                listUsersDocuments.add(Pair(userFile.first, userDocuments))
            }
        }

        return listUsersDocuments
    }
}
