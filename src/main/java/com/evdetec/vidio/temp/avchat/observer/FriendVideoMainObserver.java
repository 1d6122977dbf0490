package com.evdetec.vidio.temp.avchat.observer;

import android.util.Log;
import android.view.View;

import com.evdetec.vidio.databinding.ActivityFriendVideoBinding;
import com.evdetec.vidio.temp.avchat.AVChatDataHolder;
import com.evdetec.vidio.temp.event.FriendVideoPrepareEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Call state observer of the friend video screen (registered by ObserverHub.observeMainFriendVideo).
 * When the call is established the chat time starts and FriendVideoPrepareEvent sets up the
 * renders; the cover over the large render is taken away at the first remote frame. Singleton, so
 * registering and removing it with the SDK use the same instance.
 */
public class FriendVideoMainObserver extends SimpleAVChatStateObserver {

    private static final String TAG = FriendVideoMainObserver.class.getName();
    private static FriendVideoMainObserver observer;

    private ActivityFriendVideoBinding binding;

    private FriendVideoMainObserver() {}

    public static FriendVideoMainObserver getInstance() {
        if (observer == null) {
            observer = new FriendVideoMainObserver();
        }
        return observer;
    }

    public void setBinding(ActivityFriendVideoBinding binding) {
        this.binding = binding;
    }

    @Override
    public void onCallEstablished() {
        Log.w(TAG, "好友通话建立");
        AVChatDataHolder.chatStartTime = System.currentTimeMillis();
        EventBus.getDefault().post(new FriendVideoPrepareEvent());
    }

    @Override
    public void onFirstVideoFrameRendered(String account) {
        if (binding != null) {
            binding.renderLargeCover.setVisibility(View.GONE);
        }
    }
}
