/*
 * Builds and holds one Room database named "idPhoto" behind a lazily created singleton, with
 * migrations that take a stored schema at any version from 1 to 6 straight to version 7. Callers
 * get the instance from getInstance and must call init on it before getAppDatabase, because the
 * database reference is assigned only in init. The database sits in a static field, so it is
 * shared by all callers, and each call to init replaces it with a newly built one. Each migration
 * applies in a single step every change its start version still lacks: it adds columns to Photo,
 * then creates the HotSize and Size tables.
 */
package com.solnero.repository.database;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * 数据库单例
 */
@Deprecated
public class DB {
    /**
     * Stays null until the first getInstance call and is never cleared afterwards.
     */
    private static DB db;
    /**
     * Static, so it is independent of which DB object is used; it is null until init runs and is
     * reassigned on every init call.
     */
    private static AppDatabase appDatabase;

    /**
     * Private, so getInstance is the only way to obtain an object of this class.
     */
    private DB() {

    }

    @Deprecated
    public static DB getInstance() {
        // The unlocked check skips synchronization once the instance exists; the second check
        // inside the lock keeps two threads that both saw null from each creating an instance.
        if (db == null) {
            synchronized (DB.class) {
                if (db == null) {
                    db = new DB();
                }
            }
        }
        return db;
    }

    @Deprecated
    public AppDatabase getAppDatabase() {
        // Returns null if init has not been called yet, and returns the most recently built
        // database if init ran more than once.
        return appDatabase;
    }

    public void init(Context context) {
        // The application context is used so that the database does not keep a reference to the
        // caller's context, such as an Activity. Every registered migration ends at version 7, so
        // Room runs only the one that matches the stored version. For example, a version 3
        // database runs only MIGRATION_3_7.
        appDatabase = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "idPhoto")
                .addMigrations(MIGRATION_1_7, MIGRATION_2_7, MIGRATION_3_7, MIGRATION_4_7, MIGRATION_5_7, MIGRATION_6_7)
                .build();
    }

    /**
     * 数据库版本升级统计
     */
    static final Migration MIGRATION_6_7 = new Migration(6, 7) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Going from 6 to 7 leaves Photo unchanged and only creates the two tables. Both
            // tables use spec as their primary key, and HotSize differs from Size only by the
            // extra orderId column.
            database.execSQL("CREATE TABLE `HotSize` (`orderId` INTEGER NOT NULL, `tab` INTEGER NOT NULL, `is_print` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `width_mm` INTEGER NOT NULL, `height_mm` INTEGER NOT NULL, `name` TEXT, `dpi` INTEGER NOT NULL, `spec` INTEGER NOT NULL, `print_paper` TEXT, `print_layout` INTEGER NOT NULL, `tips` TEXT, `colors` TEXT, `hex_colors` TEXT, PRIMARY KEY(`spec`))");
            database.execSQL("CREATE TABLE `Size` (`tab` INTEGER NOT NULL, `is_print` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `width_mm` INTEGER NOT NULL, `height_mm` INTEGER NOT NULL, `name` TEXT, `dpi` INTEGER NOT NULL, `spec` INTEGER NOT NULL, `print_paper` TEXT, `print_layout` INTEGER NOT NULL, `tips` TEXT, `colors` TEXT, `hex_colors` TEXT, PRIMARY KEY(`spec`))");
        }
    };
    /**
     * Version 5 lacks two Photo columns plus both tables; the same two ALTER statements close
     * every longer path below.
     */
    static final Migration MIGRATION_5_7 = new Migration(5, 7) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // SQLite adds one column per ALTER TABLE statement, so each new column needs its own
            // statement. Rows that already exist get NULL in the new column, because no default
            // value is given.
            database.execSQL("ALTER TABLE Photo ADD COLUMN  apiclothes_id VARCHAR");
            database.execSQL("ALTER TABLE Photo ADD COLUMN  res_path_clothes VARCHAR");
            database.execSQL("CREATE TABLE `HotSize` (`orderId` INTEGER NOT NULL, `tab` INTEGER NOT NULL, `is_print` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `width_mm` INTEGER NOT NULL, `height_mm` INTEGER NOT NULL, `name` TEXT, `dpi` INTEGER NOT NULL, `spec` INTEGER NOT NULL, `print_paper` TEXT, `print_layout` INTEGER NOT NULL, `tips` TEXT, `colors` TEXT, `hex_colors` TEXT, PRIMARY KEY(`spec`))");
            database.execSQL("CREATE TABLE `Size` (`tab` INTEGER NOT NULL, `is_print` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `width_mm` INTEGER NOT NULL, `height_mm` INTEGER NOT NULL, `name` TEXT, `dpi` INTEGER NOT NULL, `spec` INTEGER NOT NULL, `print_paper` TEXT, `print_layout` INTEGER NOT NULL, `tips` TEXT, `colors` TEXT, `hex_colors` TEXT, PRIMARY KEY(`spec`))");

        }
    };
    /**
     * Version 4 additionally lacks current_position, current_type and source_id.
     */
    static final Migration MIGRATION_4_7 = new Migration(4, 7) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // These three INTEGER columns are nullable, so adding them to a table that already
            // holds rows does not fail.
            database.execSQL("ALTER TABLE Photo ADD COLUMN  current_position INTEGER");
            database.execSQL("ALTER TABLE Photo ADD COLUMN  current_type INTEGER");
            database.execSQL("ALTER TABLE Photo ADD COLUMN  source_id INTEGER");
            database.execSQL("ALTER TABLE Photo ADD COLUMN  apiclothes_id VARCHAR");
            database.execSQL("ALTER TABLE Photo ADD COLUMN  res_path_clothes VARCHAR");
            database.execSQL("CREATE TABLE `HotSize` (`orderId` INTEGER NOT NULL, `tab` INTEGER NOT NULL, `is_print` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `width_mm` INTEGER NOT NULL, `height_mm` INTEGER NOT NULL, `name` TEXT, `dpi` INTEGER NOT NULL, `spec` INTEGER NOT NULL, `print_paper` TEXT, `print_layout` INTEGER NOT NULL, `tips` TEXT, `colors` TEXT, `hex_colors` TEXT, PRIMARY KEY(`spec`))");
            database.execSQL("CREATE TABLE `Size` (`tab` INTEGER NOT NULL, `is_print` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `width_mm` INTEGER NOT NULL, `height_mm` INTEGER NOT NULL, `name` TEXT, `dpi` INTEGER NOT NULL, `spec` INTEGER NOT NULL, `print_paper` TEXT, `print_layout` INTEGER NOT NULL, `tips` TEXT, `colors` TEXT, `hex_colors` TEXT, PRIMARY KEY(`spec`))");

        }
    };
    /**
     * Version 3 additionally lacks isshow. The rest of this migration repeats MIGRATION_4_7 so the
     * upgrade finishes in one step.
     */
    static final Migration MIGRATION_3_7 = new Migration(3, 7) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE Photo ADD COLUMN  isshow INTEGER");
            database.execSQL("ALTER TABLE Photo ADD COLUMN  current_position INTEGER");
            database.execSQL("ALTER TABLE Photo ADD COLUMN  current_type INTEGER");
            database.execSQL("ALTER TABLE Photo ADD COLUMN  source_id INTEGER");
            database.execSQL("ALTER TABLE Photo ADD COLUMN  apiclothes_id VARCHAR");
            database.execSQL("ALTER TABLE Photo ADD COLUMN  res_path_clothes VARCHAR");
            database.execSQL("CREATE TABLE `HotSize` (`orderId` INTEGER NOT NULL, `tab` INTEGER NOT NULL, `is_print` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `width_mm` INTEGER NOT NULL, `height_mm` INTEGER NOT NULL, `name` TEXT, `dpi` INTEGER NOT NULL, `spec` INTEGER NOT NULL, `print_paper` TEXT, `print_layout` INTEGER NOT NULL, `tips` TEXT, `colors` TEXT, `hex_colors` TEXT, PRIMARY KEY(`spec`))");
            database.execSQL("CREATE TABLE `Size` (`tab` INTEGER NOT NULL, `is_print` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `width_mm` INTEGER NOT NULL, `height_mm` INTEGER NOT NULL, `name` TEXT, `dpi` INTEGER NOT NULL, `spec` INTEGER NOT NULL, `print_paper` TEXT, `print_layout` INTEGER NOT NULL, `tips` TEXT, `colors` TEXT, `hex_colors` TEXT, PRIMARY KEY(`spec`))");

        }
    };
    /**
     * Version 2 additionally lacks origin_path and pb_count.
     */
    static final Migration MIGRATION_2_7 = new Migration(2, 7) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE Photo ADD COLUMN origin_path VARCHAR");
            database.execSQL("ALTER TABLE Photo ADD COLUMN pb_count INTEGER");
            database.execSQL("ALTER TABLE Photo ADD COLUMN  isshow INTEGER");
            database.execSQL("ALTER TABLE Photo ADD COLUMN  current_position INTEGER");
            database.execSQL("ALTER TABLE Photo ADD COLUMN  current_type INTEGER");
            database.execSQL("ALTER TABLE Photo ADD COLUMN  source_id INTEGER");
            database.execSQL("ALTER TABLE Photo ADD COLUMN  apiclothes_id VARCHAR");
            database.execSQL("ALTER TABLE Photo ADD COLUMN  res_path_clothes VARCHAR");
            database.execSQL("CREATE TABLE `HotSize` (`orderId` INTEGER NOT NULL, `tab` INTEGER NOT NULL, `is_print` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `width_mm` INTEGER NOT NULL, `height_mm` INTEGER NOT NULL, `name` TEXT, `dpi` INTEGER NOT NULL, `spec` INTEGER NOT NULL, `print_paper` TEXT, `print_layout` INTEGER NOT NULL, `tips` TEXT, `colors` TEXT, `hex_colors` TEXT, PRIMARY KEY(`spec`))");
            database.execSQL("CREATE TABLE `Size` (`tab` INTEGER NOT NULL, `is_print` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `width_mm` INTEGER NOT NULL, `height_mm` INTEGER NOT NULL, `name` TEXT, `dpi` INTEGER NOT NULL, `spec` INTEGER NOT NULL, `print_paper` TEXT, `print_layout` INTEGER NOT NULL, `tips` TEXT, `colors` TEXT, `hex_colors` TEXT, PRIMARY KEY(`spec`))");

        }
    };
    /**
     * Version 1 additionally lacks is_beautiful. In all, it adds nine Photo columns and creates
     * both tables.
     */
    static final Migration MIGRATION_1_7 = new Migration(1, 7) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE Photo ADD COLUMN is_beautiful INTEGER");
            database.execSQL("ALTER TABLE Photo ADD COLUMN origin_path VARCHAR");
            database.execSQL("ALTER TABLE Photo ADD COLUMN pb_count INTEGER");
            database.execSQL("ALTER TABLE Photo ADD COLUMN  isshow INTEGER");
            database.execSQL("ALTER TABLE Photo ADD COLUMN  current_position INTEGER");
            database.execSQL("ALTER TABLE Photo ADD COLUMN  current_type INTEGER");
            database.execSQL("ALTER TABLE Photo ADD COLUMN  source_id INTEGER");
            database.execSQL("ALTER TABLE Photo ADD COLUMN  apiclothes_id VARCHAR");
            database.execSQL("ALTER TABLE Photo ADD COLUMN  res_path_clothes VARCHAR");
            database.execSQL("CREATE TABLE `HotSize` (`orderId` INTEGER NOT NULL, `tab` INTEGER NOT NULL, `is_print` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `width_mm` INTEGER NOT NULL, `height_mm` INTEGER NOT NULL, `name` TEXT, `dpi` INTEGER NOT NULL, `spec` INTEGER NOT NULL, `print_paper` TEXT, `print_layout` INTEGER NOT NULL, `tips` TEXT, `colors` TEXT, `hex_colors` TEXT, PRIMARY KEY(`spec`))");
            database.execSQL("CREATE TABLE `Size` (`tab` INTEGER NOT NULL, `is_print` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `width_mm` INTEGER NOT NULL, `height_mm` INTEGER NOT NULL, `name` TEXT, `dpi` INTEGER NOT NULL, `spec` INTEGER NOT NULL, `print_paper` TEXT, `print_layout` INTEGER NOT NULL, `tips` TEXT, `colors` TEXT, `hex_colors` TEXT, PRIMARY KEY(`spec`))");

        }
    };
}
