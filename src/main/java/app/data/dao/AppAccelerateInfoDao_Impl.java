package app.data.dao;

import android.database.Cursor;

import app.data.entity.AppAccelerateInfo;

import d.v.m_2;
import d.v.n_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Binds the fields of AppAccelerateInfo to the columns id, pkgName and appName by position.
 */
public final class AppAccelerateInfoDao_Impl implements AppAccelerateInfoDao {
  public final d.v.j_2 __db;

  public final d.v.c_2<AppAccelerateInfo> __insertionAdapterOfAppAccelerateInfo;

  public final d.v.b_2<AppAccelerateInfo> __deletionAdapterOfAppAccelerateInfo;

  public AppAccelerateInfoDao_Impl(d.v.j_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppAccelerateInfo = new d.v.c_2<AppAccelerateInfo>(__db) {
      @Override
      public String d() {
        // nullif turns an id of 0 into NULL, so SQLite assigns a new rowid. Any other id replaces
        // the row that already has that key.
        return "INSERT OR REPLACE INTO `app_accelerate_info` (`id`,`pkgName`,`appName`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void g(d.x.a.f_2 stmt, AppAccelerateInfo value) {
        // Bind positions 1 to 3 must follow the column order in the INSERT text above.
        stmt.bindLong(1, value.getId());
        if (value.getPkgName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPkgName());
        }
        if (value.getAppName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAppName());
        }
      }
    };
    this.__deletionAdapterOfAppAccelerateInfo = new d.v.b_2<AppAccelerateInfo>(__db) {
      @Override
      public String d() {
        // Only id picks the row to delete; pkgName and appName are not compared.
        return "DELETE FROM `app_accelerate_info` WHERE `id` = ?";
      }

      @Override
      public void g(d.x.a.f_2 stmt, AppAccelerateInfo value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void insert(AppAccelerateInfo... array) {
    __db.b();
    __db.c();
    try {
      __insertionAdapterOfAppAccelerateInfo.h(array);
      __db.t();
    } finally {
      __db.g();
    }
  }

  @Override
  public void delete(AppAccelerateInfo... array) {
    __db.b();
    __db.c();
    try {
      __deletionAdapterOfAppAccelerateInfo.h(array);
      __db.t();
    } finally {
      __db.g();
    }
  }

  @Override
  public List<String> getPkgNames() {
    final String _sql = "select pkgName from app_accelerate_info";
    final m_2 _statement = m_2.a(_sql, 0);
    __db.b();
    final Cursor _cursor = d.v.t.c_2.b(__db, _statement, false, null);
    try {
      // getCount only sizes the list. An empty table gives an empty list, never null.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // A NULL pkgName comes back as a null entry in the list.
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.F();
    }
  }

  @Override
  public f.b.d_2<List<AppAccelerateInfo>> observeAll() {
    final String _sql = "select * from app_accelerate_info";
    final m_2 _statement = m_2.a(_sql, 0);
    return n_2.a(__db, false, new String[]{"app_accelerate_info"}, new Callable<List<AppAccelerateInfo>>() {
      @Override
      public List<AppAccelerateInfo> call() throws Exception {
        final Cursor _cursor = d.v.t.c_2.b(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = d.v.t.b_2.b(_cursor, "id");
          final int _cursorIndexOfPkgName = d.v.t.b_2.b(_cursor, "pkgName");
          final int _cursorIndexOfAppName = d.v.t.b_2.b(_cursor, "appName");
          final List<AppAccelerateInfo> _result = new ArrayList<AppAccelerateInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AppAccelerateInfo _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpPkgName;
            _tmpPkgName = _cursor.getString(_cursorIndexOfPkgName);
            final String _tmpAppName;
            _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
            _item = new AppAccelerateInfo(_tmpId,_tmpPkgName,_tmpAppName);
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
}
