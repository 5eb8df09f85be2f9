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

@SuppressWarnings({"unchecked", "deprecation"})
public final class DocumentFieldsDao_Impl extends DocumentFieldsDao {
  private final Converters __converters = new Converters();

  private final RoomDatabase __db;

  // Returns, asynchronously, the undeleted documents of one user whose status and webhook status
  // match the given codes and whose upload status differs from uploadStatusNotLike. A null userId
  // binds SQL NULL, and "= NULL" never matches, so the result is then an empty list.
  @Override
  public Object getNoDiscSpaceLeftBillsSuspend(final String userId,
      final int statusOne, final int uploadStatusNotLike, final int webhookStatus,
      final Continuation<? super List<DocumentBill>> continuation) {
    final String _sql = "SELECT * FROM document WHERE (user_global_id = ?) "
            + " AND trace_id = server_id "
            + " AND status = ? "
            + " AND (document_upload_status != ? OR document_upload_status IS NULL) AND webhook_status = ? AND deleted = 0";
    // The count must equal the number of "?" placeholders in _sql; binding indices are 1-based and
    // follow placeholder order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, statusOne);
    _argIndex = 3;
    _statement.bindLong(_argIndex, uploadStatusNotLike);
    _argIndex = 4;
    _statement.bindLong(_argIndex, webhookStatus);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The true flag runs the callable inside a transaction, and the cancellation signal lets a
    // cancelled coroutine abort the running query.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<DocumentBill>>() {
      @Override
      public List<DocumentBill> call() throws Exception {
        // The document query and the relationship fetch run in one transaction so both read the
        // same database state.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Each lookup throws if the column is absent from the result, so a renamed or dropped
            // column fails here rather than producing wrong values.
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
            final int _cursorIndexOfNeedsMetadatafromServer = CursorUtil.getColumnIndexOrThrow(_cursor, "needs_metadata_from_server");
            final int _cursorIndexOfDocumentUploadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "document_upload_status");
            final int _cursorIndexOfIsRealtime = CursorUtil.getColumnIndexOrThrow(_cursor, "is_realtime");
            final int _cursorIndexOfPagesMetaData = CursorUtil.getColumnIndexOrThrow(_cursor, "pages_meta_data");
            final int _cursorIndexOfMetaDataBase = CursorUtil.getColumnIndexOrThrow(_cursor, "meta_data_base");
            final int _cursorIndexOfPagesMetaDataList = CursorUtil.getColumnIndexOrThrow(_cursor, "pages_meta_data_list");
            final int _cursorIndexOfMetaDataTextDetected = CursorUtil.getColumnIndexOrThrow(_cursor, "meta_data_text_detected");
            final int _cursorIndexOfIsDuplicate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_duplicate");
            final int _cursorIndexOfAlteredDateDocument = CursorUtil.getColumnIndexOrThrow(_cursor, "altered_date_document");
            // First pass: every trace_id becomes a key with a null placeholder value; duplicate
            // trace_ids collapse to one key, so each bill is fetched once.
            final ArrayMap<String, DocumentFieldsBill> _collectionDocumentFieldsBill = new ArrayMap<String, DocumentFieldsBill>();
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfTraceId);
              _collectionDocumentFieldsBill.put(_tmpKey, null);
            }
            // Rewind to before the first row; without it the second loop would start past the end
            // and return an empty list.
            _cursor.moveToPosition(-1);
            // Fills the placeholder values in one batch instead of one query per row; keys with no
            // matching bill keep their null value.
            __fetchRelationshipdocumentFieldsBillAsdeBuhlSteuerscanDbEntitiesDocumentFieldsBill(_collectionDocumentFieldsBill);
            // Row count is only a capacity hint; the list holds exactly one entry per cursor row.
            final List<DocumentBill> _result = new ArrayList<DocumentBill>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final DocumentBill _item;
              final Document _tmpDocument;
              // A Document is built unless every mapped column is NULL, in which case the relation
              // carries a null Document.
              if (!(_cursor.isNull(_cursorIndexOfTraceId) && _cursor.isNull(_cursorIndexOfUserGlobalId) && _cursor.isNull(_cursorIndexOfDocType) && _cursor.isNull(_cursorIndexOfServerId) && _cursor.isNull(_cursorIndexOfDateDocument) && _cursor.isNull(_cursorIndexOfDateModified) && _cursor.isNull(_cursorIndexOfDateScanned) && _cursor.isNull(_cursorIndexOfThumbnailPath) && _cursor.isNull(_cursorIndexOfFilename) && _cursor.isNull(_cursorIndexOfMimeType) && _cursor.isNull(_cursorIndexOfVerifiedByUser) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfResponseMessageUpload) && _cursor.isNull(_cursorIndexOfWebhookStatus) && _cursor.isNull(_cursorIndexOfNumberOfPages) && _cursor.isNull(_cursorIndexOfIsBillType) && _cursor.isNull(_cursorIndexOfDeleted) && _cursor.isNull(_cursorIndexOfThumbnailUri) && _cursor.isNull(_cursorIndexOfIsDirty) && _cursor.isNull(_cursorIndexOfIsMarkedForUpdate) && _cursor.isNull(_cursorIndexOfNeedsMetadatafromServer) && _cursor.isNull(_cursorIndexOfDocumentUploadStatus) && _cursor.isNull(_cursorIndexOfIsRealtime) && _cursor.isNull(_cursorIndexOfPagesMetaData) && _cursor.isNull(_cursorIndexOfMetaDataBase) && _cursor.isNull(_cursorIndexOfPagesMetaDataList) && _cursor.isNull(_cursorIndexOfMetaDataTextDetected) && _cursor.isNull(_cursorIndexOfIsDuplicate) && _cursor.isNull(_cursorIndexOfAlteredDateDocument))) {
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
                // Dates are stored as numeric timestamps and converted by the shared converters
                // instance.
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
                // Non-null booleans are read with no NULL check and mapped as nonzero means true,
                // so these columns are expected to be non-null.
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
                // Status codes are stored as integers and turned into enum-like values by the
                // converters; the query binds raw ints for the same columns.
                final DocumentStatus _tmpStatus = __converters.intToDocumentStatus(_tmp_4);
                final Integer _tmp_5;
                if (_cursor.isNull(_cursorIndexOfResponseMessageUpload)) {
                  _tmp_5 = null;
                } else {
                  _tmp_5 = _cursor.getInt(_cursorIndexOfResponseMessageUpload);
                }
                final DocumentUploadErrorResponseMessage _tmpResponseMessageUpload = __converters.intToDocumentUploadErrorResponseMessage(_tmp_5);
                final DocumentUploadWebhookStatus _tmpWebhookStatus;
                final Integer _tmp_6;
                if (_cursor.isNull(_cursorIndexOfWebhookStatus)) {
                  _tmp_6 = null;
                } else {
                  _tmp_6 = _cursor.getInt(_cursorIndexOfWebhookStatus);
                }
                _tmpWebhookStatus = __converters.intToDocumentUploadWebhookStatus(_tmp_6);
                final int _tmpNumberOfPages;
                // Read with no NULL check, like the non-null booleans, since the page count is a
                // primitive int.
                _tmpNumberOfPages = _cursor.getInt(_cursorIndexOfNumberOfPages);
                // Nullable Boolean keeps three states: NULL stays null, 0 is false, any other
                // value is true.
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
                final boolean _tmpNeedsMetadatafromServer;
                final int _tmp_11;
                _tmp_11 = _cursor.getInt(_cursorIndexOfNeedsMetadatafromServer);
                _tmpNeedsMetadatafromServer = _tmp_11 != 0;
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
                // The metadata columns hold serialized text that the converters parse into
                // objects; the list column uses its own converter.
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
                // Same three-state mapping as is_bill_type: NULL, zero or nonzero.
                final Boolean _tmpMetaDataTextDetected;
                final Integer _tmp_17;
                if (_cursor.isNull(_cursorIndexOfMetaDataTextDetected)) {
                  _tmp_17 = null;
                } else {
                  _tmp_17 = _cursor.getInt(_cursorIndexOfMetaDataTextDetected);
                }
                if (_tmp_17 == null) {
                  _tmpMetaDataTextDetected = null;
                } else {
                  _tmpMetaDataTextDetected = _tmp_17 != 0;
                }
                final boolean _tmpIsDuplicate;
                final int _tmp_18;
                _tmp_18 = _cursor.getInt(_cursorIndexOfIsDuplicate);
                _tmpIsDuplicate = _tmp_18 != 0;
                final Date _tmpAlteredDocumentDate;
                final Long _tmp_19;
                if (_cursor.isNull(_cursorIndexOfAlteredDateDocument)) {
                  _tmp_19 = null;
                } else {
                  _tmp_19 = _cursor.getLong(_cursorIndexOfAlteredDateDocument);
                }
                _tmpAlteredDocumentDate = __converters.timestampToDate(_tmp_19);
                // Argument order must match the Document constructor exactly; several neighbours
                // share a type and would not be caught by the compiler if swapped.
                _tmpDocument = new Document(_tmpTraceId,_tmpUserGlobalId,_tmpDocType,_tmpServerId,_tmpDateDocument,_tmpDateModified,_tmpDateScanned,_tmpThumbnailPath,_tmpFilename,_tmpMimeType,_tmpVerifiedByUser,_tmpStatus,_tmpResponseMessageUpload,_tmpWebhookStatus,_tmpNumberOfPages,_tmpIsBillType,_tmpDeleted,_tmpThumbnailUri,_tmpIsDirty,_tmpIsMarkedForUpdate,_tmpNeedsMetadatafromServer,_tmpDocumentUploadStatus,_tmpIsRealtime,_tmpPagesMetaData,_tmpMetaDataBase,_tmpPagesMetaDataList,_tmpMetaDataTextDetected,_tmpIsDuplicate,_tmpAlteredDocumentDate);
              } else  {
                _tmpDocument = null;
              }
              final DocumentFieldsBill _tmpDocumentFieldsBill;
              // The same trace_id key is read again to pick this row's bill; a missing bill yields
              // a DocumentBill whose bill part is null.
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfTraceId);
              _tmpDocumentFieldsBill = _collectionDocumentFieldsBill.get(_tmpKey_1);
              _item = new DocumentBill(_tmpDocument,_tmpDocumentFieldsBill);
              _result.add(_item);
            }
            // Marked successful only after every row has been mapped; an exception skips this, so
            // the transaction ends without being marked successful.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor is closed and the statement released even on failure; the statement must
            // not be used after release.
            _cursor.close();
            _statement.release();
          }
        } finally {
          // Always ends the transaction, including when the query or mapping threw.
          __db.endTransaction();
        }
      }
    }, continuation);
  }
}
