/*
 * Reads and writes documents together with their bill fields, joining document and
 * document_fields_bill on trace_id and mapping each row into DocumentBill. INNER JOIN queries
 * return only documents that have a bill row. LEFT JOIN queries also return documents without one.
 * Most list queries hide rows whose deleted value is 1 and order by bill date, newest first, with
 * trace_id as the tie-break. Writes go through single upserts, list updates, or the transactional
 * updateDocument and deleteDocument. Those two dispatch on the fields type, so only
 * DocumentFieldsBill is written.
 */
package de.priraria.steuerscan.db.daos

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import androidx.room.Upsert
import de.priraria.steuerscan.db.entities.Document
import de.priraria.steuerscan.db.entities.DocumentFieldsBill
import de.priraria.steuerscan.db.entities.IDocumentFields
import de.priraria.steuerscan.db.relations.DocumentBill

@Dao
abstract class DocumentFieldsDao {
    /**
     * Upsert inserts the document when its key is new and updates it otherwise.
     */
    @Upsert
    abstract fun updateBaseDocument(document: Document)

    @Upsert
    abstract fun updateFieldsBill(fields: DocumentFieldsBill)
    @Transaction
    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun updateAllBaseDocument(document: List<Document>)
    @Transaction
    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun updateAllFieldsBill(fields: List<DocumentFieldsBill>) :Int
    /**
     * Bases are written first, then fields. Pairs whose fields are null add only their document.
     */
    open suspend fun updateAll(documents: List<DocumentBill>) {
        this.updateAllBaseDocument(documents.map { it.base })
        this.updateAllFieldsBill(documents.mapNotNull { it.fields })
    }

    /**
     * A deleted value of NULL counts as visible, the same as 0.
     */
    @Query("SELECT * FROM document " +
            "INNER JOIN document_fields_bill ON document.trace_id = document_fields_bill.trace_id " +
            "WHERE user_id = :userId " +
            "AND (deleted IS NULL OR deleted=0)" +
            "ORDER BY date DESC, document.trace_id DESC")
    abstract fun getAllBills(userId: String): LiveData<List<DocumentBill>>

    /**
     * Unlike the overload above, this one applies no user filter and no deleted filter.
     */
    @Query("SELECT * FROM document " +
            "INNER JOIN document_fields_bill ON document.trace_id = document_fields_bill.trace_id " +
            "ORDER BY date DESC, document.trace_id DESC")
    abstract fun getAllBills(): LiveData<List<DocumentBill>>

    /**
     * Matches documentId against document.file_name. The result is null when no document matches;
     * when a document has no bill row, it comes back without fields.
     */
    @Transaction
    @Query("SELECT document.*,document_fields_bill.*  FROM document " +
            "LEFT JOIN document_fields_bill " +
            "ON document.trace_id = document_fields_bill.trace_id " +
            "WHERE document.user_id = :userId " +
            "AND document.file_name = :documentId")
    abstract suspend fun getBillByIdSuspend(userId: String, documentId: String): DocumentBill?
    @Transaction
    @Query("SELECT document.*,document_fields_bill.*  FROM document " +
            "LEFT JOIN document_fields_bill " +
            "ON document.trace_id = document_fields_bill.trace_id " +
            "WHERE document.user_id = :userId " +
            "AND document.trace_id = :documentId")
    /**
     * Same as getBillByIdSuspend, but matches documentId against document.trace_id.
     */
    abstract suspend fun getBillByTraceIdSuspend(userId: String, documentId: String): DocumentBill?
    @Transaction
    @Query("SELECT document.*,document_fields_bill.*  FROM document " +
                    "LEFT JOIN document_fields_bill " +
                    "ON document.trace_id = document_fields_bill.trace_id " +
                    "WHERE document.user_id = :userId " +
                    "AND (document.deleted IS NULL OR document.deleted=0)" +
                    "ORDER BY document_fields_bill.date DESC, document_fields_bill.trace_id DESC"
    )
    /**
     * LEFT JOIN keeps documents without bill fields. Their date is NULL, and SQLite sorts NULL
     * lowest, so they come last under DESC.
     */
    abstract suspend fun getAllVisibleBillsSuspend(userId: String): List<DocumentBill>

    @Transaction
    @Query("SELECT document.*,document_fields_bill.*  FROM document " +
            "LEFT JOIN document_fields_bill " +
            "ON document.trace_id = document_fields_bill.trace_id " +
            "WHERE document.user_id = :userId " +
                "AND (document.deleted IS NULL OR document.deleted=0)" +
            "ORDER BY document_fields_bill.date DESC, document_fields_bill.trace_id DESC"
    )
    abstract suspend fun getUnfinishedUploadBillsSuspend(
        userId: String,
        uploadStatusNotLike: Int,
        statusOne: Int,
        statusTwo: Int,
        webhookStatusNotLike: Int
    ): List<DocumentBill>

    @Transaction
    @Query("SELECT document.*,document_fields_bill.*  FROM document " +
            "LEFT JOIN document_fields_bill " +
            "ON document.trace_id = document_fields_bill.trace_id " +
            "WHERE document.user_id = :userId " +
            "AND (document.status IS :statusOne " +
            "OR document.status IS :webhookStatus)" +
            "AND (document.deleted IS NULL OR document.deleted=0)" +
            "ORDER BY document_fields_bill.date DESC, document_fields_bill.trace_id DESC"
    )
    /**
     * Keeps visible rows of the user whose status equals either statusOne or webhookStatus.
     */
    abstract suspend fun getNoDiscSpaceLeftBillsSuspend(
        userId: String,
        statusOne: Int,
        uploadStatusNotLike: Int,
        webhookStatus: Int,
    ): List<DocumentBill>

    @Transaction
    @Query("SELECT document.*,document_fields_bill.*  FROM document " +
            "LEFT JOIN document_fields_bill " +
            "ON document.trace_id = document_fields_bill.trace_id " +
            "WHERE document.user_id = :userId " +
            "AND document.needs_metadata_from_server = 1 " +
            "ORDER BY document_fields_bill.date DESC, document_fields_bill.trace_id DESC"
    )
    /**
     * Unlike the visible-bill queries, this one does not filter on deleted, so flagged documents
     * are returned even when marked deleted.
     */
    abstract suspend fun getUnfinishedUpdateMetaData(
        userId: String
    ): List<DocumentBill>

    @Transaction
    @Query(
        "SELECT document_fields_bill.trace_id  FROM document " +
                "LEFT JOIN document_fields_bill " +
                "ON document.trace_id = document_fields_bill.trace_id " +
                "WHERE document.user_id = :userId " +
                "AND document.deleted = 1"
    )
    /**
     * Only deleted = 1 matches; rows with NULL or 0 are left out.
     */
    abstract suspend fun getAllBillIdsMarkedAsDeletedSuspend(
        userId: String
    ): List<String>
    @Transaction
    @Query("SELECT document.*,document_fields_bill.*  FROM document " +
            "INNER JOIN document_fields_bill " +
            "ON document.trace_id = document_fields_bill.trace_id " +
            "WHERE document.user_id = :userId " +
            "AND (document.deleted IS NULL OR document.deleted=0)" +
            "ORDER BY document_fields_bill.date DESC, document_fields_bill.trace_id DESC")
    /**
     * Suspend counterpart of getAllBills(userId). It uses INNER JOIN, so documents without a bill
     * row are left out.
     */
    abstract suspend fun getAllBillsSuspend(userId: String): List<DocumentBill>
    @Transaction
    @Query("SELECT document.*,document_fields_bill.*  FROM document " +
            "INNER JOIN document_fields_bill " +
            "ON document.trace_id = document_fields_bill.trace_id " +
            "WHERE document.user_id = 'guest' " +
            "AND (document.deleted IS NULL OR document.deleted=0)" +
            "ORDER BY document_fields_bill.date DESC, document_fields_bill.trace_id DESC")
    /**
     * Same filter as getAllBillsSuspend, fixed to rows still owned by 'guest', observed as
     * LiveData.
     */
    abstract fun getAllBillsAnon(): LiveData<List<DocumentBill>>
    @Transaction
    @Query("SELECT document.*,document_fields_bill.*  FROM document " +
            "INNER JOIN document_fields_bill " +
            "ON document.trace_id = document_fields_bill.trace_id " +
            "WHERE document.user_id = 'guest' " +
            "AND (document.deleted IS NULL OR document.deleted=0)" +
            "ORDER BY document_fields_bill.date DESC, document_fields_bill.trace_id DESC")
    abstract suspend fun getAllBillsAnonSuspend(): List<DocumentBill>
    @Transaction
    @Query("UPDATE document " +
            "SET deleted = 1 " +
            "WHERE file_name NOT IN ( SELECT document_fields_bill.trace_id FROM document_fields_bill )")
    abstract fun deleteDocument(document: Document)
    @Transaction
    @Query("UPDATE document " +
            "SET is_folder = 0, pages_meta_data_list = NULL, meta_data = NULL, meta_data_text_detected = NULL " +
            "WHERE file_name NOT IN ( SELECT document_fields_bill.trace_id FROM document_fields_bill )")
    abstract fun deleteBill(document: DocumentFieldsBill)
    @Transaction
    @Query("SELECT document.*,document_fields_bill.*  FROM document " +
            "INNER JOIN document_fields_bill " +
            "ON document.trace_id = document_fields_bill.trace_id " +
            "WHERE document.server_id IN(:serverIds)")
    /**
     * Ids that have no bill row are missing from the result, so it can be shorter than the input
     * list.
     */
    abstract suspend fun getDocumentsByServerIds(userId: String, serverIds: List<String>): List<DocumentBill>
    @Transaction
    @Query("SELECT document.*,document_fields_bill.*  FROM document " +
            "INNER JOIN document_fields_bill " +
            "ON document.trace_id = document_fields_bill.trace_id " +
            "WHERE document.trace_id IN(:documentIds)")
    /**
     * Matches on document.trace_id. As above, ids without a bill row do not appear.
     */
    abstract suspend fun getDocumentsByIds(userId: String, documentIds: List<String>): List<DocumentBill>

    /**
     * Updates the document and, if the given fields are bill fields, these as well.
     */
    @Transaction
    open suspend fun updateDocument(document: Document, fields: IDocumentFields?) {
        // Both writes run in one transaction, so if updateFieldsBill throws, the document upsert
        // is rolled back too.
        this.updateBaseDocument(document)
        // Null fields and any other IDocumentFields type are skipped, so only the base document is
        // written.
        if(fields is DocumentFieldsBill) {
            this.updateFieldsBill(fields)
        }
    }

    @Transaction
    open suspend fun deleteDocument(document: Document, fields: IDocumentFields?) {
        // Runs the one-argument deleteDocument first, then deleteBill only for bill fields, all
        // within one transaction.
        this.deleteDocument(document)
        if(fields is DocumentFieldsBill) {
            this.deleteBill(fields)
        }
    }
}
