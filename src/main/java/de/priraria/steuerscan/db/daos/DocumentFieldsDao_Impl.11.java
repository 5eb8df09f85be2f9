package de.priraria.steuerscan.db.daos;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class DocumentFieldsDao_Impl extends DocumentFieldsDao {
  private final RoomDatabase __db;

  // One Converters instance handles every date, enum and metadata conversion in this class.
  private final Converters __converters = new Converters();

  @Override
  public Object getUnfinishedUploadBillsSuspend(final String userGlobalId,
      final int notLikeDocumentUploadError, final int status1, final int status2,
      final int notLikeWebhookUploadError,
      @NonNull final Continuation<? super List<DocumentBill>> $completion) {
    // The upload and webhook filters pair != with IS NULL because comparing a NULL column yields
    // NULL, which would drop rows that never got a status. trace_id = server_id likewise excludes
    // any row where either column is NULL.
    final String _sql = "SELECT * FROM document WHERE (user_global_id = ?) AND trace_id = server_id  AND (status = ? OR status = ?)  AND (document_upload_status != ? OR document_upload_status IS NULL) AND (webhook_status != ? OR webhook_status IS NULL) AND deleted = 0";
    // The argument count of 5 must match the number of placeholders in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    // A null user id binds NULL, and user_global_id = NULL is never true, so this case always
    // returns an empty list.
    if (userGlobalId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userGlobalId);
    }
    // Arguments are bound in placeholder order, not parameter order: both statuses go to slots 2
    // and 3, and notLikeDocumentUploadError goes to slot 4 even though it is the second parameter.
    _argIndex = 2;
    _statement.bindLong(_argIndex, status1);
    _argIndex = 3;
    _statement.bindLong(_argIndex, status2);
    _argIndex = 4;
    _statement.bindLong(_argIndex, notLikeDocumentUploadError);
    _argIndex = 5;
    _statement.bindLong(_argIndex, notLikeWebhookUploadError);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The true flag runs the callable inside a transaction on a background executor. The
    // cancellation signal lets the query be interrupted if the calling coroutine is cancelled.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<DocumentBill>>() {
      @Override
      @NonNull
      public List<DocumentBill> call() throws Exception {
        // The main query and the relationship fetch share this transaction, so both read the same
        // state of the database.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Each lookup throws if the column is absent from the result, so renaming a column in
            // the entity without matching this SQL fails here, not silently.
            final int _cursorIndexOfTraceId = CursorUtil.getColumnIndexOrThrow(_cursor, "trace_id");
            final int _cursorIndexOfUserGlobalId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_global_id");
            final int _cursorIndexOfDocType = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
            final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
            final int _cursorIndexOfDateDocument = CursorUtil.getColumnIndexOrThrow(_cursor, "date_document");
            final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
            final int _cursorIndexOfDateScanned = CursorUtil.getColumnIndexOrThrow(_cursor, "date_scanned");
            final int _cursorIndexOfServerThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_path");
            final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
            final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
            final int _cursorIndexOfVerifiedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "verified_by_user");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfErrorResponseMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "response_message_upload");
            final int _cursorIndexOfWebhookStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "webhook_status");
            final int _cursorIndexOfNumberOfPages = CursorUtil.getColumnIndexOrThrow(_cursor, "number_of_pages");
            final int _cursorIndexOfIsBillType = CursorUtil.getColumnIndexOrThrow(_cursor, "is_bill_type");
            final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
            final int _cursorIndexOfThumbnailUri = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_uri");
            final int _cursorIndexOfNeedsSyncFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dirty");
            final int _cursorIndexOfNeedsUpdateWithoutImageFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "is_marked_for_update");
            final int _cursorIndexOfLoadMetaFromServerFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "needs_metadata_from_server");
            final int _cursorIndexOfDocumentUploadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "document_upload_status");
            final int _cursorIndexOfIsRealtime = CursorUtil.getColumnIndexOrThrow(_cursor, "is_realtime");
            final int _cursorIndexOfPagesMetaData = CursorUtil.getColumnIndexOrThrow(_cursor, "pages_meta_data");
            final int _cursorIndexOfMetaDataBase = CursorUtil.getColumnIndexOrThrow(_cursor, "meta_data_base");
            final int _cursorIndexOfPagesMetaDataList = CursorUtil.getColumnIndexOrThrow(_cursor, "pages_meta_data_list");
            final int _cursorIndexOfMetaDataTextDetected = CursorUtil.getColumnIndexOrThrow(_cursor, "meta_data_text_detected");
            final int _cursorIndexOfIsDuplicate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_duplicate");
            final int _cursorIndexOfAlteredDateDocument = CursorUtil.getColumnIndexOrThrow(_cursor, "altered_date_document");
            // First pass: every trace_id becomes a map key with a null value. Duplicate ids
            // collapse into one key. trace_id cannot be NULL here because the WHERE clause
            // compares it with server_id.
            final ArrayMap<String, DocumentFieldsBill> _collectionDocumentFieldsBill = new ArrayMap<String, DocumentFieldsBill>();
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfTraceId);
              _collectionDocumentFieldsBill.put(_tmpKey, null);
            }
            // Rewinds to before the first row, so the second loop starts at row 0 again after the
            // first loop hit the end.
            _cursor.moveToPosition(-1);
            // Called once with all collected keys, so related rows come from one lookup instead of
            // one per document. The second pass reads whatever values this leaves in the map.
            __fetchRelationshipdocumentFieldsBillAsdeBuhlSteuerscanDbEntitiesDocumentFieldsBill(_collectionDocumentFieldsBill);
            // The capacity equals the row count, because each row adds exactly one DocumentBill.
            final List<DocumentBill> _result = new ArrayList<DocumentBill>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final Document _item;
              // A Document is built unless every column is NULL. If all are NULL, the item is
              // null, but a DocumentBill is still added for the row.
              if (!(_cursor.isNull(_cursorIndexOfTraceId) && _cursor.isNull(_cursorIndexOfUserGlobalId) && _cursor.isNull(_cursorIndexOfDocType) && _cursor.isNull(_cursorIndexOfServerId) && _cursor.isNull(_cursorIndexOfDateDocument) && _cursor.isNull(_cursorIndexOfDateModified) && _cursor.isNull(_cursorIndexOfDateScanned) && _cursor.isNull(_cursorIndexOfServerThumbPath) && _cursor.isNull(_cursorIndexOfFilename) && _cursor.isNull(_cursorIndexOfMimeType) && _cursor.isNull(_cursorIndexOfVerifiedByUser) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfErrorResponseMessage) && _cursor.isNull(_cursorIndexOfWebhookStatus) && _cursor.isNull(_cursorIndexOfNumberOfPages) && _cursor.isNull(_cursorIndexOfIsBillType) && _cursor.isNull(_cursorIndexOfDeleted) && _cursor.isNull(_cursorIndexOfThumbnailUri) && _cursor.isNull(_cursorIndexOfNeedsSyncFlag) && _cursor.isNull(_cursorIndexOfNeedsUpdateWithoutImageFlag) && _cursor.isNull(_cursorIndexOfLoadMetaFromServerFlag) && _cursor.isNull(_cursorIndexOfDocumentUploadStatus) && _cursor.isNull(_cursorIndexOfIsRealtime) && _cursor.isNull(_cursorIndexOfPagesMetaData) && _cursor.isNull(_cursorIndexOfMetaDataBase) && _cursor.isNull(_cursorIndexOfPagesMetaDataList) && _cursor.isNull(_cursorIndexOfMetaDataTextDetected) && _cursor.isNull(_cursorIndexOfIsDuplicate) && _cursor.isNull(_cursorIndexOfAlteredDateDocument))) {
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
                // Timestamps are stored as Long values, and NULL is passed on to the converter
                // unchanged.
                final Date _tmpDateDocument = __converters.timestampToDate(_tmp);
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfDateModified)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getLong(_cursorIndexOfDateModified);
                }
                final Date _tmpDateModified = __converters.timestampToDate(_tmp_1);
                final Long _tmp_2;
                if (_cursor.isNull(_cursorIndexOfDateScanned)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getLong(_cursorIndexOfDateScanned);
                }
                final Date _tmpDateScanned = __converters.timestampToDate(_tmp_2);
                final String _tmpServerThumbPath;
                if (_cursor.isNull(_cursorIndexOfServerThumbPath)) {
                  _tmpServerThumbPath = null;
                } else {
                  _tmpServerThumbPath = _cursor.getString(_cursorIndexOfServerThumbPath);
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
                // Non-nullable columns are read without an isNull check, so a NULL stored here
                // would read as 0, i.e. false, and go unnoticed.
                _tmp_3 = _cursor.getInt(_cursorIndexOfVerifiedByUser);
                _tmpVerifiedByUser = _tmp_3 != 0;
                final Integer _tmp_4;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                  _tmp_4 = null;
                } else {
                  _tmp_4 = _cursor.getInt(_cursorIndexOfStatus);
                }
                final DocumentStatus _tmpStatus = __converters.intToDocumentStatus(_tmp_4);
                final Integer _tmp_5;
                if (_cursor.isNull(_cursorIndexOfErrorResponseMessage)) {
                  _tmp_5 = null;
                } else {
                  _tmp_5 = _cursor.getInt(_cursorIndexOfErrorResponseMessage);
                }
                final DocumentUploadErrorResponseMessage _tmpErrorResponseMessage = __converters.intToDocumentUploadErrorResponseMessage(_tmp_5);
                final Integer _tmp_6;
                if (_cursor.isNull(_cursorIndexOfWebhookStatus)) {
                  _tmp_6 = null;
                } else {
                  _tmp_6 = _cursor.getInt(_cursorIndexOfWebhookStatus);
                }
                final DocumentUploadWebhookStatus _tmpWebhookStatus = __converters.intToDocumentUploadWebhookStatus(_tmp_6);
                final int _tmpNumberOfPages;
                // Read without a null check, like the flags, so a NULL page count would become 0.
                _tmpNumberOfPages = _cursor.getInt(_cursorIndexOfNumberOfPages);
                final Boolean _tmpIsBillType;
                final Integer _tmp_7;
                if (_cursor.isNull(_cursorIndexOfIsBillType)) {
                  _tmp_7 = null;
                } else {
                  _tmp_7 = _cursor.getInt(_cursorIndexOfIsBillType);
                }
                // This flag has three states: NULL stays null, 0 becomes false, and any other
                // value becomes true.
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
                final boolean _tmpNeedsSyncFlag;
                final int _tmp_9;
                _tmp_9 = _cursor.getInt(_cursorIndexOfNeedsSyncFlag);
                _tmpNeedsSyncFlag = _tmp_9 != 0;
                final boolean _tmpNeedsUpdateWithoutImageFlag;
                final int _tmp_10;
                _tmp_10 = _cursor.getInt(_cursorIndexOfNeedsUpdateWithoutImageFlag);
                _tmpNeedsUpdateWithoutImageFlag = _tmp_10 != 0;
                final boolean _tmpLoadMetaFromServerFlag;
                final int _tmp_11;
                _tmp_11 = _cursor.getInt(_cursorIndexOfLoadMetaFromServerFlag);
                _tmpLoadMetaFromServerFlag = _tmp_11 != 0;
                final Integer _tmp_12;
                if (_cursor.isNull(_cursorIndexOfDocumentUploadStatus)) {
                  _tmp_12 = null;
                } else {
                  _tmp_12 = _cursor.getInt(_cursorIndexOfDocumentUploadStatus);
                }
                final DocumentUploadStatus _tmpDocumentUploadStatus = __converters.intToDocumentUploadStatus(_tmp_12);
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
                // Metadata columns hold serialized text that the converters turn back into
                // objects. NULL is handed to them as null.
                _tmpPagesMetaData = __converters.stringToMetadataBase1Page(_tmp_14);
                final MetadataBase1 _tmpMetaDataBase;
                final String _tmp_15;
                if (_cursor.isNull(_cursorIndexOfMetaDataBase)) {
                  _tmp_15 = null;
                } else {
                  _tmp_15 = _cursor.getString(_cursorIndexOfMetaDataBase);
                }
                _tmpMetaDataBase = __converters.stringToMetadataBase1(_tmp_15);
                final List<MetadataBase1Page> _tmpPagesMetaDataList;
                final String _tmp_16;
                if (_cursor.isNull(_cursorIndexOfPagesMetaDataList)) {
                  _tmp_16 = null;
                } else {
                  _tmp_16 = _cursor.getString(_cursorIndexOfPagesMetaDataList);
                }
                _tmpPagesMetaDataList = __converters.stringToSomeObjectList(_tmp_16);
                final Boolean _tmpMetaDataTextDetected;
                final Integer _tmp_17;
                if (_cursor.isNull(_cursorIndexOfMetaDataTextDetected)) {
                  _tmp_17 = null;
                } else {
                  _tmp_17 = _cursor.getInt(_cursorIndexOfMetaDataTextDetected);
                }
                // Also three-state: NULL means not determined and is kept apart from false.
                if (_tmp_17 == null) {
                  _tmpMetaDataTextDetected = null;
                } else {
                  _tmpMetaDataTextDetected = _tmp_17 != 0;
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
                _item = new Document(_tmpTraceId,_tmpUserGlobalId,_tmpDocType,_tmpServerId,_tmpDateDocument,_tmpDateModified,_tmpDateScanned,_tmpServerThumbPath,_tmpFilename,_tmpMimeType,_tmpVerifiedByUser,_tmpStatus,_tmpErrorResponseMessage,_tmpWebhookStatus,_tmpNumberOfPages,_tmpIsBillType,_tmpDeleted,_tmpThumbnailUri,_tmpNeedsSyncFlag,_tmpNeedsUpdateWithoutImageFlag,_tmpLoadMetaFromServerFlag,_tmpDocumentUploadStatus,_tmpIsRealtime,_tmpPagesMetaData,_tmpMetaDataBase,_tmpPagesMetaDataList,_tmpMetaDataTextDetected,_tmpIsDuplicate,_tmpAlteredDateDocument);
              } else  {
                _item = null;
              }
              // Looked up by the same trace_id used as a key in the first pass, so every document
              // sharing an id gets the same related object.
              final DocumentFieldsBill _tmpDocumentFieldsBillRel = _collectionDocumentFieldsBill.get(_cursor.getString(_cursorIndexOfTraceId));
              final DocumentBill _item_1 = new DocumentBill(_item,_tmpDocumentFieldsBillRel);
              _result.add(_item_1);
            }
            // Marked successful only after every row has been mapped. An exception before this
            // point leaves the transaction unmarked.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor is closed and the statement is returned to the pool whether or not
            // mapping succeeded. The statement must not be used after release.
            _cursor.close();
            _statement.release();
          }
        } finally {
          // Ends the transaction after the cursor is closed, including when an exception
          // propagates.
          __db.endTransaction();
        }
      }
    }, $completion);
  }
}
