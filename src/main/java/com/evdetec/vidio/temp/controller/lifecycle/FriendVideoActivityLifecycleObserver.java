/*
 * Ties the friend video screen's camera and call state to the activity lifecycle, sharing flags
 * with other screens through AVChatDataHolder. On create it registers the context with the default
 * EventBus and clears needFreeForStop. It then shows or hides the cover over the large render
 * view, switches the observer hub from random to friend video, and attaches the local camera
 * render to that view. Pause and resume act on video only while the friend video fragment is
 * current. On destroy it frees video if needFreeForStop is still false, requests a hang-up,
 * unregisters from EventBus and clears isChattingOnLine.
 */
package com.evdetec.vidio.temp.controller.lifecycle;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.evdetec.vidio.databinding.ActivityFriendVideoBinding;
import com.evdetec.vidio.temp.avchat.AVChatDataHolder;
import com.evdetec.vidio.temp.avchat.ActionHub;
import com.evdetec.vidio.temp.avchat.ObserverHub;
import com.evdetec.vidio.temp.avchat.VideoHubChange;
import com.evdetec.vidio.temp.avchat.observer.FriendVideoMainObserver;
import com.evdetec.vidio.temp.controller.activity.FriendVideoActivity;
import com.evdetec.vidio.temp.controller.fragment.FriendVideoFragment;

import org.greenrobot.eventbus.EventBus;

public class FriendVideoActivityLifecycleObserver implements LifecycleObserver {
    private static final String TAG = FriendVideoActivityLifecycleObserver.class.getName();

    private final Context context;

    private ActivityFriendVideoBinding binding;

    public FriendVideoActivityLifecycleObserver(Context context, ActivityFriendVideoBinding binding) {
        this.context = context;
        this.binding = binding;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
        Log.w(TAG, "***** on_create");
        EventBus.getDefault().register(this.context);

        this.initStatus();

        this.initView();

        this.initCamera();
    }

    private void initStatus() {
        // onDestroy frees video only while this is false and then sets it true, so clearing it
        // here arms that single free.
        AVChatDataHolder.needFreeForStop = false;
    }

    private void initView() {
        // The cover stays visible over the large render view until VideoHubChange reports that it
        // is initialized.
        this.binding.renderLargeCover.setVisibility(VideoHubChange.isInitialized() ? View.GONE : View.VISIBLE);
    }

    private void initCamera() {
        this.binding.renderLarge.setZOrderMediaOverlay(false);
        // Random video observation is switched off before friend video observation is switched on.
        // The friend observer gets the binding before the local render is attached to the same
        // view.
        ObserverHub.observeMainRandomVideo(false);
        ObserverHub.observeMainFriendVideo(true);
        FriendVideoMainObserver.getInstance().setBinding(binding);
        VideoHubChange.setupLocalVideoRender(this.binding.renderLarge);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void onStart() {
        Log.w(TAG, "***** on_start");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void onStop() {
        Log.w(TAG, "***** on_stop");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onPause() {
        Log.w(TAG, "***** on_pause");
        // currentFragment is the receiver of equals, so it must be non-null whenever a pause or
        // resume arrives.
        if (FriendVideoActivity.currentFragment.equals(FriendVideoFragment.TAG)) {
            VideoHubChange.pauseVideo();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume() {
        Log.w(TAG, "***** on_resume");
        if (FriendVideoActivity.currentFragment.equals(FriendVideoFragment.TAG)) {
            VideoHubChange.resumeVideo();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy() {
        Log.w(TAG, "***** on_destroy");
        if (!AVChatDataHolder.needFreeForStop) {
            VideoHubChange.freeForVideo();
            AVChatDataHolder.needFreeForStop = true;
        }
        ActionHub.requestHangUp();
        EventBus.getDefault().unregister(this.context);
        AVChatDataHolder.isChattingOnLine = false;
    }
}
