/*
 * Implements PhotoDao on a Room database. Writes go through an insertion adapter (an INSERT with
 * 27 bound parameters) and a deletion adapter (a DELETE by _id), and each call is wrapped in its
 * own transaction. getAll returns an RxJava Flowable that reruns a newest-first SELECT whenever
 * the Photo table changes and maps each row back into a Photo. The INSERT column order, the bind
 * indexes and the cursor reads must stay in step with the Photo fields, so adding a field means
 * changing all three.
 */
package com.solnero.repository.database.photo;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class PhotoDao_Impl implements PhotoDao {
  /**
   * Database shared by both adapters and every query; each write method opens and closes its own
   * transaction on it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Photo> __insertionAdapterOfPhoto;

  private final EntityDeletionOrUpdateAdapter<Photo> __deletionAdapterOfPhoto;

  public PhotoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Both adapters are built once per DAO and reuse their compiled statement across calls.
    this.__insertionAdapterOfPhoto = new EntityInsertionAdapter<Photo>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR ABORT makes a conflicting row, such as a duplicate _id, throw instead of
        // replacing or skipping. nullif(?, 0) writes NULL for an _id of 0, so a fresh Photo does
        // not claim key 0; the key the database chooses is not written back into the object.
        return "INSERT OR ABORT INTO `Photo` (`_id`,`isshow`,`http_url`,`origin_path`,`res_path_clothes`,`res_path`,`path`,`pb_path`,`pb_count`,`blur`,`color_level`,`cheeking_level`,`bg_color`,`title`,`width`,`height`,`create_time`,`is_dressing`,`is_beautiful`,`clothes_scale`,`clothes_x`,`clothes_y`,`clothes_id`,`apiclothes_id`,`current_position`,`current_type`,`source_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Photo value) {
        // Parameter indexes 1 to 27 follow the column list of the query above, one for one.
        stmt.bindLong(1, value._id);
        final int _tmp;
        // Booleans are stored as 1 or 0; getAll turns any nonzero value back into true, so a
        // stored 1 gives true and 0 gives false.
        _tmp = value.isshow ? 1 : 0;
        stmt.bindLong(2, _tmp);
        // Null strings are bound as SQL NULL because bindString does not take null; getAll reads
        // them back as null.
        if (value.httpUrl == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.httpUrl);
        }
        if (value.originPath == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.originPath);
        }
        if (value.resPathClothes == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.resPathClothes);
        }
        if (value.resPath == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.resPath);
        }
        if (value.path == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.path);
        }
        if (value.pbPath == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.pbPath);
        }
        stmt.bindLong(9, value.pbCount);
        // Float fields are widened to double for binding; getAll narrows them with getFloat, which
        // gives back the original float.
        stmt.bindDouble(10, value.blur);
        stmt.bindDouble(11, value.colorLevel);
        stmt.bindDouble(12, value.cheekingLevel);
        if (value.bgColor == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.bgColor);
        }
        if (value.title == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.title);
        }
        stmt.bindLong(15, value.width);
        stmt.bindLong(16, value.height);
        // create_time is the value getAll sorts on, newest first.
        stmt.bindLong(17, value.createTime);
        final int _tmp_1;
        _tmp_1 = value.isDressing ? 1 : 0;
        stmt.bindLong(18, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isBeautiful ? 1 : 0;
        stmt.bindLong(19, _tmp_2);
        stmt.bindDouble(20, value.clothesScale);
        stmt.bindDouble(21, value.clothesX);
        stmt.bindDouble(22, value.clothesY);
        stmt.bindLong(23, value.clothesId);
        if (value.apiclothesId == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.apiclothesId);
        }
        // currentPosition is stored as it is, so the -1 default of a new Photo is persisted too.
        stmt.bindLong(25, value.currentPosition);
        stmt.bindLong(26, value.currentType);
        stmt.bindLong(27, value.source_id);
      }
    };
    this.__deletionAdapterOfPhoto = new EntityDeletionOrUpdateAdapter<Photo>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched only by _id. The other fields of the passed Photo are ignored, and an
        // _id with no matching row deletes nothing without error.
        return "DELETE FROM `Photo` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Photo value) {
        stmt.bindLong(1, value._id);
      }
    };
  }

  @Override
  public void insert(List<Photo> photos) {
    // Room check that this blocking call is not made while a suspending transaction is active.
    __db.assertNotSuspendingTransaction();
    // The transaction makes the whole list all-or-nothing. If one row aborts on a conflict, the
    // exception skips setTransactionSuccessful and endTransaction rolls back the rows already
    // inserted.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPhoto.insert(photos);
      __db.setTransactionSuccessful();
    } finally {
      // Runs even on failure, and commits only if setTransactionSuccessful was reached.
      __db.endTransaction();
    }
  }

  @Override
  public void insert(Photo photo) {
    __db.assertNotSuspendingTransaction();
    // Same transaction pattern as the list variant, for a single row.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPhoto.insert(photo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(Photo photo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the DELETE for this one Photo; the count of affected rows it reports is
      // discarded.
      __deletionAdapterOfPhoto.handle(photo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<List<Photo>> getAll() {
    // Reads all columns with select *, so the column lookups below fail if the table lacks any
    // expected column.
    final String _sql = "select * from Photo ORDER BY create_time DESC";
    // Pooled query object with no arguments. It is reused on each rerun of the Callable and given
    // back to the pool only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Emits a fresh list on subscription and again each time the Photo table is invalidated, for
    // example after insert or delete through this database. The false argument means the query is
    // not wrapped in a transaction.
    return RxRoom.createFlowable(__db, false, new String[]{"Photo"}, new Callable<List<Photo>>() {
      @Override
      public List<Photo> call() throws Exception {
        // No cursor copy and no cancellation signal; the cursor is closed in the finally block
        // even if mapping throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once per run; getColumnIndexOrThrow throws
          // IllegalArgumentException for a missing name.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfIsshow = CursorUtil.getColumnIndexOrThrow(_cursor, "isshow");
          final int _cursorIndexOfHttpUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "http_url");
          final int _cursorIndexOfOriginPath = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_path");
          final int _cursorIndexOfResPathClothes = CursorUtil.getColumnIndexOrThrow(_cursor, "res_path_clothes");
          final int _cursorIndexOfResPath = CursorUtil.getColumnIndexOrThrow(_cursor, "res_path");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfPbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "pb_path");
          final int _cursorIndexOfPbCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pb_count");
          final int _cursorIndexOfBlur = CursorUtil.getColumnIndexOrThrow(_cursor, "blur");
          final int _cursorIndexOfColorLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "color_level");
          final int _cursorIndexOfCheekingLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "cheeking_level");
          final int _cursorIndexOfBgColor = CursorUtil.getColumnIndexOrThrow(_cursor, "bg_color");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfIsDressing = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dressing");
          final int _cursorIndexOfIsBeautiful = CursorUtil.getColumnIndexOrThrow(_cursor, "is_beautiful");
          final int _cursorIndexOfClothesScale = CursorUtil.getColumnIndexOrThrow(_cursor, "clothes_scale");
          final int _cursorIndexOfClothesX = CursorUtil.getColumnIndexOrThrow(_cursor, "clothes_x");
          final int _cursorIndexOfClothesY = CursorUtil.getColumnIndexOrThrow(_cursor, "clothes_y");
          final int _cursorIndexOfClothesId = CursorUtil.getColumnIndexOrThrow(_cursor, "clothes_id");
          final int _cursorIndexOfApiclothesId = CursorUtil.getColumnIndexOrThrow(_cursor, "apiclothes_id");
          final int _cursorIndexOfCurrentPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "current_position");
          final int _cursorIndexOfCurrentType = CursorUtil.getColumnIndexOrThrow(_cursor, "current_type");
          final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_id");
          // Sized to the row count; an empty table yields an empty list, not null.
          final List<Photo> _result = new ArrayList<Photo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Photo _item;
            // The field defaults of a new Photo, such as isshow true or currentPosition -1, are
            // all overwritten by the stored values.
            _item = new Photo();
            _item._id = _cursor.getInt(_cursorIndexOfId);
            final boolean _tmpIsshow;
            _tmpIsshow = _cursor.getInt(_cursorIndexOfIsshow) != 0;
            _item.isshow = _tmpIsshow;
            _item.httpUrl = _cursor.getString(_cursorIndexOfHttpUrl);
            _item.originPath = _cursor.getString(_cursorIndexOfOriginPath);
            _item.resPathClothes = _cursor.getString(_cursorIndexOfResPathClothes);
            _item.resPath = _cursor.getString(_cursorIndexOfResPath);
            _item.path = _cursor.getString(_cursorIndexOfPath);
            _item.pbPath = _cursor.getString(_cursorIndexOfPbPath);
            _item.pbCount = _cursor.getInt(_cursorIndexOfPbCount);
            _item.blur = _cursor.getFloat(_cursorIndexOfBlur);
            _item.colorLevel = _cursor.getFloat(_cursorIndexOfColorLevel);
            _item.cheekingLevel = _cursor.getFloat(_cursorIndexOfCheekingLevel);
            _item.bgColor = _cursor.getString(_cursorIndexOfBgColor);
            _item.title = _cursor.getString(_cursorIndexOfTitle);
            _item.width = _cursor.getInt(_cursorIndexOfWidth);
            _item.height = _cursor.getInt(_cursorIndexOfHeight);
            _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final boolean _tmpIsDressing;
            _tmpIsDressing = _cursor.getInt(_cursorIndexOfIsDressing) != 0;
            _item.isDressing = _tmpIsDressing;
            final boolean _tmpIsBeautiful;
            _tmpIsBeautiful = _cursor.getInt(_cursorIndexOfIsBeautiful) != 0;
            _item.isBeautiful = _tmpIsBeautiful;
            _item.clothesScale = _cursor.getFloat(_cursorIndexOfClothesScale);
            _item.clothesX = _cursor.getFloat(_cursorIndexOfClothesX);
            _item.clothesY = _cursor.getFloat(_cursorIndexOfClothesY);
            _item.clothesId = _cursor.getInt(_cursorIndexOfClothesId);
            _item.apiclothesId = _cursor.getString(_cursorIndexOfApiclothesId);
            _item.currentPosition = _cursor.getInt(_cursorIndexOfCurrentPosition);
            _item.currentType = _cursor.getInt(_cursorIndexOfCurrentType);
            _item.source_id = _cursor.getInt(_cursorIndexOfSourceId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query only when the Callable, and with it the Flowable, is garbage
        // collected, because every rerun needs it.
        _statement.release();
      }
    });
  }
}
