package com.evdetec.vidio.temp.repository;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.paging.PagedList;
import android.os.Looper;

import com.evdetec.vidio.MyApplication;
import com.evdetec.vidio.temp.db.CMeDatabase;
import com.evdetec.vidio.temp.db.dao.FriendDao;
import com.evdetec.vidio.temp.db.entity.Friend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The friend list as FriendRepository gives it (Room's paged query through the paging stand-in):
 * pages of 20 load as rows are asked for, and a write to the friend table brings a new list.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendPagingTest {

    @Test
    public void pagesLoadOnDemandAndATableChangeBringsANewList() throws Exception {
        // a database of its own: an earlier test's would report this test's writes late
        ReflectionHelpers.setStaticField(CMeDatabase.class, "sInstance", null);
        FriendDao dao = MyApplication.getDatabase().friendDao();
        List<Friend> friends = new ArrayList<>();
        for (int i = 0; i < 45; i++) {
            friends.add(new Friend((long) i + 1, "u" + i, "friend" + i, null, "0",
                    String.format("2020-01-01 00:00:%02d", i)));
        }
        onWorker(() -> {
            dao.deleteAll();
            dao.insertAll(friends);
        });

        List<PagedList<Friend>> lists = new ArrayList<>();
        LiveData<PagedList<Friend>> data = FriendRepository.getInstance().getData();
        Observer<PagedList<Friend>> observer = lists::add;
        data.observeForever(observer);
        waitUntil(() -> !lists.isEmpty());

        PagedList<Friend> first = lists.get(0);
        assertEquals(45, first.size());
        // Newest chat first; the pages within 20 rows of key 0 (rows 0-39) come with the list.
        assertEquals("friend44", first.get(0).getNickName());
        assertNotNull(first.get(39));
        assertNull(first.get(40));

        first.loadAround(44);
        waitUntil(() -> first.get(44) != null);
        assertEquals("friend0", first.get(44).getNickName());

        onWorker(() -> dao.insert(new Friend(100L, "u100", "newest", null, "0", "2021-01-01 00:00:00")));
        waitUntil(() -> lists.get(lists.size() - 1).size() == 46);
        assertEquals("newest", lists.get(lists.size() - 1).get(0).getNickName());
        assertEquals(45, first.size());

        data.removeObserver(observer);
    }

    /** Room refuses queries on the main thread. */
    private static void onWorker(Runnable work) throws Exception {
        Executors.newSingleThreadExecutor().submit(work).get();
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
