/*
 * Stores and loads Document objects in the document table of a Room database, converting each
 * field to and from a column value. Writes go through an insert adapter, plus delete and update
 * adapters that find rows by trace_id, and four reusable UPDATE statements that change flags,
 * owner, server id or status across many rows. Every adapter call and shared statement runs inside
 * its own transaction. Reads run a query and turn every column back into a field through one
 * shared Converters instance. They build each Document with a fixed 29-argument constructor, whose
 * order must match the column order of the SQL text.
 */
package de.priraria.steuerscan.db.daos;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import de.priraria.scanner.core.entities.MetadataBase1;
import de.priraria.scanner.core.entities.MetadataBase1Page;
import de.priraria.steuerscan.db.Converters;
import de.priraria.steuerscan.db.entities.Document;
import de.priraria.steuerscan.db.entities.DocumentStatus;
import de.priraria.steuerscan.db.entities.DocumentUploadErrorResponseMessage;
import de.priraria.steuerscan.db.entities.DocumentUploadStatus;
import de.priraria.steuerscan.db.entities.DocumentUploadWebhookStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Room implementation of DocumentDao. All members share the one RoomDatabase passed to the
 * constructor. The adapters and shared statements are built once there and reused for the life of
 * this object. Every blocking method asserts that it is not called from a suspending transaction.
 * The two coroutine methods hand their work to CoroutinesRoom instead.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DocumentDao_Impl extends DocumentDao {
    // The database that every adapter, shared statement and query uses. Its transaction calls give
    // each write method its commit-or-rollback behaviour.
    private final RoomDatabase __db;

    // Builds and binds the 29-column INSERT for one Document. insert and insertAll both use it, so
    // a change to the column list must be made in its SQL and in its bind indices together.
    private final EntityInsertionAdapter<Document> __insertionAdapterOfDocument;

    // The one converter instance used by all four bind and read paths. Dates, enums and metadata
    // objects are therefore encoded the same way on write as they are decoded on read, so a column
    // written by one method can be read back by any other.
    private final Converters __converters = new Converters();

    // Deletes a row found by trace_id alone. None of the other 28 columns affect which row is
    // removed.
    private final EntityDeletionOrUpdateAdapter<Document> __deletionAdapterOfDocument;

    // Rewrites every column of the row whose trace_id equals the object's trace_id. It binds 30
    // values: 29 for SET and one more for the WHERE clause.
    private final EntityDeletionOrUpdateAdapter<Document> __updateAdapterOfDocument;

    // Reused compiled statement that clears is_dirty and is_marked_for_update for a server_id. It
    // is taken with acquire and must be handed back with release after each use.
    private final SharedSQLiteStatement __preparedStmtOfMarkAsClean;

    // Reused statement that moves rows with an empty user_global_id onto the given user id.
    private final SharedSQLiteStatement __preparedStmtOfTransferAnonDocumentsToUser;

    // Reused statement that records a server id for a row found by user and filename, and sets its
    // upload status.
    private final SharedSQLiteStatement __preparedStmtOfUpdateServerIdByDocName;

    // Reused statement that resets status to 0 for a user's rows that match a fixed set of
    // conditions.
    private final SharedSQLiteStatement __preparedStmtOfFixDocumentStatus;

    // Creates all adapters and shared statements up front and binds them to the given database. No
    // SQL runs here: each createQuery is called lazily by Room when the statement is first
    // compiled.
    public DocumentDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDocument = new EntityInsertionAdapter<Document>(__db) {
            @Override
            public String createQuery() {
                // The column list and the 29 placeholders must line up one-to-one with the
                // bindLong/bindString/bindNull indices below. OR ABORT makes a constraint failure,
                // such as a duplicate key, end this statement with an exception instead of
                // replacing the row.
                return "INSERT OR ABORT INTO `document` (`trace_id`,`user_global_id`,`doc_type`,`server_id`,`date_document`,`date_modified`,`date_scanned`,`thumbnail_path`,`filename`,`mime_type`,`verified_by_user`,`status`,`response_message_upload`,`webhook_status`,`number_of_pages`,`is_bill_type`,`deleted`,`thumbnail_uri`,`is_dirty`,`is_marked_for_update`,`needs_metadata_from_server`,`document_upload_status`,`is_realtime`,`pages_meta_data`,`meta_data_base`,`pages_meta_data_list`,`meta_data_text_detected`,`is_duplicate`,`altered_date_document`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Document value) {
                // trace_id is bound as NULL when absent rather than rejected here. Any NOT NULL or
                // key rule is left to the table definition.
                if (value.getTraceId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getTraceId());
                }
                if (value.getUserGlobalId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUserGlobalId());
                }
                if (value.getDocType() == null) {
                    stmt.bindNull(3);
                } else {
                    // The Long docType is unboxed only after the null check above, so a missing
                    // type is stored as NULL and not as 0.
                    stmt.bindLong(3, value.getDocType());
                }
                if (value.getServerId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getServerId());
                }
                final Long _tmp;
                // The converter result is a Long that may be null. Only a non-null result is
                // written as a number; otherwise the column gets NULL.
                _tmp = __converters.dateToTimestamp(value.getDateDocument());
                if (_tmp == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, _tmp);
                }
                final Long _tmp_1;
                _tmp_1 = __converters.dateToTimestamp(value.getDateModified());
                if (_tmp_1 == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, _tmp_1);
                }
                final Long _tmp_2;
                _tmp_2 = __converters.dateToTimestamp(value.getDateScanned());
                if (_tmp_2 == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, _tmp_2);
                }
                if (value.getThumbnailPath() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getThumbnailPath());
                }
                if (value.getFilename() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getFilename());
                }
                if (value.getMimeType() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getMimeType());
                }
                final int _tmp_3;
                // A primitive boolean cannot be null, so verified_by_user always receives 1 for
                // true or 0 for false.
                _tmp_3 = value.getVerifiedByUser() ? 1 : 0;
                stmt.bindLong(11, _tmp_3);
                final Integer _tmp_4;
                // The status enum is stored as the integer the converter returns. The UPDATE
                // statements further down compare this column with literal numbers, so those
                // numbers depend on this mapping.
                _tmp_4 = __converters.documentStatusToInt(value.getStatus());
                if (_tmp_4 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindLong(12, _tmp_4);
                }
                final Integer _tmp_5;
                _tmp_5 = __converters.documentUploadErrorResponseMessageToInt(value.getResponseMessageUpload());
                if (_tmp_5 == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, _tmp_5);
                }
                final Integer _tmp_6;
                _tmp_6 = __converters.documentUploadWebhookStatusToInt(value.getWebhookStatus());
                if (_tmp_6 == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindLong(14, _tmp_6);
                }
                // The page count is a primitive int and is bound directly, with no NULL case.
                stmt.bindLong(15, value.getNumberOfPages());
                final Integer _tmp_7;
                // isBillType is a nullable Boolean stored in three states: null becomes NULL, true
                // becomes 1 and false becomes 0. The read paths reverse this exactly, so a null
                // survives a save and a reload.
                if (value.isBillType() == null) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = value.isBillType() ? 1 : 0;
                }
                if (_tmp_7 == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindLong(16, _tmp_7);
                }
                final int _tmp_8;
                _tmp_8 = value.getDeleted() ? 1 : 0;
                stmt.bindLong(17, _tmp_8);
                if (value.getThumbnailUri() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getThumbnailUri());
                }
                final int _tmp_9;
                // is_dirty and is_marked_for_update are written as 1 or 0 here. markAsClean later
                // sets both to 0 for a server_id, and getByServerIdsForMetaDataUpdate reads only
                // rows where is_dirty is 0.
                _tmp_9 = value.isDirty() ? 1 : 0;
                stmt.bindLong(19, _tmp_9);
                final int _tmp_10;
                _tmp_10 = value.isMarkedForUpdate() ? 1 : 0;
                stmt.bindLong(20, _tmp_10);
                final int _tmp_11;
                _tmp_11 = value.getNeedsMetadataFromServer() ? 1 : 0;
                stmt.bindLong(21, _tmp_11);
                final Integer _tmp_12;
                // The upload status enum is stored through its converter. updateServerIdByDocName
                // writes the literal 3 into this column and fixDocumentStatus filters on it being
                // different from 4.
                _tmp_12 = __converters.documentUploadStatusToInt(value.getDocumentUploadStatus());
                if (_tmp_12 == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindLong(22, _tmp_12);
                }
                final int _tmp_13;
                _tmp_13 = value.isRealtime() ? 1 : 0;
                stmt.bindLong(23, _tmp_13);
                final String _tmp_14;
                // Single-page metadata is turned into one string column by the converter. A null
                // string from the converter leaves pages_meta_data as NULL.
                _tmp_14 = __converters.metadataBase1PageToString(value.getPagesMetaData());
                if (_tmp_14 == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, _tmp_14);
                }
                final String _tmp_15;
                _tmp_15 = __converters.metadataBase1ToString(value.getMetadataBase1());
                if (_tmp_15 == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, _tmp_15);
                }
                final String _tmp_16;
                // The whole list of page metadata is stored as a single string column rather than
                // in a separate table, so reading it back depends on stringToSomeObjectList
                // accepting what this converter wrote.
                _tmp_16 = __converters.someObjectListToString(value.getPagesMetaDataList());
                if (_tmp_16 == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, _tmp_16);
                }
                final Integer _tmp_17;
                // textDetected uses the same three-state mapping as isBillType: NULL, 1 or 0.
                if (value.getTextDetected() == null) {
                    _tmp_17 = null;
                } else {
                    _tmp_17 = value.getTextDetected() ? 1 : 0;
                }
                if (_tmp_17 == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindLong(27, _tmp_17);
                }
                final int _tmp_18;
                _tmp_18 = value.isDuplicate() ? 1 : 0;
                stmt.bindLong(28, _tmp_18);
                final Long _tmp_19;
                // altered_date_document is the 29th and last placeholder. A new column added to
                // the INSERT text needs a new index after it here.
                _tmp_19 = __converters.dateToTimestamp(value.getAlteredDateDocument());
                if (_tmp_19 == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindLong(29, _tmp_19);
                }
            }
        };
        this.__deletionAdapterOfDocument = new EntityDeletionOrUpdateAdapter<Document>(__db) {
            @Override
            public String createQuery() {
                // Only the key column is used, so the Document passed in needs nothing but a
                // matching trace_id.
                return "DELETE FROM `document` WHERE `trace_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Document value) {
                // A null trace_id is bound as NULL. In SQL, NULL = NULL is not true, so that
                // delete removes no row.
                if (value.getTraceId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getTraceId());
                }
            }
        };
        this.__updateAdapterOfDocument = new EntityDeletionOrUpdateAdapter<Document>(__db) {
            @Override
            public String createQuery() {
                // Every column is rewritten, not only changed ones. A stale Document object will
                // therefore overwrite newer values that other statements, such as markAsClean,
                // wrote to the same row.
                return "UPDATE OR ABORT `document` SET `trace_id` = ?,`user_global_id` = ?,`doc_type` = ?,`server_id` = ?,`date_document` = ?,`date_modified` = ?,`date_scanned` = ?,`thumbnail_path` = ?,`filename` = ?,`mime_type` = ?,`verified_by_user` = ?,`status` = ?,`response_message_upload` = ?,`webhook_status` = ?,`number_of_pages` = ?,`is_bill_type` = ?,`deleted` = ?,`thumbnail_uri` = ?,`is_dirty` = ?,`is_marked_for_update` = ?,`needs_metadata_from_server` = ?,`document_upload_status` = ?,`is_realtime` = ?,`pages_meta_data` = ?,`meta_data_base` = ?,`pages_meta_data_list` = ?,`meta_data_text_detected` = ?,`is_duplicate` = ?,`altered_date_document` = ? WHERE `trace_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Document value) {
                // trace_id appears both in SET (index 1) and in WHERE (index 30), and both take
                // the same value. The row key is therefore never changed by this statement.
                if (value.getTraceId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getTraceId());
                }
                if (value.getUserGlobalId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUserGlobalId());
                }
                if (value.getDocType() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.getDocType());
                }
                if (value.getServerId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getServerId());
                }
                final Long _tmp;
                _tmp = __converters.dateToTimestamp(value.getDateDocument());
                if (_tmp == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, _tmp);
                }
                final Long _tmp_1;
                _tmp_1 = __converters.dateToTimestamp(value.getDateModified());
                if (_tmp_1 == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, _tmp_1);
                }
                final Long _tmp_2;
                _tmp_2 = __converters.dateToTimestamp(value.getDateScanned());
                if (_tmp_2 == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, _tmp_2);
                }
                if (value.getThumbnailPath() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getThumbnailPath());
                }
                if (value.getFilename() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getFilename());
                }
                if (value.getMimeType() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getMimeType());
                }
                final int _tmp_3;
                // Bind indices 1 to 29 repeat the insert adapter exactly. A column change must be
                // made in the INSERT text, the UPDATE text and both bind methods, or values land
                // in the wrong columns.
                _tmp_3 = value.getVerifiedByUser() ? 1 : 0;
                stmt.bindLong(11, _tmp_3);
                final Integer _tmp_4;
                _tmp_4 = __converters.documentStatusToInt(value.getStatus());
                if (_tmp_4 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindLong(12, _tmp_4);
                }
                final Integer _tmp_5;
                _tmp_5 = __converters.documentUploadErrorResponseMessageToInt(value.getResponseMessageUpload());
                if (_tmp_5 == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, _tmp_5);
                }
                final Integer _tmp_6;
                _tmp_6 = __converters.documentUploadWebhookStatusToInt(value.getWebhookStatus());
                if (_tmp_6 == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindLong(14, _tmp_6);
                }
                stmt.bindLong(15, value.getNumberOfPages());
                final Integer _tmp_7;
                if (value.isBillType() == null) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = value.isBillType() ? 1 : 0;
                }
                if (_tmp_7 == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindLong(16, _tmp_7);
                }
                final int _tmp_8;
                _tmp_8 = value.getDeleted() ? 1 : 0;
                stmt.bindLong(17, _tmp_8);
                if (value.getThumbnailUri() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getThumbnailUri());
                }
                final int _tmp_9;
                _tmp_9 = value.isDirty() ? 1 : 0;
                stmt.bindLong(19, _tmp_9);
                final int _tmp_10;
                _tmp_10 = value.isMarkedForUpdate() ? 1 : 0;
                stmt.bindLong(20, _tmp_10);
                final int _tmp_11;
                _tmp_11 = value.getNeedsMetadataFromServer() ? 1 : 0;
                stmt.bindLong(21, _tmp_11);
                final Integer _tmp_12;
                _tmp_12 = __converters.documentUploadStatusToInt(value.getDocumentUploadStatus());
                if (_tmp_12 == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindLong(22, _tmp_12);
                }
                final int _tmp_13;
                _tmp_13 = value.isRealtime() ? 1 : 0;
                stmt.bindLong(23, _tmp_13);
                final String _tmp_14;
                _tmp_14 = __converters.metadataBase1PageToString(value.getPagesMetaData());
                if (_tmp_14 == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, _tmp_14);
                }
                final String _tmp_15;
                _tmp_15 = __converters.metadataBase1ToString(value.getMetadataBase1());
                if (_tmp_15 == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, _tmp_15);
                }
                final String _tmp_16;
                _tmp_16 = __converters.someObjectListToString(value.getPagesMetaDataList());
                if (_tmp_16 == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, _tmp_16);
                }
                final Integer _tmp_17;
                if (value.getTextDetected() == null) {
                    _tmp_17 = null;
                } else {
                    _tmp_17 = value.getTextDetected() ? 1 : 0;
                }
                if (_tmp_17 == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindLong(27, _tmp_17);
                }
                final int _tmp_18;
                _tmp_18 = value.isDuplicate() ? 1 : 0;
                stmt.bindLong(28, _tmp_18);
                final Long _tmp_19;
                _tmp_19 = __converters.dateToTimestamp(value.getAlteredDateDocument());
                if (_tmp_19 == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindLong(29, _tmp_19);
                }
                // Placeholder 30 is the WHERE key. Because it is read from the object, setting a
                // different traceId on a Document updates the row with that new id, if one exists,
                // and not the row it was loaded from.
                if (value.getTraceId() == null) {
                    stmt.bindNull(30);
                } else {
                    stmt.bindString(30, value.getTraceId());
                }
            }
        };
        this.__preparedStmtOfMarkAsClean = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Clears both flags on every row that has this server_id, so more than one row is
                // changed if the id is repeated. A NULL argument matches no row.
                final String _query = "UPDATE document SET is_dirty = 0, is_marked_for_update = 0 WHERE server_id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfTransferAnonDocumentsToUser = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Matches only rows whose user_global_id equals the empty string literal. Rows
                // holding NULL in that column do not compare equal to it and are left unchanged.
                final String _query = "UPDATE document SET user_global_id = ? WHERE user_global_id = ''";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateServerIdByDocName = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The SQL order of placeholders is server_id, user_global_id, filename, which
                // differs from the Java parameter order. Once a row is updated, its server_id
                // usually no longer equals its trace_id, so a repeat call no longer matches that
                // row unless the new server id equals the trace id. The filename IS NOT NULL test
                // is already implied by filename = ?.
                final String _query = "UPDATE document SET server_id = ?, document_upload_status = 3  WHERE user_global_id = ? AND filename = ? AND filename IS NOT NULL AND trace_id == server_id";
                return _query;
            }
        };
        this.__preparedStmtOfFixDocumentStatus = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // A row is reset only if all conditions hold. For example, status 1,
                // response_message_upload 3, verified_by_user 0, document_upload_status 1,
                // trace_id equal to server_id and the given user all match, so status becomes 0. A
                // NULL response_message_upload or NULL document_upload_status makes the comparison
                // unknown, and that row is skipped.
                final String _query = "UPDATE document SET status = 0 WHERE (response_message_upload IS NOT NULL AND response_message_upload != 2) AND (status = 1 OR status = 2) AND verified_by_user = 0 AND document_upload_status != 4 AND trace_id = server_id AND user_global_id = ?";
                return _query;
            }
        };
    }

    @Override
    public void insert(final Document attachment) {
        // Room check that this blocking call is not made from inside a suspending (coroutine)
        // transaction. It throws if it is.
        __db.assertNotSuspendingTransaction();
        // The transaction wraps the single statement, so the commit happens only after the insert
        // has finished without an exception.
        __db.beginTransaction();
        try {
            __insertionAdapterOfDocument.insert(attachment);
            __db.setTransactionSuccessful();
        } finally {
            // endTransaction runs even after an exception. It commits only if
            // setTransactionSuccessful was reached before it, and otherwise rolls back.
            __db.endTransaction();
        }
    }

    @Override
    public Object insertAll(final List<? extends Document> attachments,
            Continuation<? super List<Long>> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                __db.beginTransaction();
                try {
                    // One failing row throws here. That skips setTransactionSuccessful, so none of
                    // the list is kept, not just the rows after the failure. An empty list inserts
                    // nothing and returns an empty id list.
                    final List<Long> _result = __insertionAdapterOfDocument.insertAndReturnIdsList(attachments);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public void delete(final Document document) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfDocument.handle(document);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final Document document) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfDocument.handle(document);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateAll(final List<? extends Document> documents) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfDocument.handleMultiple(documents);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void markAsClean(final String serverId) {
        __db.assertNotSuspendingTransaction();
        // acquire hands out the compiled shared statement. The argument is bound before the
        // transaction starts, and the statement is released in finally so another call can reuse
        // it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkAsClean.acquire();
        int _argIndex = 1;
        // A null serverId binds NULL, which makes the WHERE comparison unknown, so no row is
        // updated.
        if (serverId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, serverId);
        }
        __db.beginTransaction();
        try {
            // executeUpdateDelete returns the count of changed rows. This method ignores it.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // release comes after endTransaction and also runs on failure. Skipping it would keep
            // the shared statement marked as in use, and later calls would then compile a new one.
            __preparedStmtOfMarkAsClean.release(_stmt);
        }
    }

    @Override
    public int transferAnonDocumentsToUser(final String userGlobalId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfTransferAnonDocumentsToUser.acquire();
        int _argIndex = 1;
        if (userGlobalId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, userGlobalId);
        }
        __db.beginTransaction();
        try {
            // The count is taken inside the transaction and returned only after the commit attempt
            // in finally.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfTransferAnonDocumentsToUser.release(_stmt);
        }
    }

    @Override
    public int updateServerIdByDocName(final String userGlobalId, final String filename,
            final String newServerId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateServerIdByDocName.acquire();
        // Placeholder 1 in the SQL is the new server id, even though it is the last Java
        // parameter. The three binds follow the SQL order, not the argument order.
        int _argIndex = 1;
        if (newServerId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, newServerId);
        }
        _argIndex = 2;
        // A null userGlobalId or filename binds NULL, which equals nothing in SQL, so the call
        // then updates no row.
        if (userGlobalId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, userGlobalId);
        }
        _argIndex = 3;
        if (filename == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, filename);
        }
        __db.beginTransaction();
        try {
            // For example, userGlobalId "u1", filename "scan.pdf" and newServerId "S-9" set
            // server_id to "S-9" and document_upload_status to 3 on each matching row, and return
            // that row count.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateServerIdByDocName.release(_stmt);
        }
    }

    @Override
    public void fixDocumentStatus(final String userGlobalId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfFixDocumentStatus.acquire();
        int _argIndex = 1;
        if (userGlobalId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, userGlobalId);
        }
        __db.beginTransaction();
        try {
            // All conditions are checked by SQLite in one statement inside the transaction, so
            // each row is tested and changed in one step.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfFixDocumentStatus.release(_stmt);
        }
    }

    @Override
    public LiveData<List<Document>> getAll() {
        final String _sql = "SELECT * FROM document";
        // The statement has no arguments, so one acquired query object can be reused by every run
        // of the Callable.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The table array tells the tracker which table's changes trigger a new run. false means
        // each run is not wrapped in a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"document"}, false, new Callable<List<Document>>() {
            @Override
            public List<Document> call() throws Exception {
                // The query runs directly on the database. Each LiveData refresh opens a new
                // cursor, and the finally below closes it.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Columns are looked up by name once per run, not per row.
                    // getColumnIndexOrThrow throws if the table lacks a column, so a schema and
                    // code mismatch fails at the first read.
                    final int _cursorIndexOfTraceId = CursorUtil.getColumnIndexOrThrow(_cursor, "trace_id");
                    final int _cursorIndexOfUserGlobalId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_global_id");
                    final int _cursorIndexOfDocType = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
                    final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
                    final int _cursorIndexOfDateDocument = CursorUtil.getColumnIndexOrThrow(_cursor, "date_document");
                    final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
                    final int _cursorIndexOfDateScanned = CursorUtil.getColumnIndexOrThrow(_cursor, "date_scanned");
                    final int _cursorIndexOfThumbnailPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_path");
                    final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
                    final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
                    final int _cursorIndexOfVerifiedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "verified_by_user");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfResponseMessageUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "response_message_upload");
                    final int _cursorIndexOfWebhookStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "webhook_status");
                    final int _cursorIndexOfNumberOfPages = CursorUtil.getColumnIndexOrThrow(_cursor, "number_of_pages");
                    final int _cursorIndexOfIsBillType = CursorUtil.getColumnIndexOrThrow(_cursor, "is_bill_type");
                    final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
                    final int _cursorIndexOfThumbnailUri = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_uri");
                    final int _cursorIndexOfIsDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dirty");
                    final int _cursorIndexOfIsMarkedForUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_marked_for_update");
                    final int _cursorIndexOfNeedsMetadataFromServer = CursorUtil.getColumnIndexOrThrow(_cursor, "needs_metadata_from_server");
                    final int _cursorIndexOfDocumentUploadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "document_upload_status");
                    final int _cursorIndexOfIsRealtime = CursorUtil.getColumnIndexOrThrow(_cursor, "is_realtime");
                    final int _cursorIndexOfPagesMetaData = CursorUtil.getColumnIndexOrThrow(_cursor, "pages_meta_data");
                    final int _cursorIndexOfMetaDataBase = CursorUtil.getColumnIndexOrThrow(_cursor, "meta_data_base");
                    final int _cursorIndexOfPagesMetaDataList = CursorUtil.getColumnIndexOrThrow(_cursor, "pages_meta_data_list");
                    final int _cursorIndexOfMetaDataTextDetected = CursorUtil.getColumnIndexOrThrow(_cursor, "meta_data_text_detected");
                    final int _cursorIndexOfIsDuplicate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_duplicate");
                    final int _cursorIndexOfAlteredDateDocument = CursorUtil.getColumnIndexOrThrow(_cursor, "altered_date_document");
                    // getCount sizes the list up front. For an empty table the loop body never
                    // runs and an empty list is returned, not null.
                    final List<Document> _result = new ArrayList<Document>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Document _item;
                        final String _tmpTraceId;
                        // Every nullable column is checked with isNull before it is read, so SQL
                        // NULL becomes a Java null rather than 0 or an empty string.
                        if (_cursor.isNull(_cursorIndexOfTraceId)) {
                            _tmpTraceId = null;
                        } else {
                            _tmpTraceId = _cursor.getString(_cursorIndexOfTraceId);
                        }
                        final String _tmpUserGlobalId;
                        if (_cursor.isNull(_cursorIndexOfUserGlobalId)) {
                            _tmpUserGlobalId = null;
                        } else {
                            _tmpUserGlobalId = _cursor.getString(_cursorIndexOfUserGlobalId);
                        }
                        final Long _tmpDocType;
                        if (_cursor.isNull(_cursorIndexOfDocType)) {
                            _tmpDocType = null;
                        } else {
                            _tmpDocType = _cursor.getLong(_cursorIndexOfDocType);
                        }
                        final String _tmpServerId;
                        if (_cursor.isNull(_cursorIndexOfServerId)) {
                            _tmpServerId = null;
                        } else {
                            _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
                        }
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfDateDocument)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfDateDocument);
                        }
                        final Date _tmpDateDocument;
                        // The converter turns the stored number, or null, back into a Date. A NULL
                        // column reaches it as a null Long.
                        _tmpDateDocument = __converters.timestampToDate(_tmp);
                        final Long _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfDateModified)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getLong(_cursorIndexOfDateModified);
                        }
                        final Date _tmpDateModified;
                        _tmpDateModified = __converters.timestampToDate(_tmp_1);
                        final Long _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfDateScanned)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getLong(_cursorIndexOfDateScanned);
                        }
                        final Date _tmpDateScanned;
                        _tmpDateScanned = __converters.timestampToDate(_tmp_2);
                        final String _tmpThumbnailPath;
                        if (_cursor.isNull(_cursorIndexOfThumbnailPath)) {
                            _tmpThumbnailPath = null;
                        } else {
                            _tmpThumbnailPath = _cursor.getString(_cursorIndexOfThumbnailPath);
                        }
                        final String _tmpFilename;
                        if (_cursor.isNull(_cursorIndexOfFilename)) {
                            _tmpFilename = null;
                        } else {
                            _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
                        }
                        final String _tmpMimeType;
                        if (_cursor.isNull(_cursorIndexOfMimeType)) {
                            _tmpMimeType = null;
                        } else {
                            _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                        }
                        final boolean _tmpVerifiedByUser;
                        final int _tmp_3;
                        // verified_by_user is read without an isNull check. Any non-zero value
                        // means true and 0 means false, which matches the 1/0 written by the bind
                        // methods.
                        _tmp_3 = _cursor.getInt(_cursorIndexOfVerifiedByUser);
                        _tmpVerifiedByUser = _tmp_3 != 0;
                        final DocumentStatus _tmpStatus;
                        final Integer _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getInt(_cursorIndexOfStatus);
                        }
                        // The stored integer goes back through the converter that produced it.
                        // What an unknown or NULL value maps to is decided there.
                        _tmpStatus = __converters.intToDocumentStatus(_tmp_4);
                        final DocumentUploadErrorResponseMessage _tmpResponseMessageUpload;
                        final Integer _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfResponseMessageUpload)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getInt(_cursorIndexOfResponseMessageUpload);
                        }
                        _tmpResponseMessageUpload = __converters.intToDocumentUploadErrorResponseMessage(_tmp_5);
                        final DocumentUploadWebhookStatus _tmpWebhookStatus;
                        final Integer _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfWebhookStatus)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getInt(_cursorIndexOfWebhookStatus);
                        }
                        _tmpWebhookStatus = __converters.intToDocumentUploadWebhookStatus(_tmp_6);
                        final int _tmpNumberOfPages;
                        _tmpNumberOfPages = _cursor.getInt(_cursorIndexOfNumberOfPages);
                        final Boolean _tmpIsBillType;
                        final Integer _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfIsBillType)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getInt(_cursorIndexOfIsBillType);
                        }
                        // Restores the three-state Boolean: NULL becomes null, 0 becomes false and
                        // any other number becomes true, the reverse of the nullable bind above.
                        if (_tmp_7 == null) {
                            _tmpIsBillType = null;
                        } else {
                            _tmpIsBillType = _tmp_7 != 0;
                        }
                        final boolean _tmpDeleted;
                        final int _tmp_8;
                        _tmp_8 = _cursor.getInt(_cursorIndexOfDeleted);
                        _tmpDeleted = _tmp_8 != 0;
                        final String _tmpThumbnailUri;
                        if (_cursor.isNull(_cursorIndexOfThumbnailUri)) {
                            _tmpThumbnailUri = null;
                        } else {
                            _tmpThumbnailUri = _cursor.getString(_cursorIndexOfThumbnailUri);
                        }
                        final boolean _tmpIsDirty;
                        final int _tmp_9;
                        _tmp_9 = _cursor.getInt(_cursorIndexOfIsDirty);
                        _tmpIsDirty = _tmp_9 != 0;
                        final boolean _tmpIsMarkedForUpdate;
                        final int _tmp_10;
                        _tmp_10 = _cursor.getInt(_cursorIndexOfIsMarkedForUpdate);
                        _tmpIsMarkedForUpdate = _tmp_10 != 0;
                        final boolean _tmpNeedsMetadataFromServer;
                        final int _tmp_11;
                        _tmp_11 = _cursor.getInt(_cursorIndexOfNeedsMetadataFromServer);
                        _tmpNeedsMetadataFromServer = _tmp_11 != 0;
                        final DocumentUploadStatus _tmpDocumentUploadStatus;
                        final Integer _tmp_12;
                        if (_cursor.isNull(_cursorIndexOfDocumentUploadStatus)) {
                            _tmp_12 = null;
                        } else {
                            _tmp_12 = _cursor.getInt(_cursorIndexOfDocumentUploadStatus);
                        }
                        _tmpDocumentUploadStatus = __converters.intToDocumentUploadStatus(_tmp_12);
                        final boolean _tmpIsRealtime;
                        final int _tmp_13;
                        _tmp_13 = _cursor.getInt(_cursorIndexOfIsRealtime);
                        _tmpIsRealtime = _tmp_13 != 0;
                        final MetadataBase1Page _tmpPagesMetaData;
                        final String _tmp_14;
                        if (_cursor.isNull(_cursorIndexOfPagesMetaData)) {
                            _tmp_14 = null;
                        } else {
                            _tmp_14 = _cursor.getString(_cursorIndexOfPagesMetaData);
                        }
                        _tmpPagesMetaData = __converters.stringToMetadataBase1Page(_tmp_14);
                        final MetadataBase1 _tmpMetadataBase1;
                        final String _tmp_15;
                        if (_cursor.isNull(_cursorIndexOfMetaDataBase)) {
                            _tmp_15 = null;
                        } else {
                            _tmp_15 = _cursor.getString(_cursorIndexOfMetaDataBase);
                        }
                        _tmpMetadataBase1 = __converters.stringToMetadataBase1(_tmp_15);
                        final List<MetadataBase1Page> _tmpPagesMetaDataList;
                        final String _tmp_16;
                        if (_cursor.isNull(_cursorIndexOfPagesMetaDataList)) {
                            _tmp_16 = null;
                        } else {
                            _tmp_16 = _cursor.getString(_cursorIndexOfPagesMetaDataList);
                        }
                        // The string holding the whole page list is parsed back into a List by the
                        // converter, so this column must contain exactly what
                        // someObjectListToString wrote.
                        _tmpPagesMetaDataList = __converters.stringToSomeObjectList(_tmp_16);
                        final Boolean _tmpTextDetected;
                        final Integer _tmp_17;
                        if (_cursor.isNull(_cursorIndexOfMetaDataTextDetected)) {
                            _tmp_17 = null;
                        } else {
                            _tmp_17 = _cursor.getInt(_cursorIndexOfMetaDataTextDetected);
                        }
                        if (_tmp_17 == null) {
                            _tmpTextDetected = null;
                        } else {
                            _tmpTextDetected = _tmp_17 != 0;
                        }
                        final boolean _tmpIsDuplicate;
                        final int _tmp_18;
                        _tmp_18 = _cursor.getInt(_cursorIndexOfIsDuplicate);
                        _tmpIsDuplicate = _tmp_18 != 0;
                        final Date _tmpAlteredDateDocument;
                        final Long _tmp_19;
                        if (_cursor.isNull(_cursorIndexOfAlteredDateDocument)) {
                            _tmp_19 = null;
                        } else {
                            _tmp_19 = _cursor.getLong(_cursorIndexOfAlteredDateDocument);
                        }
                        _tmpAlteredDateDocument = __converters.timestampToDate(_tmp_19);
                        // Arguments follow the Document constructor order, which is also the
                        // column order of the INSERT text. Swapping two fields of the same type
                        // would compile and silently mix up the data.
                        _item = new Document(_tmpTraceId, _tmpUserGlobalId, _tmpDocType, _tmpServerId, _tmpDateDocument, _tmpDateModified, _tmpDateScanned, _tmpThumbnailPath, _tmpFilename, _tmpMimeType, _tmpVerifiedByUser, _tmpStatus, _tmpResponseMessageUpload, _tmpWebhookStatus, _tmpNumberOfPages, _tmpIsBillType, _tmpDeleted, _tmpThumbnailUri, _tmpIsDirty, _tmpIsMarkedForUpdate, _tmpNeedsMetadataFromServer, _tmpDocumentUploadStatus, _tmpIsRealtime, _tmpPagesMetaData, _tmpMetadataBase1, _tmpPagesMetaDataList, _tmpTextDetected, _tmpIsDuplicate, _tmpAlteredDateDocument);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The acquired query stays in use for every refresh of the LiveData. It is therefore
            // returned to Room's pool only when the Callable object itself is garbage-collected,
            // not after each run.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Object getAllSuspend(Continuation<? super List<Document>> continuation) {
        final String _sql = "SELECT * FROM document";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The cancellation signal is passed to CoroutinesRoom, so cancelling the calling coroutine
        // can abort the running SQLite query.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // false means no transaction is opened for this read. The Callable runs on Room's query
        // executor, not on the caller's thread.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Document>>() {
            @Override
            public List<Document> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfTraceId = CursorUtil.getColumnIndexOrThrow(_cursor, "trace_id");
                    final int _cursorIndexOfUserGlobalId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_global_id");
                    final int _cursorIndexOfDocType = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
                    final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
                    final int _cursorIndexOfDateDocument = CursorUtil.getColumnIndexOrThrow(_cursor, "date_document");
                    final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
                    final int _cursorIndexOfDateScanned = CursorUtil.getColumnIndexOrThrow(_cursor, "date_scanned");
                    final int _cursorIndexOfThumbnailPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_path");
                    final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
                    final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
                    final int _cursorIndexOfVerifiedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "verified_by_user");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfResponseMessageUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "response_message_upload");
                    final int _cursorIndexOfWebhookStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "webhook_status");
                    final int _cursorIndexOfNumberOfPages = CursorUtil.getColumnIndexOrThrow(_cursor, "number_of_pages");
                    final int _cursorIndexOfIsBillType = CursorUtil.getColumnIndexOrThrow(_cursor, "is_bill_type");
                    final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
                    final int _cursorIndexOfThumbnailUri = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_uri");
                    final int _cursorIndexOfIsDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dirty");
                    final int _cursorIndexOfIsMarkedForUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_marked_for_update");
                    final int _cursorIndexOfNeedsMetadataFromServer = CursorUtil.getColumnIndexOrThrow(_cursor, "needs_metadata_from_server");
                    final int _cursorIndexOfDocumentUploadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "document_upload_status");
                    final int _cursorIndexOfIsRealtime = CursorUtil.getColumnIndexOrThrow(_cursor, "is_realtime");
                    final int _cursorIndexOfPagesMetaData = CursorUtil.getColumnIndexOrThrow(_cursor, "pages_meta_data");
                    final int _cursorIndexOfMetaDataBase = CursorUtil.getColumnIndexOrThrow(_cursor, "meta_data_base");
                    final int _cursorIndexOfPagesMetaDataList = CursorUtil.getColumnIndexOrThrow(_cursor, "pages_meta_data_list");
                    final int _cursorIndexOfMetaDataTextDetected = CursorUtil.getColumnIndexOrThrow(_cursor, "meta_data_text_detected");
                    final int _cursorIndexOfIsDuplicate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_duplicate");
                    final int _cursorIndexOfAlteredDateDocument = CursorUtil.getColumnIndexOrThrow(_cursor, "altered_date_document");
                    // With no rows the loop does not run and an empty list is returned.
                    final List<Document> _result = new ArrayList<Document>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Document _item;
                        final String _tmpTraceId;
                        if (_cursor.isNull(_cursorIndexOfTraceId)) {
                            _tmpTraceId = null;
                        } else {
                            _tmpTraceId = _cursor.getString(_cursorIndexOfTraceId);
                        }
                        final String _tmpUserGlobalId;
                        if (_cursor.isNull(_cursorIndexOfUserGlobalId)) {
                            _tmpUserGlobalId = null;
                        } else {
                            _tmpUserGlobalId = _cursor.getString(_cursorIndexOfUserGlobalId);
                        }
                        final Long _tmpDocType;
                        if (_cursor.isNull(_cursorIndexOfDocType)) {
                            _tmpDocType = null;
                        } else {
                            _tmpDocType = _cursor.getLong(_cursorIndexOfDocType);
                        }
                        final String _tmpServerId;
                        if (_cursor.isNull(_cursorIndexOfServerId)) {
                            _tmpServerId = null;
                        } else {
                            _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
                        }
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfDateDocument)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfDateDocument);
                        }
                        final Date _tmpDateDocument;
                        _tmpDateDocument = __converters.timestampToDate(_tmp);
                        final Long _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfDateModified)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getLong(_cursorIndexOfDateModified);
                        }
                        final Date _tmpDateModified;
                        _tmpDateModified = __converters.timestampToDate(_tmp_1);
                        final Long _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfDateScanned)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getLong(_cursorIndexOfDateScanned);
                        }
                        final Date _tmpDateScanned;
                        _tmpDateScanned = __converters.timestampToDate(_tmp_2);
                        final String _tmpThumbnailPath;
                        if (_cursor.isNull(_cursorIndexOfThumbnailPath)) {
                            _tmpThumbnailPath = null;
                        } else {
                            _tmpThumbnailPath = _cursor.getString(_cursorIndexOfThumbnailPath);
                        }
                        final String _tmpFilename;
                        if (_cursor.isNull(_cursorIndexOfFilename)) {
                            _tmpFilename = null;
                        } else {
                            _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
                        }
                        final String _tmpMimeType;
                        if (_cursor.isNull(_cursorIndexOfMimeType)) {
                            _tmpMimeType = null;
                        } else {
                            _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                        }
                        final boolean _tmpVerifiedByUser;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfVerifiedByUser);
                        _tmpVerifiedByUser = _tmp_3 != 0;
                        final DocumentStatus _tmpStatus;
                        final Integer _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getInt(_cursorIndexOfStatus);
                        }
                        _tmpStatus = __converters.intToDocumentStatus(_tmp_4);
                        final DocumentUploadErrorResponseMessage _tmpResponseMessageUpload;
                        final Integer _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfResponseMessageUpload)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getInt(_cursorIndexOfResponseMessageUpload);
                        }
                        _tmpResponseMessageUpload = __converters.intToDocumentUploadErrorResponseMessage(_tmp_5);
                        final DocumentUploadWebhookStatus _tmpWebhookStatus;
                        final Integer _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfWebhookStatus)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getInt(_cursorIndexOfWebhookStatus);
                        }
                        _tmpWebhookStatus = __converters.intToDocumentUploadWebhookStatus(_tmp_6);
                        final int _tmpNumberOfPages;
                        _tmpNumberOfPages = _cursor.getInt(_cursorIndexOfNumberOfPages);
                        final Boolean _tmpIsBillType;
                        final Integer _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfIsBillType)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getInt(_cursorIndexOfIsBillType);
                        }
                        if (_tmp_7 == null) {
                            _tmpIsBillType = null;
                        } else {
                            _tmpIsBillType = _tmp_7 != 0;
                        }
                        final boolean _tmpDeleted;
                        final int _tmp_8;
                        _tmp_8 = _cursor.getInt(_cursorIndexOfDeleted);
                        _tmpDeleted = _tmp_8 != 0;
                        final String _tmpThumbnailUri;
                        if (_cursor.isNull(_cursorIndexOfThumbnailUri)) {
                            _tmpThumbnailUri = null;
                        } else {
                            _tmpThumbnailUri = _cursor.getString(_cursorIndexOfThumbnailUri);
                        }
                        final boolean _tmpIsDirty;
                        final int _tmp_9;
                        _tmp_9 = _cursor.getInt(_cursorIndexOfIsDirty);
                        _tmpIsDirty = _tmp_9 != 0;
                        final boolean _tmpIsMarkedForUpdate;
                        final int _tmp_10;
                        _tmp_10 = _cursor.getInt(_cursorIndexOfIsMarkedForUpdate);
                        _tmpIsMarkedForUpdate = _tmp_10 != 0;
                        final boolean _tmpNeedsMetadataFromServer;
                        final int _tmp_11;
                        _tmp_11 = _cursor.getInt(_cursorIndexOfNeedsMetadataFromServer);
                        _tmpNeedsMetadataFromServer = _tmp_11 != 0;
                        final DocumentUploadStatus _tmpDocumentUploadStatus;
                        final Integer _tmp_12;
                        if (_cursor.isNull(_cursorIndexOfDocumentUploadStatus)) {
                            _tmp_12 = null;
                        } else {
                            _tmp_12 = _cursor.getInt(_cursorIndexOfDocumentUploadStatus);
                        }
                        _tmpDocumentUploadStatus = __converters.intToDocumentUploadStatus(_tmp_12);
                        final boolean _tmpIsRealtime;
                        final int _tmp_13;
                        _tmp_13 = _cursor.getInt(_cursorIndexOfIsRealtime);
                        _tmpIsRealtime = _tmp_13 != 0;
                        final MetadataBase1Page _tmpPagesMetaData;
                        final String _tmp_14;
                        if (_cursor.isNull(_cursorIndexOfPagesMetaData)) {
                            _tmp_14 = null;
                        } else {
                            _tmp_14 = _cursor.getString(_cursorIndexOfPagesMetaData);
                        }
                        _tmpPagesMetaData = __converters.stringToMetadataBase1Page(_tmp_14);
                        final MetadataBase1 _tmpMetadataBase1;
                        final String _tmp_15;
                        if (_cursor.isNull(_cursorIndexOfMetaDataBase)) {
                            _tmp_15 = null;
                        } else {
                            _tmp_15 = _cursor.getString(_cursorIndexOfMetaDataBase);
                        }
                        _tmpMetadataBase1 = __converters.stringToMetadataBase1(_tmp_15);
                        final List<MetadataBase1Page> _tmpPagesMetaDataList;
                        final String _tmp_16;
                        if (_cursor.isNull(_cursorIndexOfPagesMetaDataList)) {
                            _tmp_16 = null;
                        } else {
                            _tmp_16 = _cursor.getString(_cursorIndexOfPagesMetaDataList);
                        }
                        _tmpPagesMetaDataList = __converters.stringToSomeObjectList(_tmp_16);
                        final Boolean _tmpTextDetected;
                        final Integer _tmp_17;
                        if (_cursor.isNull(_cursorIndexOfMetaDataTextDetected)) {
                            _tmp_17 = null;
                        } else {
                            _tmp_17 = _cursor.getInt(_cursorIndexOfMetaDataTextDetected);
                        }
                        if (_tmp_17 == null) {
                            _tmpTextDetected = null;
                        } else {
                            _tmpTextDetected = _tmp_17 != 0;
                        }
                        final boolean _tmpIsDuplicate;
                        final int _tmp_18;
                        _tmp_18 = _cursor.getInt(_cursorIndexOfIsDuplicate);
                        _tmpIsDuplicate = _tmp_18 != 0;
                        final Date _tmpAlteredDateDocument;
                        final Long _tmp_19;
                        if (_cursor.isNull(_cursorIndexOfAlteredDateDocument)) {
                            _tmp_19 = null;
                        } else {
                            _tmp_19 = _cursor.getLong(_cursorIndexOfAlteredDateDocument);
                        }
                        _tmpAlteredDateDocument = __converters.timestampToDate(_tmp_19);
                        // The constructor order here must match getAll and the other read methods.
                        // A change to Document's constructor needs the same change in all four
                        // places.
                        _item = new Document(_tmpTraceId, _tmpUserGlobalId, _tmpDocType, _tmpServerId, _tmpDateDocument, _tmpDateModified, _tmpDateScanned, _tmpThumbnailPath, _tmpFilename, _tmpMimeType, _tmpVerifiedByUser, _tmpStatus, _tmpResponseMessageUpload, _tmpWebhookStatus, _tmpNumberOfPages, _tmpIsBillType, _tmpDeleted, _tmpThumbnailUri, _tmpIsDirty, _tmpIsMarkedForUpdate, _tmpNeedsMetadataFromServer, _tmpDocumentUploadStatus, _tmpIsRealtime, _tmpPagesMetaData, _tmpMetadataBase1, _tmpPagesMetaDataList, _tmpTextDetected, _tmpIsDuplicate, _tmpAlteredDateDocument);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // This Callable runs once, so the query is released right after the cursor
                    // closes, unlike getAll where it is reused.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public int getNumberOfDocuments() {
        final String _sql = "SELECT COUNT(server_id) FROM document";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // An aggregate query always yields one row, but a missing row is still treated as 0.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            // The query object is released in finally so it returns to Room's pool even if reading
            // throws.
            _statement.release();
        }
    }

    @Override
    public boolean serverIdExist(final String serverId) {
        final String _sql = "SELECT EXISTS(SELECT * FROM document WHERE server_id = ?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null serverId binds NULL. server_id = NULL is never true, so the method then returns
        // false even when rows hold a NULL server_id.
        if (serverId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, serverId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final boolean _result;
            if (_cursor.moveToFirst()) {
                final int _tmp;
                _tmp = _cursor.getInt(0);
                // The EXISTS result is 1 or 0, and any non-zero value maps to true.
                _result = _tmp != 0;
            } else {
                _result = false;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public boolean documentDoesExist(final String traceId) {
        final String _sql = "SELECT EXISTS(SELECT * FROM document WHERE trace_id = ?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (traceId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, traceId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final boolean _result;
            if (_cursor.moveToFirst()) {
                final int _tmp;
                _tmp = _cursor.getInt(0);
                _result = _tmp != 0;
            } else {
                _result = false;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Document getByServerId(final String serverId) {
        final String _sql = "SELECT * FROM document WHERE server_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null serverId binds NULL, so no row matches and the method returns null.
        if (serverId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, serverId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfTraceId = CursorUtil.getColumnIndexOrThrow(_cursor, "trace_id");
            final int _cursorIndexOfUserGlobalId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_global_id");
            final int _cursorIndexOfDocType = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
            final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
            final int _cursorIndexOfDateDocument = CursorUtil.getColumnIndexOrThrow(_cursor, "date_document");
            final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
            final int _cursorIndexOfDateScanned = CursorUtil.getColumnIndexOrThrow(_cursor, "date_scanned");
            final int _cursorIndexOfThumbnailPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_path");
            final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
            final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
            final int _cursorIndexOfVerifiedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "verified_by_user");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfResponseMessageUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "response_message_upload");
            final int _cursorIndexOfWebhookStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "webhook_status");
            final int _cursorIndexOfNumberOfPages = CursorUtil.getColumnIndexOrThrow(_cursor, "number_of_pages");
            final int _cursorIndexOfIsBillType = CursorUtil.getColumnIndexOrThrow(_cursor, "is_bill_type");
            final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
            final int _cursorIndexOfThumbnailUri = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_uri");
            final int _cursorIndexOfIsDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dirty");
            final int _cursorIndexOfIsMarkedForUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_marked_for_update");
            final int _cursorIndexOfNeedsMetadataFromServer = CursorUtil.getColumnIndexOrThrow(_cursor, "needs_metadata_from_server");
            final int _cursorIndexOfDocumentUploadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "document_upload_status");
            final int _cursorIndexOfIsRealtime = CursorUtil.getColumnIndexOrThrow(_cursor, "is_realtime");
            final int _cursorIndexOfPagesMetaData = CursorUtil.getColumnIndexOrThrow(_cursor, "pages_meta_data");
            final int _cursorIndexOfMetaDataBase = CursorUtil.getColumnIndexOrThrow(_cursor, "meta_data_base");
            final int _cursorIndexOfPagesMetaDataList = CursorUtil.getColumnIndexOrThrow(_cursor, "pages_meta_data_list");
            final int _cursorIndexOfMetaDataTextDetected = CursorUtil.getColumnIndexOrThrow(_cursor, "meta_data_text_detected");
            final int _cursorIndexOfIsDuplicate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_duplicate");
            final int _cursorIndexOfAlteredDateDocument = CursorUtil.getColumnIndexOrThrow(_cursor, "altered_date_document");
            final Document _result;
            // moveToFirst reads a single row. Any further matching rows are ignored.
            if (_cursor.moveToFirst()) {
                final String _tmpTraceId;
                if (_cursor.isNull(_cursorIndexOfTraceId)) {
                    _tmpTraceId = null;
                } else {
                    _tmpTraceId = _cursor.getString(_cursorIndexOfTraceId);
                }
                final String _tmpUserGlobalId;
                if (_cursor.isNull(_cursorIndexOfUserGlobalId)) {
                    _tmpUserGlobalId = null;
                } else {
                    _tmpUserGlobalId = _cursor.getString(_cursorIndexOfUserGlobalId);
                }
                final Long _tmpDocType;
                if (_cursor.isNull(_cursorIndexOfDocType)) {
                    _tmpDocType = null;
                } else {
                    _tmpDocType = _cursor.getLong(_cursorIndexOfDocType);
                }
                final String _tmpServerId;
                if (_cursor.isNull(_cursorIndexOfServerId)) {
                    _tmpServerId = null;
                } else {
                    _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
                }
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfDateDocument)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfDateDocument);
                }
                final Date _tmpDateDocument;
                _tmpDateDocument = __converters.timestampToDate(_tmp);
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfDateModified)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfDateModified);
                }
                final Date _tmpDateModified;
                _tmpDateModified = __converters.timestampToDate(_tmp_1);
                final Long _tmp_2;
                if (_cursor.isNull(_cursorIndexOfDateScanned)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getLong(_cursorIndexOfDateScanned);
                }
                final Date _tmpDateScanned;
                _tmpDateScanned = __converters.timestampToDate(_tmp_2);
                final String _tmpThumbnailPath;
                if (_cursor.isNull(_cursorIndexOfThumbnailPath)) {
                    _tmpThumbnailPath = null;
                } else {
                    _tmpThumbnailPath = _cursor.getString(_cursorIndexOfThumbnailPath);
                }
                final String _tmpFilename;
                if (_cursor.isNull(_cursorIndexOfFilename)) {
                    _tmpFilename = null;
                } else {
                    _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
                }
                final String _tmpMimeType;
                if (_cursor.isNull(_cursorIndexOfMimeType)) {
                    _tmpMimeType = null;
                } else {
                    _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                }
                final boolean _tmpVerifiedByUser;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfVerifiedByUser);
                _tmpVerifiedByUser = _tmp_3 != 0;
                final DocumentStatus _tmpStatus;
                final Integer _tmp_4;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getInt(_cursorIndexOfStatus);
                }
                _tmpStatus = __converters.intToDocumentStatus(_tmp_4);
                final DocumentUploadErrorResponseMessage _tmpResponseMessageUpload;
                final Integer _tmp_5;
                if (_cursor.isNull(_cursorIndexOfResponseMessageUpload)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getInt(_cursorIndexOfResponseMessageUpload);
                }
                _tmpResponseMessageUpload = __converters.intToDocumentUploadErrorResponseMessage(_tmp_5);
                final DocumentUploadWebhookStatus _tmpWebhookStatus;
                final Integer _tmp_6;
                if (_cursor.isNull(_cursorIndexOfWebhookStatus)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getInt(_cursorIndexOfWebhookStatus);
                }
                _tmpWebhookStatus = __converters.intToDocumentUploadWebhookStatus(_tmp_6);
                final int _tmpNumberOfPages;
                _tmpNumberOfPages = _cursor.getInt(_cursorIndexOfNumberOfPages);
                final Boolean _tmpIsBillType;
                final Integer _tmp_7;
                if (_cursor.isNull(_cursorIndexOfIsBillType)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getInt(_cursorIndexOfIsBillType);
                }
                if (_tmp_7 == null) {
                    _tmpIsBillType = null;
                } else {
                    _tmpIsBillType = _tmp_7 != 0;
                }
                final boolean _tmpDeleted;
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfDeleted);
                _tmpDeleted = _tmp_8 != 0;
                final String _tmpThumbnailUri;
                if (_cursor.isNull(_cursorIndexOfThumbnailUri)) {
                    _tmpThumbnailUri = null;
                } else {
                    _tmpThumbnailUri = _cursor.getString(_cursorIndexOfThumbnailUri);
                }
                final boolean _tmpIsDirty;
                final int _tmp_9;
                _tmp_9 = _cursor.getInt(_cursorIndexOfIsDirty);
                _tmpIsDirty = _tmp_9 != 0;
                final boolean _tmpIsMarkedForUpdate;
                final int _tmp_10;
                _tmp_10 = _cursor.getInt(_cursorIndexOfIsMarkedForUpdate);
                _tmpIsMarkedForUpdate = _tmp_10 != 0;
                final boolean _tmpNeedsMetadataFromServer;
                final int _tmp_11;
                _tmp_11 = _cursor.getInt(_cursorIndexOfNeedsMetadataFromServer);
                _tmpNeedsMetadataFromServer = _tmp_11 != 0;
                final DocumentUploadStatus _tmpDocumentUploadStatus;
                final Integer _tmp_12;
                if (_cursor.isNull(_cursorIndexOfDocumentUploadStatus)) {
                    _tmp_12 = null;
                } else {
                    _tmp_12 = _cursor.getInt(_cursorIndexOfDocumentUploadStatus);
                }
                _tmpDocumentUploadStatus = __converters.intToDocumentUploadStatus(_tmp_12);
                final boolean _tmpIsRealtime;
                final int _tmp_13;
                _tmp_13 = _cursor.getInt(_cursorIndexOfIsRealtime);
                _tmpIsRealtime = _tmp_13 != 0;
                final MetadataBase1Page _tmpPagesMetaData;
                final String _tmp_14;
                if (_cursor.isNull(_cursorIndexOfPagesMetaData)) {
                    _tmp_14 = null;
                } else {
                    _tmp_14 = _cursor.getString(_cursorIndexOfPagesMetaData);
                }
                _tmpPagesMetaData = __converters.stringToMetadataBase1Page(_tmp_14);
                final MetadataBase1 _tmpMetadataBase1;
                final String _tmp_15;
                if (_cursor.isNull(_cursorIndexOfMetaDataBase)) {
                    _tmp_15 = null;
                } else {
                    _tmp_15 = _cursor.getString(_cursorIndexOfMetaDataBase);
                }
                _tmpMetadataBase1 = __converters.stringToMetadataBase1(_tmp_15);
                final List<MetadataBase1Page> _tmpPagesMetaDataList;
                final String _tmp_16;
                if (_cursor.isNull(_cursorIndexOfPagesMetaDataList)) {
                    _tmp_16 = null;
                } else {
                    _tmp_16 = _cursor.getString(_cursorIndexOfPagesMetaDataList);
                }
                _tmpPagesMetaDataList = __converters.stringToSomeObjectList(_tmp_16);
                final Boolean _tmpTextDetected;
                final Integer _tmp_17;
                if (_cursor.isNull(_cursorIndexOfMetaDataTextDetected)) {
                    _tmp_17 = null;
                } else {
                    _tmp_17 = _cursor.getInt(_cursorIndexOfMetaDataTextDetected);
                }
                if (_tmp_17 == null) {
                    _tmpTextDetected = null;
                } else {
                    _tmpTextDetected = _tmp_17 != 0;
                }
                final boolean _tmpIsDuplicate;
                final int _tmp_18;
                _tmp_18 = _cursor.getInt(_cursorIndexOfIsDuplicate);
                _tmpIsDuplicate = _tmp_18 != 0;
                final Date _tmpAlteredDateDocument;
                final Long _tmp_19;
                if (_cursor.isNull(_cursorIndexOfAlteredDateDocument)) {
                    _tmp_19 = null;
                } else {
                    _tmp_19 = _cursor.getLong(_cursorIndexOfAlteredDateDocument);
                }
                _tmpAlteredDateDocument = __converters.timestampToDate(_tmp_19);
                // The field mapping is the same as in the list readers, applied to the first row
                // only.
                _result = new Document(_tmpTraceId, _tmpUserGlobalId, _tmpDocType, _tmpServerId, _tmpDateDocument, _tmpDateModified, _tmpDateScanned, _tmpThumbnailPath, _tmpFilename, _tmpMimeType, _tmpVerifiedByUser, _tmpStatus, _tmpResponseMessageUpload, _tmpWebhookStatus, _tmpNumberOfPages, _tmpIsBillType, _tmpDeleted, _tmpThumbnailUri, _tmpIsDirty, _tmpIsMarkedForUpdate, _tmpNeedsMetadataFromServer, _tmpDocumentUploadStatus, _tmpIsRealtime, _tmpPagesMetaData, _tmpMetadataBase1, _tmpPagesMetaDataList, _tmpTextDetected, _tmpIsDuplicate, _tmpAlteredDateDocument);
            } else {
                // No match returns null rather than throwing, so callers must check for null
                // before using the result.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Document> getByServerIdsForMetaDataUpdate(final List<String> serverIds) {
        // The SQL is assembled per call because the number of placeholders depends on the list
        // length.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM document WHERE server_id in (");
        final int _inputSize = serverIds.size();
        // appendPlaceholders writes one "?" per element, separated by commas. For example, a list
        // of three ids gives "server_id in (?,?,?)".
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // The dirty filter runs in SQL, so dirty rows never reach the mapping below.
        _stringBuilder.append(") AND is_dirty = 0");
        final String _sql = _stringBuilder.toString();
        // There are no fixed placeholders besides the IN list, so the argument count equals the
        // list size.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Binds each id at the next index starting at 1. A null element binds NULL, which never
        // matches in IN, so it adds no row.
        for (String _item : serverIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            // The index moves forward for every element, null or not, so the binds stay aligned
            // with the placeholders.
            _argIndex ++;
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfTraceId = CursorUtil.getColumnIndexOrThrow(_cursor, "trace_id");
            final int _cursorIndexOfUserGlobalId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_global_id");
            final int _cursorIndexOfDocType = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
            final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
            final int _cursorIndexOfDateDocument = CursorUtil.getColumnIndexOrThrow(_cursor, "date_document");
            final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
            final int _cursorIndexOfDateScanned = CursorUtil.getColumnIndexOrThrow(_cursor, "date_scanned");
            final int _cursorIndexOfThumbnailPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_path");
            final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
            final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
            final int _cursorIndexOfVerifiedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "verified_by_user");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfResponseMessageUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "response_message_upload");
            final int _cursorIndexOfWebhookStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "webhook_status");
            final int _cursorIndexOfNumberOfPages = CursorUtil.getColumnIndexOrThrow(_cursor, "number_of_pages");
            final int _cursorIndexOfIsBillType = CursorUtil.getColumnIndexOrThrow(_cursor, "is_bill_type");
            final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
            final int _cursorIndexOfThumbnailUri = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_uri");
            final int _cursorIndexOfIsDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dirty");
            final int _cursorIndexOfIsMarkedForUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_marked_for_update");
            final int _cursorIndexOfNeedsMetadataFromServer = CursorUtil.getColumnIndexOrThrow(_cursor, "needs_metadata_from_server");
            final int _cursorIndexOfDocumentUploadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "document_upload_status");
            final int _cursorIndexOfIsRealtime = CursorUtil.getColumnIndexOrThrow(_cursor, "is_realtime");
            final int _cursorIndexOfPagesMetaData = CursorUtil.getColumnIndexOrThrow(_cursor, "pages_meta_data");
            final int _cursorIndexOfMetaDataBase = CursorUtil.getColumnIndexOrThrow(_cursor, "meta_data_base");
            final int _cursorIndexOfPagesMetaDataList = CursorUtil.getColumnIndexOrThrow(_cursor, "pages_meta_data_list");
            final int _cursorIndexOfMetaDataTextDetected = CursorUtil.getColumnIndexOrThrow(_cursor, "meta_data_text_detected");
            final int _cursorIndexOfIsDuplicate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_duplicate");
            final int _cursorIndexOfAlteredDateDocument = CursorUtil.getColumnIndexOrThrow(_cursor, "altered_date_document");
            // The result may be shorter than serverIds: ids with no row, or only dirty rows, add
            // nothing. Duplicate ids in the input do not duplicate rows, because IN only tests
            // membership.
            final List<Document> _result = new ArrayList<Document>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Document _item_1;
                final String _tmpTraceId;
                if (_cursor.isNull(_cursorIndexOfTraceId)) {
                    _tmpTraceId = null;
                } else {
                    _tmpTraceId = _cursor.getString(_cursorIndexOfTraceId);
                }
                final String _tmpUserGlobalId;
                if (_cursor.isNull(_cursorIndexOfUserGlobalId)) {
                    _tmpUserGlobalId = null;
                } else {
                    _tmpUserGlobalId = _cursor.getString(_cursorIndexOfUserGlobalId);
                }
                final Long _tmpDocType;
                if (_cursor.isNull(_cursorIndexOfDocType)) {
                    _tmpDocType = null;
                } else {
                    _tmpDocType = _cursor.getLong(_cursorIndexOfDocType);
                }
                final String _tmpServerId;
                if (_cursor.isNull(_cursorIndexOfServerId)) {
                    _tmpServerId = null;
                } else {
                    _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
                }
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfDateDocument)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfDateDocument);
                }
                final Date _tmpDateDocument;
                _tmpDateDocument = __converters.timestampToDate(_tmp);
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfDateModified)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfDateModified);
                }
                final Date _tmpDateModified;
                _tmpDateModified = __converters.timestampToDate(_tmp_1);
                final Long _tmp_2;
                if (_cursor.isNull(_cursorIndexOfDateScanned)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getLong(_cursorIndexOfDateScanned);
                }
                final Date _tmpDateScanned;
                _tmpDateScanned = __converters.timestampToDate(_tmp_2);
                final String _tmpThumbnailPath;
                if (_cursor.isNull(_cursorIndexOfThumbnailPath)) {
                    _tmpThumbnailPath = null;
                } else {
                    _tmpThumbnailPath = _cursor.getString(_cursorIndexOfThumbnailPath);
                }
                final String _tmpFilename;
                if (_cursor.isNull(_cursorIndexOfFilename)) {
                    _tmpFilename = null;
                } else {
                    _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
                }
                final String _tmpMimeType;
                if (_cursor.isNull(_cursorIndexOfMimeType)) {
                    _tmpMimeType = null;
                } else {
                    _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                }
                final boolean _tmpVerifiedByUser;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfVerifiedByUser);
                _tmpVerifiedByUser = _tmp_3 != 0;
                final DocumentStatus _tmpStatus;
                final Integer _tmp_4;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getInt(_cursorIndexOfStatus);
                }
                _tmpStatus = __converters.intToDocumentStatus(_tmp_4);
                final DocumentUploadErrorResponseMessage _tmpResponseMessageUpload;
                final Integer _tmp_5;
                if (_cursor.isNull(_cursorIndexOfResponseMessageUpload)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getInt(_cursorIndexOfResponseMessageUpload);
                }
                _tmpResponseMessageUpload = __converters.intToDocumentUploadErrorResponseMessage(_tmp_5);
                final DocumentUploadWebhookStatus _tmpWebhookStatus;
                final Integer _tmp_6;
                if (_cursor.isNull(_cursorIndexOfWebhookStatus)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getInt(_cursorIndexOfWebhookStatus);
                }
                _tmpWebhookStatus = __converters.intToDocumentUploadWebhookStatus(_tmp_6);
                final int _tmpNumberOfPages;
                _tmpNumberOfPages = _cursor.getInt(_cursorIndexOfNumberOfPages);
                final Boolean _tmpIsBillType;
                final Integer _tmp_7;
                if (_cursor.isNull(_cursorIndexOfIsBillType)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getInt(_cursorIndexOfIsBillType);
                }
                if (_tmp_7 == null) {
                    _tmpIsBillType = null;
                } else {
                    _tmpIsBillType = _tmp_7 != 0;
                }
                final boolean _tmpDeleted;
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfDeleted);
                _tmpDeleted = _tmp_8 != 0;
                final String _tmpThumbnailUri;
                if (_cursor.isNull(_cursorIndexOfThumbnailUri)) {
                    _tmpThumbnailUri = null;
                } else {
                    _tmpThumbnailUri = _cursor.getString(_cursorIndexOfThumbnailUri);
                }
                final boolean _tmpIsDirty;
                final int _tmp_9;
                _tmp_9 = _cursor.getInt(_cursorIndexOfIsDirty);
                _tmpIsDirty = _tmp_9 != 0;
                final boolean _tmpIsMarkedForUpdate;
                final int _tmp_10;
                _tmp_10 = _cursor.getInt(_cursorIndexOfIsMarkedForUpdate);
                _tmpIsMarkedForUpdate = _tmp_10 != 0;
                final boolean _tmpNeedsMetadataFromServer;
                final int _tmp_11;
                _tmp_11 = _cursor.getInt(_cursorIndexOfNeedsMetadataFromServer);
                _tmpNeedsMetadataFromServer = _tmp_11 != 0;
                final DocumentUploadStatus _tmpDocumentUploadStatus;
                final Integer _tmp_12;
                if (_cursor.isNull(_cursorIndexOfDocumentUploadStatus)) {
                    _tmp_12 = null;
                } else {
                    _tmp_12 = _cursor.getInt(_cursorIndexOfDocumentUploadStatus);
                }
                _tmpDocumentUploadStatus = __converters.intToDocumentUploadStatus(_tmp_12);
                final boolean _tmpIsRealtime;
                final int _tmp_13;
                _tmp_13 = _cursor.getInt(_cursorIndexOfIsRealtime);
                _tmpIsRealtime = _tmp_13 != 0;
                final MetadataBase1Page _tmpPagesMetaData;
                final String _tmp_14;
                if (_cursor.isNull(_cursorIndexOfPagesMetaData)) {
                    _tmp_14 = null;
                } else {
                    _tmp_14 = _cursor.getString(_cursorIndexOfPagesMetaData);
                }
                _tmpPagesMetaData = __converters.stringToMetadataBase1Page(_tmp_14);
                final MetadataBase1 _tmpMetadataBase1;
                final String _tmp_15;
                if (_cursor.isNull(_cursorIndexOfMetaDataBase)) {
                    _tmp_15 = null;
                } else {
                    _tmp_15 = _cursor.getString(_cursorIndexOfMetaDataBase);
                }
                _tmpMetadataBase1 = __converters.stringToMetadataBase1(_tmp_15);
                final List<MetadataBase1Page> _tmpPagesMetaDataList;
                final String _tmp_16;
                if (_cursor.isNull(_cursorIndexOfPagesMetaDataList)) {
                    _tmp_16 = null;
                } else {
                    _tmp_16 = _cursor.getString(_cursorIndexOfPagesMetaDataList);
                }
                _tmpPagesMetaDataList = __converters.stringToSomeObjectList(_tmp_16);
                final Boolean _tmpTextDetected;
                final Integer _tmp_17;
                if (_cursor.isNull(_cursorIndexOfMetaDataTextDetected)) {
                    _tmp_17 = null;
                } else {
                    _tmp_17 = _cursor.getInt(_cursorIndexOfMetaDataTextDetected);
                }
                if (_tmp_17 == null) {
                    _tmpTextDetected = null;
                } else {
                    _tmpTextDetected = _tmp_17 != 0;
                }
                final boolean _tmpIsDuplicate;
                final int _tmp_18;
                _tmp_18 = _cursor.getInt(_cursorIndexOfIsDuplicate);
                _tmpIsDuplicate = _tmp_18 != 0;
                final Date _tmpAlteredDateDocument;
                final Long _tmp_19;
                if (_cursor.isNull(_cursorIndexOfAlteredDateDocument)) {
                    _tmp_19 = null;
                } else {
                    _tmp_19 = _cursor.getLong(_cursorIndexOfAlteredDateDocument);
                }
                _tmpAlteredDateDocument = __converters.timestampToDate(_tmp_19);
                // Each matching row becomes a full Document with the same field mapping as getAll.
                _item_1 = new Document(_tmpTraceId, _tmpUserGlobalId, _tmpDocType, _tmpServerId, _tmpDateDocument, _tmpDateModified, _tmpDateScanned, _tmpThumbnailPath, _tmpFilename, _tmpMimeType, _tmpVerifiedByUser, _tmpStatus, _tmpResponseMessageUpload, _tmpWebhookStatus, _tmpNumberOfPages, _tmpIsBillType, _tmpDeleted, _tmpThumbnailUri, _tmpIsDirty, _tmpIsMarkedForUpdate, _tmpNeedsMetadataFromServer, _tmpDocumentUploadStatus, _tmpIsRealtime, _tmpPagesMetaData, _tmpMetadataBase1, _tmpPagesMetaDataList, _tmpTextDetected, _tmpIsDuplicate, _tmpAlteredDateDocument);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int needMetaDataUpdateRaw(final SimpleSQLiteQuery sqLiteQuery) {
        __db.assertNotSuspendingTransaction();
        // The query object belongs to the caller, so only the cursor is closed here and nothing is
        // released to a pool.
        final Cursor _cursor = DBUtil.query(__db, sqLiteQuery, false, null);
        try {
            final int _result;
            // moveToFirst is false for an empty result, which is why 0 is the fallback rather than
            // an exception.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    @Override
    public int markAsDeletedRaw(final SimpleSQLiteQuery sqLiteQuery) {
        __db.assertNotSuspendingTransaction();
        // The cursor is closed in finally. The caller's query object is not released because this
        // method does not own it.
        final Cursor _cursor = DBUtil.query(__db, sqLiteQuery, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    // Lists the type converters that must be supplied to the database from outside. None are
    // listed, because __converters is created directly with new in this class.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
