/*
 * Stores and loads DocumentFieldsBill records in the SQLite table document_fields_bill through
 * Room, moving values between the entity's getters, the table's 17 columns and the entity's
 * 17-argument constructor. The constructor builds three statement adapters (insert, delete by
 * rowid, update by rowid) that live as long as the DAO. The write methods share them, and each
 * wraps its single adapter call in its own transaction. The read methods run a "SELECT rowid, *"
 * query and map each cursor row column by column. Both directions use one shared Converters
 * instance to turn the two amount columns between BigDecimal and Double. Blocking methods assert
 * that no suspending transaction is active, insertAll and getAllSuspend run through CoroutinesRoom
 * with a Continuation, and getAll returns LiveData.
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
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import de.priraria.steuerscan.db.Converters;
import de.priraria.steuerscan.db.entities.DocumentFieldsBill;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Room implementation of DocumentFieldsBillDao. All of its state is fixed in the constructor: the
 * database handle, the three adapters and the converter. Queries acquire their own RoomSQLiteQuery
 * per call, and a query releases it back to the pool once it is done with it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DocumentFieldsBillDao_Impl extends DocumentFieldsBillDao {
  // Database that every adapter and query runs against. Each write method begins, marks successful
  // and ends its transaction on this handle, so a write commits only when its adapter call returns
  // without throwing.
  private final RoomDatabase __db;

  // Holds the insert SQL and its binder. The adapter reuses its compiled statement across calls,
  // so insert and insertAll pay for compiling it only once.
  private final EntityInsertionAdapter<DocumentFieldsBill> __insertionAdapterOfDocumentFieldsBill;

  // Shared by the three binders and all four read paths. amount and altered_amount are written as
  // the Double that bigDecimalToDouble returns and read back through doubleToBigDecimal. The
  // stored value is therefore whatever those two conversions produce, and a change to either one
  // changes every row read or written here.
  private final Converters __converters = new Converters();

  // Binds only the rowid. The entity's other fields play no part in choosing which row is deleted.
  private final EntityDeletionOrUpdateAdapter<DocumentFieldsBill> __deletionAdapterOfDocumentFieldsBill;

  // Sets every column of the row whose rowid matches the entity's rowid. Used by update and
  // updateAll.
  private final EntityDeletionOrUpdateAdapter<DocumentFieldsBill> __updateAdapterOfDocumentFieldsBill;

  // Creates the three adapters around the given database. No SQL runs here, because each adapter
  // compiles its statement from createQuery when the statement is first needed.
  public DocumentFieldsBillDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDocumentFieldsBill = new EntityInsertionAdapter<DocumentFieldsBill>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound rowid of 0 into NULL, so SQLite assigns a fresh rowid itself.
        // An entity whose getRowid() is 0 is therefore treated as new, while a nonzero rowid such
        // as 42 is inserted as 42. If that rowid already exists, INSERT OR ABORT fails with a
        // constraint error and undoes this statement.
        return "INSERT OR ABORT INTO `document_fields_bill` (`rowid`,`doc_trace_id`,`owner_name`,`description`,`amount`,`currency`,`category_id`,`category_suggestions`,`category_name`,`tax_year`,`altered_owner_name`,`altered_description`,`altered_amount`,`altered_currency`,`altered_category_id`,`altered_category_name`,`altered_tax_year`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DocumentFieldsBill value) {
        // rowid is bound as a plain long with no null check. The nullif in the SQL maps 0 to NULL.
        stmt.bindLong(1, value.getRowid());
        if (value.getTraceId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTraceId());
        }
        if (value.getOwnerName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOwnerName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        // A null amount reaches bigDecimalToDouble, and a NULL column is written only if the
        // converter returns null for it.
        final Double _tmp = __converters.bigDecimalToDouble(value.getAmount());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindDouble(5, _tmp);
        }
        if (value.getCurrency() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCurrency());
        }
        // The Integer category id is widened to long for binding and read back with getInt.
        if (value.getCategoryId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getCategoryId());
        }
        if (value.getCategorySuggestions() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCategorySuggestions());
        }
        if (value.getCategoryName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCategoryName());
        }
        if (value.getTaxYear() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTaxYear());
        }
        // Positions 11 to 17 hold the altered values. They match the fields at 3 to 10 except that
        // there is no altered counterpart to category_suggestions, so only seven altered columns
        // follow.
        if (value.getAlteredOwnerName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAlteredOwnerName());
        }
        if (value.getAlteredDescription() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAlteredDescription());
        }
        // Same conversion as position 5, applied to the altered amount.
        final Double _tmp_1 = __converters.bigDecimalToDouble(value.getAlteredAmount());
        if (_tmp_1 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, _tmp_1);
        }
        if (value.getAlteredCurrency() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAlteredCurrency());
        }
        if (value.getAlteredCategoryId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getAlteredCategoryId());
        }
        if (value.getAlteredCategoryName() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getAlteredCategoryName());
        }
        if (value.getAlteredTaxYear() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getAlteredTaxYear());
        }
      }
    };
    this.__deletionAdapterOfDocumentFieldsBill = new EntityDeletionOrUpdateAdapter<DocumentFieldsBill>(__db) {
      @Override
      public String createQuery() {
        // Matches on rowid alone. If no row has that rowid, nothing is deleted and no error is
        // raised.
        return "DELETE FROM `document_fields_bill` WHERE `rowid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DocumentFieldsBill value) {
        // An entity with rowid 0 deletes nothing unless a row with rowid 0 exists, because this
        // binder has no nullif mapping.
        stmt.bindLong(1, value.getRowid());
      }
    };
    this.__updateAdapterOfDocumentFieldsBill = new EntityDeletionOrUpdateAdapter<DocumentFieldsBill>(__db) {
      @Override
      public String createQuery() {
        // SET assigns all 17 columns, including rowid itself, and the WHERE clause uses an 18th
        // placeholder. If no row matches, the statement changes nothing and does not fail.
        return "UPDATE OR ABORT `document_fields_bill` SET `rowid` = ?,`doc_trace_id` = ?,`owner_name` = ?,`description` = ?,`amount` = ?,`currency` = ?,`category_id` = ?,`category_suggestions` = ?,`category_name` = ?,`tax_year` = ?,`altered_owner_name` = ?,`altered_description` = ?,`altered_amount` = ?,`altered_currency` = ?,`altered_category_id` = ?,`altered_category_name` = ?,`altered_tax_year` = ? WHERE `rowid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DocumentFieldsBill value) {
        // Positions 1 to 17 mirror the insert binder. Here the rowid is bound directly with no
        // nullif, so it keeps whatever value the entity carries.
        stmt.bindLong(1, value.getRowid());
        if (value.getTraceId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTraceId());
        }
        if (value.getOwnerName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOwnerName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        // Same BigDecimal to Double conversion as the insert path, so an updated amount is stored
        // exactly as an inserted one would be.
        final Double _tmp = __converters.bigDecimalToDouble(value.getAmount());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindDouble(5, _tmp);
        }
        if (value.getCurrency() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCurrency());
        }
        if (value.getCategoryId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getCategoryId());
        }
        if (value.getCategorySuggestions() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCategorySuggestions());
        }
        if (value.getCategoryName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCategoryName());
        }
        if (value.getTaxYear() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTaxYear());
        }
        if (value.getAlteredOwnerName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAlteredOwnerName());
        }
        if (value.getAlteredDescription() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAlteredDescription());
        }
        // Altered amount, converted the same way as in the insert binder.
        final Double _tmp_1 = __converters.bigDecimalToDouble(value.getAlteredAmount());
        if (_tmp_1 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, _tmp_1);
        }
        if (value.getAlteredCurrency() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAlteredCurrency());
        }
        if (value.getAlteredCategoryId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getAlteredCategoryId());
        }
        if (value.getAlteredCategoryName() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getAlteredCategoryName());
        }
        if (value.getAlteredTaxYear() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getAlteredTaxYear());
        }
        // The WHERE key comes from the same getRowid() as position 1. The row keeps its rowid, so
        // this statement cannot move a record to another rowid.
        stmt.bindLong(18, value.getRowid());
      }
    };
  }

  // Inserts one entity inside its own transaction and discards the new rowid. A rowid of 0 lets
  // SQLite choose one; an existing rowid makes the insert throw and roll back.
  @Override
  public void insert(final DocumentFieldsBill obj) {
    // Fails fast if the calling thread is inside a suspending Room transaction, where this
    // blocking call must not run.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDocumentFieldsBill.insert(obj);
      // Reached only when the insert did not throw. Without this call, endTransaction would roll
      // the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Suspending batch insert. CoroutinesRoom.execute runs the Callable with inTransaction set to
  // true, and the method returns Object because the result is delivered through the Continuation.
  @Override
  public Object insertAll(final List<? extends DocumentFieldsBill> obj,
      Continuation<? super List<Long>> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // All rows go through one transaction. If any row fails, for example on a duplicate
          // nonzero rowid, the exception skips setTransactionSuccessful and every row of the batch
          // is rolled back. On success the returned ids follow the input order.
          List<Long> _result = __insertionAdapterOfDocumentFieldsBill.insertAndReturnIdsList(obj);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Deletes the row with the entity's rowid inside its own transaction. The affected-row count
  // from handle is discarded, so callers cannot tell whether a row matched.
  @Override
  public void delete(final DocumentFieldsBill obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDocumentFieldsBill.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Rewrites the row matching the entity's rowid. A missing row leaves the table unchanged, and
  // the method does not report it.
  @Override
  public void update(final DocumentFieldsBill obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDocumentFieldsBill.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Applies every update within a single transaction. If one update throws, the earlier updates in
  // the same call are rolled back with it.
  @Override
  public void updateAll(final List<? extends DocumentFieldsBill> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple binds and executes the update statement once per list element, in list
      // order.
      __updateAdapterOfDocumentFieldsBill.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns LiveData watching document_fields_bill. The Callable runs again whenever the
  // invalidation tracker reports a change to that table while the LiveData is observed. The false
  // argument means the query is not wrapped in a transaction.
  @Override
  public LiveData<List<DocumentFieldsBill>> getAll() {
    // rowid is listed explicitly ahead of *, and the getColumnIndexOrThrow lookup for "rowid"
    // below relies on it being in the result.
    final String _sql = "SELECT rowid, * FROM document_fields_bill";
    // Acquired once and reused for every re-run of the Callable. It is released only from
    // finalize, not after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"document_fields_bill"}, false, new Callable<List<DocumentFieldsBill>>() {
      @Override
      public List<DocumentFieldsBill> call() throws Exception {
        // Each run opens a new cursor. The false and null arguments request no cursor copy and no
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved by name on every run, so the order of columns in the
          // table does not matter. A renamed or missing column makes the lookup throw instead of
          // reading the wrong data.
          final int _cursorIndexOfRowid = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
          final int _cursorIndexOfTraceId = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_trace_id");
          final int _cursorIndexOfOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
          final int _cursorIndexOfCategorySuggestions = CursorUtil.getColumnIndexOrThrow(_cursor, "category_suggestions");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
          final int _cursorIndexOfTaxYear = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_year");
          final int _cursorIndexOfAlteredOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "altered_owner_name");
          final int _cursorIndexOfAlteredDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "altered_description");
          final int _cursorIndexOfAlteredAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "altered_amount");
          final int _cursorIndexOfAlteredCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "altered_currency");
          final int _cursorIndexOfAlteredCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "altered_category_id");
          final int _cursorIndexOfAlteredCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "altered_category_name");
          final int _cursorIndexOfAlteredTaxYear = CursorUtil.getColumnIndexOrThrow(_cursor, "altered_tax_year");
          // Sized to the cursor's row count, so the list does not grow while rows are added.
          final List<DocumentFieldsBill> _result = new ArrayList<DocumentFieldsBill>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DocumentFieldsBill _item;
            final int _tmpRowid;
            // rowid is read with getInt to fit the entity's int field, and is never null.
            _tmpRowid = _cursor.getInt(_cursorIndexOfRowid);
            final String _tmpTraceId;
            if (_cursor.isNull(_cursorIndexOfTraceId)) {
              _tmpTraceId = null;
            } else {
              _tmpTraceId = _cursor.getString(_cursorIndexOfTraceId);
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
            // Amount is read as a nullable Double first, because the column may hold NULL.
            final Double _tmp;
            if (_cursor.isNull(_cursorIndexOfAmount)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getDouble(_cursorIndexOfAmount);
            }
            // A null Double is also handed to doubleToBigDecimal, so that converter decides what a
            // NULL amount becomes on the entity.
            final BigDecimal _tmpAmount = __converters.doubleToBigDecimal(_tmp);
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
              // getInt only runs after the isNull check. Otherwise a NULL would read as 0 and be
              // indistinguishable from category 0.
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
            final Double _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAlteredAmount)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getDouble(_cursorIndexOfAlteredAmount);
            }
            // Altered amount, restored through the same converter as amount.
            final BigDecimal _tmpAlteredAmount = __converters.doubleToBigDecimal(_tmp_1);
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
            // Arguments must stay in the entity constructor's order. Swapping two String fields
            // here would compile but silently mix up values.
            _item = new DocumentFieldsBill(_tmpRowid,_tmpTraceId,_tmpOwnerName,_tmpDescription,_tmpAmount,_tmpCurrency,_tmpCategoryId,_tmpCategorySuggestions,_tmpCategoryName,_tmpTaxYear,_tmpAlteredOwnerName,_tmpAlteredDescription,_tmpAlteredAmount,_tmpAlteredCurrency,_tmpAlteredCategoryId,_tmpAlteredCategoryName,_tmpAlteredTaxYear);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after every run. The statement stays acquired for the next
          // invalidation.
          _cursor.close();
        }
      }

      // Returns the shared statement to Room's pool once the Callable itself is garbage collected,
      // since getAll has no other point at which the query ends.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Suspending read of every row. inTransaction is false, and a cancellation signal is created and
  // passed to CoroutinesRoom.execute alongside the Callable.
  @Override
  public Object getAllSuspend(Continuation<? super List<DocumentFieldsBill>> continuation) {
    final String _sql = "SELECT rowid, * FROM document_fields_bill";
    // Unlike getAll, this statement serves exactly one run and is released in the Callable's
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DocumentFieldsBill>>() {
      @Override
      public List<DocumentFieldsBill> call() throws Exception {
        // Column mapping from here to the end of the loop repeats getAll step for step. A change
        // to the table must be made in all four read paths.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRowid = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
          final int _cursorIndexOfTraceId = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_trace_id");
          final int _cursorIndexOfOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
          final int _cursorIndexOfCategorySuggestions = CursorUtil.getColumnIndexOrThrow(_cursor, "category_suggestions");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
          final int _cursorIndexOfTaxYear = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_year");
          final int _cursorIndexOfAlteredOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "altered_owner_name");
          final int _cursorIndexOfAlteredDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "altered_description");
          final int _cursorIndexOfAlteredAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "altered_amount");
          final int _cursorIndexOfAlteredCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "altered_currency");
          final int _cursorIndexOfAlteredCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "altered_category_id");
          final int _cursorIndexOfAlteredCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "altered_category_name");
          final int _cursorIndexOfAlteredTaxYear = CursorUtil.getColumnIndexOrThrow(_cursor, "altered_tax_year");
          // The result list is presized from the row count, as in getAll.
          final List<DocumentFieldsBill> _result = new ArrayList<DocumentFieldsBill>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DocumentFieldsBill _item;
            final int _tmpRowid;
            _tmpRowid = _cursor.getInt(_cursorIndexOfRowid);
            final String _tmpTraceId;
            if (_cursor.isNull(_cursorIndexOfTraceId)) {
              _tmpTraceId = null;
            } else {
              _tmpTraceId = _cursor.getString(_cursorIndexOfTraceId);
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
            final Double _tmp;
            if (_cursor.isNull(_cursorIndexOfAmount)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getDouble(_cursorIndexOfAmount);
            }
            // Same Double to BigDecimal conversion as the other read paths.
            final BigDecimal _tmpAmount = __converters.doubleToBigDecimal(_tmp);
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
            final Double _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAlteredAmount)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getDouble(_cursorIndexOfAlteredAmount);
            }
            final BigDecimal _tmpAlteredAmount = __converters.doubleToBigDecimal(_tmp_1);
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
            // Same 17-argument constructor order as in getAll.
            _item = new DocumentFieldsBill(_tmpRowid,_tmpTraceId,_tmpOwnerName,_tmpDescription,_tmpAmount,_tmpCurrency,_tmpCategoryId,_tmpCategorySuggestions,_tmpCategoryName,_tmpTaxYear,_tmpAlteredOwnerName,_tmpAlteredDescription,_tmpAlteredAmount,_tmpAlteredCurrency,_tmpAlteredCategoryId,_tmpAlteredCategoryName,_tmpAlteredTaxYear);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the statement both happen in finally, so a mapping
          // exception still frees them.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Blocking lookup by trace id. It returns the first matching row, or null when no row matches.
  // If several rows share the id, only the first row the cursor yields is mapped, and the query
  // has no ORDER BY to fix which one that is.
  @Override
  public DocumentFieldsBill getByTraceId(final String traceId) {
    final String _sql = "SELECT rowid, * FROM document_fields_bill WHERE doc_trace_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null traceId binds NULL, and "doc_trace_id = NULL" is never true in SQL. A null argument
    // therefore always yields null, even for rows whose trace id is NULL.
    if (traceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, traceId);
    }
    // Checked after binding but before the query runs, so a misuse throws before any cursor is
    // opened.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRowid = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
      final int _cursorIndexOfTraceId = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_trace_id");
      final int _cursorIndexOfOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfCategorySuggestions = CursorUtil.getColumnIndexOrThrow(_cursor, "category_suggestions");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfTaxYear = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_year");
      final int _cursorIndexOfAlteredOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "altered_owner_name");
      final int _cursorIndexOfAlteredDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "altered_description");
      final int _cursorIndexOfAlteredAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "altered_amount");
      final int _cursorIndexOfAlteredCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "altered_currency");
      final int _cursorIndexOfAlteredCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "altered_category_id");
      final int _cursorIndexOfAlteredCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "altered_category_name");
      final int _cursorIndexOfAlteredTaxYear = CursorUtil.getColumnIndexOrThrow(_cursor, "altered_tax_year");
      final DocumentFieldsBill _result;
      // moveToFirst is false on an empty result, which leads to the null return below.
      if(_cursor.moveToFirst()) {
        final int _tmpRowid;
        _tmpRowid = _cursor.getInt(_cursorIndexOfRowid);
        final String _tmpTraceId;
        if (_cursor.isNull(_cursorIndexOfTraceId)) {
          _tmpTraceId = null;
        } else {
          _tmpTraceId = _cursor.getString(_cursorIndexOfTraceId);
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
        final Double _tmp;
        if (_cursor.isNull(_cursorIndexOfAmount)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getDouble(_cursorIndexOfAmount);
        }
        // Converts the stored amount back through the shared converter, as the list queries do.
        final BigDecimal _tmpAmount = __converters.doubleToBigDecimal(_tmp);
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
        final Double _tmp_1;
        if (_cursor.isNull(_cursorIndexOfAlteredAmount)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getDouble(_cursorIndexOfAlteredAmount);
        }
        final BigDecimal _tmpAlteredAmount = __converters.doubleToBigDecimal(_tmp_1);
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
        // Built with the same constructor argument order as the list readers.
        _result = new DocumentFieldsBill(_tmpRowid,_tmpTraceId,_tmpOwnerName,_tmpDescription,_tmpAmount,_tmpCurrency,_tmpCategoryId,_tmpCategorySuggestions,_tmpCategoryName,_tmpTaxYear,_tmpAlteredOwnerName,_tmpAlteredDescription,_tmpAlteredAmount,_tmpAlteredCurrency,_tmpAlteredCategoryId,_tmpAlteredCategoryName,_tmpAlteredTaxYear);
      } else {
        // No matching row yields null rather than an exception.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released here because this statement serves a single call.
      _statement.release();
    }
  }

  // Fetches all rows whose trace id is in the given list. With ids "a", "b" and "c", the SQL
  // becomes "... doc_trace_id in (?,?,?)" and the ids are bound at positions 1 to 3. A null list
  // throws on size().
  @Override
  public List<DocumentFieldsBill> getByTraceIdsForMetaDataUpdate(final List<String> traceIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT rowid, * FROM document_fields_bill WHERE doc_trace_id in (");
    // The number of placeholders comes from the list size. An empty list produces "in ()", which
    // SQLite accepts and which matches no row. Very long lists can exceed SQLite's limit on host
    // parameters and make the query fail.
    final int _inputSize = traceIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // No fixed parameters come before the IN list, so the argument count equals the number of ids.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Ids are bound in list order. A null element binds NULL and matches nothing, and a duplicate
    // id does not duplicate rows in the result.
    for (String _item : traceIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      // The index advances for every element, including nulls, so each id stays aligned with its
      // own placeholder.
      _argIndex ++;
    }
    // Blocking query, so it must not run inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRowid = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
      final int _cursorIndexOfTraceId = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_trace_id");
      final int _cursorIndexOfOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfCategorySuggestions = CursorUtil.getColumnIndexOrThrow(_cursor, "category_suggestions");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfTaxYear = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_year");
      final int _cursorIndexOfAlteredOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "altered_owner_name");
      final int _cursorIndexOfAlteredDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "altered_description");
      final int _cursorIndexOfAlteredAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "altered_amount");
      final int _cursorIndexOfAlteredCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "altered_currency");
      final int _cursorIndexOfAlteredCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "altered_category_id");
      final int _cursorIndexOfAlteredCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "altered_category_name");
      final int _cursorIndexOfAlteredTaxYear = CursorUtil.getColumnIndexOrThrow(_cursor, "altered_tax_year");
      // One entry per matching table row, in cursor order. That order need not follow the order of
      // traceIds, because the SQL has no ORDER BY.
      final List<DocumentFieldsBill> _result = new ArrayList<DocumentFieldsBill>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DocumentFieldsBill _item_1;
        final int _tmpRowid;
        _tmpRowid = _cursor.getInt(_cursorIndexOfRowid);
        final String _tmpTraceId;
        if (_cursor.isNull(_cursorIndexOfTraceId)) {
          _tmpTraceId = null;
        } else {
          _tmpTraceId = _cursor.getString(_cursorIndexOfTraceId);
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
        final Double _tmp;
        if (_cursor.isNull(_cursorIndexOfAmount)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getDouble(_cursorIndexOfAmount);
        }
        // Amount restored from Double through the shared converter.
        final BigDecimal _tmpAmount = __converters.doubleToBigDecimal(_tmp);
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
        final Double _tmp_1;
        if (_cursor.isNull(_cursorIndexOfAlteredAmount)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getDouble(_cursorIndexOfAlteredAmount);
        }
        // Altered amount restored the same way.
        final BigDecimal _tmpAlteredAmount = __converters.doubleToBigDecimal(_tmp_1);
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
        // Named _item_1 because _item is already the loop variable over traceIds.
        _item_1 = new DocumentFieldsBill(_tmpRowid,_tmpTraceId,_tmpOwnerName,_tmpDescription,_tmpAmount,_tmpCurrency,_tmpCategoryId,_tmpCategorySuggestions,_tmpCategoryName,_tmpTaxYear,_tmpAlteredOwnerName,_tmpAlteredDescription,_tmpAlteredAmount,_tmpAlteredCurrency,_tmpAlteredCategoryId,_tmpAlteredCategoryName,_tmpAlteredTaxYear);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      // The per-call statement is released after the cursor closes, even when mapping throws.
      _statement.release();
    }
  }

  // Returns an empty list, so nothing has to supply converters to this DAO from outside.
  // Converters is created directly in the field initializer.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
