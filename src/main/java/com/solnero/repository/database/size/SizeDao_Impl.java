/*
 * Maps two SQLite tables, Size and HotSize, to objects of the same names through Room, and exposes
 * each operation as an RxJava stream. Writes go through insertion adapters and shared delete
 * statements built once in the constructor. Each write runs inside its own transaction, and only
 * when the returned Single is subscribed. Reads bind their arguments up front into a pooled query,
 * then run it again after every change to the table they watch, rebuilding objects column by
 * column. The two list columns, colors and hex_colors, pass through one StringConverter instance
 * in both directions, so the text written by the adapters is the text the readers parse back.
 */
package com.solnero.repository.database.size;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class SizeDao_Impl implements SizeDao {
    /**
     * Database that every statement, transaction and observed query in this class runs against;
     * the adapters and shared statements below are bound to it at construction.
     */
    private final RoomDatabase __db;

    /**
     * Holds the Size insert for reuse; the column order in its SQL fixes the bind indexes 1 to 14
     * used in bind.
     */
    private final EntityInsertionAdapter<Size> __insertionAdapterOfSize;

    /**
     * Works like the Size adapter but for HotSize, whose extra orderId column comes first and
     * shifts every other bind index up by one.
     */
    private final EntityInsertionAdapter<HotSize> __insertionAdapterOfHotSize;

    /**
     * One converter shared by the binders and the row readers, so the list columns are written and
     * read in the same JSON form.
     */
    private final StringConverter __stringConverter = new StringConverter();

    /**
     * Holds the delete-by-tab statement; callers acquire it, bind, run and then release it, so
     * later calls can reuse the compiled statement.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteSizeBySpec;

    private final SharedSQLiteStatement __preparedStmtOfDeleteHotSizeBySpec;

    /**
     * This statement takes no argument and clears every HotSize row, whatever its orderId.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteHotSizeByOrderId;

    /**
     * Only creates the adapters and statement holders; the SQL is compiled when a statement is
     * first acquired, not here.
     */
    public SizeDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSize = new EntityInsertionAdapter<Size>(__db) {
            @Override
            public String createQuery() {
                // With OR ABORT, a row that breaks a table constraint makes SQLite abort this
                // statement, and the insert call throws instead of replacing or skipping the row.
                return "INSERT OR ABORT INTO `Size` (`tab`,`is_print`,`width`,`height`,`width_mm`,`height_mm`,`name`,`dpi`,`spec`,`print_paper`,`print_layout`,`tips`,`colors`,`hex_colors`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Size value) {
                // Int fields bind through bindLong; a value such as 300 for dpi is widened with no
                // loss.
                stmt.bindLong(1, value.tab);
                stmt.bindLong(2, value.is_print);
                stmt.bindLong(3, value.width);
                stmt.bindLong(4, value.height);
                stmt.bindLong(5, value.width_mm);
                stmt.bindLong(6, value.height_mm);
                // String fields may be null, so each one is bound as SQL NULL rather than passed
                // to bindString.
                if (value.name == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.name);
                }
                stmt.bindLong(8, value.dpi);
                stmt.bindLong(9, value.spec);
                if (value.print_paper == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.print_paper);
                }
                stmt.bindLong(11, value.print_layout);
                if (value.tips == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.tips);
                }
                final String _tmp;
                // The list is stored as JSON text; for example, a list holding red and blue
                // becomes ["red","blue"] in the colors column.
                _tmp = __stringConverter.objectToString(value.colors);
                if (_tmp == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, _tmp);
                }
                final String _tmp_1;
                // hex_colors takes the same JSON path into the last column, index 14.
                _tmp_1 = __stringConverter.objectToString(value.hex_colors);
                if (_tmp_1 == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, _tmp_1);
                }
            }
        };
        this.__insertionAdapterOfHotSize = new EntityInsertionAdapter<HotSize>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `HotSize` (`orderId`,`tab`,`is_print`,`width`,`height`,`width_mm`,`height_mm`,`name`,`dpi`,`spec`,`print_paper`,`print_layout`,`tips`,`colors`,`hex_colors`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, HotSize value) {
                // orderId is bound first to match its position in the column list of the query
                // above.
                stmt.bindLong(1, value.orderId);
                stmt.bindLong(2, value.tab);
                stmt.bindLong(3, value.is_print);
                stmt.bindLong(4, value.width);
                stmt.bindLong(5, value.height);
                stmt.bindLong(6, value.width_mm);
                stmt.bindLong(7, value.height_mm);
                if (value.name == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.name);
                }
                stmt.bindLong(9, value.dpi);
                stmt.bindLong(10, value.spec);
                if (value.print_paper == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.print_paper);
                }
                stmt.bindLong(12, value.print_layout);
                if (value.tips == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.tips);
                }
                final String _tmp;
                _tmp = __stringConverter.objectToString(value.colors);
                if (_tmp == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, _tmp);
                }
                final String _tmp_1;
                // Same JSON conversion as for Size, but landing at index 15 because of the leading
                // orderId.
                _tmp_1 = __stringConverter.objectToString(value.hex_colors);
                if (_tmp_1 == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, _tmp_1);
                }
            }
        };
        this.__preparedStmtOfDeleteSizeBySpec = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The table name is in lower case, but SQLite matches table names without regard
                // to case, so this targets the Size table; it filters on tab.
                final String _query = "DELETE FROM size WHERE tab=?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteHotSizeBySpec = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes every HotSize row whose spec equals the bound value.
                final String _query = "DELETE FROM HotSize WHERE spec=?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteHotSizeByOrderId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // With no WHERE clause, every HotSize row is removed.
                final String _query = "DELETE FROM HotSize";
                return _query;
            }
        };
    }

    @Override
    public Single<Long> insert(final Size size) {
        // Nothing runs until the Single is subscribed, and each subscription inserts again. Room
        // rejects main-thread database access by default, so this must be subscribed off the main
        // thread.
        return Single.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                // Begin, work, mark success, then end in finally. If insertAndReturnId throws,
                // success is never marked, so endTransaction rolls the insert back before the
                // error reaches the subscriber.
                __db.beginTransaction();
                try {
                    // The value returned is SQLite's rowid for the newly inserted row.
                    long _result = __insertionAdapterOfSize.insertAndReturnId(size);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    @Override
    public Single<Long> insert(final HotSize size) {
        return Single.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                __db.beginTransaction();
                try {
                    // Same transaction flow as the Size insert, against the HotSize table.
                    long _result = __insertionAdapterOfHotSize.insertAndReturnId(size);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    @Override
    public Single<Integer> deleteSizeBySpec(final int tab) {
        return Single.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // The argument is bound before the transaction begins. The statement is released
                // in finally after the transaction ends, so it goes back even when the delete
                // throws.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSizeBySpec.acquire();
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, tab);
                __db.beginTransaction();
                try {
                    // executeUpdateDelete gives the number of rows removed, which is 0 when no row
                    // has that tab.
                    final Integer _result = _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteSizeBySpec.release(_stmt);
                }
            }
        });
    }

    @Override
    public Single<Integer> deleteHotSizeBySpec(final int spec) {
        return Single.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteHotSizeBySpec.acquire();
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, spec);
                __db.beginTransaction();
                try {
                    // Count of HotSize rows removed with the given spec, or 0 if none match.
                    final Integer _result = _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteHotSizeBySpec.release(_stmt);
                }
            }
        });
    }

    @Override
    public Single<Integer> deleteHotSizeByOrderId() {
        return Single.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // Unlike the other deletes, this one has no argument to bind.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteHotSizeByOrderId.acquire();
                __db.beginTransaction();
                try {
                    // The count returned equals the number of HotSize rows the table held at that
                    // moment.
                    final Integer _result = _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteHotSizeByOrderId.release(_stmt);
                }
            }
        });
    }

    @Override
    public Flowable<List<Size>> getSizeByTab(int tab) {
        // Filters on the tab column.
        final String _sql = "SELECT * FROM size WHERE tab=?";
        // A pooled query sized for one argument. It is bound once here, before the Flowable
        // exists, so every later run of the query reuses the same tab value.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, tab);
        // Watches the size table: the callable runs on subscription and again after each write to
        // that table, so subscribers get a fresh list after every insert or delete. The false flag
        // means the read is not wrapped in a transaction.
        return RxRoom.createFlowable(__db, false, new String[]{"size"}, new Callable<List<Size>>() {
            @Override
            public List<Size> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column indexes are looked up by name once per run; a missing column throws
                    // rather than letting a wrong column be read.
                    final int _cursorIndexOfTab = CursorUtil.getColumnIndexOrThrow(_cursor, "tab");
                    final int _cursorIndexOfIsPrint = CursorUtil.getColumnIndexOrThrow(_cursor, "is_print");
                    final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
                    final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
                    final int _cursorIndexOfWidthMm = CursorUtil.getColumnIndexOrThrow(_cursor, "width_mm");
                    final int _cursorIndexOfHeightMm = CursorUtil.getColumnIndexOrThrow(_cursor, "height_mm");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfDpi = CursorUtil.getColumnIndexOrThrow(_cursor, "dpi");
                    final int _cursorIndexOfSpec = CursorUtil.getColumnIndexOrThrow(_cursor, "spec");
                    final int _cursorIndexOfPrintPaper = CursorUtil.getColumnIndexOrThrow(_cursor, "print_paper");
                    final int _cursorIndexOfPrintLayout = CursorUtil.getColumnIndexOrThrow(_cursor, "print_layout");
                    final int _cursorIndexOfTips = CursorUtil.getColumnIndexOrThrow(_cursor, "tips");
                    final int _cursorIndexOfColors = CursorUtil.getColumnIndexOrThrow(_cursor, "colors");
                    final int _cursorIndexOfHexColors = CursorUtil.getColumnIndexOrThrow(_cursor, "hex_colors");
                    // getCount sizes the list up front so it never has to grow; an empty match
                    // yields an empty list, not null.
                    final List<Size> _result = new ArrayList<Size>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Size _item;
                        _item = new Size();
                        // Each numeric column is read straight into an int field; is_print and
                        // print_layout stay plain ints, with no mapping to boolean here.
                        _item.tab = _cursor.getInt(_cursorIndexOfTab);
                        _item.is_print = _cursor.getInt(_cursorIndexOfIsPrint);
                        _item.width = _cursor.getInt(_cursorIndexOfWidth);
                        _item.height = _cursor.getInt(_cursorIndexOfHeight);
                        _item.width_mm = _cursor.getInt(_cursorIndexOfWidthMm);
                        _item.height_mm = _cursor.getInt(_cursorIndexOfHeightMm);
                        // getString returns null for a NULL column, which mirrors the null binding
                        // in the adapter.
                        _item.name = _cursor.getString(_cursorIndexOfName);
                        _item.dpi = _cursor.getInt(_cursorIndexOfDpi);
                        _item.spec = _cursor.getInt(_cursorIndexOfSpec);
                        _item.print_paper = _cursor.getString(_cursorIndexOfPrintPaper);
                        _item.print_layout = _cursor.getInt(_cursorIndexOfPrintLayout);
                        _item.tips = _cursor.getString(_cursorIndexOfTips);
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfColors);
                        // Parses the JSON text back into a list; a NULL column comes back as a
                        // null list, because Gson returns null for null input.
                        _item.colors = __stringConverter.stringToObject(_tmp);
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfHexColors);
                        _item.hex_colors = __stringConverter.stringToObject(_tmp_1);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed in finally, so a row that fails to read does not leave
                    // it open.
                    _cursor.close();
                }
            }

            // The pooled query cannot be released after one run, because the Flowable runs it
            // again on each change; it goes back to the pool only when this callable is garbage
            // collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Flowable<Size> getSizeByName(String name) {
        final String _sql = "SELECT * FROM size WHERE name=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null name binds SQL NULL, and name=NULL is never true in SQL, so a null argument
        // matches no row.
        if (name == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, name);
        }
        return RxRoom.createFlowable(__db, false, new String[]{"size"}, new Callable<Size>() {
            @Override
            public Size call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfTab = CursorUtil.getColumnIndexOrThrow(_cursor, "tab");
                    final int _cursorIndexOfIsPrint = CursorUtil.getColumnIndexOrThrow(_cursor, "is_print");
                    final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
                    final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
                    final int _cursorIndexOfWidthMm = CursorUtil.getColumnIndexOrThrow(_cursor, "width_mm");
                    final int _cursorIndexOfHeightMm = CursorUtil.getColumnIndexOrThrow(_cursor, "height_mm");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfDpi = CursorUtil.getColumnIndexOrThrow(_cursor, "dpi");
                    final int _cursorIndexOfSpec = CursorUtil.getColumnIndexOrThrow(_cursor, "spec");
                    final int _cursorIndexOfPrintPaper = CursorUtil.getColumnIndexOrThrow(_cursor, "print_paper");
                    final int _cursorIndexOfPrintLayout = CursorUtil.getColumnIndexOrThrow(_cursor, "print_layout");
                    final int _cursorIndexOfTips = CursorUtil.getColumnIndexOrThrow(_cursor, "tips");
                    final int _cursorIndexOfColors = CursorUtil.getColumnIndexOrThrow(_cursor, "colors");
                    final int _cursorIndexOfHexColors = CursorUtil.getColumnIndexOrThrow(_cursor, "hex_colors");
                    final Size _result;
                    // Only the first row is used. The query has no ORDER BY, so if several rows
                    // share the name, SQLite decides which one comes first.
                    if(_cursor.moveToFirst()) {
                        _result = new Size();
                        _result.tab = _cursor.getInt(_cursorIndexOfTab);
                        _result.is_print = _cursor.getInt(_cursorIndexOfIsPrint);
                        _result.width = _cursor.getInt(_cursorIndexOfWidth);
                        _result.height = _cursor.getInt(_cursorIndexOfHeight);
                        _result.width_mm = _cursor.getInt(_cursorIndexOfWidthMm);
                        _result.height_mm = _cursor.getInt(_cursorIndexOfHeightMm);
                        _result.name = _cursor.getString(_cursorIndexOfName);
                        _result.dpi = _cursor.getInt(_cursorIndexOfDpi);
                        _result.spec = _cursor.getInt(_cursorIndexOfSpec);
                        _result.print_paper = _cursor.getString(_cursorIndexOfPrintPaper);
                        _result.print_layout = _cursor.getInt(_cursorIndexOfPrintLayout);
                        _result.tips = _cursor.getString(_cursorIndexOfTips);
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfColors);
                        _result.colors = __stringConverter.stringToObject(_tmp);
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfHexColors);
                        _result.hex_colors = __stringConverter.stringToObject(_tmp_1);
                    } else {
                        // No match gives null, and the Flowable from RxRoom skips null results, so
                        // subscribers see no emission until a matching row appears.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Flowable<List<Size>> getSizeAll() {
        // There is no filter, so the query is acquired with 0 arguments and nothing is bound.
        final String _sql = "SELECT * FROM size";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Runs again whenever the size table changes and emits the whole table each time.
        return RxRoom.createFlowable(__db, false, new String[]{"size"}, new Callable<List<Size>>() {
            @Override
            public List<Size> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfTab = CursorUtil.getColumnIndexOrThrow(_cursor, "tab");
                    final int _cursorIndexOfIsPrint = CursorUtil.getColumnIndexOrThrow(_cursor, "is_print");
                    final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
                    final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
                    final int _cursorIndexOfWidthMm = CursorUtil.getColumnIndexOrThrow(_cursor, "width_mm");
                    final int _cursorIndexOfHeightMm = CursorUtil.getColumnIndexOrThrow(_cursor, "height_mm");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfDpi = CursorUtil.getColumnIndexOrThrow(_cursor, "dpi");
                    final int _cursorIndexOfSpec = CursorUtil.getColumnIndexOrThrow(_cursor, "spec");
                    final int _cursorIndexOfPrintPaper = CursorUtil.getColumnIndexOrThrow(_cursor, "print_paper");
                    final int _cursorIndexOfPrintLayout = CursorUtil.getColumnIndexOrThrow(_cursor, "print_layout");
                    final int _cursorIndexOfTips = CursorUtil.getColumnIndexOrThrow(_cursor, "tips");
                    final int _cursorIndexOfColors = CursorUtil.getColumnIndexOrThrow(_cursor, "colors");
                    final int _cursorIndexOfHexColors = CursorUtil.getColumnIndexOrThrow(_cursor, "hex_colors");
                    // The list follows whatever order SQLite returns, since the query has no ORDER
                    // BY.
                    final List<Size> _result = new ArrayList<Size>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Size _item;
                        _item = new Size();
                        _item.tab = _cursor.getInt(_cursorIndexOfTab);
                        _item.is_print = _cursor.getInt(_cursorIndexOfIsPrint);
                        _item.width = _cursor.getInt(_cursorIndexOfWidth);
                        _item.height = _cursor.getInt(_cursorIndexOfHeight);
                        _item.width_mm = _cursor.getInt(_cursorIndexOfWidthMm);
                        _item.height_mm = _cursor.getInt(_cursorIndexOfHeightMm);
                        _item.name = _cursor.getString(_cursorIndexOfName);
                        _item.dpi = _cursor.getInt(_cursorIndexOfDpi);
                        _item.spec = _cursor.getInt(_cursorIndexOfSpec);
                        _item.print_paper = _cursor.getString(_cursorIndexOfPrintPaper);
                        _item.print_layout = _cursor.getInt(_cursorIndexOfPrintLayout);
                        _item.tips = _cursor.getString(_cursorIndexOfTips);
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfColors);
                        _item.colors = __stringConverter.stringToObject(_tmp);
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfHexColors);
                        _item.hex_colors = __stringConverter.stringToObject(_tmp_1);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Flowable<Size> getSizeBySpec(int spec) {
        // A single-row read by spec, built like getSizeByName but binding an int, so the NULL case
        // does not arise.
        final String _sql = "SELECT * FROM size WHERE spec=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, spec);
        return RxRoom.createFlowable(__db, false, new String[]{"size"}, new Callable<Size>() {
            @Override
            public Size call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfTab = CursorUtil.getColumnIndexOrThrow(_cursor, "tab");
                    final int _cursorIndexOfIsPrint = CursorUtil.getColumnIndexOrThrow(_cursor, "is_print");
                    final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
                    final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
                    final int _cursorIndexOfWidthMm = CursorUtil.getColumnIndexOrThrow(_cursor, "width_mm");
                    final int _cursorIndexOfHeightMm = CursorUtil.getColumnIndexOrThrow(_cursor, "height_mm");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfDpi = CursorUtil.getColumnIndexOrThrow(_cursor, "dpi");
                    final int _cursorIndexOfSpec = CursorUtil.getColumnIndexOrThrow(_cursor, "spec");
                    final int _cursorIndexOfPrintPaper = CursorUtil.getColumnIndexOrThrow(_cursor, "print_paper");
                    final int _cursorIndexOfPrintLayout = CursorUtil.getColumnIndexOrThrow(_cursor, "print_layout");
                    final int _cursorIndexOfTips = CursorUtil.getColumnIndexOrThrow(_cursor, "tips");
                    final int _cursorIndexOfColors = CursorUtil.getColumnIndexOrThrow(_cursor, "colors");
                    final int _cursorIndexOfHexColors = CursorUtil.getColumnIndexOrThrow(_cursor, "hex_colors");
                    final Size _result;
                    // Any rows with the same spec after the first one are ignored.
                    if(_cursor.moveToFirst()) {
                        _result = new Size();
                        _result.tab = _cursor.getInt(_cursorIndexOfTab);
                        _result.is_print = _cursor.getInt(_cursorIndexOfIsPrint);
                        _result.width = _cursor.getInt(_cursorIndexOfWidth);
                        _result.height = _cursor.getInt(_cursorIndexOfHeight);
                        _result.width_mm = _cursor.getInt(_cursorIndexOfWidthMm);
                        _result.height_mm = _cursor.getInt(_cursorIndexOfHeightMm);
                        _result.name = _cursor.getString(_cursorIndexOfName);
                        _result.dpi = _cursor.getInt(_cursorIndexOfDpi);
                        _result.spec = _cursor.getInt(_cursorIndexOfSpec);
                        _result.print_paper = _cursor.getString(_cursorIndexOfPrintPaper);
                        _result.print_layout = _cursor.getInt(_cursorIndexOfPrintLayout);
                        _result.tips = _cursor.getString(_cursorIndexOfTips);
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfColors);
                        _result.colors = __stringConverter.stringToObject(_tmp);
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfHexColors);
                        _result.hex_colors = __stringConverter.stringToObject(_tmp_1);
                    } else {
                        // Null when no spec matches; as with getSizeByName, nothing is emitted in
                        // that case.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Flowable<List<HotSize>> getHotSize() {
        // Rows come back in ascending orderId; for example, rows stored with orderId 3, 1 and 2
        // are returned as 1, 2, 3.
        final String _sql = "SELECT * FROM HotSize ORDER BY orderId";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Watches only HotSize, so writes to the size table do not trigger this query again.
        return RxRoom.createFlowable(__db, false, new String[]{"HotSize"}, new Callable<List<HotSize>>() {
            @Override
            public List<HotSize> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
                    final int _cursorIndexOfTab = CursorUtil.getColumnIndexOrThrow(_cursor, "tab");
                    final int _cursorIndexOfIsPrint = CursorUtil.getColumnIndexOrThrow(_cursor, "is_print");
                    final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
                    final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
                    final int _cursorIndexOfWidthMm = CursorUtil.getColumnIndexOrThrow(_cursor, "width_mm");
                    final int _cursorIndexOfHeightMm = CursorUtil.getColumnIndexOrThrow(_cursor, "height_mm");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfDpi = CursorUtil.getColumnIndexOrThrow(_cursor, "dpi");
                    final int _cursorIndexOfSpec = CursorUtil.getColumnIndexOrThrow(_cursor, "spec");
                    final int _cursorIndexOfPrintPaper = CursorUtil.getColumnIndexOrThrow(_cursor, "print_paper");
                    final int _cursorIndexOfPrintLayout = CursorUtil.getColumnIndexOrThrow(_cursor, "print_layout");
                    final int _cursorIndexOfTips = CursorUtil.getColumnIndexOrThrow(_cursor, "tips");
                    final int _cursorIndexOfColors = CursorUtil.getColumnIndexOrThrow(_cursor, "colors");
                    final int _cursorIndexOfHexColors = CursorUtil.getColumnIndexOrThrow(_cursor, "hex_colors");
                    final List<HotSize> _result = new ArrayList<HotSize>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final HotSize _item;
                        _item = new HotSize();
                        // orderId is located by name like every other column, so its position in
                        // the table does not matter.
                        _item.orderId = _cursor.getInt(_cursorIndexOfOrderId);
                        _item.tab = _cursor.getInt(_cursorIndexOfTab);
                        _item.is_print = _cursor.getInt(_cursorIndexOfIsPrint);
                        _item.width = _cursor.getInt(_cursorIndexOfWidth);
                        _item.height = _cursor.getInt(_cursorIndexOfHeight);
                        _item.width_mm = _cursor.getInt(_cursorIndexOfWidthMm);
                        _item.height_mm = _cursor.getInt(_cursorIndexOfHeightMm);
                        _item.name = _cursor.getString(_cursorIndexOfName);
                        _item.dpi = _cursor.getInt(_cursorIndexOfDpi);
                        _item.spec = _cursor.getInt(_cursorIndexOfSpec);
                        _item.print_paper = _cursor.getString(_cursorIndexOfPrintPaper);
                        _item.print_layout = _cursor.getInt(_cursorIndexOfPrintLayout);
                        _item.tips = _cursor.getString(_cursorIndexOfTips);
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfColors);
                        _item.colors = __stringConverter.stringToObject(_tmp);
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfHexColors);
                        _item.hex_colors = __stringConverter.stringToObject(_tmp_1);
                        _result.add(_item);
                    }
                    // Each emission is a new list of new HotSize objects, and changing them does
                    // not touch the database.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Returns the pooled query once this callable is garbage collected.
                _statement.release();
            }
        });
    }
}
