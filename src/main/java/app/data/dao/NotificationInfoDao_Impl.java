/*
 * Implements the notification-record DAO on Room for the notification_info table. Two adapters
 * built once in the constructor supply the insert and delete SQL and bindings, and insert and
 * delete run a whole array inside one transaction. getById is a blocking one-row query that
 * returns null when nothing matches. observeAll returns a Flowable that reruns its query, newest
 * post_time first, whenever the table changes. Both readers map columns into the seven-argument
 * constructor in the same order.
 */
package app.data.dao;

import android.database.Cursor;

import app.data.entity.NotificationInfo;

import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class NotificationInfoDao_Impl implements NotificationInfoDao {
  public final androidx.room.RoomDatabase __db;

  public final androidx.room.EntityInsertionAdapter<NotificationInfo> __insertionAdapterOfNotificationInfo;

  public final androidx.room.EntityDeletionOrUpdateAdapter<NotificationInfo> __deletionAdapterOfNotificationInfo;

  public NotificationInfoDao_Impl(androidx.room.RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotificationInfo = new androidx.room.EntityInsertionAdapter<NotificationInfo>(__db) {
      @Override
      public String createQuery() {
        // The seven placeholders map to bind indexes 1 to 7 in column order. nullif stores an id
        // of 0 as NULL, and OR REPLACE lets a record with an existing id, say 12, overwrite that
        // row.
        return "INSERT OR REPLACE INTO `notification_info` (`id`,`title`,`text`,`pkg_name`,`post_time`,`tag`,`key`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, NotificationInfo value) {
        stmt.bindLong(1, value.getId());
        // Each nullable text field is bound as SQL NULL when absent instead of being passed to
        // bindString.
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
        // postTime is a primitive long, so it is bound directly with no null check.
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
    this.__deletionAdapterOfNotificationInfo = new androidx.room.EntityDeletionOrUpdateAdapter<NotificationInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `notification_info` WHERE `id` = ?";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, NotificationInfo value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public NotificationInfo getById(long id) {
    final String _sql = "select * from notification_info where id=?";
    // One argument slot is reserved for the id. The statement is single-use and is released in the
    // finally block together with the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved by column name, so the query's column order does not matter, and a
      // missing column throws instead of misreading data.
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfText = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfPkgName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pkg_name");
      final int _cursorIndexOfPostTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "post_time");
      final int _cursorIndexOfTag = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final NotificationInfo _result;
      // Only the first row is mapped and any further rows are ignored. When no row matches, for
      // example an absent id 99, the method returns null.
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
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public io.reactivex.Flowable<List<NotificationInfo>> observeAll() {
    // Descending post_time puts the latest notification first: rows with post times 300 and 100
    // come out as 300, then 100.
    final String _sql = "select * from notification_info order by post_time desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room watches notification_info and calls the Callable again after each change, emitting the
    // freshly read list.
    return RxRoom.createFlowable(__db, false, new String[]{"notification_info"}, new Callable<List<NotificationInfo>>() {
      @Override
      public List<NotificationInfo> call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfText = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfPkgName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pkg_name");
          final int _cursorIndexOfPostTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "post_time");
          final int _cursorIndexOfTag = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          final int _cursorIndexOfKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "key");
          // The list is presized to the cursor's row count, so an empty table yields an empty list
          // rather than null.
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
          // The cursor is closed after every run, but the statement stays alive for the next
          // rerun.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Releasing here rather than in call() keeps the shared statement usable across all reruns
        // of the query until the Callable is finalized.
        _statement.release();
      }
    });
  }

  @Override
  public void insert(NotificationInfo... array) {
    __db.assertNotSuspendingTransaction();
    // The array is inserted in one transaction. A failure on any element leaves
    // setTransactionSuccessful unreached and rolls back every element.
    __db.beginTransaction();
    try {
      __insertionAdapterOfNotificationInfo.insert(array);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(NotificationInfo... array) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple issues the id-only DELETE for each element. Ids with no row delete nothing
      // and raise no error, and the removed-row count is discarded.
      __deletionAdapterOfNotificationInfo.handleMultiple(array);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
