/*
 * Checks that the friend page first shows its empty view, then lists the backend's friend after
 * befriendPeer, and that the helper row opens ViCMePush.
 */
package com.evdetec.vidio.temp.friend;

import android.view.View;

import com.evdetec.vidio.R;
import com.evdetec.vidio.ui.setting.ViCMePush;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FriendListTest extends FriendFlowTestBase {

    @Test
    public void theFriendPageListsTheBackendsFriendsAndTheHelperRowOpensThePushScreen() throws Exception {
        // The empty view must be visible before any friend exists, so the later GONE state comes
        // from the fetched list.
        waitFor(() -> friendView(R.id.empty_view).getVisibility() == View.VISIBLE);

        befriendPeer();
        assertEquals(View.GONE, friendView(R.id.empty_view).getVisibility());
        assertEquals("peer", text(friendRow(0), R.id.nickname));

        friendView(R.id.cme_helper).performClick();
        waitForStart(main, ViCMePush.class);
    }
}
