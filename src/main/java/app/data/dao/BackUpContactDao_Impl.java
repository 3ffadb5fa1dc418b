/*
 * Implements the backup-record DAO on Room for the back_up_contact table. Dates pass through a
 * shared DateConverter: toMillis when binding an insert and fromMillis when reading rows, so the
 * date column holds epoch milliseconds. insert and delete each run a whole array in one
 * transaction, and observeAll emits a fresh newest-first list whenever the table changes.
 */
package app.data.dao;

import android.database.Cursor;

import app.data.convert.DateConverter;
import app.data.entity.BackUpContact;

import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public final class BackUpContactDao_Impl implements BackUpContactDao {
  public final androidx.room.RoomDatabase __db;

  /**
   * One converter instance serves both the insert binding and the row mapping, so stored and read
   * dates use the same millisecond form.
   */
  public final DateConverter __dateConverter = new DateConverter();

  public final androidx.room.EntityInsertionAdapter<BackUpContact> __insertionAdapterOfBackUpContact;

  public final androidx.room.EntityDeletionOrUpdateAdapter<BackUpContact> __deletionAdapterOfBackUpContact;

  public BackUpContactDao_Impl(androidx.room.RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBackUpContact = new androidx.room.EntityInsertionAdapter<BackUpContact>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is bound as NULL by nullif, while a nonzero id is kept and, with OR REPLACE,
        // overwrites any conflicting row.
        return "INSERT OR REPLACE INTO `back_up_contact` (`id`,`path`,`count`,`file_size`,`date`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, BackUpContact value) {
        stmt.bindLong(1, value.getId());
        if (value.getPath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPath());
        }
        stmt.bindLong(3, value.getCount());
        stmt.bindLong(4, value.getFileSize());
        final long _tmp;
        // toMillis rejects a null date by throwing, which aborts the insert transaction and rolls
        // back the whole batch.
        _tmp = __dateConverter.toMillis(value.getDate());
        stmt.bindLong(5, _tmp);
      }
    };
    this.__deletionAdapterOfBackUpContact = new androidx.room.EntityDeletionOrUpdateAdapter<BackUpContact>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `back_up_contact` WHERE `id` = ?";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, BackUpContact value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public io.reactivex.Flowable<List<BackUpContact>> observeAll() {
    // Sorting on the stored millisecond value puts the newest backup first; for example, a date of
    // 2000 ms comes before 1000 ms.
    final String _sql = "select * from back_up_contact order by date desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room reruns the Callable after each change to back_up_contact and pushes the new list to
    // subscribers.
    return RxRoom.createFlowable(__db, false, new String[]{"back_up_contact"}, new Callable<List<BackUpContact>>() {
      @Override
      public List<BackUpContact> call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "count");
          final int _cursorIndexOfFileSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
          final int _cursorIndexOfDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final List<BackUpContact> _result = new ArrayList<BackUpContact>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BackUpContact _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpPath;
            _tmpPath = _cursor.getString(_cursorIndexOfPath);
            final int _tmpCount;
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            final long _tmpFileSize;
            _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
            final Date _tmpDate;
            final long _tmp;
            _tmp = _cursor.getLong(_cursorIndexOfDate);
            // The stored millisecond long is turned back into a Date holding the same value.
            _tmpDate = __dateConverter.fromMillis(_tmp);
            _item = new BackUpContact(_tmpId,_tmpPath,_tmpCount,_tmpFileSize,_tmpDate);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Released only when the Callable is finalized, because every rerun of call() queries with
        // this same statement.
        _statement.release();
      }
    });
  }

  @Override
  public void delete(BackUpContact... array) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletion matches on id only; the number of rows removed is not returned to the caller.
      __deletionAdapterOfBackUpContact.handleMultiple(array);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(BackUpContact... array) {
    __db.assertNotSuspendingTransaction();
    // If any entity fails to bind or insert, setTransactionSuccessful is never reached and
    // endTransaction rolls back the batch.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBackUpContact.insert(array);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
