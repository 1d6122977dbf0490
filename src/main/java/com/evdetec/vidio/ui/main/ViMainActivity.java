/*
 * Hosts ViVideoFragment and the tab bar, and places friend calls when a FriendCallEvent arrives on
 * the default EventBus. The activity registers with the bus in doCreate and unregisters in
 * onDestroy, so events reach it only in between. A call event looks the friend up on the
 * single-thread executor, then on the UI thread fills AVChatDataHolder and starts
 * FriendVideoActivity with CallFragment.
 */
package com.evdetec.vidio.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.evdetec.vidio.MyApplication;
import com.evdetec.vidio.R;
import com.evdetec.vidio.event.FriendCallEvent;
import com.evdetec.vidio.temp.avchat.AVChatDataHolder;
import com.evdetec.vidio.temp.controller.activity.FriendVideoActivity;
import com.evdetec.vidio.temp.controller.fragment.CallFragment;
import com.evdetec.vidio.temp.controller.fragment.ViVideoFragment;
import com.evdetec.vidio.temp.db.entity.Friend;
import com.evdetec.vidio.temp.dto.FriendChatInfo;
import com.evdetec.vidio.temp.util.ExecutorUtil;
import com.evdetec.vidio.temp.vo.FriendVideoRemoteInfo;
import com.evdetec.vidio.ui.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The earlier random video screen: ViVideoFragment above a tab bar.
 */
public class ViMainActivity extends BaseActivity {

    private LinearLayout tabBar;

    @Override
    public void doCreate(Bundle savedInstanceState) {
        setContentView(R.layout.vi_activity_main);
        tabBar = findViewById(R.id.ll_tab_bar);
        // Paired with the unregister in onDestroy; without that the bus would keep holding the
        // destroyed activity and keep delivering events to it.
        EventBus.getDefault().register(this);
        // After a recreate the fragment manager restores ViVideoFragment itself, so adding it
        // again would stack a second copy; commitNow attaches it before doCreate returns.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_video, new ViVideoFragment())
                    .commitNow();
        }
    }

    @Override
    public void initView() {
    }

    /**
     * Returns the bar found in doCreate; it is null if asked for before doCreate ran.
     */
    public LinearLayout getTabBar() {
        return tabBar;
    }

    /**
     * Calls the friend the event names, as the friend video dialog does: this side is the caller,
     * CallFragment shows the friend (name and head image from the friend table) and places the call.
     */
    @Subscribe
    public void onFriendCallEvent(FriendCallEvent event) {
        // The database query runs off the main thread; setting up the call and starting the
        // activity are posted back with runOnUiThread.
        ExecutorUtil.getSingleThreadExecutor().execute(() -> {
            Friend friend = MyApplication.getDatabase().friendDao().query(event.account);
            runOnUiThread(() -> {
                AVChatDataHolder.friendChatInfo = new FriendChatInfo(event.account, true);
                // With no friend row for the account, the account string itself is shown as the
                // name and there is no head image.
                AVChatDataHolder.friendVideoRemoteInfo = friend == null
                        ? new FriendVideoRemoteInfo(event.account, null)
                        : new FriendVideoRemoteInfo(friend.getNickName(), friend.getHeadImage());
                startActivity(new Intent(this, FriendVideoActivity.class)
                        .putExtra(FriendVideoActivity.LAUNCH_FRAGMENT, CallFragment.TAG));
            });
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistering comes first, so no further events are delivered while the activity is
        // being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
