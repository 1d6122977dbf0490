package com.evdetec.vidio.avchat;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.evdetec.vidio.R;
import com.evdetec.vidio.avchat.constant.CallStateEnum;
import com.evdetec.vidio.event.PairStartEvent;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoCapturerFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * The random video screen's call UI: the calling state, the camera capturer and the remote account
 * of the call, the surface with its renders, the start button and pause/resume of local video.
 */
public class AVChatUI {

    public interface AVChatListener {
        void uiExit();
    }

    private static CallStateEnum callingState = CallStateEnum.VIDEO_IDLE;

    private final Context context;
    private final View root;
    private AVChatSurface avChatSurface;
    private View startButton;
    private AVChatCameraCapturer videoCapturer;
    private String videoAccount;
    private boolean needRestoreLocalVideo;
    private Toast recordWarning;

    public AVChatUI(Context context, View root, AVChatListener listener, boolean isVideo) {
        this.context = context;
        this.root = root;
    }

    public static CallStateEnum getCallingState() {
        return callingState;
    }

    /**
     * Finds the surface and the start button; false when there is no view to show them in.
     */
    public boolean init(AVChatSurface.TouchZoneCallback touchZoneCallback) {
        if (root == null) {
            return false;
        }
        avChatSurface = new AVChatSurface(context, root, touchZoneCallback);
        startButton = root.findViewById(R.id.tv_start);
        startButton.setOnClickListener(v -> EventBus.getDefault().post(new PairStartEvent()));
        callingState = CallStateEnum.VIDEO_IDLE;
        return true;
    }

    /**
     * Starts the camera and shows its preview in the large render.
     */
    public void preVideo() {
        AVChatManager manager = AVChatManager.getInstance();
        manager.enableRtc();
        manager.enableVideo();
        if (videoCapturer == null) {
            videoCapturer = AVChatVideoCapturerFactory.createCameraCapturer();
            manager.setupVideoCapturer(videoCapturer);
        }
        avChatSurface.initLocalLargeSurfaceView();
        manager.startVideoPreview();
    }

    public void onCallStateChange(CallStateEnum state) {
        callingState = state;
        startButton.setVisibility(state == CallStateEnum.VIDEO_IDLE ? View.VISIBLE : View.GONE);
        avChatSurface.showPairCancel(state == CallStateEnum.VIDEO_PAIRING);
        if (state == CallStateEnum.VIDEO_IDLE) {
            videoAccount = null;
            avChatSurface.initLocalLargeSurfaceView();
            AVChatManager.getInstance().startVideoPreview();
        }
    }

    public void initLargeSurfaceView(String account) {
        avChatSurface.initLargeSurfaceView(account);
    }

    /**
     * Mutes local video unless it is muted already; resumeVideo undoes only this mute.
     */
    public void pauseVideo() {
        if (!AVChatManager.getInstance().isLocalVideoMuted()) {
            AVChatManager.getInstance().muteLocalVideo(true);
            needRestoreLocalVideo = true;
        }
    }

    public void resumeVideo() {
        if (needRestoreLocalVideo) {
            AVChatManager.getInstance().muteLocalVideo(false);
            needRestoreLocalVideo = false;
        }
    }

    public void closeRtc() {
        AVChatManager.getInstance().stopVideoPreview();
        AVChatManager.getInstance().disableVideo();
        AVChatManager.getInstance().disableRtc();
    }

    /**
     * The call's session is over: its remote account and render are dropped.
     */
    public void closeSessions(int exitCode) {
        videoAccount = null;
        avChatSurface.initLocalLargeSurfaceView();
    }

    public void showRecordWarning() {
        recordWarning = Toast.makeText(context, "存储空间不足", Toast.LENGTH_LONG);
        recordWarning.show();
    }

    public void resetRecordTip() {
        if (recordWarning != null) {
            recordWarning.cancel();
            recordWarning = null;
        }
    }

    public AVChatCameraCapturer getVideoCapturer() {
        return videoCapturer;
    }

    public void setVideoCapturer(AVChatCameraCapturer videoCapturer) {
        this.videoCapturer = videoCapturer;
    }

    public String getVideoAccount() {
        return videoAccount;
    }

    public void setVideoAccount(String videoAccount) {
        this.videoAccount = videoAccount;
    }
}
