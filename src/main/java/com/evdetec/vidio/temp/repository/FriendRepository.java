/*
 * Builds a live, paged list of Friend rows from the app database and hands it out through one
 * shared instance created when the class loads.
 */
package com.evdetec.vidio.temp.repository;

import android.arch.lifecycle.LiveData;
import android.arch.paging.PagedList;

import com.evdetec.vidio.MyApplication;
import com.evdetec.vidio.temp.db.dao.FriendDao;
import com.evdetec.vidio.temp.db.entity.Friend;

public class FriendRepository {

    private static FriendRepository repository = new FriendRepository();

    public LiveData<PagedList<Friend>> getData() {
        FriendDao friendDao =
                MyApplication.getDatabase().friendDao();
        // Each call makes a new LiveData that starts at load key 0, loads 20 items per page and
        // fetches more within 20 items of the end.
        return friendDao.queryPage().create(0,
                new PagedList.Config.Builder().setPageSize(20)
                        .setPrefetchDistance(20).build());
    }

    public static FriendRepository getInstance() {
        return repository;
    }

}
