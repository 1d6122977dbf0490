package com.evdetec.vidio.ui.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.evdetec.vidio.R;
import com.evdetec.vidio.avchat.AVChatUI;
import com.evdetec.vidio.avchat.constant.CallStateEnum;
import com.evdetec.vidio.temp.random.RandomFlowTestBase;
import com.evdetec.vidio.ui.base.CommonActivity;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The earlier random video screen: the signed-in user opens ViMainActivity, pairs with a waiting
 * peer through the backend, calls it, hangs up and is sent to the rating screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ViMainActivityTest extends RandomFlowTestBase {

    @Test
    public void pairsCallsHangsUpAndReachesTheRating() throws Exception {
        mainController.pause().stop().destroy();
        mainController = null;
        ActivityController<ViMainActivity> controller = Robolectric.buildActivity(ViMainActivity.class).setup();
        ViMainActivity activity = controller.get();
        try {
            post("/chat/pair", "{\"userId\":\"" + id(peer) + "\"}", peer);
            activity.findViewById(R.id.tv_start).performClick();
            assertEquals(View.GONE, activity.getmLinearLayout().getVisibility());

            // The backend pushes "sender" to the app, which starts the chat and calls the peer.
            waitUntil(() -> AVChatManager.getInstance().currentChatId() != 0);
            AVChatManager.getInstance().peerCalleeAck(AVChatEventType.CALLEE_ACK_AGREE);
            AVChatManager.getInstance().peerUserJoined(id(peer));
            AVChatManager.getInstance().peerFirstFrame(id(peer));
            idle();
            assertEquals(CallStateEnum.VIDEO_TALKING_PAIR, AVChatUI.getCallingState());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_video_action).getVisibility());

            advance(15);
            activity.findViewById(R.id.iv_close).performClick();
            Intent started = waitForStart(activity, CommonActivity.class);
            CommonActivity rating = Robolectric.buildActivity(CommonActivity.class, started).setup().get();
            Fragment form = rating.getSupportFragmentManager().findFragmentById(android.R.id.content);
            assertTrue(form.getClass().getName().startsWith("com.evdetec.vidio.ui.feedback.ViFeedback"));
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
