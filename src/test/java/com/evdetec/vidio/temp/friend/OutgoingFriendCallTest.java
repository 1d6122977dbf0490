/*
 * Places a video call to a befriended peer from their list row, then simulates the peer agreeing
 * and its first video frame. It checks the call screen, the switch to the video fragment, the
 * cover over the large view, and that hanging up ends the call and finishes the activity.
 */
package com.evdetec.vidio.temp.friend;

import android.content.Intent;
import android.view.View;

import com.evdetec.vidio.R;
import com.evdetec.vidio.temp.avchat.AVChatDataHolder;
import com.evdetec.vidio.temp.controller.activity.FriendVideoActivity;
import com.evdetec.vidio.temp.controller.fragment.CallFragment;
import com.evdetec.vidio.temp.controller.fragment.FriendVideoFragment;
import com.evdetec.vidio.ui.friend.dialog.ViFriendVideoDialog;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OutgoingFriendCallTest extends FriendFlowTestBase {

    @Test
    public void callingAFriendRingsThemAndHangingUpFinishesTheChatAndCloses() throws Exception {
        befriendPeer();
        // A plain click on the row's first child opens the video dialog; a long press would open
        // the row's menu instead.
        friendRow(0).getChildAt(0).performClick();
        dialog(ViFriendVideoDialog.class).findViewById(R.id.btn_confirm).performClick();
        // Confirming the dialog must start FriendVideoActivity, and the launch extra picks the
        // call fragment.
        Intent intent = waitForStart(main, FriendVideoActivity.class);
        assertEquals(CallFragment.TAG, intent.getStringExtra(FriendVideoActivity.LAUNCH_FRAGMENT));

        // the call screen shows the friend; chatStart (type 1) done, the call is placed to them
        videoController = Robolectric.buildActivity(FriendVideoActivity.class, intent).setup();
        FriendVideoActivity video = videoController.get();
        waitFor(() -> "peer".equals(text(fragment(video, CallFragment.class).getView(), R.id.nickname)));
        // A nonzero current chat id shows the call has been placed; it may happen after the screen
        // appears, hence the poll.
        waitUntil(() -> AVChatManager.getInstance().currentChatId() != 0);
        assertTrue(AVChatDataHolder.cmeChatId != null);

        // the friend answers: the video view shows, the chat time starts, the first frame uncovers
        AVChatManager.getInstance().peerCalleeAck(AVChatEventType.CALLEE_ACK_AGREE);
        // The agree acknowledgement is handled once the main looper runs.
        idle();
        assertEquals(FriendVideoFragment.TAG, FriendVideoActivity.currentFragment);
        assertTrue(AVChatDataHolder.chatStartTime > 0);
        // The cover stays visible after answering and is hidden only when the peer's first frame
        // arrives.
        assertEquals(View.VISIBLE, video.findViewById(R.id.render_large_cover).getVisibility());
        AVChatManager.getInstance().peerFirstFrame(id(peer));
        idle();
        assertEquals(View.GONE, video.findViewById(R.id.render_large_cover).getVisibility());

        // hang up: the call ends, chatFinish is sent, then the screen closes
        fragment(video, FriendVideoFragment.class).getView().findViewById(R.id.hang_up).performClick();
        // Runs the hang-up work; the chat id then returns to 0.
        idle();
        assertEquals(0, AVChatManager.getInstance().currentChatId());
        // Closing may be delayed, so waitFor advances the clock until the activity is finishing.
        waitFor(video::isFinishing);
    }
}
