/*
 * Implements the photo-record DAO on Room for the photo_info table with no reactive queries, so
 * every method runs on the calling thread. The constructor builds insertion, deletion and update
 * adapters once. insert, delete and update each wrap their whole array in one transaction, and
 * delete reports how many rows it removed. getById maps the first matching row, keeping lat and
 * lon null when those columns hold NULL.
 */
package app.data.dao;

import android.database.Cursor;

import app.data.entity.PhotoInfo;

import androidx.room.RoomSQLiteQuery;

public final class PhotoInfoDao_Impl implements PhotoInfoDao {
  public final androidx.room.RoomDatabase __db;

  public final androidx.room.EntityInsertionAdapter<PhotoInfo> __insertionAdapterOfPhotoInfo;

  public final androidx.room.EntityDeletionOrUpdateAdapter<PhotoInfo> __deletionAdapterOfPhotoInfo;

  /**
   * This update adapter rewrites every column of the row whose id matches the entity's id.
   */
  public final androidx.room.EntityDeletionOrUpdateAdapter<PhotoInfo> __updateAdapterOfPhotoInfo;

  public PhotoInfoDao_Impl(androidx.room.RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPhotoInfo = new androidx.room.EntityInsertionAdapter<PhotoInfo>(__db) {
      @Override
      public String createQuery() {
        // Unlike the other inserts in these DAOs, id is bound as given with no nullif, so an
        // entity with id 0 is written with id 0. OR REPLACE then overwrites any row it conflicts
        // with.
        return "INSERT OR REPLACE INTO `photo_info` (`id`,`photo_finger`,`file_uri_str`,`photo_resolution`,`lat`,`lon`,`city`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, PhotoInfo value) {
        stmt.bindLong(1, value.getId());
        if (value.getPhotoFinger() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPhotoFinger());
        }
        if (value.getFileUriStr() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFileUriStr());
        }
        stmt.bindLong(4, value.getPhotoResolution());
        // lat and lon are nullable Doubles: null is bound as SQL NULL, and otherwise the unboxed
        // value goes to bindDouble.
        if (value.getLat() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindDouble(5, value.getLat());
        }
        if (value.getLon() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, value.getLon());
        }
        if (value.getCity() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCity());
        }
      }
    };
    this.__deletionAdapterOfPhotoInfo = new androidx.room.EntityDeletionOrUpdateAdapter<PhotoInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `photo_info` WHERE `id` = ?";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, PhotoInfo value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfPhotoInfo = new androidx.room.EntityDeletionOrUpdateAdapter<PhotoInfo>(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 sets id and placeholder 8 selects the row, and both are bound from
        // getId(), so the id stays the same. OR REPLACE makes a conflict during the update replace
        // the clashing row instead of aborting.
        return "UPDATE OR REPLACE `photo_info` SET `id` = ?,`photo_finger` = ?,`file_uri_str` = ?,`photo_resolution` = ?,`lat` = ?,`lon` = ?,`city` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, PhotoInfo value) {
        stmt.bindLong(1, value.getId());
        if (value.getPhotoFinger() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPhotoFinger());
        }
        if (value.getFileUriStr() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFileUriStr());
        }
        stmt.bindLong(4, value.getPhotoResolution());
        if (value.getLat() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindDouble(5, value.getLat());
        }
        if (value.getLon() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, value.getLon());
        }
        if (value.getCity() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCity());
        }
        // The WHERE id comes from the same entity, so an entity whose id has no row updates
        // nothing.
        stmt.bindLong(8, value.getId());
      }
    };
  }

  @Override
  public PhotoInfo getById(long id) {
    // One bound argument is used. The statement is released with the cursor in finally, so each
    // call acquires and frees its own.
    final String _sql = "select * from photo_info where id == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPhotoFinger = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "photo_finger");
      final int _cursorIndexOfFileUriStr = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_uri_str");
      final int _cursorIndexOfPhotoResolution = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "photo_resolution");
      final int _cursorIndexOfLat = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLon = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
      final int _cursorIndexOfCity = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final PhotoInfo _result;
      // Only the first row is mapped. No match, for example an id never inserted, returns null.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpPhotoFinger;
        _tmpPhotoFinger = _cursor.getString(_cursorIndexOfPhotoFinger);
        final String _tmpFileUriStr;
        _tmpFileUriStr = _cursor.getString(_cursorIndexOfFileUriStr);
        final int _tmpPhotoResolution;
        _tmpPhotoResolution = _cursor.getInt(_cursorIndexOfPhotoResolution);
        final Double _tmpLat;
        // isNull is checked first so a stored NULL coordinate becomes a null Double instead of a
        // number from getDouble.
        if (_cursor.isNull(_cursorIndexOfLat)) {
          _tmpLat = null;
        } else {
          _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
        }
        final Double _tmpLon;
        if (_cursor.isNull(_cursorIndexOfLon)) {
          _tmpLon = null;
        } else {
          _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
        }
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        _result = new PhotoInfo(_tmpId,_tmpPhotoFinger,_tmpFileUriStr,_tmpPhotoResolution,_tmpLat,_tmpLon,_tmpCity);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int delete(PhotoInfo... array) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handleMultiple returns the number of rows its DELETE statements removed; for example,
      // deleting ids 3 and 4 when only 3 exists returns 1.
      _total += __deletionAdapterOfPhotoInfo.handleMultiple(array);
      __db.setTransactionSuccessful();
      // The count is handed back only after setTransactionSuccessful, so the endTransaction in
      // finally commits the delete before the caller sees the value.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(PhotoInfo... array) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If any entity fails, setTransactionSuccessful is skipped and endTransaction rolls back
      // every insert of this call.
      __insertionAdapterOfPhotoInfo.insert(array);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(PhotoInfo... array) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity's UPDATE runs in the shared transaction; the count of updated rows from
      // handleMultiple is not returned.
      __updateAdapterOfPhotoInfo.handleMultiple(array);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
