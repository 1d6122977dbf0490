/*
 * Declares the Room operations on the friend table. Single and batch inserts replace any
 * conflicting row. There are delete and update of one row, clearing the table, and lookup by
 * userId. Two reads list every row with the highest lastChatTime first, one as observable data and
 * one in pages.
 */
package com.evdetec.vidio.temp.db.dao;

import android.arch.lifecycle.LiveData;
import android.arch.paging.LivePagedListProvider;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.evdetec.vidio.temp.db.entity.Friend;

import java.util.List;

@Dao
public interface FriendDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Friend data);


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<Friend> dataList);


    @Delete
    void delete(Friend data);


    @Update
    void update(Friend data);


    @Query("delete from friend")
    void deleteAll();


    /**
     * Yields null when no row has this userId.
     */
    @Query("select * from friend where userId = :userId")
    Friend query(String userId);


    @Query("select * from friend order by lastChatTime desc")
    LiveData<List<Friend>> queryAll();


    @Query("select * from friend order by lastChatTime desc")
    LivePagedListProvider<Integer, Friend> queryPage();

}
