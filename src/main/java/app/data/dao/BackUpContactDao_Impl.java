package app.data.dao;

import android.database.Cursor;

import app.data.convert.DateConverter;
import app.data.entity.BackUpContact;

import d.v.m_2;
import d.v.n_2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Stores date as epoch milliseconds through DateConverter, so SQL can sort it as a plain number.
 */
public final class BackUpContactDao_Impl implements BackUpContactDao {
  public final d.v.j_2 __db;

  public final DateConverter __dateConverter = new DateConverter();

  public final d.v.c_2<BackUpContact> __insertionAdapterOfBackUpContact;

  public final d.v.b_2<BackUpContact> __deletionAdapterOfBackUpContact;

  public BackUpContactDao_Impl(d.v.j_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfBackUpContact = new d.v.c_2<BackUpContact>(__db) {
      @Override
      public String d() {
        // nullif turns an id of 0 into NULL, so SQLite assigns a new rowid. A nonzero id replaces
        // the row that has that id.
        return "INSERT OR REPLACE INTO `back_up_contact` (`id`,`path`,`count`,`file_size`,`date`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void g(d.x.a.f_2 stmt, BackUpContact value) {
        stmt.bindLong(1, value.getId());
        if (value.getPath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPath());
        }
        stmt.bindLong(3, value.getCount());
        stmt.bindLong(4, value.getFileSize());
        final long _tmp;
        // Position 5 holds the millisecond value, so date order in SQL matches time order.
        _tmp = __dateConverter.toMillis(value.getDate());
        stmt.bindLong(5, _tmp);
      }
    };
    this.__deletionAdapterOfBackUpContact = new d.v.b_2<BackUpContact>(__db) {
      @Override
      public String d() {
        return "DELETE FROM `back_up_contact` WHERE `id` = ?";
      }

      @Override
      public void g(d.x.a.f_2 stmt, BackUpContact value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public f.b.d_2<List<BackUpContact>> observeAll() {
    // Sorting by the stored milliseconds puts the newest backups first.
    final String _sql = "select * from back_up_contact order by date desc";
    final m_2 _statement = m_2.a(_sql, 0);
    return n_2.a(__db, false, new String[]{"back_up_contact"}, new Callable<List<BackUpContact>>() {
      @Override
      public List<BackUpContact> call() throws Exception {
        final Cursor _cursor = d.v.t.c_2.b(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = d.v.t.b_2.b(_cursor, "id");
          final int _cursorIndexOfPath = d.v.t.b_2.b(_cursor, "path");
          final int _cursorIndexOfCount = d.v.t.b_2.b(_cursor, "count");
          final int _cursorIndexOfFileSize = d.v.t.b_2.b(_cursor, "file_size");
          final int _cursorIndexOfDate = d.v.t.b_2.b(_cursor, "date");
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
            // A NULL date column reads as 0 and becomes the epoch, not null.
            _tmp = _cursor.getLong(_cursorIndexOfDate);
            _tmpDate = __dateConverter.fromMillis(_tmp);
            _item = new BackUpContact(_tmpId,_tmpPath,_tmpCount,_tmpFileSize,_tmpDate);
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
  public void delete(BackUpContact... array) {
    __db.b();
    __db.c();
    try {
      __deletionAdapterOfBackUpContact.h(array);
      __db.t();
    } finally {
      __db.g();
    }
  }

  @Override
  public void insert(BackUpContact... array) {
    __db.b();
    __db.c();
    try {
      __insertionAdapterOfBackUpContact.h(array);
      __db.t();
    } finally {
      __db.g();
    }
  }
}
