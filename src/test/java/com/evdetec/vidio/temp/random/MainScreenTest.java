/*
 * Checks the main screen's three bottom tabs once the base class has signed the user in. The pager
 * starts on the video page. Tapping the friends or remarks tab moves the pager, and a second tap
 * on the selected friends tab opens the chat log. A second tap on the video tab, with camera and
 * microphone not granted, starts no pairing and asks for both permissions.
 */
package com.evdetec.vidio.temp.random;

import android.Manifest;
import android.support.v4.view.ViewPager;

import com.evdetec.vidio.R;
import com.evdetec.vidio.temp.avchat.AVChatDataHolder;
import com.evdetec.vidio.temp.controller.activity.RandomChatLogActivity;
import com.evdetec.vidio.temp.controller.fragment.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends RandomFlowTestBase {

    @Test
    public void tabsSwitchPagesAndRetapsOpenChatLogOrAskForPermissions() {
        ViewPager pager = main.findViewById(R.id.main_view_pager);
        assertTrue(shown(main.getSupportFragmentManager().findFragmentByTag(MainFragment.TAG)));
        assertEquals(3, pager.getAdapter().getCount());
        // Page 1 belongs to the video tab, page 0 to friends and page 2 to remarks, as the later
        // checks show.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.video_idle_tab).isSelected());

        // friends tab: the first tap shows its page, the second opens the chat log
        main.findViewById(R.id.friend_tab).performClick();
        // Runs one frame so the page change and the tab selection apply before the checks read
        // them.
        idle();
        assertEquals(0, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.friend_tab).isSelected());
        assertFalse(main.findViewById(R.id.video_idle_tab).isSelected());
        main.findViewById(R.id.friend_tab).performClick();
        // The start is read from the shadow's record of started activities, with no looper run
        // after the click.
        assertEquals(RandomChatLogActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.remark_tab).performClick();
        idle();
        assertEquals(2, pager.getCurrentItem());

        // video tab re-tapped without camera and microphone: no pairing, the permissions are asked
        main.findViewById(R.id.video_idle_tab).performClick();
        idle();
        main.findViewById(R.id.video_idle_tab).performClick();
        idle();
        // Status MAIN instead of PAIR shows that pairing never began. The requested permissions
        // must be camera and then microphone, in that order.
        assertEquals(AVChatDataHolder.CurrentStatus.MAIN, AVChatDataHolder.currentStatus);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);
    }
}
