/*
 * Implements the app-entry DAO on a Room database for the app_accelerate_info table. The
 * constructor builds one insertion adapter and one deletion adapter, and their SQL and bind steps
 * are reused for every call. insert and delete wrap a whole array in one transaction. getPkgNames
 * runs a one-off blocking query, while observeAll returns a Flowable that reruns its query
 * whenever Room reports a change to the table.
 */
package app.data.dao;

import android.database.Cursor;

import app.data.entity.AppAccelerateInfo;

import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class AppAccelerateInfoDao_Impl implements AppAccelerateInfoDao {
  public final androidx.room.RoomDatabase __db;

  public final androidx.room.EntityInsertionAdapter<AppAccelerateInfo> __insertionAdapterOfAppAccelerateInfo;

  public final androidx.room.EntityDeletionOrUpdateAdapter<AppAccelerateInfo> __deletionAdapterOfAppAccelerateInfo;

  public AppAccelerateInfoDao_Impl(androidx.room.RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppAccelerateInfo = new androidx.room.EntityInsertionAdapter<AppAccelerateInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so an entity with id 0 is written without a fixed id,
        // while an id such as 7 is kept. OR REPLACE makes a conflicting existing row be
        // overwritten instead of failing the insert.
        return "INSERT OR REPLACE INTO `app_accelerate_info` (`id`,`pkgName`,`appName`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, AppAccelerateInfo value) {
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
    this.__deletionAdapterOfAppAccelerateInfo = new androidx.room.EntityDeletionOrUpdateAdapter<AppAccelerateInfo>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by id alone, so the other fields of the passed entity do not affect
        // which row is deleted.
        return "DELETE FROM `app_accelerate_info` WHERE `id` = ?";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, AppAccelerateInfo value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void insert(AppAccelerateInfo... array) {
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole array. If any row's insert throws, endTransaction runs
    // without setTransactionSuccessful and every row of this call is rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAppAccelerateInfo.insert(array);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(AppAccelerateInfo... array) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per entity. Its count of removed rows is dropped here,
      // and an id with no matching row deletes nothing without raising an error.
      __deletionAdapterOfAppAccelerateInfo.handleMultiple(array);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<String> getPkgNames() {
    final String _sql = "select pkgName from app_accelerate_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // The query selects a single column, so index 0 is pkgName; a NULL stored value comes back
        // as a null element.
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public io.reactivex.Flowable<List<AppAccelerateInfo>> observeAll() {
    final String _sql = "select * from app_accelerate_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room reruns the Callable each time the app_accelerate_info table changes and emits the new
    // list, so subscribers see inserts and deletes without polling.
    return RxRoom.createFlowable(__db, false, new String[]{"app_accelerate_info"}, new Callable<List<AppAccelerateInfo>>() {
      @Override
      public List<AppAccelerateInfo> call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPkgName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pkgName");
          final int _cursorIndexOfAppName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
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

      @Override
      public void finalize() {
        // The statement is reused by every rerun of call(), so it is released only when the
        // Callable itself is finalized, not after each query.
        _statement.release();
      }
    });
  }
}
