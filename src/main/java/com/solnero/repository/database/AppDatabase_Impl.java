/*
 * Implements AppDatabase on Room for schema version 7 with three tables: Photo, Size and HotSize.
 * createOpenHelper wires a RoomOpenHelper delegate that creates, drops and validates these tables
 * and passes lifecycle events to registered callbacks; the configuration's factory builds the
 * resulting helper. createInvalidationTracker lists the same three tables so observers learn about
 * writes to them. clearAllTables empties all three in one transaction, then checkpoints and
 * vacuums. Each DAO getter builds its DAO lazily, once, using double-checked locking on a volatile
 * field.
 */
package com.solnero.repository.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.solnero.repository.database.photo.PhotoDao;
import com.solnero.repository.database.photo.PhotoDao_Impl;
import com.solnero.repository.database.size.SizeDao;
import com.solnero.repository.database.size.SizeDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Created on first call to photoDao(). Being volatile, it lets a thread that reads it as
   * non-null outside the lock also see the fully constructed DAO.
   */
  private volatile PhotoDao _photoDao;

  private volatile SizeDao _sizeDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 7 is the schema version. When the stored version differs, Room runs the configured
    // migrations or, where destructive migration is allowed, calls dropAllTables and then
    // createAllTables.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Photo has an autoincrement _id key. Each column's NOT NULL flag here must match the
        // notNull argument for that column in onValidateSchema, or validation fails after
        // creation.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Photo` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `isshow` INTEGER NOT NULL, `http_url` TEXT, `origin_path` TEXT, `res_path_clothes` TEXT, `res_path` TEXT, `path` TEXT, `pb_path` TEXT, `pb_count` INTEGER NOT NULL, `blur` REAL NOT NULL, `color_level` REAL NOT NULL, `cheeking_level` REAL NOT NULL, `bg_color` TEXT, `title` TEXT, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, `is_dressing` INTEGER NOT NULL, `is_beautiful` INTEGER NOT NULL, `clothes_scale` REAL NOT NULL, `clothes_x` REAL NOT NULL, `clothes_y` REAL NOT NULL, `clothes_id` INTEGER NOT NULL, `apiclothes_id` TEXT, `current_position` INTEGER NOT NULL, `current_type` INTEGER NOT NULL, `source_id` INTEGER NOT NULL)");
        // Size is keyed by spec alone, so two rows with the same spec conflict.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Size` (`tab` INTEGER NOT NULL, `is_print` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `width_mm` INTEGER NOT NULL, `height_mm` INTEGER NOT NULL, `name` TEXT, `dpi` INTEGER NOT NULL, `spec` INTEGER NOT NULL, `print_paper` TEXT, `print_layout` INTEGER NOT NULL, `tips` TEXT, `colors` TEXT, `hex_colors` TEXT, PRIMARY KEY(`spec`))");
        // HotSize repeats Size's columns, adds orderId, and is also keyed by spec. The two tables
        // are separate, so one spec can appear in both.
        db.execSQL("CREATE TABLE IF NOT EXISTS `HotSize` (`orderId` INTEGER NOT NULL, `tab` INTEGER NOT NULL, `is_print` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `width_mm` INTEGER NOT NULL, `height_mm` INTEGER NOT NULL, `name` TEXT, `dpi` INTEGER NOT NULL, `spec` INTEGER NOT NULL, `print_paper` TEXT, `print_layout` INTEGER NOT NULL, `tips` TEXT, `colors` TEXT, `hex_colors` TEXT, PRIMARY KEY(`spec`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the identity hash. It must equal the first hash string passed to
        // RoomOpenHelper below; otherwise Room rejects the database on open because its identity
        // cannot be verified.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'eedcd3c6f2a328b3d32e3e976ef1d49a')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // room_master_table is not dropped. Its row is replaced when createAllTables runs the
        // INSERT OR REPLACE.
        db.execSQL("DROP TABLE IF EXISTS `Photo`");
        db.execSQL("DROP TABLE IF EXISTS `Size`");
        db.execSQL("DROP TABLE IF EXISTS `HotSize`");
        // Callbacks hear about destructive migration only after all three tables are gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase db) {
        // This only relays to callbacks; Room's open helper runs createAllTables before it, so
        // callbacks see the tables already created.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The database is stored and invalidation tracking is set up before user callbacks run, so
        // writes made in an onOpen callback are already tracked.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Drops full-text-search sync triggers before migration so they cannot fire while tables
        // are being changed.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Rebuilds the expected shape of each table and compares it with the live table read by
        // TableInfo.read. Column arguments are name, type, notNull, primary-key position and
        // default. For example, _id is notNull with position 1, while http_url is nullable with
        // position 0.
        final HashMap<String, TableInfo.Column> _columnsPhoto = new HashMap<String, TableInfo.Column>(27);
        _columnsPhoto.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoto.put("isshow", new TableInfo.Column("isshow", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoto.put("http_url", new TableInfo.Column("http_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoto.put("origin_path", new TableInfo.Column("origin_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoto.put("res_path_clothes", new TableInfo.Column("res_path_clothes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoto.put("res_path", new TableInfo.Column("res_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoto.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoto.put("pb_path", new TableInfo.Column("pb_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoto.put("pb_count", new TableInfo.Column("pb_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoto.put("blur", new TableInfo.Column("blur", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoto.put("color_level", new TableInfo.Column("color_level", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoto.put("cheeking_level", new TableInfo.Column("cheeking_level", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoto.put("bg_color", new TableInfo.Column("bg_color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoto.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoto.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoto.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoto.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoto.put("is_dressing", new TableInfo.Column("is_dressing", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoto.put("is_beautiful", new TableInfo.Column("is_beautiful", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoto.put("clothes_scale", new TableInfo.Column("clothes_scale", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoto.put("clothes_x", new TableInfo.Column("clothes_x", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoto.put("clothes_y", new TableInfo.Column("clothes_y", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoto.put("clothes_id", new TableInfo.Column("clothes_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoto.put("apiclothes_id", new TableInfo.Column("apiclothes_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoto.put("current_position", new TableInfo.Column("current_position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoto.put("current_type", new TableInfo.Column("current_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoto.put("source_id", new TableInfo.Column("source_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets mean the expected Photo table declares no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysPhoto = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPhoto = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPhoto = new TableInfo("Photo", _columnsPhoto, _foreignKeysPhoto, _indicesPhoto);
        final TableInfo _existingPhoto = TableInfo.read(db, "Photo");
        // Validation stops at the first mismatch, so Size and HotSize are not checked when Photo
        // fails. The message puts the expected and found descriptions side by side for comparison.
        if (!_infoPhoto.equals(_existingPhoto)) {
          return new RoomOpenHelper.ValidationResult(false, "Photo(com.solnero.repository.database.photo.Photo).\n"
                  + " Expected:\n" + _infoPhoto + "\n"
                  + " Found:\n" + _existingPhoto);
        }
        // Sized for Size's 14 columns, matching its CREATE TABLE above.
        final HashMap<String, TableInfo.Column> _columnsSize = new HashMap<String, TableInfo.Column>(14);
        _columnsSize.put("tab", new TableInfo.Column("tab", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSize.put("is_print", new TableInfo.Column("is_print", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSize.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSize.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSize.put("width_mm", new TableInfo.Column("width_mm", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSize.put("height_mm", new TableInfo.Column("height_mm", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSize.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSize.put("dpi", new TableInfo.Column("dpi", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // spec is the only key column, at position 1, matching PRIMARY KEY(`spec`).
        _columnsSize.put("spec", new TableInfo.Column("spec", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSize.put("print_paper", new TableInfo.Column("print_paper", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSize.put("print_layout", new TableInfo.Column("print_layout", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSize.put("tips", new TableInfo.Column("tips", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSize.put("colors", new TableInfo.Column("colors", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSize.put("hex_colors", new TableInfo.Column("hex_colors", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSize = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSize = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSize = new TableInfo("Size", _columnsSize, _foreignKeysSize, _indicesSize);
        final TableInfo _existingSize = TableInfo.read(db, "Size");
        if (!_infoSize.equals(_existingSize)) {
          return new RoomOpenHelper.ValidationResult(false, "Size(com.solnero.repository.database.size.Size).\n"
                  + " Expected:\n" + _infoSize + "\n"
                  + " Found:\n" + _existingSize);
        }
        // HotSize has 15 columns: the 14 of Size plus orderId, which is NOT NULL but not part of
        // the key.
        final HashMap<String, TableInfo.Column> _columnsHotSize = new HashMap<String, TableInfo.Column>(15);
        _columnsHotSize.put("orderId", new TableInfo.Column("orderId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHotSize.put("tab", new TableInfo.Column("tab", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHotSize.put("is_print", new TableInfo.Column("is_print", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHotSize.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHotSize.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHotSize.put("width_mm", new TableInfo.Column("width_mm", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHotSize.put("height_mm", new TableInfo.Column("height_mm", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHotSize.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHotSize.put("dpi", new TableInfo.Column("dpi", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHotSize.put("spec", new TableInfo.Column("spec", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHotSize.put("print_paper", new TableInfo.Column("print_paper", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHotSize.put("print_layout", new TableInfo.Column("print_layout", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHotSize.put("tips", new TableInfo.Column("tips", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHotSize.put("colors", new TableInfo.Column("colors", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHotSize.put("hex_colors", new TableInfo.Column("hex_colors", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHotSize = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHotSize = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHotSize = new TableInfo("HotSize", _columnsHotSize, _foreignKeysHotSize, _indicesHotSize);
        final TableInfo _existingHotSize = TableInfo.read(db, "HotSize");
        if (!_infoHotSize.equals(_existingHotSize)) {
          return new RoomOpenHelper.ValidationResult(false, "HotSize(com.solnero.repository.database.size.HotSize).\n"
                  + " Expected:\n" + _infoHotSize + "\n"
                  + " Found:\n" + _existingHotSize);
        }
        // Reached only when all three tables match; a true result lets the open continue.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Nothing runs after migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }
    }, "eedcd3c6f2a328b3d32e3e976ef1d49a", "e787c0a7a21e2f75936aa8501f08fc80");
    // The database file name comes from the configuration; for Room a null name means an in-memory
    // database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // Which SQLite implementation backs the database is decided by the factory in the
    // configuration, not here.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views are declared, so only the three named tables are watched.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the created tables; a table left out here would not notify observers
    // when it changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Photo","Size","HotSize");
  }

  @Override
  public void clearAllTables() {
    // Room throws here if this is called on the main thread, unless main-thread queries were
    // allowed when the database was built.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes share one transaction, so either every table is cleared or none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Photo`");
      _db.execSQL("DELETE FROM `Size`");
      _db.execSQL("DELETE FROM `HotSize`");
      super.setTransactionSuccessful();
    } finally {
      // Ending the transaction in finally rolls back the deletes if any of them throws, because
      // setTransactionSuccessful was never reached.
      super.endTransaction();
      // The checkpoint writes the write-ahead log back into the main file before VACUUM compacts
      // it. VACUUM cannot run inside a transaction, so it is skipped when an outer transaction is
      // still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public PhotoDao photoDao() {
    // Fast path without locking once the DAO exists.
    if (_photoDao != null) {
      return _photoDao;
    } else {
      synchronized(this) {
        // Checked again under the lock so two racing threads create only one PhotoDao_Impl.
        if(_photoDao == null) {
          _photoDao = new PhotoDao_Impl(this);
        }
        return _photoDao;
      }
    }
  }

  @Override
  public SizeDao sizeDao() {
    // Same lazy, once-only creation as photoDao(), guarding _sizeDao with the same monitor.
    if (_sizeDao != null) {
      return _sizeDao;
    } else {
      synchronized(this) {
        if(_sizeDao == null) {
          _sizeDao = new SizeDao_Impl(this);
        }
        return _sizeDao;
      }
    }
  }
}
