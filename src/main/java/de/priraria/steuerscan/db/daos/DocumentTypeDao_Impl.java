/*
 * Maps DocumentType objects to rows of document_type and back through Room. Each write method
 * opens a transaction on the shared RoomDatabase, hands the entity to one of the prebuilt
 * statement adapters, marks success, and ends the transaction in finally, so a thrown error rolls
 * the write back. The two suspend methods run the same kind of work through CoroutinesRoom on
 * Room's executors. Both readers build each object column by column from a cursor, turning SQL
 * NULL into null strings.
 */
package de.priraria.steuerscan.db.daos;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import de.priraria.steuerscan.db.entities.DocumentType;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.coroutines.Continuation;

/**
 * Room DAO over the document_type table, keyed by id. Inserts replace a row with the same id;
 * update is an upsert.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DocumentTypeDao_Impl extends DocumentTypeDao {
  // Shared by every adapter and method; all transactions and queries go through it.
  private final RoomDatabase __db;

  // Used by insert and insertAll.
  private final EntityInsertionAdapter<DocumentType> __insertionAdapterOfDocumentType;

  // Deletes by id alone; the other fields of the passed object are never bound.
  private final EntityDeletionOrUpdateAdapter<DocumentType> __deletionAdapterOfDocumentType;

  // Used only by updateAll.
  private final EntityDeletionOrUpdateAdapter<DocumentType> __updateAdapterOfDocumentType;

  // Pairs a plain INSERT with a plain UPDATE; used only by update.
  private final EntityUpsertionAdapter<DocumentType> __upsertionAdapterOfDocumentType;

  public DocumentTypeDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDocumentType = new EntityInsertionAdapter<DocumentType>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // With OR REPLACE, an existing row with the same id is removed and the new one written, so
        // a duplicate id never makes the insert fail.
        return "INSERT OR REPLACE INTO `document_type` (`id`,`server_id`,`name`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DocumentType entity) {
        // Placeholders are 1-based and follow the column order in the query: id, server_id, name.
        statement.bindLong(1, entity.getId());
        // bindString takes no null, so a missing server id or name is bound as SQL NULL.
        if (entity.getServerId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getServerId());
        }
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
      }
    };
    this.__deletionAdapterOfDocumentType = new EntityDeletionOrUpdateAdapter<DocumentType>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `document_type` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DocumentType entity) {
        // An id that matches no row deletes nothing and raises no error.
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfDocumentType = new EntityDeletionOrUpdateAdapter<DocumentType>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE makes SQLite remove a conflicting row instead of failing when the new values
        // break a uniqueness constraint.
        return "UPDATE OR REPLACE `document_type` SET `id` = ?,`server_id` = ?,`name` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DocumentType entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getServerId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getServerId());
        }
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        // The fourth placeholder feeds the WHERE clause; it equals the SET id, so the row keeps
        // its key, and an id with no row updates nothing.
        statement.bindLong(4, entity.getId());
      }
    };
    // On a duplicate id the INSERT fails with a unique-constraint error, which the upsertion
    // adapter catches before running the UPDATE. For example, with row 5 present, DocumentType 5
    // is updated in place; with no row 5, it is inserted. Other errors propagate.
    this.__upsertionAdapterOfDocumentType = new EntityUpsertionAdapter<DocumentType>(new EntityInsertionAdapter<DocumentType>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Deliberately no OR REPLACE: a duplicate id must fail so the fallback update below runs.
        return "INSERT INTO `document_type` (`id`,`server_id`,`name`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DocumentType entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getServerId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getServerId());
        }
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
      }
    }, new EntityDeletionOrUpdateAdapter<DocumentType>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE `document_type` SET `id` = ?,`server_id` = ?,`name` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DocumentType entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getServerId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getServerId());
        }
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        statement.bindLong(4, entity.getId());
      }
    });
  }

  @Override
  public void insert(final DocumentType obj) {
    // Refuses to run this blocking write inside a suspending transaction of the same database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDocumentType.insert(obj);
      // Only a transaction marked successful commits; if the insert throws, endTransaction rolls
      // it back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object insertAll(final List<? extends DocumentType> obj,
      final Continuation<? super List<Long>> $completion) {
    // The true flag runs the callable inside a transaction on Room's executor, so the caller's
    // coroutine suspends instead of blocking.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      @NonNull
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns one row id per entity, in list order; an empty list gives an empty result.
          final List<Long> _result = __insertionAdapterOfDocumentType.insertAndReturnIdsList(obj);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public void delete(final DocumentType obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the delete for obj; the affected row count is not used.
      __deletionAdapterOfDocumentType.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<? extends DocumentType> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs one UPDATE per element in this single transaction, so a failure on any element undoes
      // the earlier ones.
      __updateAdapterOfDocumentType.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final DocumentType obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Makes update insert the row when its id is new and update it in place otherwise.
      __upsertionAdapterOfDocumentType.upsert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<DocumentType>> getAll() {
    final String _sql = "SELECT * FROM document_type";
    // No arguments are bound, since the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData reruns this callable whenever document_type changes. The same statement
    // therefore serves every run and is released only in finalize. The false flag means each run
    // is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"document_type"}, false, new Callable<List<DocumentType>>() {
      @Override
      @Nullable
      public List<DocumentType> call() throws Exception {
        // The cursor is read directly rather than copied, and with no signal the query cannot be
        // cancelled.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indices are looked up once by name, so the column order of SELECT * does not matter; a
          // missing column throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          // Presized to the row count; an empty table yields an empty list, not null.
          final List<DocumentType> _result = new ArrayList<DocumentType>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DocumentType _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpServerId;
            // A NULL column becomes a null field rather than a string.
            if (_cursor.isNull(_cursorIndexOfServerId)) {
              _tmpServerId = null;
            } else {
              _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item = new DocumentType(_tmpId,_tmpServerId,_tmpName);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed even when reading a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the statement to Room's pool once the callable is garbage collected.
        _statement.release();
      }
    });
  }

  @Override
  public Object getAllSuspend(final Continuation<? super List<DocumentType>> $completion) {
    final String _sql = "SELECT * FROM document_type";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets cancelling the calling coroutine stop the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag means a read does not need a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DocumentType>>() {
      @Override
      @NonNull
      public List<DocumentType> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final List<DocumentType> _result = new ArrayList<DocumentType>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DocumentType _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpServerId;
            if (_cursor.isNull(_cursorIndexOfServerId)) {
              _tmpServerId = null;
            } else {
              _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item = new DocumentType(_tmpId,_tmpServerId,_tmpName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Unlike getAll, this query runs only once, so the statement is released right after it.
          _statement.release();
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, since all three columns are plain long and string values.
    return Collections.emptyList();
  }
}
