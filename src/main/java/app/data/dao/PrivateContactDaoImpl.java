/*
 * Stores PrivateContact rows in the private_contact table through Room and returns the results as
 * RxJava streams. The constructor builds two reusable statement adapters on the shared database:
 * one inserts or replaces rows, the other deletes by id. insert and delete run these adapters
 * inside a transaction wrapped in a Single, which does nothing until it is subscribed. The two
 * query methods acquire a pooled statement, bind any arguments up front, and pass a cursor-mapping
 * callable to RxRoom. RxRoom runs the callable again each time the private_contact table is
 * reported as changed, copying the same five columns into PrivateContact objects.
 */
package app.data.dao;

import android.database.Cursor;

import app.data.entity.PrivateContact;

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

public final class PrivateContactDaoImpl implements ItemDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<PrivateContact> __insertionAdapterOfPrivateContact;

  public final EntityDeletionOrUpdateAdapter<PrivateContact> __deletionAdapterOfPrivateContact;

  public PrivateContactDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Columns are bound by position 1 to 5, in the order the INSERT lists them, so changing the
    // column list means renumbering every bind call below. A row that collides with an existing
    // one on a unique key is replaced rather than rejected.
    this.__insertionAdapterOfPrivateContact = new EntityInsertionAdapter<PrivateContact>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `private_contact` (`spellLetter`,`id`,`name`,`phone_nums`,`avatar_path`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PrivateContact value) {
        // Nullable text columns get bindNull instead of bindString. The entity constructor fills
        // spellLetter with an empty string, so null reaches this point only when the field was
        // later set to null.
        if (value.getSpellLetter() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSpellLetter());
        }
        // The id is bound unchanged, including 0, so a default-constructed contact is written with
        // id 0.
        stmt.bindLong(2, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getPhoneNums() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPhoneNums());
        }
        if (value.getAvatarPath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAvatarPath());
        }
      }
    };
    // Only the id is bound, so a contact whose other fields differ from the stored row still
    // deletes that row.
    this.__deletionAdapterOfPrivateContact = new EntityDeletionOrUpdateAdapter<PrivateContact>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `private_contact` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PrivateContact value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public Single<List<Long>> insert(final PrivateContact... contacts) {
    return Single.fromCallable(new java.util.concurrent.Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        // The whole batch runs in one transaction. If any row fails, call leaves through finally
        // without setTransactionSuccessful, so endTransaction rolls back and the Single emits the
        // error with no contact written. The returned ids follow the order of the contacts
        // argument.
        __db.beginTransaction();
        try {
          List<Long> _result = __insertionAdapterOfPrivateContact.insertAndReturnIdsList(contacts);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<Integer> delete(final PrivateContact... contacts) {
    return Single.fromCallable(new java.util.concurrent.Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple adds up the rows each delete affected, and contacts whose id is not in
          // the table add 0. Deleting three contacts of which only one is stored yields 1.
          int _total = 0;
          _total +=__deletionAdapterOfPrivateContact.handleMultiple(contacts);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Flowable<List<PrivateContact>> observeAll() {
    final String _sql = "select * from private_contact";
    // The statement is acquired once here, not once per emission. It is reused each time the table
    // changes and goes back to the pool only through finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false argument runs the query outside a transaction. The table name array tells Room
    // which invalidations trigger a new emission.
    return RxRoom.createFlowable(__db, false, new String[]{"private_contact"}, new Callable<List<PrivateContact>>() {
      @Override
      public List<PrivateContact> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved once per query rather than once per row.
          // getColumnIndexOrThrow fails the emission if the result has no column with that name.
          final int _cursorIndexOfSpellLetter = CursorUtil.getColumnIndexOrThrow(_cursor, "spellLetter");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPhoneNums = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_nums");
          final int _cursorIndexOfAvatarPath = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_path");
          // getCount presizes the list, and an empty table yields an empty list, not null.
          final List<PrivateContact> _result = new ArrayList<PrivateContact>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PrivateContact _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpPhoneNums;
            _tmpPhoneNums = _cursor.getString(_cursorIndexOfPhoneNums);
            final String _tmpAvatarPath;
            _tmpAvatarPath = _cursor.getString(_cursorIndexOfAvatarPath);
            // The constructor sets spellLetter to an empty string, so the stored value has to be
            // applied afterwards through the setter, or every loaded contact would lose it.
            _item = new PrivateContact(_tmpId,_tmpName,_tmpPhoneNums,_tmpAvatarPath);
            final String _tmpSpellLetter;
            _tmpSpellLetter = _cursor.getString(_cursorIndexOfSpellLetter);
            _item.setSpellLetter(_tmpSpellLetter);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when mapping a row throws.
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

  @Override
  public Flowable<List<PrivateContact>> observeMatching(final String keyword) {
    // The keyword is matched as a substring of name, spellLetter or phone_nums; for example, "an"
    // matches the name "Dan". A null keyword makes each concatenation NULL, so no row matches. An
    // empty keyword gives '%%', which matches every row where any of the three columns is not
    // null. The characters % and _ inside the keyword still act as LIKE wildcards, and SQLite's
    // LIKE ignores ASCII case by default.
    final String _sql = "select * from private_contact where name like '%' || ? || '%' or spellLetter like '%' || ? || '%' or phone_nums like '%' || ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    // The same keyword fills all three placeholders, one per column, which is why the statement
    // was acquired with a count of 3.
    int _argIndex = 1;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex = 2;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex = 3;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    return RxRoom.createFlowable(__db, false, new String[]{"private_contact"}, new Callable<List<PrivateContact>>() {
      @Override
      public List<PrivateContact> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // This mapping repeats the one in observeAll, including restoring spellLetter after
          // construction, so a change to one copy must also be made to the other.
          final int _cursorIndexOfSpellLetter = CursorUtil.getColumnIndexOrThrow(_cursor, "spellLetter");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPhoneNums = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_nums");
          final int _cursorIndexOfAvatarPath = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_path");
          final List<PrivateContact> _result = new ArrayList<PrivateContact>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PrivateContact _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpPhoneNums;
            _tmpPhoneNums = _cursor.getString(_cursorIndexOfPhoneNums);
            final String _tmpAvatarPath;
            _tmpAvatarPath = _cursor.getString(_cursorIndexOfAvatarPath);
            _item = new PrivateContact(_tmpId,_tmpName,_tmpPhoneNums,_tmpAvatarPath);
            final String _tmpSpellLetter;
            _tmpSpellLetter = _cursor.getString(_cursorIndexOfSpellLetter);
            _item.setSpellLetter(_tmpSpellLetter);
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
