package com.evdetec.vidio.temp.avchat.observer;

import android.util.Log;
import android.view.View;

import com.evdetec.vidio.databinding.ActivityMainBinding;
import com.evdetec.vidio.temp.avchat.AVChatDataHolder;
import com.evdetec.vidio.temp.avchat.EventHub;

/**
 * Call state observer of the main screen (registered by ObserverHub.observeMainRandomVideo). When
 * the call is established, the random call is up: the status moves to RANDOM_VIDEO and the chat time
 * starts. The cover over the large render is taken away at the first remote frame. Singleton, so
 * registering and removing it with the SDK use the same instance.
 */
public class RandomVideoMainObserver extends SimpleAVChatStateObserver {

    private static final String TAG = RandomVideoMainObserver.class.getName();
    private static RandomVideoMainObserver observer;

    private ActivityMainBinding binding;

    private RandomVideoMainObserver() {}

    public static RandomVideoMainObserver getInstance() {
        if (observer == null) {
            observer = new RandomVideoMainObserver();
        }
        return observer;
    }

    public void setBinding(ActivityMainBinding binding) {
        this.binding = binding;
    }

    @Override
    public void onCallEstablished() {
        Log.w(TAG, "通话建立");
        if (EventHub.startVideo()) {
            AVChatDataHolder.chatStartTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onFirstVideoFrameRendered(String account) {
        if (binding != null && AVChatDataHolder.currentStatus.equals(AVChatDataHolder.CurrentStatus.RANDOM_VIDEO)) {
            binding.renderLargeCover.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUserJoined(String account) {
        Log.w(TAG, "对方加入通话: " + account);
    }

    @Override
    public void onUserLeave(String account, int event) {
        Log.w(TAG, "对方离开通话: " + account);
    }
}
