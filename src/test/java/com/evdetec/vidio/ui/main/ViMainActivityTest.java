package com.evdetec.vidio.ui.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.evdetec.vidio.R;
import com.evdetec.vidio.avchat.AVChatUI;
import com.evdetec.vidio.avchat.constant.CallStateEnum;
import com.evdetec.vidio.temp.avchat.AVChatDataHolder;
import com.evdetec.vidio.temp.random.RandomFlowTestBase;
import com.evdetec.vidio.ui.base.CommonActivity;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The earlier random video screen: the signed-in user opens ViMainActivity, pairs with a waiting
 * peer through the backend, calls it, hangs up and is sent to the rating screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ViMainActivityTest extends RandomFlowTestBase {

    private ActivityController<ViMainActivity> controller;
    private ViMainActivity activity;

    @Before
    public void openViMainActivity() {
        mainController.pause().stop().destroy();
        mainController = null;
        controller = Robolectric.buildActivity(ViMainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void closeViMainActivity() {
        controller.pause().stop().destroy();
    }

    @Test
    public void pairsCallsHangsUpAndReachesTheRating() throws Exception {
        call();
        assertEquals(View.GONE, activity.getTabBar().getVisibility());
        assertEquals(CallStateEnum.VIDEO_TALKING_PAIR, AVChatUI.getCallingState());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_video_action).getVisibility());

        advance(15);
        activity.findViewById(R.id.iv_close).performClick();
        Intent started = waitForStart(activity, CommonActivity.class);
        CommonActivity rating = Robolectric.buildActivity(CommonActivity.class, started).setup().get();
        Fragment form = rating.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(form.getClass().getName().startsWith("com.evdetec.vidio.ui.feedback.ViFeedback"));
    }

    @Test
    public void aPeerHangUpOpensTheRatingOnceAndNoTimeoutFollows() throws Exception {
        call();
        AVChatManager.getInstance().peerHangUp();
        waitForStart(activity, CommonActivity.class);

        // the second call's hang-up is handled once, and the first call's 60 s limit is gone
        call();
        advance(20);
        AVChatManager.getInstance().peerHangUp();
        waitForStart(activity, CommonActivity.class);
        advance(60);
        idle();
        assertNull(nextStart(activity, CommonActivity.class));
    }

    @Test
    public void asTheReceiverTheAppTakesUpThePeersCallAndTalks() throws Exception {
        activity.findViewById(R.id.tv_start).performClick();
        waitUntil(() -> AVChatUI.getCallingState() == CallStateEnum.VIDEO_PAIRING);
        // the peer pairs second: the backend makes it the sender and the app the receiver
        post("/chat/pair", "{\"userId\":\"" + id(peer) + "\"}", peer);
        waitUntil(() -> AVChatDataHolder.pairResult != null && id(peer).equals(AVChatDataHolder.pairResult.remoteAccount));
        post("/chat/start", "{\"senderId\":\"" + id(peer) + "\",\"receiverId\":\"" + id(me) + "\",\"type\":\"0\"}", peer);
        AVChatManager.getInstance().peerIncomingCall(id(peer), AVChatType.VIDEO, AVChatDataHolder.RANDOM_VIDEO_EXTRA);
        // the app starts the chat with the backend, shows the peer's name and accepts
        waitUntil(() -> "peer".contentEquals(((TextView) activity.findViewById(R.id.tv_head)).getText()));
        AVChatManager.getInstance().peerUserJoined(id(peer));
        AVChatManager.getInstance().peerFirstFrame(id(peer));
        idle();
        assertEquals(CallStateEnum.VIDEO_TALKING_PAIR, AVChatUI.getCallingState());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_video_action).getVisibility());
    }

    /** The peer waits in the queue, the user taps start: the app is the sender and the peer answers. */
    private void call() throws Exception {
        long before = AVChatManager.getInstance().currentChatId();
        post("/chat/pair", "{\"userId\":\"" + id(peer) + "\"}", peer);
        activity.findViewById(R.id.tv_start).performClick();
        // The backend pushes "sender" to the app, which starts the chat and calls the peer.
        waitUntil(() -> AVChatManager.getInstance().currentChatId() != before
                && AVChatManager.getInstance().currentChatId() != 0);
        AVChatManager.getInstance().peerCalleeAck(AVChatEventType.CALLEE_ACK_AGREE);
        AVChatManager.getInstance().peerUserJoined(id(peer));
        AVChatManager.getInstance().peerFirstFrame(id(peer));
        idle();
    }
}
