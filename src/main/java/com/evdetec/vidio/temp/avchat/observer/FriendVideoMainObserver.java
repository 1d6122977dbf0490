package com.evdetec.vidio.temp.avchat.observer;

import android.util.Log;
import android.view.View;

import com.evdetec.vidio.databinding.ActivityFriendVideoBinding;
import com.evdetec.vidio.temp.avchat.AVChatDataHolder;
import com.evdetec.vidio.temp.event.FriendVideoPrepareEvent;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * Call state observer of the friend video screen (registered by ObserverHub.observeMainFriendVideo).
 * When the call is established the chat time starts and FriendVideoPrepareEvent sets up the
 * renders; the cover over the large render is taken away at the first remote frame. Singleton, so
 * registering and removing it with the SDK use the same instance.
 */
public class FriendVideoMainObserver implements AVChatStateObserver {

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

    @Override
    public void onUserJoined(String account) {
    }

    @Override
    public void onUserLeave(String account, int event) {
    }

    @Override
    public void onTakeSnapshotResult(String account, boolean success, String file) {
    }

    @Override
    public void onConnectionTypeChanged(int netType) {
    }

    @Override
    public void onAVRecordingCompletion(String account, String filePath) {
    }

    @Override
    public void onAudioRecordingCompletion(String filePath) {
    }

    @Override
    public void onLowStorageSpaceWarning(long availableSize) {
    }

    @Override
    public void onFirstVideoFrameAvailable(String account) {
    }

    @Override
    public void onVideoFpsReported(String account, int fps) {
    }

    @Override
    public void onJoinedChannel(int code, String audioFile, String videoFile, int elapsed) {
    }

    @Override
    public void onLeaveChannel() {
    }

    @Override
    public void onProtocolIncompatible(int status) {
    }

    @Override
    public void onDisconnectServer() {
    }

    @Override
    public void onNetworkQuality(String account, int quality, AVChatNetworkStats stats) {
    }

    @Override
    public void onDeviceEvent(int code, String desc) {
    }

    @Override
    public void onVideoFrameResolutionChanged(String account, int width, int height, int rotate) {
    }

    @Override
    public boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput) {
        return true;
    }

    @Override
    public boolean onAudioFrameFilter(AVChatAudioFrame frame) {
        return true;
    }

    @Override
    public void onAudioDeviceChanged(int device) {
    }

    @Override
    public void onReportSpeaker(Map<String, Integer> speakers, int mixedEnergy) {
    }

    @Override
    public void onAudioMixingEvent(int event) {
    }

    @Override
    public void onSessionStats(AVChatSessionStats sessionStats) {
    }

    @Override
    public void onLiveEvent(int event) {
    }
}
