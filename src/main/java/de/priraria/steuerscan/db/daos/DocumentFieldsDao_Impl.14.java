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

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import kotlin.coroutines.Continuation;

// Lookup of documents by their ids, with the bill fields of each document loaded alongside them.
@SuppressWarnings({"unchecked", "deprecation"})
public final class DocumentFieldsDao_Impl extends DocumentFieldsDao {
  private final RoomDatabase __db;
  private final Converters __converters = new Converters();
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Returns one DocumentBill per matching document row, in cursor order. Each holds the document
  // and its bill fields, or null where no bill row exists.
  @Override
  public Object getDocumentsByIds(final String userGlobalId, final List<String> serverId,
      final Continuation<? super List<DocumentBill>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM document WHERE (user_global_id = ");
    _stringBuilder.append("?");
    // Rows with an empty user_global_id match for every caller. If userGlobalId is null it binds
    // as NULL, and "= NULL" is never true, so only the empty-id rows match.
    _stringBuilder.append(" OR user_global_id = '') AND server_id IN(");
    final int _inputSize = serverId.size();
    // One placeholder per server id. For 3 ids this appends "?,?,?", giving 4 bind arguments in
    // all. An empty list gives "IN()", which SQLite treats as false, so the result is empty.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (userGlobalId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userGlobalId);
    }
    // SQLite bind indices start at 1, and index 1 already holds the user id, so server ids start
    // at 2.
    _argIndex = 2;
    for (String _item : serverId) {
      // A null server id binds as NULL, and IN never matches NULL, so it selects nothing.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The cancellation signal lets a cancelled coroutine abort the running query instead of
    // waiting for it to finish.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<DocumentBill>>() {
      @Override
      public List<DocumentBill> call() throws Exception {
        // Both the document query and the bill query run in one transaction, so the bills match
        // the documents read in the same pass.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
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
            // First pass collects each row's trace_id as a key with a null value, so duplicate
            // trace_ids collapse to one key and one bill lookup.
            final ArrayMap<String, DocumentFieldsBill> _collectionDocument = new ArrayMap<String, DocumentFieldsBill>();
            while(_cursor.moveToNext()) {
              final String _tmpKey;
              _tmpKey = _cursor.getString(_cursorIndexOfTraceId);
              _collectionDocument.put(_tmpKey, null);
            }
            // Rewind to before the first row so the second loop walks all rows again; without it
            // the second loop would see no rows and return an empty list.
            _cursor.moveToPosition(-1);
            // The bill map must be filled before the second pass, since that pass only reads
            // values from it.
            __fetchRelationshipdocumentFieldsBillAsdeBuhlSteuerscanDbEntitiesDocumentFieldsBill(_collectionDocument);
            // The list is sized to the row count, and each row adds exactly one DocumentBill.
            final List<DocumentBill> _result = new ArrayList<DocumentBill>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final DocumentBill _item_1;
              final Document _tmpDocument;
              // A Document is built unless every selected column is NULL, which a row from this
              // table can hardly be; in that case the pair carries a null document but the bill is
              // still looked up by trace_id.
              if (! (_cursor.isNull(_cursorIndexOfTraceId) && _cursor.isNull(_cursorIndexOfUserGlobalId) && _cursor.isNull(_cursorIndexOfDocType) && _cursor.isNull(_cursorIndexOfServerId) && _cursor.isNull(_cursorIndexOfDateDocument) && _cursor.isNull(_cursorIndexOfDateModified) && _cursor.isNull(_cursorIndexOfDateScanned) && _cursor.isNull(_cursorIndexOfThumbnailPath) && _cursor.isNull(_cursorIndexOfFilename) && _cursor.isNull(_cursorIndexOfMimeType) && _cursor.isNull(_cursorIndexOfVerifiedByUser) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfResponseMessageUpload) && _cursor.isNull(_cursorIndexOfWebhookStatus) && _cursor.isNull(_cursorIndexOfNumberOfPages) && _cursor.isNull(_cursorIndexOfIsBillType) && _cursor.isNull(_cursorIndexOfDeleted) && _cursor.isNull(_cursorIndexOfThumbnailUri) && _cursor.isNull(_cursorIndexOfIsDirty) && _cursor.isNull(_cursorIndexOfIsMarkedForUpdate) && _cursor.isNull(_cursorIndexOfNeedsMetadataFromServer) && _cursor.isNull(_cursorIndexOfDocumentUploadStatus) && _cursor.isNull(_cursorIndexOfIsRealtime) && _cursor.isNull(_cursorIndexOfPagesMetaData) && _cursor.isNull(_cursorIndexOfMetaDataBase) && _cursor.isNull(_cursorIndexOfPagesMetaDataList) && _cursor.isNull(_cursorIndexOfMetaDataTextDetected) && _cursor.isNull(_cursorIndexOfIsDuplicate) && _cursor.isNull(_cursorIndexOfAlteredDateDocument))) {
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
                // A NULL verified_by_user reads as 0 through getInt and so becomes false; the same
                // holds for the other non-null boolean and int columns.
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
                final int _tmpNumberOfPages;
                // A NULL number_of_pages reads as 0.
                _tmpNumberOfPages = _cursor.getInt(_cursorIndexOfNumberOfPages);
                final Integer _tmp_7;
                if (_cursor.isNull(_cursorIndexOfIsBillType)) {
                  _tmp_7 = null;
                } else {
                  _tmp_7 = _cursor.getInt(_cursorIndexOfIsBillType);
                }
                final Boolean _tmpIsBillType;
                // A nullable Boolean keeps a NULL column distinct from false.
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
                // As with is_bill_type, NULL stays null rather than becoming false.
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
              } else {
                _tmpDocument = null;
              }
              final DocumentFieldsBill _tmpBill;
              final String _tmpKey_1;
              // The second pass reads the same trace_id key used in the first pass, so the lookup
              // finds the entry filled by the bill fetch.
              _tmpKey_1 = _cursor.getString(_cursorIndexOfTraceId);
              // Documents without a matching bill row keep the null placed during the first pass,
              // so DocumentBill may hold a null bill.
              _tmpBill = _collectionDocument.get(_tmpKey_1);
              _item_1 = new DocumentBill(_tmpDocument,_tmpBill);
              _result.add(_item_1);
            }
            // This is reached only if every row mapped without throwing; otherwise endTransaction
            // below ends the transaction without marking it successful.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Fills the values of the given map in place, keyed by doc_trace_id. The keys themselves are
  // never added or removed, only their values replaced.
  private void __fetchRelationshipdocumentFieldsBillAsdeBuhlSteuerscanDbEntitiesDocumentFieldsBill(
      final ArrayMap<String, DocumentFieldsBill> _map) {
    final Set<String> _keySet = _map.keySet();
    // With no keys there is nothing to look up; returning here also avoids building an empty IN
    // query.
    if(_keySet.isEmpty()) {
      return;
    }
    // query in chunks when the keys exceed the bind parameter limit
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT ) {
      ArrayMap<String, DocumentFieldsBill> _tmpInnerMap = new ArrayMap<String, DocumentFieldsBill>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipdocumentFieldsBillAsdeBuhlSteuerscanDbEntitiesDocumentFieldsBill(_tmpInnerMap);
          // Copies the chunk's results back into the caller's map. Keys with no bill row come back
          // still null.
          _map.putAll((Map<String, DocumentFieldsBill>) _tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, DocumentFieldsBill>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Handles the final partial chunk. It is skipped when the key count is an exact multiple of
      // the limit, since the loop has already flushed it.
      if(_tmpIndex > 0) {
        __fetchRelationshipdocumentFieldsBillAsdeBuhlSteuerscanDbEntitiesDocumentFieldsBill(_tmpInnerMap);
        _map.putAll((Map<String, DocumentFieldsBill>) _tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `rowid`,`doc_trace_id`,`owner_name`,`description`,`amount`,`currency`,`category_id`,`category_suggestions`,`category_name`,`tax_year`,`altered_owner_name`,`altered_description`,`altered_amount`,`altered_currency`,`altered_category_id`,`altered_category_name`,`altered_tax_year` FROM `document_fields_bill` WHERE `doc_trace_id` IN (");
    final int _inputSize = _keySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The bill query has no other arguments, so the count equals the number of keys, which is at
    // most 999 after chunking.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : _keySet) {
      // A null trace_id key binds as NULL here, and IN never matches it, so such a document gets
      // no bill.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "doc_trace_id");
      // Without a doc_trace_id column no row can be matched, so the map is left with all values
      // null.
      if(_itemKeyIndex == -1) {
        return;
      }
      // These fixed positions follow the column order written in the SELECT above; changing that
      // list without changing these indices would read the wrong columns.
      final int _cursorIndexOfRowid = 0;
      final int _cursorIndexOfDocTraceId = 1;
      final int _cursorIndexOfOwnerName = 2;
      final int _cursorIndexOfDescription = 3;
      final int _cursorIndexOfAmount = 4;
      final int _cursorIndexOfCurrency = 5;
      final int _cursorIndexOfCategoryId = 6;
      final int _cursorIndexOfCategorySuggestions = 7;
      final int _cursorIndexOfCategoryName = 8;
      final int _cursorIndexOfTaxYear = 9;
      final int _cursorIndexOfAlteredOwnerName = 10;
      final int _cursorIndexOfAlteredDescription = 11;
      final int _cursorIndexOfAlteredAmount = 12;
      final int _cursorIndexOfAlteredCurrency = 13;
      final int _cursorIndexOfAlteredCategoryId = 14;
      final int _cursorIndexOfAlteredCategoryName = 15;
      final int _cursorIndexOfAlteredTaxYear = 16;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        // The row's doc_trace_id is checked against the map so that only requested keys are
        // filled.
        if (_map.containsKey(_tmpKey)) {
          final DocumentFieldsBill _item_1;
          final int _tmpRowid;
          _tmpRowid = _cursor.getInt(_cursorIndexOfRowid);
          final String _tmpDocTraceId;
          if (_cursor.isNull(_cursorIndexOfDocTraceId)) {
            _tmpDocTraceId = null;
          } else {
            _tmpDocTraceId = _cursor.getString(_cursorIndexOfDocTraceId);
          }
          final String _tmpOwnerName;
          if (_cursor.isNull(_cursorIndexOfOwnerName)) {
            _tmpOwnerName = null;
          } else {
            _tmpOwnerName = _cursor.getString(_cursorIndexOfOwnerName);
          }
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          final BigDecimal _tmpAmount;
          final Double _tmp_1;
          if (_cursor.isNull(_cursorIndexOfAmount)) {
            _tmp_1 = null;
          } else {
            // Amounts are read as doubles and passed through the converter; NULL stays null rather
            // than becoming 0.
            _tmp_1 = _cursor.getDouble(_cursorIndexOfAmount);
          }
          _tmpAmount = __converters.doubleToBigDecimal(_tmp_1);
          final String _tmpCurrency;
          if (_cursor.isNull(_cursorIndexOfCurrency)) {
            _tmpCurrency = null;
          } else {
            _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
          }
          final Integer _tmpCategoryId;
          if (_cursor.isNull(_cursorIndexOfCategoryId)) {
            _tmpCategoryId = null;
          } else {
            _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
          }
          final String _tmpCategorySuggestions;
          if (_cursor.isNull(_cursorIndexOfCategorySuggestions)) {
            _tmpCategorySuggestions = null;
          } else {
            _tmpCategorySuggestions = _cursor.getString(_cursorIndexOfCategorySuggestions);
          }
          final String _tmpCategoryName;
          if (_cursor.isNull(_cursorIndexOfCategoryName)) {
            _tmpCategoryName = null;
          } else {
            _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
          }
          final String _tmpTaxYear;
          if (_cursor.isNull(_cursorIndexOfTaxYear)) {
            _tmpTaxYear = null;
          } else {
            _tmpTaxYear = _cursor.getString(_cursorIndexOfTaxYear);
          }
          final String _tmpAlteredOwnerName;
          if (_cursor.isNull(_cursorIndexOfAlteredOwnerName)) {
            _tmpAlteredOwnerName = null;
          } else {
            _tmpAlteredOwnerName = _cursor.getString(_cursorIndexOfAlteredOwnerName);
          }
          final String _tmpAlteredDescription;
          if (_cursor.isNull(_cursorIndexOfAlteredDescription)) {
            _tmpAlteredDescription = null;
          } else {
            _tmpAlteredDescription = _cursor.getString(_cursorIndexOfAlteredDescription);
          }
          final BigDecimal _tmpAlteredAmount;
          final Double _tmp_2;
          if (_cursor.isNull(_cursorIndexOfAlteredAmount)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getDouble(_cursorIndexOfAlteredAmount);
          }
          _tmpAlteredAmount = __converters.doubleToBigDecimal(_tmp_2);
          final String _tmpAlteredCurrency;
          if (_cursor.isNull(_cursorIndexOfAlteredCurrency)) {
            _tmpAlteredCurrency = null;
          } else {
            _tmpAlteredCurrency = _cursor.getString(_cursorIndexOfAlteredCurrency);
          }
          final Integer _tmpAlteredCategoryId;
          if (_cursor.isNull(_cursorIndexOfAlteredCategoryId)) {
            _tmpAlteredCategoryId = null;
          } else {
            _tmpAlteredCategoryId = _cursor.getInt(_cursorIndexOfAlteredCategoryId);
          }
          final String _tmpAlteredCategoryName;
          if (_cursor.isNull(_cursorIndexOfAlteredCategoryName)) {
            _tmpAlteredCategoryName = null;
          } else {
            _tmpAlteredCategoryName = _cursor.getString(_cursorIndexOfAlteredCategoryName);
          }
          final String _tmpAlteredTaxYear;
          if (_cursor.isNull(_cursorIndexOfAlteredTaxYear)) {
            _tmpAlteredTaxYear = null;
          } else {
            _tmpAlteredTaxYear = _cursor.getString(_cursorIndexOfAlteredTaxYear);
          }
          _item_1 = new DocumentFieldsBill(_tmpRowid,_tmpDocTraceId,_tmpOwnerName,_tmpDescription,_tmpAmount,_tmpCurrency,_tmpCategoryId,_tmpCategorySuggestions,_tmpCategoryName,_tmpTaxYear,_tmpAlteredOwnerName,_tmpAlteredDescription,_tmpAlteredAmount,_tmpAlteredCurrency,_tmpAlteredCategoryId,_tmpAlteredCategoryName,_tmpAlteredTaxYear);
          // If several bill rows share a doc_trace_id, each put overwrites the last, so only the
          // last row returned is kept for that document.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      // The cursor is closed on every path, including the early return for a missing key column.
      _cursor.close();
    }
  }
}
