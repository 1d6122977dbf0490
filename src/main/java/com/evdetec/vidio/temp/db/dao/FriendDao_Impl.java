/*
 * Implements FriendDao on top of a RoomDatabase. The constructor builds three statement adapters
 * and one shared delete statement, once. Each write method runs one of them in its own
 * transaction, so a failure rolls back everything that call wrote. Reads bind the argument into a
 * pooled RoomSQLiteQuery, walk the cursor and build Friend objects column by column, keeping a
 * NULL id as null. queryAll and queryPage do not run the query at once: they return objects that
 * run it later and run it again when the friend table is reported as changed.
 */
package com.evdetec.vidio.temp.db.dao;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.paging.LivePagedListProvider;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.paging.LimitOffsetDataSource;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.evdetec.vidio.temp.db.entity.Friend;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public class FriendDao_Impl implements FriendDao {
  /**
   * The database every statement and transaction here runs against; its invalidation tracker
   * drives the reruns of queryAll.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole Friend rows; shared by insert and insertAll.
   */
  private final EntityInsertionAdapter __insertionAdapterOfFriend;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfFriend;

  /**
   * Rewrites a row found by its id; used only by update.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfFriend;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FriendDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds the six Friend fields to the six placeholders in column order, turning any null field
    // into SQL NULL. OR REPLACE means a row that conflicts on a unique key is removed and this one
    // stored in its place.
    this.__insertionAdapterOfFriend = new EntityInsertionAdapter<Friend>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Friend`(`id`,`userId`,`nickName`,`headImage`,`concernFlag`,`lastChatTime`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Friend value) {
        // getId returns a Long, so it is checked for null before being unboxed into bindLong,
        // which would otherwise throw.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getNickName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNickName());
        }
        if (value.getHeadImage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getHeadImage());
        }
        if (value.getConcernFlag() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getConcernFlag());
        }
        if (value.getLastChatTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLastChatTime());
        }
      }
    };
    // Matches by id alone, so the other fields of the Friend are ignored. For a null id the WHERE
    // compares with NULL, which is never true, so nothing is deleted.
    this.__deletionAdapterOfFriend = new EntityDeletionOrUpdateAdapter<Friend>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Friend` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Friend value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    // Sets all six columns of the row with a matching id; OR ABORT stops the statement on a
    // constraint violation. When no row has that id, or the id is null, no row changes and no
    // error is raised.
    this.__updateAdapterOfFriend = new EntityDeletionOrUpdateAdapter<Friend>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `Friend` SET `id` = ?,`userId` = ?,`nickName` = ?,`headImage` = ?,`concernFlag` = ?,`lastChatTime` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Friend value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getNickName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNickName());
        }
        if (value.getHeadImage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getHeadImage());
        }
        if (value.getConcernFlag() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getConcernFlag());
        }
        if (value.getLastChatTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLastChatTime());
        }
        // Position 7 is the WHERE id and gets the same value as position 1, so the updated row
        // keeps its id.
        if (value.getId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getId());
        }
      }
    };
    // One compiled statement reused across deleteAll calls: acquire hands it out and release makes
    // it available again.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from friend";
        return _query;
      }
    };
  }

  /**
   * Only setTransactionSuccessful marks the write to be kept; if the insert throws, that call is
   * skipped and endTransaction in finally rolls back.
   */
  @Override
  public void insert(Friend data) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfFriend.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(List<Friend> dataList) {
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction. If the third of three rows throws, the first two
      // are rolled back too, and none is stored.
      __insertionAdapterOfFriend.insert(dataList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * A Friend with no stored row is not an error; the call just changes nothing.
   */
  @Override
  public void delete(Friend data) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfFriend.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(Friend data) {
    __db.beginTransaction();
    try {
      __updateAdapterOfFriend.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it is handed back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Returns at most one Friend: the first row for userId, or null when there is none. The query
   * has no ORDER BY, so when several rows share the userId, SQLite decides which one comes first.
   */
  @Override
  public Friend query(String userId) {
    final String _sql = "select * from friend where userId = ?";
    // Takes a query object from Room's shared pool, sized for one argument; release in finally
    // returns it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null userId binds NULL, and userId = NULL matches no row, so the method then returns null.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the rows are read;
      // getColumnIndexOrThrow throws if the result lacks one of these columns.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("nickName");
      final int _cursorIndexOfHeadImage = _cursor.getColumnIndexOrThrow("headImage");
      final int _cursorIndexOfConcernFlag = _cursor.getColumnIndexOrThrow("concernFlag");
      final int _cursorIndexOfLastChatTime = _cursor.getColumnIndexOrThrow("lastChatTime");
      final Friend _result;
      if(_cursor.moveToFirst()) {
        final Long _tmpId;
        // isNull is checked before getLong so a NULL id stays null instead of being read as a
        // number.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpNickName;
        _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
        final String _tmpHeadImage;
        _tmpHeadImage = _cursor.getString(_cursorIndexOfHeadImage);
        final String _tmpConcernFlag;
        _tmpConcernFlag = _cursor.getString(_cursorIndexOfConcernFlag);
        final String _tmpLastChatTime;
        _tmpLastChatTime = _cursor.getString(_cursorIndexOfLastChatTime);
        _result = new Friend(_tmpId,_tmpUserId,_tmpNickName,_tmpHeadImage,_tmpConcernFlag,_tmpLastChatTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to the pool, even when building the
      // Friend throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns LiveData that runs the query when it is observed and again after each change to the
   * friend table.
   */
  @Override
  public LiveData<List<Friend>> queryAll() {
    // lastChatTime is bound as a string on insert; if it is stored as text, descending order
    // compares characters, so '9' is listed before '10'.
    final String _sql = "select * from friend order by lastChatTime desc";
    // This one query object lives as long as the returned LiveData and is rerun by every compute;
    // finalize returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<Friend>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Friend> compute() {
        // The observer is created and registered only on the first compute, so reruns do not add
        // more observers.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("friend") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // invalidate schedules compute again, which replaces the LiveData value with a fresh
              // list.
              invalidate();
            }
          };
          // The tracker holds the observer only weakly; the _observer field is what keeps it alive
          // while this object is reachable.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
          final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("nickName");
          final int _cursorIndexOfHeadImage = _cursor.getColumnIndexOrThrow("headImage");
          final int _cursorIndexOfConcernFlag = _cursor.getColumnIndexOrThrow("concernFlag");
          final int _cursorIndexOfLastChatTime = _cursor.getColumnIndexOrThrow("lastChatTime");
          // Sized to the row count; an empty table gives an empty list, not null.
          final List<Friend> _result = new ArrayList<Friend>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Friend _item;
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final String _tmpNickName;
            _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
            final String _tmpHeadImage;
            _tmpHeadImage = _cursor.getString(_cursorIndexOfHeadImage);
            final String _tmpConcernFlag;
            _tmpConcernFlag = _cursor.getString(_cursorIndexOfConcernFlag);
            final String _tmpLastChatTime;
            _tmpLastChatTime = _cursor.getString(_cursorIndexOfLastChatTime);
            _item = new Friend(_tmpId,_tmpUserId,_tmpNickName,_tmpHeadImage,_tmpConcernFlag,_tmpLastChatTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Builds a provider whose data sources page through the same ordered query with LIMIT and
   * OFFSET. Each source is tied to the friend table and becomes invalid when that table changes,
   * after which the provider is asked for a new one. Every source shares the single query object
   * made here.
   */
  @Override
  public LivePagedListProvider<Integer, Friend> queryPage() {
    final String _sql = "select * from friend order by lastChatTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new LivePagedListProvider<Integer, Friend>() {
      @Override
      protected LimitOffsetDataSource<Friend> createDataSource() {
        // false runs the page reads without a wrapping transaction; "friend" names the table whose
        // changes invalidate this source.
        return new LimitOffsetDataSource<Friend>(__db, _statement, false, "friend") {

          @Override
          protected List<Friend> convertRows(Cursor cursor) {
            final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfUserId = cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfNickName = cursor.getColumnIndexOrThrow("nickName");
            final int _cursorIndexOfHeadImage = cursor.getColumnIndexOrThrow("headImage");
            final int _cursorIndexOfConcernFlag = cursor.getColumnIndexOrThrow("concernFlag");
            final int _cursorIndexOfLastChatTime = cursor.getColumnIndexOrThrow("lastChatTime");
            final List<Friend> _res = new ArrayList<Friend>(cursor.getCount());
            while(cursor.moveToNext()) {
              final Friend _item;
              final Long _tmpId;
              // As in the other reads, isNull keeps a NULL id as null rather than a number.
              if (cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = cursor.getLong(_cursorIndexOfId);
              }
              final String _tmpUserId;
              _tmpUserId = cursor.getString(_cursorIndexOfUserId);
              final String _tmpNickName;
              _tmpNickName = cursor.getString(_cursorIndexOfNickName);
              final String _tmpHeadImage;
              _tmpHeadImage = cursor.getString(_cursorIndexOfHeadImage);
              final String _tmpConcernFlag;
              _tmpConcernFlag = cursor.getString(_cursorIndexOfConcernFlag);
              final String _tmpLastChatTime;
              _tmpLastChatTime = cursor.getString(_cursorIndexOfLastChatTime);
              _item = new Friend(_tmpId,_tmpUserId,_tmpNickName,_tmpHeadImage,_tmpConcernFlag,_tmpLastChatTime);
              _res.add(_item);
            }
            return _res;
          }
        };
      }
    };
  }
}
