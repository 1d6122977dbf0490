/*
 * Simulates a befriended peer's incoming video call through AVChatManager.peerIncomingCall. ring()
 * then captures the intent the app starts, builds FriendVideoActivity from it, and waits until the
 * answer screen shows the caller. One test accepts the call and ends it from the peer's side; the
 * other refuses it. Both then wait for the screen to finish.
 */
package com.evdetec.vidio.temp.friend;

import android.content.Intent;

import com.evdetec.vidio.R;
import com.evdetec.vidio.avchat.AVChatSoundPlayer;
import com.evdetec.vidio.temp.avchat.AVChatDataHolder;
import com.evdetec.vidio.temp.controller.activity.FriendVideoActivity;
import com.evdetec.vidio.temp.controller.fragment.AnswerFragment;
import com.evdetec.vidio.temp.controller.fragment.FriendVideoFragment;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IncomingFriendCallTest extends FriendFlowTestBase {

    @Test
    public void aFriendsCallRingsOnTheAnswerScreenAndIsAcceptedUntilTheFriendHangsUp() throws Exception {
        FriendVideoActivity video = ring();
        assertFalse(AVChatDataHolder.friendChatInfo.isSender());
        assertNotNull(ReflectionHelpers.getField(AVChatSoundPlayer.instance(), "soundPool"));

        // Tapping receive on the answer screen is what sets chatStartTime, so the test polls for
        // it.
        fragment(video, AnswerFragment.class).getView().findViewById(R.id.receive).performClick();
        waitUntil(() -> AVChatDataHolder.chatStartTime > 0);
        // After acceptance, the activity's current fragment is the video fragment.
        assertEquals(FriendVideoFragment.TAG, FriendVideoActivity.currentFragment);
        assertNull(ReflectionHelpers.getField(AVChatSoundPlayer.instance(), "soundPool"));

        // The hang-up comes from the peer's side. waitFor advances the clock so any delayed close
        // can run.
        AVChatManager.getInstance().peerHangUp();
        waitFor(video::isFinishing);
    }

    @Test
    public void refusingAFriendsCallHangsUpAndCloses() throws Exception {
        FriendVideoActivity video = ring();
        fragment(video, AnswerFragment.class).getView().findViewById(R.id.refuse).performClick();
        idle();
        // A current chat id of 0 means no call is active after the refusal, and the start time was
        // never set.
        assertEquals(0, AVChatManager.getInstance().currentChatId());
        assertTrue(AVChatDataHolder.chatStartTime == 0);
        waitFor(video::isFinishing);
    }

    /** The peer, a friend, calls the app: its incoming-call observer opens the answer screen. */
    private FriendVideoActivity ring() throws Exception {
        befriendPeer();
        AVChatManager.getInstance().peerIncomingCall(id(peer), AVChatType.VIDEO, AVChatDataHolder.FRIEND_VIDEO_EXTRA);
        Intent[] started = new Intent[1];
        // Each getNextStartedActivity call consumes one intent. Intents with no component, or for
        // other activities, are skipped until one targets FriendVideoActivity.
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null && started[0].getComponent() != null
                && started[0].getComponent().getClassName().equals(FriendVideoActivity.class.getName()));
        // The launch extra must select the answer fragment.
        assertEquals(AnswerFragment.TAG, started[0].getStringExtra(FriendVideoActivity.LAUNCH_FRAGMENT));
        // Robolectric records started intents without creating the activities, so the test builds
        // the activity from the captured intent. Storing the controller lets the base class's
        // @After destroy it.
        videoController = Robolectric.buildActivity(FriendVideoActivity.class, started[0]).setup();
        FriendVideoActivity video = videoController.get();
        // The nickname fills in later, so the test waits for "peer" rather than reading it at
        // once.
        waitFor(() -> "peer".equals(text(fragment(video, AnswerFragment.class).getView(), R.id.nickname)));
        return video;
    }
}
