/*
 * Drives the one shared video setup of the AVChat SDK through static state. initForVideo enables
 * RTC and video, installs a lazily created camera capturer and applies a fixed parameter set, and
 * it acts only while initializedFlag is false; freeForVideo undoes this in reverse and drops the
 * capturer. Both render setup methods call initForVideo first, so attaching the first view also
 * initializes video. pauseVideo and resumeVideo work as a pair: resume unmutes only what pause
 * itself muted.
 */
package com.evdetec.vidio.temp.avchat;

import android.util.Log;

import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.model.AVChatSurfaceViewRenderer;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoCapturer;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoCapturerFactory;

public class VideoHubChange {

    private static final String TAG = VideoHubChange.class.getName();

    /**
     * True from a completed initForVideo until freeForVideo; it guards both, so repeated calls of
     * either do nothing.
     */
    private static boolean initializedFlag;
    private static AVChatVideoCapturer videoCapture;
    private static AVChatSurfaceViewRenderer renderLocal, renderRemote;
    private static String accountLocal, accountRemote;
    /**
     * Set only when pauseVideo did the muting, so video that was already muted stays muted after
     * resumeVideo.
     */
    private static boolean needRestoreLocalVideo = false;
    private static AVChatParameters parameters;

    public static boolean isInitialized(){
        return initializedFlag;
    }

    /**
     * Writes the flag without any SDK calls, so setting it true makes initForVideo skip setup that
     * never ran.
     */
    public static void setInitializedFlag(boolean isInitialized){
        initializedFlag = isInitialized;
    }

    /**
     * Created on first use and kept until freeForVideo nulls it, so each init after a free gets a
     * fresh capturer.
     */
    private static AVChatVideoCapturer getCaptureInstance(){
        if(videoCapture == null){
            Log.w(TAG, "getCaptureInstance");
            videoCapture = AVChatVideoCapturerFactory.createCameraCapturer();
        }
        return videoCapture;
    }

    public static void setupLocalVideoRender(AVChatSurfaceViewRenderer view){
        // Rebinds when the view changes or video was freed; the same view while initialized is a
        // no-op, so preview is not restarted.
        if(renderLocal != view || !initializedFlag){
            Log.w(TAG, "setupLocalVideoRender");
            // Must come before the render setup, since it enables video and installs the capturer.
            VideoHubChange.initForVideo();
            AVChatManager.getInstance().setupLocalVideoRender(view, false, 2);
            AVChatManager.getInstance().startVideoPreview();
            renderLocal = view;
        }
    }

    /**
     * Not guarded, so every call binds the view again for the given remote account.
     */
    public static void setupRemoteVideoRender(AVChatSurfaceViewRenderer view, String remoteIM){
        Log.w(TAG, "setupRemoteVideoRender");
        VideoHubChange.initForVideo();
        AVChatManager.getInstance().setupRemoteVideoRender(
                remoteIM, view, false, 2);
        renderRemote = view;
    }

    public static void resumeVideo(){
        if(needRestoreLocalVideo){
            Log.w(TAG, "resumeVideo");
            AVChatManager.getInstance().muteLocalVideo(false);
            needRestoreLocalVideo = false;
        }
    }

    public static void pauseVideo(){
        // Skips when already muted, so needRestoreLocalVideo stays false and a later resume leaves
        // the mute in place.
        if(!AVChatManager.getInstance().isLocalVideoMuted()){
            Log.w(TAG, "pauseVideo");
            AVChatManager.getInstance().muteLocalVideo(true);
            needRestoreLocalVideo = true;
        }
    }

    public static void setVideoParameters(){
        Log.w(TAG, "setVideoParameters");
        // The object is reused, but every key is written again on each call, so no value from an
        // earlier call survives.
        if(parameters == null){
            parameters = new AVChatParameters();
        }

        parameters.setInteger(AVChatParameters.KEY_VIDEO_FIXED_CROP_RATIO, 0);
        parameters.setBoolean(AVChatParameters.KEY_VIDEO_ROTATE_IN_RENDING, false);
        parameters.setBoolean(AVChatParameters.KEY_SERVER_AUDIO_RECORD, false);
        parameters.setBoolean(AVChatParameters.KEY_SERVER_VIDEO_RECORD, false);
        parameters.setBoolean(AVChatParameters.KEY_VIDEO_DEFAULT_FRONT_CAMERA, true);
        parameters.setInteger(AVChatParameters.KEY_VIDEO_QUALITY, 0);
        parameters.setBoolean(AVChatParameters.KEY_VIDEO_FPS_REPORTED, false);
        parameters.setBoolean(AVChatParameters.KEY_AUDIO_HIGH_QUALITY, false);
        parameters.setBoolean(AVChatParameters.KEY_AUDIO_DTX_ENABLE, true);
        parameters.setInteger(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE, 0);
        parameters.setInteger(AVChatParameters.KEY_VIDEO_FRAME_FILTER_FORMAT, 1);
        parameters.setBoolean(AVChatParameters.KEY_VIDEO_FRAME_FILTER, true);

        AVChatManager.getInstance().setParameters(parameters);
    }

    /**
     * Runs in a fixed order: RTC, then video, then the capturer, then the parameters.
     */
    private static void initForVideo(){
        if(!initializedFlag){
            Log.w(TAG, "initForVideo");
            AVChatManager.getInstance().enableRtc();
            AVChatManager.getInstance().enableVideo();
            AVChatManager.getInstance().setupVideoCapturer(getCaptureInstance());
            setVideoParameters();
            // The guard ensures the flag is false here, so this toggle always sets it to true.
            initializedFlag = !initializedFlag;
        }
    }

    public static void freeForVideo(){
        if(initializedFlag){
            Log.w(TAG, "freeForVideo");
            // Preview is stopped before video and RTC are disabled, the reverse of setup.
            AVChatManager.getInstance().stopVideoPreview();
            AVChatManager.getInstance().disableVideo();
            AVChatManager.getInstance().disableRtc();

            // Forces getCaptureInstance to build a new capturer on the next init.
            videoCapture = null;
            initializedFlag = !initializedFlag;
        }
    }

    /**
     * After this, setupLocalVideoRender rebinds even the same view while video is still
     * initialized.
     */
    public static void clearRenderLocal(){
        renderLocal = null;
    }
}
