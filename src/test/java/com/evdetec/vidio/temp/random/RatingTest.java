/*
 * Each test runs a chat with the app as sender, ends it a different way, then fills in the rating
 * screen that follows. openRating starts the peer's extra chats, connects, runs the hang-up step
 * and builds CommonActivity from the intent main started. Peer hang-up, add friend plus over, and
 * next are each checked. Each test sees the refusal message for an incomplete form, then checks
 * that a valid submit finishes the activity and the app either pairs again or returns to main.
 */
package com.evdetec.vidio.temp.random;

import android.view.ViewGroup;
import android.widget.SeekBar;

import com.evdetec.vidio.R;
import com.evdetec.vidio.temp.avchat.AVChatDataHolder;
import com.evdetec.vidio.temp.controller.fragment.MainFragment;
import com.evdetec.vidio.ui.base.CommonActivity;
import com.netease.nimlib.sdk.avchat.AVChatManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * After a chat, chatFinish's feedback type picks the rating screen; the backend hands the types out
 * by chat id (1: tags, 2: one answer per question, 3: points), so the peer first starts chats of
 * its own to give the app's chat the id wanted.
 */
@RunWith(RobolectricTestRunner.class)
public class RatingTest extends RandomFlowTestBase {

    /**
     * chatsBefore sets the id of the app's chat, and so which rating form appears. With 0 earlier
     * chats the app's chat gets id 1 (tags), with 1 it gets id 2 (one answer per question), and
     * with 2 it gets id 3 (points).
     */
    private CommonActivity openRating(int chatsBefore, Runnable hangUp) throws Exception {
        for (int i = 0; i < chatsBefore; i++) {
            post("/chat/start", "{\"senderId\":\"" + id(peer) + "\",\"receiverId\":\"" + id(me) + "\",\"type\":\"1\"}", peer);
        }
        connectAsSender();
        hangUp.run();
        // The intent recorded by main isn't launched on its own, so the activity is built and set
        // up from it here.
        CommonActivity rating = Robolectric.buildActivity(CommonActivity.class,
                waitForStart(main, CommonActivity.class)).setup().get();
        idle();
        return rating;
    }

    private String peersFriendList() {
        // Turns the checked exception into an AssertionError so the call can sit inside a
        // BooleanSupplier.
        try {
            return post("/friend/list", "{}", peer).toString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void afterPeerHangUpAnswersAreRequiredThenTheAppPairsAgain() throws Exception {
        CommonActivity rating = openRating(1, () -> AVChatManager.getInstance().peerHangUp());
        // The rating is kept for the checkbox remark screen too.
        assertEquals(rating.getIntent().getBundleExtra("args").getString("chatId"),
                AVChatDataHolder.questionBundle.getString("chatId"));
        // The first submit comes with no question answered.
        rating.findViewById(R.id.btnSubmit).performClick();
        idle();
        assertTrue(showsText(rating, "有未做完的题目哦~"));
        assertFalse(rating.isFinishing());

        ViewGroup questions = rating.findViewById(R.id.ll_checkbox);
        // Picks the first answer of every question, which completes the form.
        for (int i = 0; i < questions.getChildCount(); i++) {
            ViewGroup answers = questions.getChildAt(i).findViewById(R.id.flowlayout);
            answers.getChildAt(0).performClick();
        }
        rating.findViewById(R.id.btnSubmit).performClick();
        // the form stays until the backend has answered
        assertFalse(rating.isFinishing());
        waitUntil(rating::isFinishing);
        // After a peer hang-up the app goes back to PAIR and rejoins the queue, which pairable
        // turning false confirms.
        assertEquals(AVChatDataHolder.CurrentStatus.PAIR, AVChatDataHolder.currentStatus);
        waitUntil(() -> !AVChatDataHolder.pairable);
    }

    @Test
    public void afterAddFriendAndOverPointsAreRequiredThenTheAppReturnsToMain() throws Exception {
        CommonActivity rating = openRating(2, () -> {
            // add friend: the backend makes both friends at once
            pairView(R.id.tv_add_friends).performClick();
            waitUntil(() -> peersFriendList().contains("\"" + id(me) + "\""));
            // The over button replaces the countdown only at 15 s, so the clock is moved first.
            advance(15);
            pairView(R.id.over).performClick();
        });
        // The first submit leaves every seek bar untouched.
        rating.findViewById(R.id.btnSubmit).performClick();
        idle();
        assertTrue(showsText(rating, "请认真评价哦~"));

        ViewGroup questions = rating.findViewById(R.id.ll_seekbar);
        for (int i = 0; i < questions.getChildCount(); i++) {
            ((SeekBar) questions.getChildAt(i).findViewById(R.id.seekbar)).setProgress(4);
        }
        rating.findViewById(R.id.btnSubmit).performClick();
        waitUntil(rating::isFinishing);
        // Ending with over sends the app back to the main screen instead of into pairing.
        assertEquals(AVChatDataHolder.CurrentStatus.MAIN, AVChatDataHolder.currentStatus);
        assertTrue(shown(main.getSupportFragmentManager().findFragmentByTag(MainFragment.TAG)));
    }

    @Test
    public void afterNextAtLeastThreeTagsAreRequiredThenTheAppPairsAgain() throws Exception {
        // With no earlier chats the chat gets id 1 and the tags form. Next also appears only after
        // the 15 s countdown.
        CommonActivity rating = openRating(0, () -> {
            advance(15);
            pairView(R.id.next).performClick();
        });
        ViewGroup tags = rating.findViewById(R.id.flowlayout);
        // Two tags are one fewer than the three the form requires.
        tags.getChildAt(0).performClick();
        tags.getChildAt(1).performClick();
        rating.findViewById(R.id.btnSubmit).performClick();
        idle();
        assertTrue(showsText(rating, "请选择至少选择三个答案哦~~"));

        tags.getChildAt(2).performClick();
        rating.findViewById(R.id.btnSubmit).performClick();
        waitUntil(rating::isFinishing);
        assertEquals(AVChatDataHolder.CurrentStatus.PAIR, AVChatDataHolder.currentStatus);
    }
}
