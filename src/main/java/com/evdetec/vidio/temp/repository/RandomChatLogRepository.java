/*
 * Turns the random chat log table in the app database into a live, paged list, served through one
 * shared instance created when the class loads.
 */
package com.evdetec.vidio.temp.repository;

import android.arch.lifecycle.LiveData;
import android.arch.paging.PagedList;

import com.evdetec.vidio.MyApplication;
import com.evdetec.vidio.temp.db.dao.RandomChatLogDao;
import com.evdetec.vidio.temp.db.entity.RandomChatLog;

public class RandomChatLogRepository {

    private static RandomChatLogRepository repository = new RandomChatLogRepository();

    public LiveData<PagedList<RandomChatLog>> getData() {
        RandomChatLogDao randomChatLogDao =
                MyApplication.getDatabase().randomChatLogDao();
        // Each call makes a new LiveData that starts at load key 0, pages 20 rows at a time and
        // prefetches once the reader is within 20 rows of the end.
        return randomChatLogDao.queryPage().create(0,
                new PagedList.Config.Builder().setPageSize(20)
                        .setPrefetchDistance(20).build());
    }

    public static RandomChatLogRepository getInstance() {
        return repository;
    }

}
