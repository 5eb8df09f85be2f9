/*
 * Wires the Room database: an open helper that creates, validates or drops four tables at schema
 * version 5, an invalidation tracker that watches them, a bulk clear, and lazily built DAO
 * instances that all share this database. On open, RoomOpenHelper compares the identity hash
 * stored in room_master_table with the one passed to it. It then runs migrations or recreation
 * through the delegate and checks each table against the schema the entities expect. Each DAO's
 * type-converter needs are reported so Room can check that they are supplied.
 */
package de.priraria.steuerscan.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.FtsTableInfo;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import de.priraria.steuerscan.db.daos.CategoryDao;
import de.priraria.steuerscan.db.daos.CategoryDao_Impl;
import de.priraria.steuerscan.db.daos.DocumentDao;
import de.priraria.steuerscan.db.daos.DocumentDao_Impl;
import de.priraria.steuerscan.db.daos.DocumentFieldsBillDao;
import de.priraria.steuerscan.db.daos.DocumentFieldsBillDao_Impl;
import de.priraria.steuerscan.db.daos.DocumentFieldsDao;
import de.priraria.steuerscan.db.daos.DocumentFieldsDao_Impl;
import de.priraria.steuerscan.db.daos.DocumentTypeDao;
import de.priraria.steuerscan.db.daos.DocumentTypeDao_Impl;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Schema version 5: document (keyed by trace_id), document_fields_bill (an FTS4 table, so its rows
 * are addressed by rowid), category and document_type. The DAOs are created on first use and kept.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ScanRoomDatabase_Impl extends ScanRoomDatabase {
  // Each DAO field is volatile, so the unlocked null check in its getter sees a fully built
  // instance published by another thread.
  private volatile DocumentFieldsBillDao _documentFieldsBillDao;

  private volatile DocumentFieldsDao _documentFieldsDao;

  private volatile DocumentDao _documentDao;

  private volatile CategoryDao _categoryDao;

  private volatile DocumentTypeDao _documentTypeDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Version 5 is compared with the version stored in the SQLite file. A different stored version
    // sends the open through the configured migrations, which call this delegate's hooks.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // The NOT NULL flags here must match the notNull arguments in onValidateSchema, or
        // validation fails on the next open; trace_id is the only key, so a second row with the
        // same trace_id conflicts.
        db.execSQL("CREATE TABLE IF NOT EXISTS `document` (`trace_id` TEXT NOT NULL, `user_global_id` TEXT NOT NULL, `doc_type` INTEGER, `server_id` TEXT NOT NULL, `date_document` INTEGER, `date_modified` INTEGER, `date_scanned` INTEGER NOT NULL, `thumbnail_path` TEXT, `filename` TEXT, `mime_type` TEXT, `verified_by_user` INTEGER NOT NULL, `status` INTEGER NOT NULL, `response_message_upload` INTEGER, `webhook_status` INTEGER, `number_of_pages` INTEGER NOT NULL, `is_bill_type` INTEGER, `deleted` INTEGER NOT NULL, `thumbnail_uri` TEXT, `is_dirty` INTEGER NOT NULL, `is_marked_for_update` INTEGER NOT NULL, `needs_metadata_from_server` INTEGER NOT NULL, `document_upload_status` INTEGER, `is_realtime` INTEGER NOT NULL, `pages_meta_data` TEXT, `meta_data_base` TEXT, `pages_meta_data_list` TEXT, `meta_data_text_detected` INTEGER, `is_duplicate` INTEGER NOT NULL, `altered_date_document` INTEGER, PRIMARY KEY(`trace_id`))");
        // As an FTS4 virtual table it has no declared key; its rows are reached through the
        // implicit rowid, and its data lives in the document_fields_bill_content shadow table
        // mapped in createInvalidationTracker.
        db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `document_fields_bill` USING FTS4(`doc_trace_id` TEXT, `owner_name` TEXT, `description` TEXT, `amount` REAL, `currency` TEXT, `category_id` INTEGER, `category_suggestions` TEXT, `category_name` TEXT NOT NULL, `tax_year` TEXT, `altered_owner_name` TEXT, `altered_description` TEXT, `altered_amount` REAL, `altered_currency` TEXT, `altered_category_id` INTEGER, `altered_category_name` TEXT, `altered_tax_year` TEXT)");
        // AUTOINCREMENT makes SQLite never reuse a trace_id from a deleted row, unlike a plain
        // INTEGER PRIMARY KEY.
        db.execSQL("CREATE TABLE IF NOT EXISTS `category` (`trace_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `name` TEXT, `parent_id` INTEGER)");
        // id is the key but is NOT NULL without AUTOINCREMENT, so every insert must supply it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `document_type` (`id` INTEGER NOT NULL, `server_id` TEXT NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the schema identity hash. RoomOpenHelper reads it on each open and compares
        // it with the first string passed to its constructor, so both must change together with
        // any schema change.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '39ce529942ec3ee0e8c0d5fc3792d765')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // After the drops and the onDestructiveMigration callbacks, RoomOpenHelper calls
        // createAllTables to rebuild the schema at the current version.
        db.execSQL("DROP TABLE IF EXISTS `document`");
        db.execSQL("DROP TABLE IF EXISTS `document_fields_bill`");
        db.execSQL("DROP TABLE IF EXISTS `category`");
        db.execSQL("DROP TABLE IF EXISTS `document_type`");
        // mCallbacks is read into a local and is null when no callbacks were registered, in which
        // case nothing is notified.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is set and the tracker initialised before the registered callbacks run, so
        // queries issued from onOpen callbacks use this connection with change tracking in place.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Room's FTS sync triggers are dropped before any migration runs; onPostMigrate adds
        // nothing afterwards.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // Each Column is built from name, SQL type, not-null flag, primary-key position (1 for the
        // key, 0 otherwise), default value and origin. The expected TableInfo is compared with
        // what TableInfo.read finds in the live file.
        final HashMap<String, TableInfo.Column> _columnsDocument = new HashMap<String, TableInfo.Column>(29);
        _columnsDocument.put("trace_id", new TableInfo.Column("trace_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("user_global_id", new TableInfo.Column("user_global_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("doc_type", new TableInfo.Column("doc_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("server_id", new TableInfo.Column("server_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("date_document", new TableInfo.Column("date_document", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("date_modified", new TableInfo.Column("date_modified", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("date_scanned", new TableInfo.Column("date_scanned", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("thumbnail_path", new TableInfo.Column("thumbnail_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("filename", new TableInfo.Column("filename", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("mime_type", new TableInfo.Column("mime_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("verified_by_user", new TableInfo.Column("verified_by_user", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("response_message_upload", new TableInfo.Column("response_message_upload", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("webhook_status", new TableInfo.Column("webhook_status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("number_of_pages", new TableInfo.Column("number_of_pages", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("is_bill_type", new TableInfo.Column("is_bill_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("thumbnail_uri", new TableInfo.Column("thumbnail_uri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("is_dirty", new TableInfo.Column("is_dirty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("is_marked_for_update", new TableInfo.Column("is_marked_for_update", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("needs_metadata_from_server", new TableInfo.Column("needs_metadata_from_server", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("document_upload_status", new TableInfo.Column("document_upload_status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("is_realtime", new TableInfo.Column("is_realtime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("pages_meta_data", new TableInfo.Column("pages_meta_data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("meta_data_base", new TableInfo.Column("meta_data_base", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("pages_meta_data_list", new TableInfo.Column("pages_meta_data_list", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("meta_data_text_detected", new TableInfo.Column("meta_data_text_detected", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("is_duplicate", new TableInfo.Column("is_duplicate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocument.put("altered_date_document", new TableInfo.Column("altered_date_document", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDocument = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDocument = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDocument = new TableInfo("document", _columnsDocument, _foreignKeysDocument, _indicesDocument);
        final TableInfo _existingDocument = TableInfo.read(db, "document");
        // A mismatch returns a failed result holding both descriptions, which Room turns into an
        // exception on open. Tables later in the order (FTS, category, document_type) are then not
        // checked.
        if (!_infoDocument.equals(_existingDocument)) {
          return new RoomOpenHelper.ValidationResult(false, "document(de.priraria.steuerscan.db.entities.Document).\n"
                  + " Expected:\n" + _infoDocument + "\n"
                  + " Found:\n" + _existingDocument);
        }
        // For the FTS table, FtsTableInfo compares the table name, the set of column names and the
        // options parsed from the CREATE statement below, so column types are not part of the
        // check.
        final HashSet<String> _columnsDocumentFieldsBill = new HashSet<String>(17);
        _columnsDocumentFieldsBill.add("doc_trace_id");
        _columnsDocumentFieldsBill.add("owner_name");
        _columnsDocumentFieldsBill.add("description");
        _columnsDocumentFieldsBill.add("amount");
        _columnsDocumentFieldsBill.add("currency");
        _columnsDocumentFieldsBill.add("category_id");
        _columnsDocumentFieldsBill.add("category_suggestions");
        _columnsDocumentFieldsBill.add("category_name");
        _columnsDocumentFieldsBill.add("tax_year");
        _columnsDocumentFieldsBill.add("altered_owner_name");
        _columnsDocumentFieldsBill.add("altered_description");
        _columnsDocumentFieldsBill.add("altered_amount");
        _columnsDocumentFieldsBill.add("altered_currency");
        _columnsDocumentFieldsBill.add("altered_category_id");
        _columnsDocumentFieldsBill.add("altered_category_name");
        _columnsDocumentFieldsBill.add("altered_tax_year");
        final FtsTableInfo _infoDocumentFieldsBill = new FtsTableInfo("document_fields_bill", _columnsDocumentFieldsBill, "CREATE VIRTUAL TABLE IF NOT EXISTS `document_fields_bill` USING FTS4(`doc_trace_id` TEXT, `owner_name` TEXT, `description` TEXT, `amount` REAL, `currency` TEXT, `category_id` INTEGER, `category_suggestions` TEXT, `category_name` TEXT NOT NULL, `tax_year` TEXT, `altered_owner_name` TEXT, `altered_description` TEXT, `altered_amount` REAL, `altered_currency` TEXT, `altered_category_id` INTEGER, `altered_category_name` TEXT, `altered_tax_year` TEXT)");
        final FtsTableInfo _existingDocumentFieldsBill = FtsTableInfo.read(db, "document_fields_bill");
        if (!_infoDocumentFieldsBill.equals(_existingDocumentFieldsBill)) {
          return new RoomOpenHelper.ValidationResult(false, "document_fields_bill(de.priraria.steuerscan.db.entities.DocumentFieldsBill).\n"
                  + " Expected:\n" + _infoDocumentFieldsBill + "\n"
                  + " Found:\n" + _existingDocumentFieldsBill);
        }
        final HashMap<String, TableInfo.Column> _columnsCategory = new HashMap<String, TableInfo.Column>(4);
        // category is keyed by trace_id at position 1; id is a separate NOT NULL column with no
        // index, as the empty index set shows.
        _columnsCategory.put("trace_id", new TableInfo.Column("trace_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("parent_id", new TableInfo.Column("parent_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategory = new TableInfo("category", _columnsCategory, _foreignKeysCategory, _indicesCategory);
        final TableInfo _existingCategory = TableInfo.read(db, "category");
        if (!_infoCategory.equals(_existingCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "category(de.priraria.steuerscan.db.entities.Category).\n"
                  + " Expected:\n" + _infoCategory + "\n"
                  + " Found:\n" + _existingCategory);
        }
        final HashMap<String, TableInfo.Column> _columnsDocumentType = new HashMap<String, TableInfo.Column>(3);
        _columnsDocumentType.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentType.put("server_id", new TableInfo.Column("server_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocumentType.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDocumentType = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDocumentType = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDocumentType = new TableInfo("document_type", _columnsDocumentType, _foreignKeysDocumentType, _indicesDocumentType);
        final TableInfo _existingDocumentType = TableInfo.read(db, "document_type");
        if (!_infoDocumentType.equals(_existingDocumentType)) {
          return new RoomOpenHelper.ValidationResult(false, "document_type(de.priraria.steuerscan.db.entities.DocumentType).\n"
                  + " Expected:\n" + _infoDocumentType + "\n"
                  + " Found:\n" + _existingDocumentType);
        }
        // Reached only when all four tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "39ce529942ec3ee0e8c0d5fc3792d765", "11273a5d8690a2eca02b00c13b714609");
    // The helper takes config.name as the file name and is built by the configured factory, so
    // that factory decides which SQLite implementation opens the file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Writes to an FTS table land in its content shadow table. Mapping that table here lets such
    // changes invalidate observers of document_fields_bill.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(1);
    _shadowTablesMap.put("document_fields_bill", "document_fields_bill_content");
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only these four tables can be observed, and no views are declared.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "document","document_fields_bill","category","document_type");
  }

  @Override
  public void clearAllTables() {
    // Bulk deletion is refused on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The four deletes commit together, or are all rolled back by endTransaction if any
      // statement throws.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `document`");
      _db.execSQL("DELETE FROM `document_fields_bill`");
      _db.execSQL("DELETE FROM `category`");
      _db.execSQL("DELETE FROM `document_type`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The FULL checkpoint moves the committed deletes from the write-ahead log into the database
      // file. VACUUM runs only when no outer transaction is still open, since SQLite rejects
      // VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation requires; Room checks
    // these against the converters supplied to the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DocumentFieldsBillDao.class, DocumentFieldsBillDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DocumentFieldsDao.class, DocumentFieldsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DocumentDao.class, DocumentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CategoryDao.class, CategoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DocumentTypeDao.class, DocumentTypeDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are declared.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // The empty list means Room adds no automatic migrations for this database.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public DocumentFieldsBillDao documentFieldsBillDao() {
    // Double-checked lazy creation: the first read skips locking once the DAO exists, and the
    // second check inside the lock stops two threads from each building one.
    if (_documentFieldsBillDao != null) {
      return _documentFieldsBillDao;
    } else {
      synchronized(this) {
        if(_documentFieldsBillDao == null) {
          _documentFieldsBillDao = new DocumentFieldsBillDao_Impl(this);
        }
        return _documentFieldsBillDao;
      }
    }
  }

  @Override
  public DocumentFieldsDao documentFieldsDao() {
    if (_documentFieldsDao != null) {
      return _documentFieldsDao;
    } else {
      synchronized(this) {
        if(_documentFieldsDao == null) {
          _documentFieldsDao = new DocumentFieldsDao_Impl(this);
        }
        return _documentFieldsDao;
      }
    }
  }

  @Override
  public DocumentDao documentDao() {
    // Every DAO getter locks on this database object, so building one DAO briefly blocks the first
    // call to any other.
    if (_documentDao != null) {
      return _documentDao;
    } else {
      synchronized(this) {
        if(_documentDao == null) {
          _documentDao = new DocumentDao_Impl(this);
        }
        return _documentDao;
      }
    }
  }

  @Override
  public CategoryDao categoryDao() {
    if (_categoryDao != null) {
      return _categoryDao;
    } else {
      synchronized(this) {
        if(_categoryDao == null) {
          _categoryDao = new CategoryDao_Impl(this);
        }
        return _categoryDao;
      }
    }
  }

  @Override
  public DocumentTypeDao documentTypeDao() {
    if (_documentTypeDao != null) {
      return _documentTypeDao;
    } else {
      synchronized(this) {
        if(_documentTypeDao == null) {
          _documentTypeDao = new DocumentTypeDao_Impl(this);
        }
        return _documentTypeDao;
      }
    }
  }
}
