package de.priraria.steuerscan.db.daos;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.collection.ArrayMap;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import de.priraria.scanner.core.entities.MetadataBase1;
import de.priraria.scanner.core.entities.MetadataBase1Page;
import de.priraria.steuerscan.db.Converters;
import de.priraria.steuerscan.db.entities.Document;
import de.priraria.steuerscan.db.entities.DocumentFieldsBill;
import de.priraria.steuerscan.db.entities.DocumentStatus;
import de.priraria.steuerscan.db.entities.DocumentUploadErrorResponseMessage;
import de.priraria.steuerscan.db.entities.DocumentUploadStatus;
import de.priraria.steuerscan.db.entities.DocumentUploadWebhookStatus;
import de.priraria.steuerscan.db.relations.DocumentBill;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.coroutines.Continuation;

public final class DocumentFieldsDao_Impl extends DocumentFieldsDao {
  /**
   * Holds the column-to-type conversions used when mapping rows.
   */
  private final Converters __converters = new Converters();
  private final RoomDatabase __db;

  @Override
  public Object getUnfinishedUpdateMetaData(final String userId,
      final Continuation<? super List<DocumentBill>> $completion) {
    // Rows with a NULL server_id never match, because "trace_id != NULL" is NULL in SQL and not
    // true. So only documents that already have a server id different from their trace id are
    // returned, and only those that are marked for update and not deleted.
    final String _sql = "SELECT * FROM document WHERE user_global_id = ? AND trace_id != server_id AND is_marked_for_update = 1 AND deleted = 0";
    // The SQL has one placeholder, so one argument slot is acquired.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null userId binds SQL NULL. "user_global_id = NULL" never matches, so the method then
    // returns an empty list rather than failing.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The true flag asks Room to run this block in a transaction context. The signal lets a
    // cancelled coroutine abort the running query.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<DocumentBill>>() {
      @Override
      public List<DocumentBill> call() throws Exception {
        // Reading the documents and their related fields inside one transaction keeps both reads
        // on the same database state. Without it, a write between them could pair a document with
        // stale or missing fields.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Looks up each column by name once, before the loops. A column missing from the table
            // makes this throw instead of reading the wrong index.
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
            // Keyed by trace_id with null placeholders. Documents that share a trace_id collapse
            // to one key and share one looked-up value.
            final ArrayMap<String, DocumentFieldsBill> _collectionDocumentFields = new ArrayMap<String, DocumentFieldsBill>();
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfTraceId);
              _collectionDocumentFields.put(_tmpKey, null);
            }
            // Rewinds to before the first row so the second loop's first moveToNext lands on row
            // 0. Without it, the second loop would see no rows, because the first pass left the
            // cursor past the end.
            _cursor.moveToPosition(-1);
            // Must run after every key is collected and before any DocumentBill is built, since
            // the second loop only reads from this map.
            __fetchRelationshipdocumentFieldsBillAsdeBuhlSteuerscanDbEntitiesDocumentFieldsBill(_collectionDocumentFields);
            // The row count only sizes the list up front. The list still gets exactly one entry
            // per row.
            final List<DocumentBill> _result = new ArrayList<DocumentBill>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final Document _item;
              final boolean _tmp;
              // The Document is set to null only when every column of the row is NULL. A single
              // non-null column is enough to build it.
              _tmp = _cursor.isNull(_cursorIndexOfTraceId) && _cursor.isNull(_cursorIndexOfUserGlobalId) && _cursor.isNull(_cursorIndexOfDocType) && _cursor.isNull(_cursorIndexOfServerId) && _cursor.isNull(_cursorIndexOfDateDocument) && _cursor.isNull(_cursorIndexOfDateModified) && _cursor.isNull(_cursorIndexOfDateScanned) && _cursor.isNull(_cursorIndexOfThumbnailPath) && _cursor.isNull(_cursorIndexOfFilename) && _cursor.isNull(_cursorIndexOfMimeType) && _cursor.isNull(_cursorIndexOfVerifiedByUser) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfResponseMessageUpload) && _cursor.isNull(_cursorIndexOfWebhookStatus) && _cursor.isNull(_cursorIndexOfNumberOfPages) && _cursor.isNull(_cursorIndexOfIsBillType) && _cursor.isNull(_cursorIndexOfDeleted) && _cursor.isNull(_cursorIndexOfThumbnailUri) && _cursor.isNull(_cursorIndexOfIsDirty) && _cursor.isNull(_cursorIndexOfIsMarkedForUpdate) && _cursor.isNull(_cursorIndexOfNeedsMetadataFromServer) && _cursor.isNull(_cursorIndexOfDocumentUploadStatus) && _cursor.isNull(_cursorIndexOfIsRealtime) && _cursor.isNull(_cursorIndexOfPagesMetaData) && _cursor.isNull(_cursorIndexOfMetaDataBase) && _cursor.isNull(_cursorIndexOfPagesMetaDataList) && _cursor.isNull(_cursorIndexOfMetaDataTextDetected) && _cursor.isNull(_cursorIndexOfIsDuplicate) && _cursor.isNull(_cursorIndexOfAlteredDateDocument);
              if (_tmp) {
                _item = null;
              } else {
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
                final Long _tmpDateDocument;
                if (_cursor.isNull(_cursorIndexOfDateDocument)) {
                  _tmpDateDocument = null;
                } else {
                  _tmpDateDocument = _cursor.getLong(_cursorIndexOfDateDocument);
                }
                // Timestamps are stored as Long. A NULL column is handed to the converter as null
                // rather than as 0.
                final Date _tmpDateDocument_1 = __converters.timestampToDate(_tmpDateDocument);
                final Long _tmpDateModified;
                if (_cursor.isNull(_cursorIndexOfDateModified)) {
                  _tmpDateModified = null;
                } else {
                  _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
                }
                final Date _tmpDateModified_1 = __converters.timestampToDate(_tmpDateModified);
                final Long _tmpDateScanned;
                if (_cursor.isNull(_cursorIndexOfDateScanned)) {
                  _tmpDateScanned = null;
                } else {
                  _tmpDateScanned = _cursor.getLong(_cursorIndexOfDateScanned);
                }
                final Date _tmpDateScanned_1 = __converters.timestampToDate(_tmpDateScanned);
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
                // Read without a null check, and any nonzero value counts as true. deleted,
                // is_dirty, is_marked_for_update, needs_metadata_from_server, is_realtime and
                // is_duplicate are read the same way.
                final boolean _tmpVerifiedByUser;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfVerifiedByUser);
                _tmpVerifiedByUser = _tmp_1 != 0;
                final Integer _tmpStatus;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                  _tmpStatus = null;
                } else {
                  _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                }
                // Status and the other enum-like columns are stored as integers and mapped by
                // Converters. A NULL column reaches the converter as null.
                final DocumentStatus _tmpStatus_1 = __converters.intToDocumentStatus(_tmpStatus);
                final Integer _tmpResponseMessageUpload;
                if (_cursor.isNull(_cursorIndexOfResponseMessageUpload)) {
                  _tmpResponseMessageUpload = null;
                } else {
                  _tmpResponseMessageUpload = _cursor.getInt(_cursorIndexOfResponseMessageUpload);
                }
                final DocumentUploadErrorResponseMessage _tmpResponseMessageUpload_1 = __converters.intToDocumentUploadErrorResponseMessage(_tmpResponseMessageUpload);
                final Integer _tmpWebhookStatus;
                if (_cursor.isNull(_cursorIndexOfWebhookStatus)) {
                  _tmpWebhookStatus = null;
                } else {
                  _tmpWebhookStatus = _cursor.getInt(_cursorIndexOfWebhookStatus);
                }
                final DocumentUploadWebhookStatus _tmpWebhookStatus_1 = __converters.intToDocumentUploadWebhookStatus(_tmpWebhookStatus);
                // Read as a plain int with no null check, unlike the nullable columns around it.
                final int _tmpNumberOfPages;
                _tmpNumberOfPages = _cursor.getInt(_cursorIndexOfNumberOfPages);
                // Stays a nullable Boolean, so the three states are kept: NULL stays null, 0 is
                // false, and any other integer is true.
                final Boolean _tmpIsBillType;
                final Integer _tmp_2;
                if (_cursor.isNull(_cursorIndexOfIsBillType)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getInt(_cursorIndexOfIsBillType);
                }
                if (_tmp_2 == null) {
                  _tmpIsBillType = null;
                } else {
                  _tmpIsBillType = _tmp_2 != 0;
                }
                final boolean _tmpDeleted;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfDeleted);
                _tmpDeleted = _tmp_3 != 0;
                final String _tmpThumbnailUri;
                if (_cursor.isNull(_cursorIndexOfThumbnailUri)) {
                  _tmpThumbnailUri = null;
                } else {
                  _tmpThumbnailUri = _cursor.getString(_cursorIndexOfThumbnailUri);
                }
                final boolean _tmpIsDirty;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsDirty);
                _tmpIsDirty = _tmp_4 != 0;
                final boolean _tmpIsMarkedForUpdate;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfIsMarkedForUpdate);
                _tmpIsMarkedForUpdate = _tmp_5 != 0;
                final boolean _tmpNeedsMetadataFromServer;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfNeedsMetadataFromServer);
                _tmpNeedsMetadataFromServer = _tmp_6 != 0;
                final Integer _tmpDocumentUploadStatus;
                if (_cursor.isNull(_cursorIndexOfDocumentUploadStatus)) {
                  _tmpDocumentUploadStatus = null;
                } else {
                  _tmpDocumentUploadStatus = _cursor.getInt(_cursorIndexOfDocumentUploadStatus);
                }
                final DocumentUploadStatus _tmpDocumentUploadStatus_1 = __converters.intToDocumentUploadStatus(_tmpDocumentUploadStatus);
                final boolean _tmpIsRealtime;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfIsRealtime);
                _tmpIsRealtime = _tmp_7 != 0;
                final String _tmpPagesMetaData;
                if (_cursor.isNull(_cursorIndexOfPagesMetaData)) {
                  _tmpPagesMetaData = null;
                } else {
                  _tmpPagesMetaData = _cursor.getString(_cursorIndexOfPagesMetaData);
                }
                // JSON-like text columns are parsed by Converters. A NULL column is passed in as
                // null.
                final MetadataBase1Page _tmpPagesMetaData_1 = __converters.stringToMetadataBase1Page(_tmpPagesMetaData);
                final String _tmpMetaDataBase;
                if (_cursor.isNull(_cursorIndexOfMetaDataBase)) {
                  _tmpMetaDataBase = null;
                } else {
                  _tmpMetaDataBase = _cursor.getString(_cursorIndexOfMetaDataBase);
                }
                final MetadataBase1 _tmpMetaDataBase_1 = __converters.stringToMetadataBase1(_tmpMetaDataBase);
                final String _tmpPagesMetaDataList;
                if (_cursor.isNull(_cursorIndexOfPagesMetaDataList)) {
                  _tmpPagesMetaDataList = null;
                } else {
                  _tmpPagesMetaDataList = _cursor.getString(_cursorIndexOfPagesMetaDataList);
                }
                final List<MetadataBase1Page> _tmpPagesMetaDataList_1 = __converters.stringToSomeObjectList(_tmpPagesMetaDataList);
                final Boolean _tmpMetaDataTextDetected;
                final Integer _tmp_8;
                if (_cursor.isNull(_cursorIndexOfMetaDataTextDetected)) {
                  _tmp_8 = null;
                } else {
                  _tmp_8 = _cursor.getInt(_cursorIndexOfMetaDataTextDetected);
                }
                if (_tmp_8 == null) {
                  _tmpMetaDataTextDetected = null;
                } else {
                  _tmpMetaDataTextDetected = _tmp_8 != 0;
                }
                final boolean _tmpIsDuplicate;
                final int _tmp_9;
                _tmp_9 = _cursor.getInt(_cursorIndexOfIsDuplicate);
                _tmpIsDuplicate = _tmp_9 != 0;
                final Long _tmpAlteredDateDocument;
                if (_cursor.isNull(_cursorIndexOfAlteredDateDocument)) {
                  _tmpAlteredDateDocument = null;
                } else {
                  _tmpAlteredDateDocument = _cursor.getLong(_cursorIndexOfAlteredDateDocument);
                }
                final Date _tmpAlteredDateDocument_1 = __converters.timestampToDate(_tmpAlteredDateDocument);
                // Arguments are positional and must follow Document's constructor order exactly.
                // Swapping two columns of the same type would compile and silently store values in
                // the wrong fields.
                _item = new Document(_tmpTraceId,_tmpUserGlobalId,_tmpDocType,_tmpServerId,_tmpDateDocument_1,_tmpDateModified_1,_tmpDateScanned_1,_tmpThumbnailPath,_tmpFilename,_tmpMimeType,_tmpVerifiedByUser,_tmpStatus_1,_tmpResponseMessageUpload_1,_tmpWebhookStatus_1,_tmpNumberOfPages,_tmpIsBillType,_tmpDeleted,_tmpThumbnailUri,_tmpIsDirty,_tmpIsMarkedForUpdate,_tmpNeedsMetadataFromServer,_tmpDocumentUploadStatus_1,_tmpIsRealtime,_tmpPagesMetaData_1,_tmpMetaDataBase_1,_tmpPagesMetaDataList_1,_tmpMetaDataTextDetected,_tmpIsDuplicate,_tmpAlteredDateDocument_1);
              }
              final DocumentFieldsBill _tmpDocumentFields;
              // Re-reads trace_id with the same getter as the first pass, so the lookup key
              // matches the stored key exactly.
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfTraceId);
              // A key the helper left unfilled yields null here, so a DocumentBill can carry a
              // null fields part.
              _tmpDocumentFields = _collectionDocumentFields.get(_tmpKey_1);
              final DocumentBill _item_1 = new DocumentBill(_item,_tmpDocumentFields);
              _result.add(_item_1);
            }
            // Marked successful only after the whole list is built. An exception before this point
            // makes endTransaction roll back.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Closes the cursor and returns the statement to Room's pool even on failure. The
            // statement must not be used after release.
            _cursor.close();
            _statement.release();
          }
        } finally {
          // Runs after the cursor is closed, so the transaction ends whether the reads succeeded
          // or threw.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

}
