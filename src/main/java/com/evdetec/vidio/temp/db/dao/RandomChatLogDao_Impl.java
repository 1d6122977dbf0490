/*
 * Implements RandomChatLogDao against a RoomDatabase with the same pattern as the friend access
 * code. An insert adapter and a shared delete statement are built once in the constructor, and
 * each write runs in its own transaction. Reads map each cursor row into a RandomChatLog. The two
 * list reads return objects that run the query later, newest chatId first, and run it again
 * whenever the randomchatlog table changes.
 */
package com.evdetec.vidio.temp.db.dao;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.paging.LivePagedListProvider;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.paging.LimitOffsetDataSource;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.evdetec.vidio.temp.db.entity.RandomChatLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public class RandomChatLogDao_Impl implements RandomChatLogDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfRandomChatLog;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public RandomChatLogDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds the six fields in the order of the column list, turning nulls into SQL NULL. chatId is
    // bound as a number; score and dateTime are bound as text.
    this.__insertionAdapterOfRandomChatLog = new EntityInsertionAdapter<RandomChatLog>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `RandomChatLog`(`chatId`,`userId`,`nickname`,`headImage`,`score`,`dateTime`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RandomChatLog value) {
        // chatId is a Long, so it is checked for null before being unboxed into bindLong.
        if (value.getChatId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getChatId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getNickname() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNickname());
        }
        if (value.getHeadImage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getHeadImage());
        }
        if (value.getScore() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getScore());
        }
        if (value.getDateTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDateTime());
        }
      }
    };
    // Compiled once and reused by deleteAll through acquire and release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from randomchatlog";
        return _query;
      }
    };
  }

  /**
   * If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
   * back.
   */
  @Override
  public void insert(RandomChatLog randomChatLog) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfRandomChatLog.insert(randomChatLog);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(List<RandomChatLog> randomChatLogList) {
    // One transaction covers the whole list, so a row that throws leaves the table as it was
    // before the call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfRandomChatLog.insert(randomChatLogList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Released in finally after the transaction ends, so the shared statement can be reused even
    // after a failure.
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

  @Override
  public LiveData<List<RandomChatLog>> queryAll() {
    // With chatId values 12 and 7 stored as integers, 12 is listed first.
    final String _sql = "select * from randomchatlog order by chatId desc";
    // Kept and rerun on every compute; it goes back to the pool only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<RandomChatLog>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<RandomChatLog> compute() {
        // Registered once, on the first compute; later recomputes reuse the same observer.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("randomchatlog") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Triggers a fresh compute after writes to randomchatlog, for example insert or
              // deleteAll.
              invalidate();
            }
          };
          // Held only weakly by the tracker; the _observer field keeps it reachable while this
          // LiveData source lives.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfChatId = _cursor.getColumnIndexOrThrow("chatId");
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
          final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
          final int _cursorIndexOfHeadImage = _cursor.getColumnIndexOrThrow("headImage");
          final int _cursorIndexOfScore = _cursor.getColumnIndexOrThrow("score");
          final int _cursorIndexOfDateTime = _cursor.getColumnIndexOrThrow("dateTime");
          // An empty table gives an empty list, not null.
          final List<RandomChatLog> _result = new ArrayList<RandomChatLog>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RandomChatLog _item;
            final Long _tmpChatId;
            // isNull is checked first so a NULL chatId stays null instead of being read as a
            // number.
            if (_cursor.isNull(_cursorIndexOfChatId)) {
              _tmpChatId = null;
            } else {
              _tmpChatId = _cursor.getLong(_cursorIndexOfChatId);
            }
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final String _tmpNickname;
            _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
            final String _tmpHeadImage;
            _tmpHeadImage = _cursor.getString(_cursorIndexOfHeadImage);
            final String _tmpScore;
            _tmpScore = _cursor.getString(_cursorIndexOfScore);
            final String _tmpDateTime;
            _tmpDateTime = _cursor.getString(_cursorIndexOfDateTime);
            _item = new RandomChatLog(_tmpChatId,_tmpUserId,_tmpNickname,_tmpHeadImage,_tmpScore,_tmpDateTime);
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
   * The provider shares one query object across every data source it creates. Each source pages
   * the query with LIMIT and OFFSET and becomes invalid when randomchatlog changes.
   */
  @Override
  public LivePagedListProvider<Integer, RandomChatLog> queryPage() {
    final String _sql = "select * from randomchatlog order by chatId desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new LivePagedListProvider<Integer, RandomChatLog>() {
      @Override
      protected LimitOffsetDataSource<RandomChatLog> createDataSource() {
        // false means page reads run without a wrapping transaction; "randomchatlog" is the table
        // whose changes invalidate the source.
        return new LimitOffsetDataSource<RandomChatLog>(__db, _statement, false, "randomchatlog") {

          @Override
          protected List<RandomChatLog> convertRows(Cursor cursor) {
            final int _cursorIndexOfChatId = cursor.getColumnIndexOrThrow("chatId");
            final int _cursorIndexOfUserId = cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfNickname = cursor.getColumnIndexOrThrow("nickname");
            final int _cursorIndexOfHeadImage = cursor.getColumnIndexOrThrow("headImage");
            final int _cursorIndexOfScore = cursor.getColumnIndexOrThrow("score");
            final int _cursorIndexOfDateTime = cursor.getColumnIndexOrThrow("dateTime");
            final List<RandomChatLog> _res = new ArrayList<RandomChatLog>(cursor.getCount());
            while(cursor.moveToNext()) {
              final RandomChatLog _item;
              final Long _tmpChatId;
              if (cursor.isNull(_cursorIndexOfChatId)) {
                _tmpChatId = null;
              } else {
                _tmpChatId = cursor.getLong(_cursorIndexOfChatId);
              }
              final String _tmpUserId;
              _tmpUserId = cursor.getString(_cursorIndexOfUserId);
              final String _tmpNickname;
              _tmpNickname = cursor.getString(_cursorIndexOfNickname);
              final String _tmpHeadImage;
              _tmpHeadImage = cursor.getString(_cursorIndexOfHeadImage);
              final String _tmpScore;
              _tmpScore = cursor.getString(_cursorIndexOfScore);
              final String _tmpDateTime;
              _tmpDateTime = cursor.getString(_cursorIndexOfDateTime);
              _item = new RandomChatLog(_tmpChatId,_tmpUserId,_tmpNickname,_tmpHeadImage,_tmpScore,_tmpDateTime);
              _res.add(_item);
            }
            return _res;
          }
        };
      }
    };
  }
}
