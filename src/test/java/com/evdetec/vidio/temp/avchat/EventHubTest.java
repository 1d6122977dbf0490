/*
 * Checks the transitions EventHub makes on the static AVChatDataHolder.currentStatus and the
 * events it posts to the default EventBus. The test instance subscribes to three event types and
 * records each delivery in order. pair moves only from MAIN to PAIR, cancelPair only from PAIR
 * back to MAIN, and startVideo succeeds only from CONNECTING. A refused transition leaves the
 * status unchanged and posts nothing.
 */
package com.evdetec.vidio.temp.avchat;

import com.evdetec.vidio.temp.avchat.AVChatDataHolder.CurrentStatus;
import com.evdetec.vidio.temp.event.MainFragmentEvent;
import com.evdetec.vidio.temp.event.PairFragmentEvent;
import com.evdetec.vidio.temp.event.RandomVideoStartEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EventHubTest {

    /**
     * Default-mode subscribers run on the posting thread, so events are recorded synchronously
     * before the assertions that follow each call.
     */
    private final List<Object> posted = new ArrayList<>();

    @Subscribe
    public void onPair(PairFragmentEvent event) {
        posted.add(event);
    }

    @Subscribe
    public void onMain(MainFragmentEvent event) {
        posted.add(event);
    }

    @Subscribe
    public void onStart(RandomVideoStartEvent event) {
        posted.add(event);
    }

    @Before
    public void register() {
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
        // The status is static and shared by all tests, so it is reset to ORIGIN after each one.
        AVChatDataHolder.currentStatus = CurrentStatus.ORIGIN;
    }

    @Test
    public void pairMovesOnlyFromMainAndPostsItsEvent() {
        AVChatDataHolder.currentStatus = CurrentStatus.ORIGIN;
        EventHub.pair();
        assertEquals(CurrentStatus.ORIGIN, AVChatDataHolder.currentStatus);
        // From ORIGIN, pair neither changes the status nor posts anything.
        assertTrue(posted.isEmpty());

        AVChatDataHolder.currentStatus = CurrentStatus.MAIN;
        EventHub.pair();
        assertEquals(CurrentStatus.PAIR, AVChatDataHolder.currentStatus);
        assertEquals(1, posted.size());
        assertTrue(posted.get(0) instanceof PairFragmentEvent);
    }

    @Test
    public void cancelPairWorksOnlyFromPair() {
        AVChatDataHolder.currentStatus = CurrentStatus.CONNECTING;
        EventHub.cancelPair();
        assertEquals(CurrentStatus.CONNECTING, AVChatDataHolder.currentStatus);

        AVChatDataHolder.currentStatus = CurrentStatus.PAIR;
        EventHub.cancelPair();
        assertEquals(CurrentStatus.MAIN, AVChatDataHolder.currentStatus);
        assertEquals(1, posted.size());
        assertTrue(posted.get(0) instanceof MainFragmentEvent);
    }

    @Test
    public void startVideoOnlyFromConnectingReturnsTrueOnce() {
        AVChatDataHolder.currentStatus = CurrentStatus.PAIR;
        assertFalse(EventHub.startVideo());

        // connect moves PAIR to CONNECTING. Since only one event is recorded by the end, connect
        // and the refused startVideo calls post nothing.
        EventHub.connect();
        assertEquals(CurrentStatus.CONNECTING, AVChatDataHolder.currentStatus);
        assertTrue(EventHub.startVideo());
        assertEquals(CurrentStatus.RANDOM_VIDEO, AVChatDataHolder.currentStatus);
        // The second call fails because the status is already RANDOM_VIDEO, so a video start
        // happens once per connect.
        assertFalse(EventHub.startVideo());
        assertEquals(1, posted.size());
        assertTrue(posted.get(0) instanceof RandomVideoStartEvent);
    }
}
