package com.evdetec.vidio.temp.friend;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdetec.vidio.R;
import com.evdetec.vidio.temp.avchat.AVChatDataHolder;
import com.evdetec.vidio.temp.controller.activity.FriendVideoActivity;
import com.evdetec.vidio.temp.controller.fragment.FriendFragment;
import com.evdetec.vidio.temp.controller.fragment.MainFragment;
import com.evdetec.vidio.temp.db.CMeDatabase;
import com.evdetec.vidio.temp.event.RefreshFriendEvent;
import com.evdetec.vidio.temp.random.RandomFlowTestBase;
import com.evdetec.vidio.ui.base.BaseDialogFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The friends' screens from the signed-in main screen (see RandomFlowTestBase), with the peer made
 * the app user's friend through the backend.
 */
public abstract class FriendFlowTestBase extends RandomFlowTestBase {

    /** A friend video screen a test opened; destroyed after the test so it leaves EventBus. */
    protected ActivityController<FriendVideoActivity> videoController;

    @Override
    @Before
    public void startAppSignedIn() throws Exception {
        // the database singleton would still hold the previous test's application and rows
        ReflectionHelpers.setStaticField(CMeDatabase.class, "sInstance", null);
        super.startAppSignedIn();
    }

    @After
    public void closeFriendVideo() {
        if (videoController != null) {
            videoController.pause().stop().destroy();
        }
        AVChatDataHolder.friendChatInfo = null;
        AVChatDataHolder.friendVideoRemoteInfo = null;
        AVChatDataHolder.chatStartTime = 0;
    }

    /** The peer adds the app's user as a friend; the list is then fetched as at the app's start. */
    protected void befriendPeer() throws Exception {
        post("/friend/add", "{\"friendUserId\":\"" + id(me) + "\"}", peer);
        EventBus.getDefault().post(new RefreshFriendEvent());
        waitUntil(() -> friendList().getAdapter().getItemCount() == 1);
    }

    protected FriendFragment friendFragment() {
        // the main screen's pages belong to its main fragment
        Fragment mainFragment = main.getSupportFragmentManager().findFragmentByTag(MainFragment.TAG);
        for (Fragment fragment : mainFragment.getChildFragmentManager().getFragments()) {
            if (fragment instanceof FriendFragment) {
                return (FriendFragment) fragment;
            }
        }
        throw new AssertionError("no friend page");
    }

    protected View friendView(int id) {
        return friendFragment().getView().findViewById(id);
    }

    protected RecyclerView friendList() {
        return (RecyclerView) friendView(R.id.recycler_view);
    }

    /** The shown row at position, after the list has been laid out. */
    protected ViewGroup friendRow(int position) {
        RecyclerView list = friendList();
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return (ViewGroup) list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    protected <T extends BaseDialogFragment> T dialog(Class<T> type) {
        idle();
        return notNull((T) friendFragment().getChildFragmentManager().findFragmentByTag(type.getName()));
    }

    protected static <T extends Fragment> T fragment(FriendVideoActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Like waitUntil, but lets the clock run on (frames, delayed closes) 100 ms a round. */
    protected static void waitFor(BooleanSupplier condition) {
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }
}
