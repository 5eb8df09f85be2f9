package de.priraria.steuerscan.db.daos;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.collection.ArrayMap;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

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

/**
 * Room implementation of DocumentFieldsDao. Loads documents of a user by their server ids
 * and turns each row into a DocumentBill together with its related DocumentFieldsBill.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DocumentFieldsDao_Impl extends DocumentFieldsDao {
  // One converter instance is shared by every row and every call.
  private final Converters __converters = new Converters();
  private final RoomDatabase __db;

  // Returns one DocumentBill for each document row of the user whose server_id is in the list,
  // each paired with its DocumentFieldsBill looked up by trace id. The query runs when the
  // coroutine executes, not when this method is called.
  @Override
  public Object getDocumentsByServerIds(final String userId,
      final List<String> serverIds, final Continuation<? super List<DocumentBill>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM document WHERE (user_global_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(") AND server_id IN (");
    // There is one placeholder for each server id. For example, three ids give "server_id IN
    // (?,?,?)" and an argument count of 4. The user id is bound at index 1 and the server ids at 2
    // to 4. An empty list gives "IN ()", which SQLite treats as matching no row.
    final int _inputSize = serverIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null user id is bound as NULL, and "user_global_id = NULL" is never true in SQL, so the
    // query then returns no rows.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    for (String _item : serverIds) {
      // A null entry is bound as NULL. That entry never matches in the IN list, but it still uses
      // one placeholder, so the indexes stay aligned.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The true argument runs the callable inside a transaction on Room's executor, and the
    // coroutine waits for its result.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<DocumentBill>>() {
      @Override
      public List<DocumentBill> call() throws Exception {
        // The document rows and the related DocumentFieldsBill rows are read in one transaction,
        // so both see the same state of the database.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // getColumnIndexOrThrow throws when a column is missing, so a schema mismatch fails
            // before any row is read.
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
            final int _cursorIndexOfAlteredDocumentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "altered_date_document");
            // The first pass only gathers trace ids as keys with null values, so the related
            // DocumentFieldsBill rows can be loaded in one call before any DocumentBill is built.
            // Rows that share a trace id collapse into one key.
            final ArrayMap<String, DocumentFieldsBill> _collectionDocumentFieldsBill = new ArrayMap<String, DocumentFieldsBill>();
            while (_cursor.moveToNext()) {
              final String _key;
              _key = _cursor.getString(_cursorIndexOfTraceId);
              _collectionDocumentFieldsBill.put(_key, null);
            }
            // moveToNext on the first pass left the cursor past the last row, so it is put back
            // before the first row; without this the second loop would build no results.
            _cursor.moveToPosition(-1);
            __fetchRelationshipdocumentFieldsBillAsdeBuhlSteuerscanDbEntitiesDocumentFieldsBill(_collectionDocumentFieldsBill);
            // The list is sized to the row count, which is known after the first pass.
            final List<DocumentBill> _result = new ArrayList<DocumentBill>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final Document _item_1;
              // Document is null only when every mapped column is NULL. A row with any single
              // non-null column is still turned into a Document, and its missing values stay null
              // or false.
              if (_cursor.isNull(_cursorIndexOfTraceId) && _cursor.isNull(_cursorIndexOfUserGlobalId) && _cursor.isNull(_cursorIndexOfDocType) && _cursor.isNull(_cursorIndexOfServerId) && _cursor.isNull(_cursorIndexOfDateDocument) && _cursor.isNull(_cursorIndexOfDateModified) && _cursor.isNull(_cursorIndexOfDateScanned) && _cursor.isNull(_cursorIndexOfThumbnailPath) && _cursor.isNull(_cursorIndexOfFilename) && _cursor.isNull(_cursorIndexOfMimeType) && _cursor.isNull(_cursorIndexOfVerifiedByUser) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfResponseMessageUpload) && _cursor.isNull(_cursorIndexOfWebhookStatus) && _cursor.isNull(_cursorIndexOfNumberOfPages) && _cursor.isNull(_cursorIndexOfIsBillType) && _cursor.isNull(_cursorIndexOfDeleted) && _cursor.isNull(_cursorIndexOfThumbnailUri) && _cursor.isNull(_cursorIndexOfIsDirty) && _cursor.isNull(_cursorIndexOfIsMarkedForUpdate) && _cursor.isNull(_cursorIndexOfNeedsMetadataFromServer) && _cursor.isNull(_cursorIndexOfDocumentUploadStatus) && _cursor.isNull(_cursorIndexOfIsRealtime) && _cursor.isNull(_cursorIndexOfPagesMetaData) && _cursor.isNull(_cursorIndexOfMetaDataBase) && _cursor.isNull(_cursorIndexOfPagesMetaDataList) && _cursor.isNull(_cursorIndexOfMetaDataTextDetected) && _cursor.isNull(_cursorIndexOfIsDuplicate) && _cursor.isNull(_cursorIndexOfAlteredDocumentDate)) {
                _item_1 = null;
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
                // Dates are stored as Long timestamps. A NULL column passes null to
                // timestampToDate.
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
                // Non-null boolean columns are stored as integers, and any nonzero value reads as
                // true.
                final boolean _tmpVerifiedByUser;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfVerifiedByUser);
                _tmpVerifiedByUser = _tmp_3 != 0;
                final Integer _tmp_4;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                  _tmp_4 = null;
                } else {
                  _tmp_4 = _cursor.getInt(_cursorIndexOfStatus);
                }
                final DocumentStatus _tmpStatus;
                _tmpStatus = __converters.intToDocumentStatus(_tmp_4);
                final Integer _tmp_5;
                if (_cursor.isNull(_cursorIndexOfResponseMessageUpload)) {
                  _tmp_5 = null;
                } else {
                  _tmp_5 = _cursor.getInt(_cursorIndexOfResponseMessageUpload);
                }
                final DocumentUploadErrorResponseMessage _tmpResponseMessageUpload;
                _tmpResponseMessageUpload = __converters.intToDocumentUploadErrorResponseMessage(_tmp_5);
                final Integer _tmp_6;
                if (_cursor.isNull(_cursorIndexOfWebhookStatus)) {
                  _tmp_6 = null;
                } else {
                  _tmp_6 = _cursor.getInt(_cursorIndexOfWebhookStatus);
                }
                final DocumentUploadWebhookStatus _tmpWebhookStatus;
                _tmpWebhookStatus = __converters.intToDocumentUploadWebhookStatus(_tmp_6);
                // number_of_pages is read as a plain int without a null check.
                final int _tmpNumberOfPages;
                _tmpNumberOfPages = _cursor.getInt(_cursorIndexOfNumberOfPages);
                final Integer _tmp_7;
                if (_cursor.isNull(_cursorIndexOfIsBillType)) {
                  _tmp_7 = null;
                } else {
                  _tmp_7 = _cursor.getInt(_cursorIndexOfIsBillType);
                }
                // The nullable Boolean keeps NULL apart from false: NULL gives null, 0 gives
                // false, and any other value, such as 2, gives true.
                final Boolean _tmpIsBillType;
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
                final Integer _tmp_12;
                if (_cursor.isNull(_cursorIndexOfDocumentUploadStatus)) {
                  _tmp_12 = null;
                } else {
                  _tmp_12 = _cursor.getInt(_cursorIndexOfDocumentUploadStatus);
                }
                final DocumentUploadStatus _tmpDocumentUploadStatus;
                _tmpDocumentUploadStatus = __converters.intToDocumentUploadStatus(_tmp_12);
                final boolean _tmpIsRealtime;
                final int _tmp_13;
                _tmp_13 = _cursor.getInt(_cursorIndexOfIsRealtime);
                _tmpIsRealtime = _tmp_13 != 0;
                final String _tmp_14;
                if (_cursor.isNull(_cursorIndexOfPagesMetaData)) {
                  _tmp_14 = null;
                } else {
                  _tmp_14 = _cursor.getString(_cursorIndexOfPagesMetaData);
                }
                final MetadataBase1Page _tmpPagesMetaData;
                _tmpPagesMetaData = __converters.stringToMetadataBase1Page(_tmp_14);
                final String _tmp_15;
                if (_cursor.isNull(_cursorIndexOfMetaDataBase)) {
                  _tmp_15 = null;
                } else {
                  _tmp_15 = _cursor.getString(_cursorIndexOfMetaDataBase);
                }
                final MetadataBase1 _tmpMetaDataBase;
                _tmpMetaDataBase = __converters.stringToMetadataBase1(_tmp_15);
                final String _tmp_16;
                if (_cursor.isNull(_cursorIndexOfPagesMetaDataList)) {
                  _tmp_16 = null;
                } else {
                  _tmp_16 = _cursor.getString(_cursorIndexOfPagesMetaDataList);
                }
                final List<MetadataBase1Page> _tmpPagesMetaDataList;
                _tmpPagesMetaDataList = __converters.stringToSomeObjectList(_tmp_16);
                final Integer _tmp_17;
                if (_cursor.isNull(_cursorIndexOfMetaDataTextDetected)) {
                  _tmp_17 = null;
                } else {
                  _tmp_17 = _cursor.getInt(_cursorIndexOfMetaDataTextDetected);
                }
                final Boolean _tmpMetaDataTextDetected;
                if (_tmp_17 == null) {
                  _tmpMetaDataTextDetected = null;
                } else {
                  _tmpMetaDataTextDetected = _tmp_17 != 0;
                }
                final boolean _tmpIsDuplicate;
                final int _tmp_18;
                _tmp_18 = _cursor.getInt(_cursorIndexOfIsDuplicate);
                _tmpIsDuplicate = _tmp_18 != 0;
                final Long _tmp_19;
                if (_cursor.isNull(_cursorIndexOfAlteredDocumentDate)) {
                  _tmp_19 = null;
                } else {
                  _tmp_19 = _cursor.getLong(_cursorIndexOfAlteredDocumentDate);
                }
                final Date _tmpAlteredDocumentDate;
                _tmpAlteredDocumentDate = __converters.timestampToDate(_tmp_19);
                _item_1 = new Document(_tmpTraceId,_tmpUserGlobalId,_tmpDocType,_tmpServerId,_tmpDateDocument,_tmpDateModified,_tmpDateScanned,_tmpThumbnailPath,_tmpFilename,_tmpMimeType,_tmpVerifiedByUser,_tmpStatus,_tmpResponseMessageUpload,_tmpWebhookStatus,_tmpNumberOfPages,_tmpIsBillType,_tmpDeleted,_tmpThumbnailUri,_tmpIsDirty,_tmpIsMarkedForUpdate,_tmpNeedsMetadataFromServer,_tmpDocumentUploadStatus,_tmpIsRealtime,_tmpPagesMetaData,_tmpMetaDataBase,_tmpPagesMetaDataList,_tmpMetaDataTextDetected,_tmpIsDuplicate,_tmpAlteredDocumentDate);
              }
              final DocumentFieldsBill _tmpDocumentFieldsBill;
              final String _tmpKey;
              // The trace id is read again so the row can find its DocumentFieldsBill in the map.
              // A key whose value was never filled gives a null DocumentFieldsBill, and rows with
              // the same trace id get the same instance.
              _tmpKey = _cursor.getString(_cursorIndexOfTraceId);
              _tmpDocumentFieldsBill = _collectionDocumentFieldsBill.get(_tmpKey);
              _result.add(new DocumentBill(_item_1,_tmpDocumentFieldsBill));
            }
            // The transaction is marked successful only after every row has been mapped. An
            // exception skips this line, and endTransaction then ends it without success.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor is closed and the statement is released on every path. The statement was
            // acquired outside the callable, so it is released here, and it must not be used after
            // release.
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }
}
