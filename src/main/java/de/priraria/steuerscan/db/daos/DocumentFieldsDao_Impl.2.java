package de.priraria.steuerscan.db.daos;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;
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

/**
 * Reads documents together with their related DocumentFieldsBill through Room. The results are
 * delivered as LiveData that refreshes whenever either table changes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DocumentFieldsDao_Impl extends DocumentFieldsDao {
  // One Converters instance does all column conversions for this DAO: dates, the status enums and
  // the metadata strings.
  private final Converters __converters = new Converters();
  private final RoomDatabase __db;

  @Override
  public LiveData<List<DocumentBill>> getAllBills() {
    final String _sql = "SELECT * FROM document";
    // The query has no bind arguments, so the statement is acquired with a count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query is re-run and a new list emitted whenever either document or document_fields_bill
    // changes, because each result combines rows from both tables. Passing true runs call() inside
    // a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"document_fields_bill","document"}, true, new Callable<List<DocumentBill>>() {
      @Override
      public List<DocumentBill> call() throws Exception {
        // The document rows and the bill rows are read in two separate steps. The transaction
        // makes both steps see the same database state, so a bill cannot be matched against a
        // document row that has since changed.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Column indexes are looked up once by name, before any row is read. If a column is
            // missing from the document table, the lookup throws instead of returning -1.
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
            // The map is keyed by trace_id and starts with a null value for every document.
            // Documents that share a trace_id collapse into one key, so the related bill is
            // fetched once per distinct id.
            final androidx.collection.ArrayMap<String, DocumentFieldsBill> _collectionBill = new androidx.collection.ArrayMap<String, DocumentFieldsBill>();
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfTraceId);
              _collectionBill.put(_tmpKey, null);
            }
            // The first loop left the cursor after the last row. Rewinding to -1 lets the second
            // loop start again at row 0; without it the result would be empty.
            _cursor.moveToPosition(-1);
            // This fills the map's values in place. Keys with no matching bill row keep their null
            // value.
            __fetchRelationshipdocumentFieldsBillAsdeBuhlSteuerscanDbEntitiesDocumentFieldsBill(_collectionBill);
            // The list is sized to the row count, since each row adds exactly one DocumentBill,
            // whether or not its document or bill is null.
            final List<DocumentBill> _result = new ArrayList<DocumentBill>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final DocumentBill _item;
              final Document _tmpDocument;
              // A Document is built unless every column in the row is NULL. In that case the
              // DocumentBill carries a null document instead.
              if (!(_cursor.isNull(_cursorIndexOfTraceId) && _cursor.isNull(_cursorIndexOfUserGlobalId) && _cursor.isNull(_cursorIndexOfDocType) && _cursor.isNull(_cursorIndexOfServerId) && _cursor.isNull(_cursorIndexOfDateDocument) && _cursor.isNull(_cursorIndexOfDateModified) && _cursor.isNull(_cursorIndexOfDateScanned) && _cursor.isNull(_cursorIndexOfThumbnailPath) && _cursor.isNull(_cursorIndexOfFilename) && _cursor.isNull(_cursorIndexOfMimeType) && _cursor.isNull(_cursorIndexOfVerifiedByUser) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfResponseMessageUpload) && _cursor.isNull(_cursorIndexOfWebhookStatus) && _cursor.isNull(_cursorIndexOfNumberOfPages) && _cursor.isNull(_cursorIndexOfIsBillType) && _cursor.isNull(_cursorIndexOfDeleted) && _cursor.isNull(_cursorIndexOfThumbnailUri) && _cursor.isNull(_cursorIndexOfIsDirty) && _cursor.isNull(_cursorIndexOfIsMarkedForUpdate) && _cursor.isNull(_cursorIndexOfNeedsMetadataFromServer) && _cursor.isNull(_cursorIndexOfDocumentUploadStatus) && _cursor.isNull(_cursorIndexOfIsRealtime) && _cursor.isNull(_cursorIndexOfPagesMetaData) && _cursor.isNull(_cursorIndexOfMetaDataBase) && _cursor.isNull(_cursorIndexOfPagesMetaDataList) && _cursor.isNull(_cursorIndexOfMetaDataTextDetected) && _cursor.isNull(_cursorIndexOfIsDuplicate) && _cursor.isNull(_cursorIndexOfAlteredDateDocument))) {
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
                // A NULL timestamp is passed to timestampToDate as a null Long rather than as 0.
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
                // Flags held in non-null fields are read as plain ints with no null check. Any
                // nonzero value counts as true.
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
                // The status is passed to the converter as a nullable Integer, so a NULL column
                // reaches the converter as null.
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
                final int _tmpNumberOfPages;
                // number_of_pages is read as a primitive int with no null check.
                _tmpNumberOfPages = _cursor.getInt(_cursorIndexOfNumberOfPages);
                // is_bill_type is a nullable Boolean. SQL NULL stays null here, which is distinct
                // from 0, which becomes false.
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
                // The three metadata columns are stored as strings and turned back into objects by
                // the converters. A NULL column is passed on as null.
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
                // As with is_bill_type, a NULL in meta_data_text_detected stays null rather than
                // becoming false.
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
                final Long _tmp_19;
                if (_cursor.isNull(_cursorIndexOfAlteredDateDocument)) {
                  _tmp_19 = null;
                } else {
                  _tmp_19 = _cursor.getLong(_cursorIndexOfAlteredDateDocument);
                }
                final Date _tmpAlteredDateDocument;
                _tmpAlteredDateDocument = __converters.timestampToDate(_tmp_19);
                _tmpDocument = new Document(_tmpTraceId,_tmpUserGlobalId,_tmpDocType,_tmpServerId,_tmpDateDocument,_tmpDateModified,_tmpDateScanned,_tmpThumbnailPath,_tmpFilename,_tmpMimeType,_tmpVerifiedByUser,_tmpStatus,_tmpResponseMessageUpload,_tmpWebhookStatus,_tmpNumberOfPages,_tmpIsBillType,_tmpDeleted,_tmpThumbnailUri,_tmpIsDirty,_tmpIsMarkedForUpdate,_tmpNeedsMetadataFromServer,_tmpDocumentUploadStatus,_tmpIsRealtime,_tmpPagesMetaData,_tmpMetaDataBase,_tmpPagesMetaDataList,_tmpMetaDataTextDetected,_tmpIsDuplicate,_tmpAlteredDateDocument);
              } else  {
                _tmpDocument = null;
              }
              final DocumentFieldsBill _tmpBillCollection;
              final String _tmpKey_1;
              // This reads trace_id again without a null check, so it must use the same key that
              // was put in the map in the first loop. A missing bill gives a null second argument
              // to DocumentBill.
              _tmpKey_1 = _cursor.getString(_cursorIndexOfTraceId);
              _tmpBillCollection = _collectionBill.get(_tmpKey_1);
              _item = new DocumentBill(_tmpDocument,_tmpBillCollection);
              _result.add(_item);
            }
            // Marking the transaction successful makes endTransaction commit it. Without this,
            // every read would end in a rollback.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor is closed before the transaction ends, on both the normal path and the
            // exception path.
            _cursor.close();
          }
        } finally {
          // This runs even if reading fails. Without setTransactionSuccessful, the transaction is
          // rolled back.
          __db.endTransaction();
        }
      }

      // The statement is reused each time call() re-runs for a table change. It therefore cannot
      // be released inside call(), and is returned to the pool only when this Callable is
      // finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

}
