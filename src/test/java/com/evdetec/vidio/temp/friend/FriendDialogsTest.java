/*
 * Befriends the peer through the backend, renames the friend through the row's slide-out menu and
 * edit dialog, then deletes them through the delete dialog. After each step it checks both the
 * visible list and the backend's friend list.
 */
package com.evdetec.vidio.temp.friend;

import android.view.View;
import android.widget.EditText;

import com.evdetec.vidio.R;
import com.evdetec.vidio.ui.friend.dialog.ViFriendDeleteDialog;
import com.evdetec.vidio.ui.friend.dialog.ViFriendEditDialog;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FriendDialogsTest extends FriendFlowTestBase {

    @Test
    public void aRenamedFriendKeepsTheNameAndADeletedOneIsGoneFromListAndBackend() throws Exception {
        befriendPeer();

        // a long press slides the row's menu open; rename: the backend keeps the name, the row shows it
        friendRow(0).getChildAt(0).performLongClick();
        // The menu opens by scrolling the row horizontally, so a positive scrollX shows it is
        // open. waitFor advances the clock so the animation can run.
        waitFor(() -> friendRow(0).getScrollX() > 0);
        friendRow(0).findViewById(R.id.edit).performClick();
        // dialog() idles first and then finds the dialog by its class name as tag in the friend
        // page's child fragments.
        ViFriendEditDialog edit = dialog(ViFriendEditDialog.class);
        ((EditText) edit.findViewById(R.id.et_remark)).setText("old pal");
        edit.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> "old pal".equals(text(friendRow(0), R.id.nickname)));
        // The backend stores the new name as friendNickName on the single remaining entry.
        assertEquals("old pal", backendFriends().get(0).getAsJsonObject().get("friendNickName").getAsString());

        // delete: the row goes, the empty view shows, and the backend no longer lists the friend
        friendRow(0).findViewById(R.id.delete).performClick();
        // The delete takes effect only after the dialog is confirmed.
        dialog(ViFriendDeleteDialog.class).findViewById(R.id.btn_confirm).performClick();
        // The check waits for the adapter to become empty before looking at the empty view and the
        // backend list.
        waitFor(() -> friendList().getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, friendView(R.id.empty_view).getVisibility());
        assertEquals(0, backendFriends().size());
    }

    private JsonArray backendFriends() throws Exception {
        // Every backend check in this class reads the "result" array of this reply.
        return post("/friend/list", "{}", me).getAsJsonArray("result");
    }
}
