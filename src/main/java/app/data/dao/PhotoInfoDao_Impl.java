package app.data.dao;

import android.database.Cursor;

import app.data.entity.PhotoInfo;

import d.v.m_2;

public final class PhotoInfoDao_Impl implements PhotoInfoDao {
  public final d.v.j_2 __db;

  public final d.v.c_2<PhotoInfo> __insertionAdapterOfPhotoInfo;

  public final d.v.b_2<PhotoInfo> __deletionAdapterOfPhotoInfo;

  public final d.v.b_2<PhotoInfo> __updateAdapterOfPhotoInfo;

  public PhotoInfoDao_Impl(d.v.j_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfPhotoInfo = new d.v.c_2<PhotoInfo>(__db) {
      @Override
      public String d() {
        // Unlike the other tables, id is bound as given with no nullif. An id of 0 is stored as 0,
        // and a second row with id 0 replaces the first.
        return "INSERT OR REPLACE INTO `photo_info` (`id`,`photo_finger`,`file_uri_str`,`photo_resolution`,`lat`,`lon`,`city`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void g(d.x.a.f_2 stmt, PhotoInfo value) {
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
        // lat and lon are boxed, so null means no location and is stored as SQL NULL.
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
    this.__deletionAdapterOfPhotoInfo = new d.v.b_2<PhotoInfo>(__db) {
      @Override
      public String d() {
        return "DELETE FROM `photo_info` WHERE `id` = ?";
      }

      @Override
      public void g(d.x.a.f_2 stmt, PhotoInfo value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfPhotoInfo = new d.v.b_2<PhotoInfo>(__db) {
      @Override
      public String d() {
        // id is bound twice. Position 1 sets the value and position 8 selects the row by the same
        // id, so this statement never changes an id.
        return "UPDATE OR REPLACE `photo_info` SET `id` = ?,`photo_finger` = ?,`file_uri_str` = ?,`photo_resolution` = ?,`lat` = ?,`lon` = ?,`city` = ? WHERE `id` = ?";
      }

      @Override
      public void g(d.x.a.f_2 stmt, PhotoInfo value) {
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
        // This must stay the last binding, because it fills the WHERE placeholder.
        stmt.bindLong(8, value.getId());
      }
    };
  }

  @Override
  public PhotoInfo getById(long id) {
    // In SQLite, == is the same equality test as =.
    final String _sql = "select * from photo_info where id == ?";
    final m_2 _statement = m_2.a(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.b();
    final Cursor _cursor = d.v.t.c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = d.v.t.b_2.b(_cursor, "id");
      final int _cursorIndexOfPhotoFinger = d.v.t.b_2.b(_cursor, "photo_finger");
      final int _cursorIndexOfFileUriStr = d.v.t.b_2.b(_cursor, "file_uri_str");
      final int _cursorIndexOfPhotoResolution = d.v.t.b_2.b(_cursor, "photo_resolution");
      final int _cursorIndexOfLat = d.v.t.b_2.b(_cursor, "lat");
      final int _cursorIndexOfLon = d.v.t.b_2.b(_cursor, "lon");
      final int _cursorIndexOfCity = d.v.t.b_2.b(_cursor, "city");
      final PhotoInfo _result;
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
        // isNull is checked first because getDouble would give 0.0 for NULL, and a real 0.0
        // coordinate could not be told apart from a missing one.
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
      _statement.F();
    }
  }

  @Override
  public int delete(PhotoInfo... array) {
    __db.b();
    __db.c();
    try {
      // _total is the value h returns for the whole batch, passed back as it is.
      int _total = 0;
      _total += __deletionAdapterOfPhotoInfo.h(array);
      __db.t();
      return _total;
    } finally {
      __db.g();
    }
  }

  @Override
  public void insert(PhotoInfo... array) {
    __db.b();
    __db.c();
    try {
      __insertionAdapterOfPhotoInfo.h(array);
      __db.t();
    } finally {
      __db.g();
    }
  }

  @Override
  public void update(PhotoInfo... array) {
    __db.b();
    __db.c();
    try {
      __updateAdapterOfPhotoInfo.h(array);
      __db.t();
    } finally {
      __db.g();
    }
  }
}
