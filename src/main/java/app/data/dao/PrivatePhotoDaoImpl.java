/*
 * Stores PrivatePhoto rows in the private_photo table through Room and returns them as RxJava
 * streams. The constructor creates an insert-or-replace adapter and a delete-by-id adapter on the
 * shared database. insert and delete run these adapters inside one transaction in a Single, which
 * executes only when subscribed. getAll acquires a pooled query once and gives RxRoom a callable
 * that re-reads every row whenever private_photo is reported as changed, mapping id, type and path
 * into PrivatePhoto objects.
 */
package app.data.dao;

import android.database.Cursor;

import app.data.entity.PrivatePhoto;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class PrivatePhotoDaoImpl implements PrivatePhotoDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<PrivatePhoto> __insertionAdapterOfPrivatePhoto;

  public final EntityDeletionOrUpdateAdapter<PrivatePhoto> __deletionAdapterOfPrivatePhoto;

  public PrivatePhotoDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPrivatePhoto = new EntityInsertionAdapter<PrivatePhoto>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends NULL in place of an id of 0, so a photo with the default id 0 does
        // not write 0 into the id column, while an id of 5 is written as 5. The PrivatePhoto
        // objects passed in are not updated by the insert, so they keep id 0 afterwards.
        return "INSERT OR REPLACE INTO `private_photo` (`id`,`type`,`path`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PrivatePhoto value) {
        // Binding order follows the INSERT column list: id, type, then the nullable path.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getType());
        if (value.getPath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPath());
        }
      }
    };
    this.__deletionAdapterOfPrivatePhoto = new EntityDeletionOrUpdateAdapter<PrivatePhoto>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `private_photo` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PrivatePhoto value) {
        // Only the id is bound, so a delete removes a row only if the in-memory object carries the
        // id that is stored.
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public Single<List<Long>> insert(final PrivatePhoto... photos) {
    return Single.fromCallable(new java.util.concurrent.Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        // A failure on any photo rolls back the whole batch, because endTransaction runs without
        // setTransactionSuccessful, and the Single reports the error.
        __db.beginTransaction();
        try {
          List<Long> _result = __insertionAdapterOfPrivatePhoto.insertAndReturnIdsList(photos);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<Integer> delete(final PrivatePhoto... photos) {
    return Single.fromCallable(new java.util.concurrent.Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // The sum counts the rows removed, and ids that are not in the table contribute 0.
          int _total = 0;
          _total +=__deletionAdapterOfPrivatePhoto.handleMultiple(photos);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Flowable<List<PrivatePhoto>> getAll() {
    final String _sql = "select * from private_photo";
    // The statement is acquired once for the lifetime of the returned Flowable and released only
    // in the callable's finalize, so every re-query reuses it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, false, new String[]{"private_photo"}, new Callable<List<PrivatePhoto>>() {
      @Override
      public List<PrivatePhoto> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          // Column indexes are looked up once per run, and an empty table gives an empty list.
          final List<PrivatePhoto> _result = new ArrayList<PrivatePhoto>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PrivatePhoto _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpPath;
            _tmpPath = _cursor.getString(_cursorIndexOfPath);
            _item = new PrivatePhoto(_tmpId,_tmpType,_tmpPath);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled query once the callable is collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
