package de.priraria.steuerscan.db.daos;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.sqlite.db.SupportSQLiteStatement;
import de.priraria.steuerscan.db.Converters;
import de.priraria.steuerscan.db.entities.Document;
import de.priraria.steuerscan.db.entities.DocumentFieldsBill;
import de.priraria.steuerscan.db.entities.IDocumentFields;
import de.priraria.steuerscan.db.relations.DocumentBill;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Implements DocumentFieldsDao on a RoomDatabase. Single-row writes block and run in their own
 * transaction. List writes and the inherited multi-step methods are suspend functions, each inside
 * one transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DocumentFieldsDao_Impl extends DocumentFieldsDao {
  // One converter instance per DAO, shared by every bind call below.
  private final Converters __converters = new Converters();

  private final RoomDatabase __db;

  private final EntityDeletionOrUpdateAdapter<Document> __deletionAdapterOfDocument;

  private final EntityDeletionOrUpdateAdapter<DocumentFieldsBill> __deletionAdapterOfDocumentFieldsBill;

  private final EntityDeletionOrUpdateAdapter<Document> __updateAdapterOfDocument;

  private final EntityDeletionOrUpdateAdapter<DocumentFieldsBill> __updateAdapterOfDocumentFieldsBill;

  public DocumentFieldsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__deletionAdapterOfDocument = new EntityDeletionOrUpdateAdapter<Document>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `document` WHERE `trace_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Document entity) {
        // A null trace_id binds NULL, and `trace_id` = NULL is never true in SQL, so such a
        // document deletes nothing.
        if (entity.getTraceId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getTraceId());
        }
      }
    };
    this.__deletionAdapterOfDocumentFieldsBill = new EntityDeletionOrUpdateAdapter<DocumentFieldsBill>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `document_fields_bill` WHERE `rowid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, DocumentFieldsBill entity) {
        statement.bindLong(1, entity.getRowid());
      }
    };
    this.__updateAdapterOfDocument = new EntityDeletionOrUpdateAdapter<Document>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 29 bind the SET columns in exactly this order, and placeholder 30 is
        // the key in the WHERE clause. Reordering a column here means reordering the bind calls
        // below. OR ABORT makes a constraint violation throw and undo this statement, which also
        // skips setTransactionSuccessful in the callers, so their whole transaction rolls back.
        return "UPDATE OR ABORT `document` SET `trace_id` = ?,`user_global_id` = ?,`doc_type` = ?,`server_id` = ?,`date_document` = ?,`date_modified` = ?,`date_scanned` = ?,`thumbnail_path` = ?,`filename` = ?,`mime_type` = ?,`verified_by_user` = ?,`status` = ?,`response_message_upload` = ?,`webhook_status` = ?,`number_of_pages` = ?,`is_bill_type` = ?,`deleted` = ?,`thumbnail_uri` = ?,`is_dirty` = ?,`is_marked_for_update` = ?,`needs_metadata_from_server` = ?,`document_upload_status` = ?,`is_realtime` = ?,`pages_meta_data` = ?,`meta_data_base` = ?,`pages_meta_data_list` = ?,`meta_data_text_detected` = ?,`is_duplicate` = ?,`altered_date_document` = ? WHERE `trace_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Document entity) {
        if (entity.getTraceId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getTraceId());
        }
        if (entity.getUserGlobalId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUserGlobalId());
        }
        if (entity.getDocType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getDocType());
        }
        if (entity.getServerId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getServerId());
        }
        // Dates pass through the shared converter, and a null result from it binds NULL rather
        // than a timestamp.
        final Long _tmp = __converters.dateToTimestamp(entity.getDateDocument());
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp);
        }
        final Long _tmp_1 = __converters.dateToTimestamp(entity.getDateModified());
        if (_tmp_1 == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmp_1);
        }
        final Long _tmp_2 = __converters.dateToTimestamp(entity.getDateScanned());
        if (_tmp_2 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_2);
        }
        if (entity.getThumbnailPath() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getThumbnailPath());
        }
        if (entity.getFilename() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getFilename());
        }
        if (entity.getMimeType() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getMimeType());
        }
        // Non-null boolean flags are stored as 0 or 1.
        final int _tmp_3 = entity.getVerifiedByUser() ? 1 : 0;
        statement.bindLong(11, _tmp_3);
        final Integer _tmp_4 = __converters.documentStatusToInt(entity.getStatus());
        if (_tmp_4 == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp_4);
        }
        final Integer _tmp_5 = __converters.documentUploadErrorResponseMessageToInt(entity.getResponseMessageUpload());
        if (_tmp_5 == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, _tmp_5);
        }
        final Integer _tmp_6 = __converters.documentUploadWebhookStatusToInt(entity.getWebhookStatus());
        if (_tmp_6 == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, _tmp_6);
        }
        statement.bindLong(15, entity.getNumberOfPages());
        final Integer _tmp_7;
        // isBillType is nullable, so null stays NULL instead of collapsing to 0. The column then
        // holds three states: NULL, 0 for false, 1 for true.
        final Boolean _tmp_8 = entity.isBillType();
        if (_tmp_8 == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _tmp_8 ? 1 : 0;
        }
        if (_tmp_7 == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, _tmp_7);
        }
        final int _tmp_9 = entity.getDeleted() ? 1 : 0;
        statement.bindLong(17, _tmp_9);
        if (entity.getThumbnailUri() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getThumbnailUri());
        }
        final int _tmp_10 = entity.isDirty() ? 1 : 0;
        statement.bindLong(19, _tmp_10);
        final int _tmp_11 = entity.isMarkedForUpdate() ? 1 : 0;
        statement.bindLong(20, _tmp_11);
        final int _tmp_12 = entity.getNeedsMetadataFromServer() ? 1 : 0;
        statement.bindLong(21, _tmp_12);
        final Integer _tmp_13 = __converters.documentUploadStatusToInt(entity.getDocumentUploadStatus());
        if (_tmp_13 == null) {
          statement.bindNull(22);
        } else {
          statement.bindLong(22, _tmp_13);
        }
        final int _tmp_14 = entity.isRealtime() ? 1 : 0;
        statement.bindLong(23, _tmp_14);
        final String _tmp_15 = __converters.metadataBase1PageToString(entity.getPagesMetaData());
        if (_tmp_15 == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, _tmp_15);
        }
        final String _tmp_16 = __converters.metadataBase1ToString(entity.getMetadataBase1());
        if (_tmp_16 == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, _tmp_16);
        }
        final String _tmp_17 = __converters.someObjectListToString(entity.getPagesMetaDataList());
        if (_tmp_17 == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, _tmp_17);
        }
        final Integer _tmp_18;
        // Same three-state mapping as is_bill_type: null stays NULL, true is 1, false is 0.
        final Boolean _tmp_19 = entity.getTextDetected();
        if (_tmp_19 == null) {
          _tmp_18 = null;
        } else {
          _tmp_18 = _tmp_19 ? 1 : 0;
        }
        if (_tmp_18 == null) {
          statement.bindNull(27);
        } else {
          statement.bindLong(27, _tmp_18);
        }
        final int _tmp_20 = entity.isDuplicate() ? 1 : 0;
        statement.bindLong(28, _tmp_20);
        final Long _tmp_21 = __converters.dateToTimestamp(entity.getAlteredDateDocument());
        if (_tmp_21 == null) {
          statement.bindNull(29);
        } else {
          statement.bindLong(29, _tmp_21);
        }
        // The key is bound again from the same getter as placeholder 1, so this statement never
        // changes trace_id and only locates the row by its current key. A null key compares as
        // NULL in SQL, matches no row, and the update counts 0.
        if (entity.getTraceId() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, entity.getTraceId());
        }
      }
    };
    this.__updateAdapterOfDocumentFieldsBill = new EntityDeletionOrUpdateAdapter<DocumentFieldsBill>(__db) {
      @Override
      public String createQuery() {
        // As in the document update, placeholder 18 repeats rowid for the WHERE clause, so rowid
        // is written back with its own value and the row is matched on it.
        return "UPDATE OR ABORT `document_fields_bill` SET `rowid` = ?,`doc_trace_id` = ?,`owner_name` = ?,`description` = ?,`amount` = ?,`currency` = ?,`category_id` = ?,`category_suggestions` = ?,`category_name` = ?,`tax_year` = ?,`altered_owner_name` = ?,`altered_description` = ?,`altered_amount` = ?,`altered_currency` = ?,`altered_category_id` = ?,`altered_category_name` = ?,`altered_tax_year` = ? WHERE `rowid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, DocumentFieldsBill entity) {
        statement.bindLong(1, entity.getRowid());
        if (entity.getTraceId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTraceId());
        }
        if (entity.getOwnerName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getOwnerName());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDescription());
        }
        // The amount is bound through a Double, so the column receives a floating-point value, not
        // the BigDecimal's exact decimal digits.
        final Double _tmp = __converters.bigDecimalToDouble(entity.getAmount());
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindDouble(5, _tmp);
        }
        if (entity.getCurrency() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getCurrency());
        }
        if (entity.getCategoryId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getCategoryId());
        }
        if (entity.getCategorySuggestions() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getCategorySuggestions());
        }
        if (entity.getCategoryName() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getCategoryName());
        }
        if (entity.getTaxYear() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getTaxYear());
        }
        if (entity.getAlteredOwnerName() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getAlteredOwnerName());
        }
        if (entity.getAlteredDescription() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getAlteredDescription());
        }
        final Double _tmp_1 = __converters.bigDecimalToDouble(entity.getAlteredAmount());
        if (_tmp_1 == null) {
          statement.bindNull(13);
        } else {
          statement.bindDouble(13, _tmp_1);
        }
        if (entity.getAlteredCurrency() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getAlteredCurrency());
        }
        if (entity.getAlteredCategoryId() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.getAlteredCategoryId());
        }
        if (entity.getAlteredCategoryName() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getAlteredCategoryName());
        }
        if (entity.getAlteredTaxYear() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getAlteredTaxYear());
        }
        statement.bindLong(18, entity.getRowid());
      }
    };
  }

  @Override
  public void deleteDocument(final Document document) {
    // Blocking calls reject being run from inside a suspending transaction, and the other blocking
    // methods below do the same. Coroutine code should use the suspend variants instead.
    __db.assertNotSuspendingTransaction();
    // The transaction wraps a single statement so that, if handle throws, setTransactionSuccessful
    // is never reached and endTransaction in finally rolls back.
    __db.beginTransaction();
    try {
      __deletionAdapterOfDocument.handle(document);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBill(final DocumentFieldsBill document) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDocumentFieldsBill.handle(document);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object updateAllBaseDocument(final List<Document> document,
      final Continuation<? super Unit> $completion) {
    // Passing true runs the callable in Room's transaction context. The explicit transaction
    // inside makes the whole list commit together, so one failing row also undoes the rows already
    // updated.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfDocument.handleMultiple(document);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateAllFieldsBill(final List<DocumentFieldsBill> fields,
      final Continuation<? super Integer> $completion) {
    // handleMultiple returns the sum of changed rows. An entry whose rowid matches no row adds 0,
    // so the result can be smaller than fields.size(), and an empty list returns 0.
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          int _total = 0;
          _total += __updateAdapterOfDocumentFieldsBill.handleMultiple(fields);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public void updateBaseDocument(final Document document) {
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
  public void updateFieldsBill(final DocumentFieldsBill fields) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDocumentFieldsBill.handle(fields);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object updateAll(final List<DocumentBill> documents,
      final Continuation<? super Unit> $completion) {
    // The inherited implementation runs inside one suspending transaction, so all of its writes
    // commit together or none do.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> DocumentFieldsDao_Impl.super.updateAll(documents, __cont), $completion);
  }

  @Override
  public Object updateDocument(final Document document, final IDocumentFields fields,
      final Continuation<? super Unit> $completion) {
    // Same wrapping as updateAll: the document and its fields are written in one transaction.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> DocumentFieldsDao_Impl.super.updateDocument(document, fields, __cont), $completion);
  }

  @Override
  public Object deleteDocument(final Document document, final IDocumentFields fields,
      final Continuation<? super Unit> $completion) {
    // Same wrapping as updateAll: the document and its fields are removed in one transaction, so a
    // failure leaves neither half deleted.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> DocumentFieldsDao_Impl.super.deleteDocument(document, fields, __cont), $completion);
  }
}
