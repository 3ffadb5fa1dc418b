package app.data.dao;

import android.database.Cursor;

import app.data.entity.NotificationInfo;

import d.v.m_2;
import d.v.n_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Maps NotificationInfo to notification_info. getById and observeAll read the same seven columns.
 */
public final class NotificationInfoDao_Impl implements NotificationInfoDao {
  public final d.v.j_2 __db;

  public final d.v.c_2<NotificationInfo> __insertionAdapterOfNotificationInfo;

  public final d.v.b_2<NotificationInfo> __deletionAdapterOfNotificationInfo;

  public NotificationInfoDao_Impl(d.v.j_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotificationInfo = new d.v.c_2<NotificationInfo>(__db) {
      @Override
      public String d() {
        // nullif turns an id of 0 into NULL, so SQLite assigns a new rowid. A nonzero id replaces
        // the row that has that id.
        return "INSERT OR REPLACE INTO `notification_info` (`id`,`title`,`text`,`pkg_name`,`post_time`,`tag`,`key`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void g(d.x.a.f_2 stmt, NotificationInfo value) {
        stmt.bindLong(1, value.getId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getText() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getText());
        }
        if (value.getPkgName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPkgName());
        }
        // post_time is bound as a number, and observeAll sorts on it.
        stmt.bindLong(5, value.getPostTime());
        if (value.getTag() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTag());
        }
        if (value.getKey() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getKey());
        }
      }
    };
    this.__deletionAdapterOfNotificationInfo = new d.v.b_2<NotificationInfo>(__db) {
      @Override
      public String d() {
        // Only id picks the row to delete; the other six columns are ignored.
        return "DELETE FROM `notification_info` WHERE `id` = ?";
      }

      @Override
      public void g(d.x.a.f_2 stmt, NotificationInfo value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public NotificationInfo getById(long id) {
    final String _sql = "select * from notification_info where id=?";
    // The statement is made with one argument slot, which the single bindLong below fills at index
    // 1.
    final m_2 _statement = m_2.a(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.b();
    final Cursor _cursor = d.v.t.c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = d.v.t.b_2.b(_cursor, "id");
      final int _cursorIndexOfTitle = d.v.t.b_2.b(_cursor, "title");
      final int _cursorIndexOfText = d.v.t.b_2.b(_cursor, "text");
      final int _cursorIndexOfPkgName = d.v.t.b_2.b(_cursor, "pkg_name");
      final int _cursorIndexOfPostTime = d.v.t.b_2.b(_cursor, "post_time");
      final int _cursorIndexOfTag = d.v.t.b_2.b(_cursor, "tag");
      final int _cursorIndexOfKey = d.v.t.b_2.b(_cursor, "key");
      final NotificationInfo _result;
      // Only the first row is read. With no match the result is null rather than an exception.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        final String _tmpPkgName;
        _tmpPkgName = _cursor.getString(_cursorIndexOfPkgName);
        final long _tmpPostTime;
        // A NULL post_time reads as 0.
        _tmpPostTime = _cursor.getLong(_cursorIndexOfPostTime);
        final String _tmpTag;
        _tmpTag = _cursor.getString(_cursorIndexOfTag);
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfKey);
        _result = new NotificationInfo(_tmpId,_tmpTitle,_tmpText,_tmpPkgName,_tmpPostTime,_tmpTag,_tmpKey);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the statement both belong to this one call, so close() and F() both run
      // here.
      _cursor.close();
      _statement.F();
    }
  }

  @Override
  public f.b.d_2<List<NotificationInfo>> observeAll() {
    // Sorts the newest notifications first by post_time.
    final String _sql = "select * from notification_info order by post_time desc";
    final m_2 _statement = m_2.a(_sql, 0);
    return n_2.a(__db, false, new String[]{"notification_info"}, new Callable<List<NotificationInfo>>() {
      @Override
      public List<NotificationInfo> call() throws Exception {
        final Cursor _cursor = d.v.t.c_2.b(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = d.v.t.b_2.b(_cursor, "id");
          final int _cursorIndexOfTitle = d.v.t.b_2.b(_cursor, "title");
          final int _cursorIndexOfText = d.v.t.b_2.b(_cursor, "text");
          final int _cursorIndexOfPkgName = d.v.t.b_2.b(_cursor, "pkg_name");
          final int _cursorIndexOfPostTime = d.v.t.b_2.b(_cursor, "post_time");
          final int _cursorIndexOfTag = d.v.t.b_2.b(_cursor, "tag");
          final int _cursorIndexOfKey = d.v.t.b_2.b(_cursor, "key");
          final List<NotificationInfo> _result = new ArrayList<NotificationInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NotificationInfo _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpText;
            _tmpText = _cursor.getString(_cursorIndexOfText);
            final String _tmpPkgName;
            _tmpPkgName = _cursor.getString(_cursorIndexOfPkgName);
            final long _tmpPostTime;
            _tmpPostTime = _cursor.getLong(_cursorIndexOfPostTime);
            final String _tmpTag;
            _tmpTag = _cursor.getString(_cursorIndexOfTag);
            final String _tmpKey;
            _tmpKey = _cursor.getString(_cursorIndexOfKey);
            _item = new NotificationInfo(_tmpId,_tmpTitle,_tmpText,_tmpPkgName,_tmpPostTime,_tmpTag,_tmpKey);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Every call() reads the same _statement, so F() runs only here and not in the finally block
      // of call.
      @Override
      public void finalize() {
        _statement.F();
      }
    });
  }

  @Override
  public void insert(NotificationInfo... array) {
    __db.b();
    __db.c();
    try {
      __insertionAdapterOfNotificationInfo.h(array);
      __db.t();
    } finally {
      __db.g();
    }
  }

  @Override
  public void delete(NotificationInfo... array) {
    __db.b();
    __db.c();
    try {
      __deletionAdapterOfNotificationInfo.h(array);
      __db.t();
    } finally {
      __db.g();
    }
  }
}
