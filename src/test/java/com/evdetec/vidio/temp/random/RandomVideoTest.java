/*
 * Plays a whole random chat with the app as receiver. The app queues first and the peer pairs
 * second; the peer then starts the chat with the backend and calls through AVChatManager's peer
 * methods. advance moves the main looper's clock through the chat's timed phases. These are the
 * countdown until 15 s, the warning at 55 s, the automatic hang-up at 60 s with a non-friend, and
 * the start of the rating screen in CommonActivity.
 */
package com.evdetec.vidio.temp.random;

import android.view.View;
import android.widget.TextView;

import com.evdetec.vidio.R;
import com.evdetec.vidio.temp.avchat.AVChatDataHolder;
import com.evdetec.vidio.ui.base.CommonActivity;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RandomVideoTest extends RandomFlowTestBase {

    @Test
    public void matchedReceiverAcceptsTheCallAndANonFriendChatEndsAfterSixtySeconds() throws Exception {
        startPairing();
        // the peer pairs second: the backend makes it the sender and the app the receiver
        post("/chat/pair", "{\"userId\":\"" + id(peer) + "\"}", peer);
        // The match shows up as pairResult naming the peer as the remote account. Status stays
        // PAIR until the call is connected.
        waitUntil(() -> AVChatDataHolder.pairResult != null && id(peer).equals(AVChatDataHolder.pairResult.remoteAccount));
        assertEquals(AVChatDataHolder.CurrentStatus.PAIR, AVChatDataHolder.currentStatus);

        // the peer calls; the app connects, starts the chat with the backend and accepts
        post("/chat/start", "{\"senderId\":\"" + id(peer) + "\",\"receiverId\":\"" + id(me) + "\",\"type\":\"0\"}", peer);
        AVChatManager.getInstance().peerIncomingCall(id(peer), AVChatType.VIDEO, AVChatDataHolder.RANDOM_VIDEO_EXTRA);
        waitUntil(() -> AVChatDataHolder.currentStatus == AVChatDataHolder.CurrentStatus.RANDOM_VIDEO);
        assertTrue(AVChatDataHolder.chatStartTime > 0);
        assertEquals(View.VISIBLE, pairView(R.id.random_video).getVisibility());
        assertEquals(View.GONE, pairView(R.id.pair).getVisibility());
        // One more frame runs the pending binding passes, which fill in the nickname.
        idle();
        assertEquals("peer", ((TextView) pairView(R.id.nickname)).getText().toString());
        assertEquals(View.VISIBLE, pairView(R.id.countdown).getVisibility());
        assertEquals(View.GONE, pairView(R.id.switch_button).getVisibility());
        assertEquals(View.VISIBLE, pairView(R.id.timer).getVisibility());
        // The large render cover stays up until the peer's first frame arrives, and peerFirstFrame
        // then hides it.
        assertEquals(View.VISIBLE, main.findViewById(R.id.render_large_cover).getVisibility());
        AVChatManager.getInstance().peerFirstFrame(id(peer));
        idle();
        assertEquals(View.GONE, main.findViewById(R.id.render_large_cover).getVisibility());

        // 15 s: next and over replace the countdown
        advance(15);
        assertEquals(View.GONE, pairView(R.id.countdown).getVisibility());
        assertEquals(View.VISIBLE, pairView(R.id.switch_button).getVisibility());

        // with a non-friend: the warning at 55 s, the hang-up at 60 s, then the rating
        advance(40);
        assertTrue(showsText(main, "60秒快到了, 加好友可以继续聊哦~"));
        advance(4);
        // At 59 s the chat is still live (nonzero chat id). Only the final second ends it.
        assertTrue(AVChatManager.getInstance().currentChatId() != 0);
        advance(1);
        assertEquals(0, AVChatManager.getInstance().currentChatId());
        // Fails after 10 s of real time if the rating screen is never started.
        waitForStart(main, CommonActivity.class);
    }
}
