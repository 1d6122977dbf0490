/*
 * Holds the paged random chat log for the UI.
 */
package com.evdetec.vidio.temp.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.paging.PagedList;

import com.evdetec.vidio.temp.db.entity.RandomChatLog;
import com.evdetec.vidio.temp.repository.RandomChatLogRepository;

public class RandomChatLogViewModel extends ViewModel {

    /**
     * Fetched once at construction, so every observer of this view model sees the same LiveData
     * and no query repeats.
     */
    public final LiveData<PagedList<RandomChatLog>> data =
            RandomChatLogRepository.getInstance().getData();

    public LiveData<PagedList<RandomChatLog>> getData() {
        return data;
    }

}
