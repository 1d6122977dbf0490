/*
 * Checks reporting the peer during a chat the app started as sender. Confirming without a reason
 * only warns and leaves the chat running. Confirming with a reason ends the chat, closes the
 * dialog and puts the app back in the backend's queue, where the peer can be matched with it
 * again.
 */
package com.evdetec.vidio.temp.random;

import android.app.Dialog;
import android.view.View;

import com.evdetec.vidio.R;
import com.evdetec.vidio.temp.avchat.AVChatDataHolder;
import com.google.gson.JsonArray;
import com.netease.nimlib.sdk.avchat.AVChatManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ReportTest extends RandomFlowTestBase {

    @Test
    public void reportNeedsAReasonThenHangsUpAndPairsAgain() throws Exception {
        connectAsSender();
        pairView(R.id.tv_report).performClick();
        idle();
        // The report dialog is the most recently shown one, so getLatestDialog returns it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // no reason chosen: only the warning, the chat goes on
        dialog.findViewById(R.id.btn_confirm).performClick();
        idle();
        assertTrue(showsText(main, "举报内容不能为空"));
        assertTrue(dialog.isShowing());
        assertEquals(AVChatDataHolder.CurrentStatus.RANDOM_VIDEO, AVChatDataHolder.currentStatus);

        View reason = dialog.findViewById(R.id.tv_2);
        reason.performClick();
        assertTrue(reason.isSelected());
        dialog.findViewById(R.id.btn_confirm).performClick();
        // The chat end and the return to the queue are awaited through pairable turning false.
        waitUntil(() -> !AVChatDataHolder.pairable);
        assertFalse(dialog.isShowing());
        assertEquals(0, AVChatManager.getInstance().currentChatId());
        assertEquals(AVChatDataHolder.CurrentStatus.PAIR, AVChatDataHolder.currentStatus);
        assertEquals(View.VISIBLE, pairView(R.id.pair).getVisibility());

        // back in the backend's queue: the peer pairing again is matched with the app
        post("/chat/pair", "{\"userId\":\"" + id(peer) + "\"}", peer);
        // Two pushes reach the peer: connectAsSender's match and this new one. The peer paired
        // second, so the second push marks it as sender.
        JsonArray pushes = peerPushes();
        assertEquals(pushes.toString(), 2, pushes.size());
        assertTrue(pushes.get(1).getAsString().contains("sender"));
    }
}
