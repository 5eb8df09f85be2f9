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

@SuppressWarnings("unchecked")
public final class DocumentFieldsDao_Impl extends DocumentFieldsDao {
  /**
   * One Converters instance is shared by every mapping step in this DAO.
   */
  private final Converters __converters = new Converters();

  private final RoomDatabase __db;

  @Override
  public LiveData<List<DocumentBill>> getAllBillsAnon() {
    // Selects only rows whose user_global_id is the empty string and whose deleted flag is 0.
    final String _sql = "SELECT * FROM document WHERE user_global_id = '' AND deleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The statement is acquired once here and reused by every run of the callable, so it must
    // outlive any single query. The LiveData re-runs the query whenever either listed table
    // changes, because the result depends on bill rows as well as document rows.
    return __db.getInvalidationTracker().createLiveData(new String[] {"document_fields_bill",
        "document"}, true, new Callable<List<DocumentBill>>() {
      @Override
      public List<DocumentBill> call() throws Exception {
        // The document query and the bill lookup run in one transaction so both read the same
        // snapshot. Without it, a bill written between the two reads could be paired with a stale
        // document list.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Column indices are resolved by name once per run, so the column order of SELECT *
            // does not matter. A missing column throws here, before any row is read.
            final int _cursorIndexOfTraceId = CursorUtil.getColumnIndexOrThrow(_cursor, "trace_id");
            final int _cursorIndexOfUserGlobalId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_global_id");
            final int _cursorIndexOfDocTypeOld = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
            final int _cursorIndexOfDocTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
            final int _cursorIndexOfDocumentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date_document");
            final int _cursorIndexOfLastModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
            final int _cursorIndexOfRegisteredAt = CursorUtil.getColumnIndexOrThrow(_cursor, "date_scanned");
            final int _cursorIndexOfThumbnailPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_path");
            final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
            final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
            final int _cursorIndexOfVerifiedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "verified_by_user");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfResponseMessageUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "response_message_upload");
            final int _cursorIndexOfWebhookStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "webhook_status");
            final int _cursorIndexOfPagesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "number_of_pages");
            final int _cursorIndexOfIsBillType = CursorUtil.getColumnIndexOrThrow(_cursor, "is_bill_type");
            final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
            final int _cursorIndexOfThumbnailUri = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_uri");
            final int _cursorIndexOfIsDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dirty");
            final int _cursorIndexOfMarkForUpdateFromServer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_marked_for_update");
            final int _cursorIndexOfNeedsMetadataFromServer = CursorUtil.getColumnIndexOrThrow(_cursor, "needs_metadata_from_server");
            final int _cursorIndexOfDocumentUploadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "document_upload_status");
            final int _cursorIndexOfRealtime = CursorUtil.getColumnIndexOrThrow(_cursor, "is_realtime");
            final int _cursorIndexOfPagesMetaData = CursorUtil.getColumnIndexOrThrow(_cursor, "pages_meta_data");
            final int _cursorIndexOfMetaDataBase = CursorUtil.getColumnIndexOrThrow(_cursor, "meta_data_base");
            final int _cursorIndexOfPagesMetaDataList = CursorUtil.getColumnIndexOrThrow(_cursor, "pages_meta_data_list");
            final int _cursorIndexOfTextDetected = CursorUtil.getColumnIndexOrThrow(_cursor, "meta_data_text_detected");
            final int _cursorIndexOfDuplicate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_duplicate");
            final int _cursorIndexOfAlteredDate = CursorUtil.getColumnIndexOrThrow(_cursor, "altered_date_document");
            // The first pass only gathers the trace_id keys, with null values, so the bills can be
            // fetched in one batch instead of one query per row. Repeated trace_ids collapse into
            // a single key.
            final ArrayMap<String, DocumentFieldsBill> _collectionDocumentFieldsBill = new ArrayMap<String, DocumentFieldsBill>();
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              _tmpKey = _cursor.getString(_cursorIndexOfTraceId);
              _collectionDocumentFieldsBill.put(_tmpKey, null);
            }
            // Rewinds to before the first row so the second loop sees every row again. Without
            // this, the second loop would start at the end and return an empty list.
            _cursor.moveToPosition(-1);
            // Fills the map values in place. Keys with no matching bill row keep their null value.
            __fetchRelationshipdocumentFieldsBillAsdeBuhlSteuerscanDbEntitiesDocumentFieldsBill(_collectionDocumentFieldsBill);
            // Sized to the row count because each row adds exactly one item.
            final List<DocumentBill> _result = new ArrayList<DocumentBill>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final Document _tmpDocument;
              // The Document is left null only when every column of the row is null. If any single
              // column has a value, a Document is built, with the null columns passed through as
              // null.
              if (! (_cursor.isNull(_cursorIndexOfTraceId) && _cursor.isNull(_cursorIndexOfUserGlobalId) && _cursor.isNull(_cursorIndexOfDocTypeOld) && _cursor.isNull(_cursorIndexOfDocTypeId) && _cursor.isNull(_cursorIndexOfDocumentDate) && _cursor.isNull(_cursorIndexOfLastModifiedAt) && _cursor.isNull(_cursorIndexOfRegisteredAt) && _cursor.isNull(_cursorIndexOfThumbnailPath) && _cursor.isNull(_cursorIndexOfFilePath) && _cursor.isNull(_cursorIndexOfMimeType) && _cursor.isNull(_cursorIndexOfVerifiedByUser) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfResponseMessageUpload) && _cursor.isNull(_cursorIndexOfWebhookStatus) && _cursor.isNull(_cursorIndexOfPagesCount) && _cursor.isNull(_cursorIndexOfIsBillType) && _cursor.isNull(_cursorIndexOfDeleted) && _cursor.isNull(_cursorIndexOfThumbnailUri) && _cursor.isNull(_cursorIndexOfIsDirty) && _cursor.isNull(_cursorIndexOfMarkForUpdateFromServer) && _cursor.isNull(_cursorIndexOfNeedsMetadataFromServer) && _cursor.isNull(_cursorIndexOfDocumentUploadStatus) && _cursor.isNull(_cursorIndexOfRealtime) && _cursor.isNull(_cursorIndexOfPagesMetaData) && _cursor.isNull(_cursorIndexOfMetaDataBase) && _cursor.isNull(_cursorIndexOfPagesMetaDataList) && _cursor.isNull(_cursorIndexOfTextDetected) && _cursor.isNull(_cursorIndexOfDuplicate) && _cursor.isNull(_cursorIndexOfAlteredDate))) {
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
                final Long _tmpDocTypeOld;
                if (_cursor.isNull(_cursorIndexOfDocTypeOld)) {
                  _tmpDocTypeOld = null;
                } else {
                  _tmpDocTypeOld = _cursor.getLong(_cursorIndexOfDocTypeOld);
                }
                final String _tmpDocTypeId;
                if (_cursor.isNull(_cursorIndexOfDocTypeId)) {
                  _tmpDocTypeId = null;
                } else {
                  _tmpDocTypeId = _cursor.getString(_cursorIndexOfDocTypeId);
                }
                final Long _tmpDocumentDateLong;
                if (_cursor.isNull(_cursorIndexOfDocumentDate)) {
                  _tmpDocumentDateLong = null;
                } else {
                  _tmpDocumentDateLong = _cursor.getLong(_cursorIndexOfDocumentDate);
                }
                // Timestamps are passed to the converter as nullable Long values, so the converter
                // decides what a null date becomes.
                final Date _tmpDocumentDate = __converters.timestampToDate(_tmpDocumentDateLong);
                final Long _tmpLastModifiedAtLong;
                if (_cursor.isNull(_cursorIndexOfLastModifiedAt)) {
                  _tmpLastModifiedAtLong = null;
                } else {
                  _tmpLastModifiedAtLong = _cursor.getLong(_cursorIndexOfLastModifiedAt);
                }
                final Date _tmpLastModifiedAt = __converters.timestampToDate(_tmpLastModifiedAtLong);
                final Long _tmpRegisteredAtLong;
                if (_cursor.isNull(_cursorIndexOfRegisteredAt)) {
                  _tmpRegisteredAtLong = null;
                } else {
                  _tmpRegisteredAtLong = _cursor.getLong(_cursorIndexOfRegisteredAt);
                }
                final Date _tmpRegisteredAt = __converters.timestampToDate(_tmpRegisteredAtLong);
                final String _tmpThumbnailPath;
                if (_cursor.isNull(_cursorIndexOfThumbnailPath)) {
                  _tmpThumbnailPath = null;
                } else {
                  _tmpThumbnailPath = _cursor.getString(_cursorIndexOfThumbnailPath);
                }
                final String _tmpFilePath;
                if (_cursor.isNull(_cursorIndexOfFilePath)) {
                  _tmpFilePath = null;
                } else {
                  _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
                }
                final String _tmpMimeType;
                if (_cursor.isNull(_cursorIndexOfMimeType)) {
                  _tmpMimeType = null;
                } else {
                  _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                }
                // verified_by_user is read without a null check and maps to a plain boolean, where
                // any nonzero value means true. The same pattern applies to deleted, is_dirty,
                // is_marked_for_update, needs_metadata_from_server, is_realtime and is_duplicate.
                final boolean _tmpVerifiedByUser;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfVerifiedByUser);
                _tmpVerifiedByUser = _tmp != 0;
                final DocumentStatus _tmpStatus;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getInt(_cursorIndexOfStatus);
                }
                // Integer codes, null included, are turned into enum values by the converter. The
                // mapping from codes to enum values lives there, not in this class.
                _tmpStatus = __converters.intToDocumentStatus(_tmp_1);
                final DocumentUploadErrorResponseMessage _tmpResponseMessageUpload;
                final Integer _tmp_2;
                if (_cursor.isNull(_cursorIndexOfResponseMessageUpload)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getInt(_cursorIndexOfResponseMessageUpload);
                }
                _tmpResponseMessageUpload = __converters.intToDocumentUploadErrorResponseMessage(_tmp_2);
                final DocumentUploadWebhookStatus _tmpWebhookStatus;
                final Integer _tmp_3;
                if (_cursor.isNull(_cursorIndexOfWebhookStatus)) {
                  _tmp_3 = null;
                } else {
                  _tmp_3 = _cursor.getInt(_cursorIndexOfWebhookStatus);
                }
                _tmpWebhookStatus = __converters.intToDocumentUploadWebhookStatus(_tmp_3);
                final int _tmpNumberOfPages;
                // number_of_pages is read without a null check into a primitive int.
                _tmpNumberOfPages = _cursor.getInt(_cursorIndexOfPagesCount);
                final Boolean _tmpIsBillType;
                final Integer _tmp_4;
                if (_cursor.isNull(_cursorIndexOfIsBillType)) {
                  _tmp_4 = null;
                } else {
                  _tmp_4 = _cursor.getInt(_cursorIndexOfIsBillType);
                }
                // is_bill_type stays a nullable Boolean so that a null column stays null instead
                // of becoming false. Any nonzero value maps to true, for example 2 maps to true
                // and 0 to false.
                if (_tmp_4 == null) {
                  _tmpIsBillType = null;
                } else {
                  _tmpIsBillType = _tmp_4 != 0;
                }
                final boolean _tmpDeleted;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfDeleted);
                _tmpDeleted = _tmp_5 != 0;
                final String _tmpThumbnailUri;
                if (_cursor.isNull(_cursorIndexOfThumbnailUri)) {
                  _tmpThumbnailUri = null;
                } else {
                  _tmpThumbnailUri = _cursor.getString(_cursorIndexOfThumbnailUri);
                }
                final boolean _tmpIsDirty;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfIsDirty);
                _tmpIsDirty = _tmp_6 != 0;
                final boolean _tmpMarkForUpdateFromServer;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfMarkForUpdateFromServer);
                _tmpMarkForUpdateFromServer = _tmp_7 != 0;
                final boolean _tmpNeedsMetadataFromServer;
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfNeedsMetadataFromServer);
                _tmpNeedsMetadataFromServer = _tmp_8 != 0;
                final DocumentUploadStatus _tmpDocumentUploadStatus;
                final Integer _tmp_9;
                if (_cursor.isNull(_cursorIndexOfDocumentUploadStatus)) {
                  _tmp_9 = null;
                } else {
                  _tmp_9 = _cursor.getInt(_cursorIndexOfDocumentUploadStatus);
                }
                _tmpDocumentUploadStatus = __converters.intToDocumentUploadStatus(_tmp_9);
                final boolean _tmpRealtime;
                final int _tmp_10;
                _tmp_10 = _cursor.getInt(_cursorIndexOfRealtime);
                _tmpRealtime = _tmp_10 != 0;
                final MetadataBase1Page _tmpPagesMetaData;
                final String _tmp_11;
                if (_cursor.isNull(_cursorIndexOfPagesMetaData)) {
                  _tmp_11 = null;
                } else {
                  _tmp_11 = _cursor.getString(_cursorIndexOfPagesMetaData);
                }
                // The stored strings are parsed into metadata objects by the converter. A null
                // column is passed on as null.
                _tmpPagesMetaData = __converters.stringToMetadataBase1Page(_tmp_11);
                final MetadataBase1 _tmpMetaDataBase;
                final String _tmp_12;
                if (_cursor.isNull(_cursorIndexOfMetaDataBase)) {
                  _tmp_12 = null;
                } else {
                  _tmp_12 = _cursor.getString(_cursorIndexOfMetaDataBase);
                }
                _tmpMetaDataBase = __converters.stringToMetadataBase1(_tmp_12);
                final List<MetadataBase1Page> _tmpPagesMetaDataList;
                final String _tmp_13;
                if (_cursor.isNull(_cursorIndexOfPagesMetaDataList)) {
                  _tmp_13 = null;
                } else {
                  _tmp_13 = _cursor.getString(_cursorIndexOfPagesMetaDataList);
                }
                _tmpPagesMetaDataList = __converters.stringToSomeObjectList(_tmp_13);
                final Boolean _tmpTextDetected;
                final Integer _tmp_14;
                if (_cursor.isNull(_cursorIndexOfTextDetected)) {
                  _tmp_14 = null;
                } else {
                  _tmp_14 = _cursor.getInt(_cursorIndexOfTextDetected);
                }
                // meta_data_text_detected keeps three states in the same way as is_bill_type:
                // null, true or false.
                if (_tmp_14 == null) {
                  _tmpTextDetected = null;
                } else {
                  _tmpTextDetected = _tmp_14 != 0;
                }
                final boolean _tmpDuplicate;
                final int _tmp_15;
                _tmp_15 = _cursor.getInt(_cursorIndexOfDuplicate);
                _tmpDuplicate = _tmp_15 != 0;
                final Date _tmpAlteredDate;
                final Long _tmpAlteredDateLong;
                if (_cursor.isNull(_cursorIndexOfAlteredDate)) {
                  _tmpAlteredDateLong = null;
                } else {
                  _tmpAlteredDateLong = _cursor.getLong(_cursorIndexOfAlteredDate);
                }
                _tmpAlteredDate = __converters.timestampToDate(_tmpAlteredDateLong);
                // The argument order must match the Document constructor exactly. Several
                // neighbouring parameters share a type, such as the three Dates and the several
                // booleans, so a swap would still compile.
                _tmpDocument = new Document(_tmpTraceId,_tmpUserGlobalId,_tmpDocTypeOld,_tmpDocTypeId,_tmpDocumentDate,_tmpLastModifiedAt,_tmpRegisteredAt,_tmpThumbnailPath,_tmpFilePath,_tmpMimeType,_tmpVerifiedByUser,_tmpStatus,_tmpResponseMessageUpload,_tmpWebhookStatus,_tmpNumberOfPages,_tmpIsBillType,_tmpDeleted,_tmpThumbnailUri,_tmpIsDirty,_tmpMarkForUpdateFromServer,_tmpNeedsMetadataFromServer,_tmpDocumentUploadStatus,_tmpRealtime,_tmpPagesMetaData,_tmpMetaDataBase,_tmpPagesMetaDataList,_tmpTextDetected,_tmpDuplicate,_tmpAlteredDate);
              }  else  {
                _tmpDocument = null;
              }
              final DocumentFieldsBill _tmpBill;
              final String _tmpKey_1;
              // The key is read again from the current row to pair the row with its bill. A row
              // whose trace_id had no bill yields a DocumentBill with a null bill.
              _tmpKey_1 = _cursor.getString(_cursorIndexOfTraceId);
              _tmpBill = _collectionDocumentFieldsBill.get(_tmpKey_1);
              final DocumentBill _item = new DocumentBill(_tmpDocument,_tmpBill);
              _result.add(_item);
            }
            // Marked successful only after every row has been mapped. An exception in mapping
            // skips this line, and endTransaction then ends the transaction without committing.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor is closed before the transaction ends, in both the normal and the
            // exception path.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only when the callable is finalized. Releasing it at the end
        // of call() would break later re-runs triggered by table changes.
        _statement.release();
      }
    });
  }

}
