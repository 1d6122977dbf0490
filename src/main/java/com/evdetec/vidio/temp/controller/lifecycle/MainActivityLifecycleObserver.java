/*
 * Drives the main screen's random video state from the activity lifecycle through shared
 * AVChatDataHolder flags. On create it registers the context with EventBus, sets the status to
 * MAIN and posts refresh events for friends and random chat logs. It also resets the observer hub
 * to random video only, binds the random observer to the large render view and attaches the local
 * camera. In MAIN, start and resume reattach the local render. In RANDOM_VIDEO, resume and pause
 * resume and pause the video instead. Destroy hangs up only a random call, then frees video and
 * unregisters.
 */
package com.evdetec.vidio.temp.controller.lifecycle;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.util.Log;

import com.evdetec.vidio.databinding.ActivityMainBinding;
import com.evdetec.vidio.temp.avchat.AVChatDataHolder;
import com.evdetec.vidio.temp.avchat.ActionHub;
import com.evdetec.vidio.temp.avchat.EventHub;
import com.evdetec.vidio.temp.avchat.ObserverHub;
import com.evdetec.vidio.temp.avchat.VideoHubChange;
import com.evdetec.vidio.temp.avchat.observer.RandomVideoMainObserver;
import com.evdetec.vidio.temp.event.RefreshFriendEvent;
import com.evdetec.vidio.temp.event.RefreshRandomChatLogEvent;

import org.greenrobot.eventbus.EventBus;

public class MainActivityLifecycleObserver implements LifecycleObserver {
    private static final String TAG = MainActivityLifecycleObserver.class.getName();

    private final Context context;

    private final ActivityMainBinding binding;

    public MainActivityLifecycleObserver(Context context, ActivityMainBinding binding) {
        this.context = context;
        this.binding = binding;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
        Log.w(TAG, "***** on_create");
        EventBus.getDefault().register(context);

        this.initData();

        this.initCamera();

        this.setupLocalVideoRender();

        this.initStatus();
    }

    private void initData() {
        // This is set first so onStart and onResume, which branch on currentStatus, take the MAIN
        // path after creation.
        AVChatDataHolder.currentStatus = AVChatDataHolder.CurrentStatus.MAIN;

        EventBus.getDefault().post(new RefreshFriendEvent());
        EventBus.getDefault().post(new RefreshRandomChatLogEvent());
    }

    private void initCamera() {
        binding.renderLarge.setZOrderMediaOverlay(false);
        // Clearing every observer first drops any earlier registrations, leaving random video as
        // the only one observed.
        ObserverHub.removeAllObserver();
        ObserverHub.observeMainRandomVideo(true);
        RandomVideoMainObserver.getInstance().setBinding(binding);
    }

    private void setupLocalVideoRender() {
        VideoHubChange.setupLocalVideoRender(this.binding.renderLarge);
    }

    private void initStatus() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void onStart() {
        Log.w(TAG, "***** on_start");
        // isToRemark skips one start: the flag is consumed and the render is left as it is.
        if (AVChatDataHolder.isToRemark) {
            AVChatDataHolder.isToRemark = false;
        } else {
            // Otherwise the local render is reattached only when needFreeForStop is set and the
            // status is MAIN.
            if (AVChatDataHolder.needFreeForStop
                    && AVChatDataHolder.currentStatus.equals(AVChatDataHolder.CurrentStatus.MAIN)) {
                this.setupLocalVideoRender();
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume() {
        Log.w(TAG, "***** on_resume");
        if (AVChatDataHolder.currentStatus.equals(AVChatDataHolder.CurrentStatus.RANDOM_VIDEO)) {
            Log.w(TAG, "***** onResume invoked");
            VideoHubChange.resumeVideo();
        } else if (AVChatDataHolder.currentStatus.equals(AVChatDataHolder.CurrentStatus.MAIN)) {
            // In MAIN, needFreeForStop ends up true either way before the local render is attached
            // again.
            if (!AVChatDataHolder.needFreeForStop) {
                AVChatDataHolder.needFreeForStop = true;
            }
            this.setupLocalVideoRender();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onPause() {
        Log.w(TAG, "***** on_pause");
        // needFreeForCamera makes this free happen once; it is cleared right after.
        if (AVChatDataHolder.needFreeForCamera) {
            VideoHubChange.freeForVideo();
            AVChatDataHolder.needFreeForCamera = false;
        }
        // Pairing is cancelled on every pause, whatever the status.
        EventHub.cancelPair();
        if (AVChatDataHolder.currentStatus.equals(AVChatDataHolder.CurrentStatus.RANDOM_VIDEO)) {
            Log.w(TAG, "***** onPause invoked");
            VideoHubChange.pauseVideo();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void onStop() {
        Log.w(TAG, "***** on_stop");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy() {
        Log.w(TAG, "***** on_destroy");
        // Only a random video call is hung up, but video is freed and EventBus unregistered in
        // every state.
        if (AVChatDataHolder.currentStatus.equals(AVChatDataHolder.CurrentStatus.RANDOM_VIDEO)) {
            ActionHub.requestHangUp();
        }
        VideoHubChange.freeForVideo();
        EventBus.getDefault().unregister(context);
        // isChattingOnLine is cleared only when needFreeForStop is set.
        if (AVChatDataHolder.needFreeForStop) {
            AVChatDataHolder.isChattingOnLine = false;
        }
    }
}
