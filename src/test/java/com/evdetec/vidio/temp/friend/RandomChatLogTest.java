/*
 * Creates a chat with the peer through the backend, then opens the random chat log by tapping the
 * already selected friends tab a second time. It checks that the first card shows the peer's
 * nickname and that the blurred background gets an image.
 */
package com.evdetec.vidio.temp.friend;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.evdetec.vidio.R;
import com.evdetec.vidio.temp.controller.activity.RandomChatLogActivity;
import com.evdetec.vidio.temp.event.RefreshRandomChatLogEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RandomChatLogTest extends FriendFlowTestBase {

    /**
     * Kept apart from videoController and destroyed in closeLog, so the log screen does not
     * outlive its test.
     */
    private ActivityController<RandomChatLogActivity> logController;

    @After
    public void closeLog() {
        if (logController != null) {
            logController.pause().stop().destroy();
        }
    }

    @Test
    public void reTappingTheFriendsTabShowsTheRandomChatsAsCardsOverABlurredBackground() throws Exception {
        // a random chat with the peer, fetched as at the app's start
        post("/chat/start", "{\"senderId\":\"" + id(peer) + "\",\"receiverId\":\"" + id(me) + "\",\"type\":\"0\"}", peer);
        // The refresh event makes the app fetch the chat records, as it does at the app's start.
        EventBus.getDefault().post(new RefreshRandomChatLogEvent());

        // The first tap selects the friends tab, and idle() lets that switch settle. Only the
        // second tap starts RandomChatLogActivity, which waitForStart expects.
        main.findViewById(R.id.friend_tab).performClick();
        idle();
        main.findViewById(R.id.friend_tab).performClick();
        logController = Robolectric.buildActivity(RandomChatLogActivity.class,
                waitForStart(main, RandomChatLogActivity.class)).setup();
        RandomChatLogActivity log = logController.get();
        RecyclerView cards = log.findViewById(R.id.recycler_view);
        waitFor(() -> cards.findViewHolderForAdapterPosition(0) != null);
        assertEquals("peer", text(cards.findViewHolderForAdapterPosition(0).itemView, R.id.nickname));
        // The blur image is set some time after the cards appear, so the test waits for the
        // drawable with the clock advancing.
        waitFor(() -> ((ImageView) log.findViewById(R.id.blur_view)).getDrawable() != null);
    }
}
