/*
 * Holds the paged friend list for the UI.
 */
package com.evdetec.vidio.temp.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.paging.PagedList;

import com.evdetec.vidio.temp.db.entity.Friend;
import com.evdetec.vidio.temp.repository.FriendRepository;

public class FriendViewModel extends ViewModel {

    /**
     * Built once when the view model is created, so observers across configuration changes share
     * one query.
     */
    public final LiveData<PagedList<Friend>> data =
            FriendRepository.getInstance().getData();

    public LiveData<PagedList<Friend>> getData() {
        return data;
    }

}
