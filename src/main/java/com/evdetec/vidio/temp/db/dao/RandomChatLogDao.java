/*
 * Declares the Room operations on the randomchatlog table. Single and batch inserts replace
 * conflicting rows, and the whole table can be cleared. Every row can be read with the highest
 * chatId first, either as observable data or in pages. No single row can be deleted or updated.
 */
package com.evdetec.vidio.temp.db.dao;

import android.arch.lifecycle.LiveData;
import android.arch.paging.LivePagedListProvider;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.evdetec.vidio.temp.db.entity.RandomChatLog;

import java.util.List;

@Dao
public interface RandomChatLogDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(RandomChatLog data);


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<RandomChatLog> dataList);


    @Query("delete from randomchatlog")
    void deleteAll();


    @Query("select * from randomchatlog order by chatId desc")
    LiveData<List<RandomChatLog>> queryAll();


    @Query("select * from randomchatlog order by chatId desc")
    LivePagedListProvider<Integer, RandomChatLog> queryPage();

}
