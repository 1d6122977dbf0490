/*
 * Implements the abstract database for Room. It defines the SQL schema of the two tables, checks
 * the schema on disk after a migration, names the tables watched for changes, and hands out one
 * DAO object of each kind. createOpenHelper wraps a RoomOpenHelper delegate in a
 * SupportSQLiteOpenHelper made by the configured factory. The delegate creates or drops the tables
 * and forwards create and open events to the callbacks added on the builder, including the one in
 * CMeDatabase. The DAO getters use double-checked locking on this instance over volatile fields.
 */
package com.evdetec.vidio.temp.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.evdetec.vidio.temp.db.dao.FriendDao;
import com.evdetec.vidio.temp.db.dao.FriendDao_Impl;
import com.evdetec.vidio.temp.db.dao.RandomChatLogDao;
import com.evdetec.vidio.temp.db.dao.RandomChatLogDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class CMeDatabase_Impl extends CMeDatabase {
  private volatile RandomChatLogDao _randomChatLogDao;

  private volatile FriendDao _friendDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 matches the @Database version. The same identity string is passed at the
    // end and written into room_master_table, and RoomOpenHelper compares the two when it opens an
    // existing file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // chatId is a nullable INTEGER primary key, which in SQLite aliases the rowid, so
        // inserting a null chatId gets a new row id. Friend.id is NOT NULL. These nullability
        // flags must match the ones checked in validateMigration.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RandomChatLog` (`chatId` INTEGER, `userId` TEXT, `nickname` TEXT, `headImage` TEXT, `score` TEXT, `dateTime` TEXT, PRIMARY KEY(`chatId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Friend` (`id` INTEGER NOT NULL, `userId` TEXT, `nickName` TEXT, `headImage` TEXT, `concernFlag` TEXT, `lastChatTime` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"b447f869f40e23b3bd377e26888f2af0\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two entity tables are dropped; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `RandomChatLog`");
        _db.execSQL("DROP TABLE IF EXISTS `Friend`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds the callbacks added through the builder and may be null. The loop calls
        // each one in order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Storing the connection first lets the invalidation tracker and the callbacks below use
        // it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each Column gives the name, SQL type, not-null flag and primary key position, where 1
        // marks the only key column and 0 a non-key column.
        final HashMap<String, TableInfo.Column> _columnsRandomChatLog = new HashMap<String, TableInfo.Column>(6);
        _columnsRandomChatLog.put("chatId", new TableInfo.Column("chatId", "INTEGER", false, 1));
        _columnsRandomChatLog.put("userId", new TableInfo.Column("userId", "TEXT", false, 0));
        _columnsRandomChatLog.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0));
        _columnsRandomChatLog.put("headImage", new TableInfo.Column("headImage", "TEXT", false, 0));
        _columnsRandomChatLog.put("score", new TableInfo.Column("score", "TEXT", false, 0));
        _columnsRandomChatLog.put("dateTime", new TableInfo.Column("dateTime", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRandomChatLog = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRandomChatLog = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRandomChatLog = new TableInfo("RandomChatLog", _columnsRandomChatLog, _foreignKeysRandomChatLog, _indicesRandomChatLog);
        final TableInfo _existingRandomChatLog = TableInfo.read(_db, "RandomChatLog");
        // Any difference in columns, types, nullability, keys, foreign keys or indices fails the
        // open, and the message shows both schemas. For example, a Friend.id stored as nullable
        // would fail the Friend check below.
        if (! _infoRandomChatLog.equals(_existingRandomChatLog)) {
          throw new IllegalStateException("Migration didn't properly handle RandomChatLog(com.evdetec.vidio.temp.db.entity.RandomChatLog).\n"
                  + " Expected:\n" + _infoRandomChatLog + "\n"
                  + " Found:\n" + _existingRandomChatLog);
        }
        final HashMap<String, TableInfo.Column> _columnsFriend = new HashMap<String, TableInfo.Column>(6);
        _columnsFriend.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsFriend.put("userId", new TableInfo.Column("userId", "TEXT", false, 0));
        _columnsFriend.put("nickName", new TableInfo.Column("nickName", "TEXT", false, 0));
        _columnsFriend.put("headImage", new TableInfo.Column("headImage", "TEXT", false, 0));
        _columnsFriend.put("concernFlag", new TableInfo.Column("concernFlag", "TEXT", false, 0));
        _columnsFriend.put("lastChatTime", new TableInfo.Column("lastChatTime", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFriend = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFriend = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFriend = new TableInfo("Friend", _columnsFriend, _foreignKeysFriend, _indicesFriend);
        final TableInfo _existingFriend = TableInfo.read(_db, "Friend");
        if (! _infoFriend.equals(_existingFriend)) {
          throw new IllegalStateException("Migration didn't properly handle Friend(com.evdetec.vidio.temp.db.entity.Friend).\n"
                  + " Expected:\n" + _infoFriend + "\n"
                  + " Found:\n" + _existingFriend);
        }
      }
    }, "b447f869f40e23b3bd377e26888f2af0");
    // The helper is named after the configured database and has the Room callback attached, so
    // table creation and validation run through the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Writes to these two tables are reported to observers registered with the tracker.
    return new InvalidationTracker(this, "RandomChatLog","Friend");
  }

  @Override
  public RandomChatLogDao randomChatLogDao() {
    // The unlocked read serves calls after the first. The second check inside the lock stops two
    // threads from each creating a DAO.
    if (_randomChatLogDao != null) {
      return _randomChatLogDao;
    } else {
      synchronized(this) {
        if(_randomChatLogDao == null) {
          _randomChatLogDao = new RandomChatLogDao_Impl(this);
        }
        return _randomChatLogDao;
      }
    }
  }

  @Override
  public FriendDao friendDao() {
    // This follows the same pattern as randomChatLogDao, with its own field.
    if (_friendDao != null) {
      return _friendDao;
    } else {
      synchronized(this) {
        if(_friendDao == null) {
          _friendDao = new FriendDao_Impl(this);
        }
        return _friendDao;
      }
    }
  }
}
