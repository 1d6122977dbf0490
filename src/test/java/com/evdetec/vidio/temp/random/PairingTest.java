/*
 * Drives the pairing screen. startPairing taps the video tab with permissions granted and waits
 * until the app sits in the backend's queue. The peer is then paired over plain HTTP, so the
 * backend matches it against the app. The first test checks that the pair fragment replaces the
 * main fragment and that the peer gets a match push naming the app's user. The second cancels
 * first, then checks that a later match and incoming call leave the app on the main screen with
 * nothing logged.
 */
package com.evdetec.vidio.temp.random;

import android.view.View;
import android.widget.TextView;

import com.evdetec.vidio.R;
import com.evdetec.vidio.temp.avchat.AVChatDataHolder;
import com.evdetec.vidio.temp.controller.fragment.MainFragment;
import com.google.gson.JsonArray;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PairingTest extends RandomFlowTestBase {

    @Test
    public void videoTabPairsWithTheBackendAndCancelReturnsToMain() throws Exception {
        startPairing();
        assertEquals(AVChatDataHolder.CurrentStatus.PAIR, AVChatDataHolder.currentStatus);
        assertTrue(shown(pairFragment()));
        // shown() means added and not hidden, so the pair and main fragments are checked as
        // mutually exclusive.
        assertFalse(shown(main.getSupportFragmentManager().findFragmentByTag(MainFragment.TAG)));
        assertEquals(View.VISIBLE, pairView(R.id.pair).getVisibility());
        assertEquals(View.VISIBLE, pairView(R.id.container_small).getVisibility());
        String tip = ((TextView) pairView(R.id.tip_text)).getText().toString();
        // The tip's content isn't pinned. It must only be non-empty, and the tip itself is the
        // failure message.
        assertFalse(tip, tip.isEmpty());

        // the app waits in the backend's queue: the peer pairing now is matched with it
        post("/chat/pair", "{\"userId\":\"" + id(peer) + "\"}", peer);
        JsonArray pushes = peerPushes();
        // Exactly one push, the match, whose text holds the app user's id in quotes.
        assertEquals(1, pushes.size());
        assertTrue(pushes.get(0).getAsString(), pushes.get(0).getAsString().contains("\"" + id(me) + "\""));

        pairView(R.id.button_pair_cancel).performClick();
        idle();
        assertEquals(AVChatDataHolder.CurrentStatus.MAIN, AVChatDataHolder.currentStatus);
        assertTrue(shown(main.getSupportFragmentManager().findFragmentByTag(MainFragment.TAG)));
        assertFalse(shown(pairFragment()));
    }

    @Test
    public void aMatchArrivingAfterCancelStartsNoChat() throws Exception {
        startPairing();
        pairView(R.id.button_pair_cancel).performClick();
        idle();

        // the app is still in the backend's queue: the peer pairing now is matched with it and calls
        post("/chat/pair", "{\"userId\":\"" + id(peer) + "\"}", peer);
        // The peer calls only after pairable is true again, so the call reaches the app after the
        // cancel has taken effect on its side.
        waitUntil(() -> AVChatDataHolder.pairable);
        AVChatManager.getInstance().peerIncomingCall(id(peer), AVChatType.VIDEO, AVChatDataHolder.RANDOM_VIDEO_EXTRA);
        // A fixed one-second real-time window, idling every 50 ms, replaces waitUntil. The
        // expected outcome is that nothing changes, so there is no condition to wait for.
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(50);
        }
        assertEquals(AVChatDataHolder.CurrentStatus.MAIN, AVChatDataHolder.currentStatus);
        assertTrue(shown(main.getSupportFragmentManager().findFragmentByTag(MainFragment.TAG)));
        // An empty chat log for the app's user shows that no chat was started with the backend.
        assertEquals(0, post("/chat/log", "{}", me).getAsJsonObject("result").getAsJsonArray("list").size());
    }
}
