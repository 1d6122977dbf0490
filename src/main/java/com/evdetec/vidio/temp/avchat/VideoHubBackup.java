/*
 * Holds a single static AVChatManager video session: a camera capturer and two surface renderers
 * created on first use, plus flags for channel initialisation and local preview. Each
 * render-into-container call initialises the channel once, then either starts local preview once
 * or binds the remote account, and finally moves the cached renderer into the given container.
 * pauseVideo and resumeVideo mute and unmute local video as a pair, freeForVideo disables the
 * channel while keeping cached objects, and reset also discards them.
 */
package com.evdetec.vidio.temp.avchat;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.model.AVChatSurfaceViewRenderer;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoCapturer;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoCapturerFactory;

import org.jetbrains.annotations.Nullable;

/**
 * 视频捕获器
 * 1.通道基础设置
 * 2.资源控制
 * 3.资源初始化
 * 4.视频展示控制
 */
public class VideoHubBackup {
    private final static String TAG = VideoHubBackup.class.getName();
    private static AVChatVideoCapturer videoCapture;  //捕获类
    private static AVChatSurfaceViewRenderer renderLocal; // 仅作本地预览
    private static AVChatSurfaceViewRenderer renderRemote; // 仅作远端显示
    private static AVChatParameters parameters;  // 视频相关参数
    // 远端用户帐号
    private static String accountRemote;
    private static String accountLocal;
    private static boolean initializedFlag; // 初始化工作完成标识
    private static boolean previewFlag; // 是否已经开始本地预览
    /**
     * True only after pauseVideo muted local video itself, so resumeVideo never unmutes video that
     * was already muted before the pause.
     */
    private static boolean needRestoreLocalVideo = false;

    /**
     * 获取摄像头视频捕获工具
     */
    private static AVChatVideoCapturer getCaptureInstance() {
        // Created once and kept across freeForVideo; only reset nulls it and forces a new capturer
        // on the next init.
        if (videoCapture == null) {
            Log.w(TAG, "获取视频捕捉器");
            videoCapture = AVChatVideoCapturerFactory.createCameraCapturer();
        }
        return videoCapture;
    }

    /**
     * 获取本地渲染工具
     */
    private static AVChatSurfaceViewRenderer getRenderLocal(@Nullable Context context) {
        // Only the first call's context is used; later calls get the cached renderer regardless of
        // context until reset.
        if (renderLocal == null) {
            Log.w(TAG, "创建本地画布");
            renderLocal = new AVChatSurfaceViewRenderer(context);
        }
        return renderLocal;
    }

    /**
     * 获取远端渲染工具
     */
    private static AVChatSurfaceViewRenderer getRenderRemote(@Nullable Context context) {
        if (renderRemote == null) {
            Log.w(TAG, "创建远程画布");
            renderRemote = new AVChatSurfaceViewRenderer(context);
        }
        return renderRemote;
    }

    /**
     * 获取本地视频，并设置渲染工具
     */
    private static void prepareLocalRender(Context context) {
        initForVideo();
        // Guards preview so it starts once per initialisation; the ! toggle flips false to true
        // because the guard has just seen false.
        if (!previewFlag) {
            AVChatSurfaceViewRenderer renderLocal = getRenderLocal(context);
            Log.w(TAG, "开始本地视频");
            AVChatManager.getInstance().setupLocalVideoRender(renderLocal, false, 2);
            AVChatManager.getInstance().startVideoPreview();
            previewFlag = !previewFlag;
        }
    }

    /**
     * 获取远端视频，并设置渲染工具
     */
    private static void prepareRemoteRender(Context context, String remoteAccount) {
        // No flag here, so every call repeats the remote render setup with the account passed.
        initForVideo();
        AVChatSurfaceViewRenderer renderRemote = getRenderRemote(context);
        Log.w(TAG, "开始远程视频");
        AVChatManager.getInstance().setupRemoteVideoRender(remoteAccount, renderRemote, false, 2);
    }

    /**
     * 绘制本地视频
     */
    public static void localRenderIntoContainer(ViewGroup container, Context context){
        // The renderer is detached before addView because Android's addView throws
        // IllegalStateException for a view that already has a parent.
        prepareLocalRender(context);
        // 先将画布从原容器中移除
        freeLocalRender();
        // 本地画布设置
        container.addView(getRenderLocal(context));
    }

    /**
     * 绘制远端视频
     */
    public static void remoteRenderIntoContainer(ViewGroup container, Context context, String remoteAccount){
        prepareRemoteRender(context, remoteAccount);
        // 先将画布从原容器中移除
        freeRemoteRender();
        // 远程画布设置
        container.addView(getRenderRemote(context));
    }

    /**
     * 继续视频聊天
     */
    public static void resumeVideo() {
        Log.w(TAG, "继续视频");
        if (needRestoreLocalVideo){
            AVChatManager.getInstance().muteLocalVideo(false);
            needRestoreLocalVideo = false;
        }
    }

    /**
     * 暂停视频聊天
     */
    public static void pauseVideo() {
        // Example: unmuted video is muted and flagged, and resume then unmutes it; already-muted
        // video is left alone, the flag stays false and resume does nothing.
        if (!AVChatManager.getInstance().isLocalVideoMuted()){
            Log.w(TAG, "暂停视频");
            AVChatManager.getInstance().muteLocalVideo(true);
            needRestoreLocalVideo = true;
        }
    }

    /**
     * 设定视频相关参数（适用全局）
     */
    private static void setVideoParameters() {
        Log.w(TAG, "设定视频参数");
        // Reused across init cycles; each initialisation rewrites the same values and applies them
        // again.
        if (parameters == null) {
            parameters = new AVChatParameters();
        }
        // 视频裁剪比例
        parameters.setInteger(AVChatParameters.KEY_VIDEO_FIXED_CROP_RATIO, 0);
        // 旋转模式（采集端旋转）
        parameters.setBoolean(AVChatParameters.KEY_VIDEO_ROTATE_IN_RENDING, false);
        // 关闭服务器端录制
        parameters.setBoolean(AVChatParameters.KEY_SERVER_AUDIO_RECORD, false);
        parameters.setBoolean(AVChatParameters.KEY_SERVER_VIDEO_RECORD, false);
        // 默认前置摄像头
        parameters.setBoolean(AVChatParameters.KEY_VIDEO_DEFAULT_FRONT_CAMERA, true);
        // 视频质量
        parameters.setInteger(AVChatParameters.KEY_VIDEO_QUALITY, 0);
        // 关闭视频帧率上报
        parameters.setBoolean(AVChatParameters.KEY_VIDEO_FPS_REPORTED, false);
        // 关闭高质量音频
        parameters.setBoolean(AVChatParameters.KEY_AUDIO_HIGH_QUALITY, false);
        // 启用音频DTX（在无声情况下，暂停编码和传输数据）
        parameters.setBoolean(AVChatParameters.KEY_AUDIO_DTX_ENABLE, true);
        // 多人会话用户角色
        parameters.setInteger(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE, 0);
        // 启用视频帧过滤
        parameters.setInteger(AVChatParameters.KEY_VIDEO_FRAME_FILTER_FORMAT, 1);
        parameters.setBoolean(AVChatParameters.KEY_VIDEO_FRAME_FILTER, true);
        // 应用设定到系统
        AVChatManager.getInstance().setParameters(parameters);
    }

    /**
     * 初始化-通道设置
     */
    private static void initForVideo() {
        // Runs once until freeForVideo clears initializedFlag; the first render request of either
        // kind enables RTC, video and the capturer.
        if (!initializedFlag) {
            Log.w(TAG, "初始化视频");
            AVChatManager.getInstance().enableRtc();
            AVChatManager.getInstance().enableVideo();
            AVChatManager.getInstance().setupVideoCapturer(VideoHubBackup.getCaptureInstance());
            setVideoParameters();
            initializedFlag = !initializedFlag;
        }
    }

    /**
     * 释放
     * 1.停止本地预览
     * 2.关闭视频和通道，移除视频画布
     */
    public static void freeForVideo() {
        // Preview is stopped only if started, then video and RTC are disabled and both renderers
        // detached, with the objects kept for the next init.
        if (initializedFlag) {
            Log.w(TAG, "释放视频资源");
            if (previewFlag) {
                // 停止预览
                Log.w(TAG, "停止本地视频");
                AVChatManager.getInstance().stopVideoPreview();
                previewFlag = !previewFlag;
            }
            AVChatManager.getInstance().disableVideo();
            AVChatManager.getInstance().disableRtc();
            VideoHubBackup.freeAllRender();
            initializedFlag = !initializedFlag;
        }
    }

    private static void freeLocalRender(){
        Log.w(TAG, "将本地视频画布从容器中移除");
        // No-op when the renderer was never created or has no parent container.
        if (renderLocal != null) {
            ViewGroup containerLocal = (ViewGroup) renderLocal.getParent();
            if (containerLocal != null) {
                containerLocal.removeView(renderLocal);
            }
        }
    }

    private static void freeRemoteRender(){
        Log.w(TAG, "将远程视频画布从容器中移除");
        if (renderRemote != null) {
            ViewGroup containerRemote = (ViewGroup) renderRemote.getParent();
            if (containerRemote != null) {
                containerRemote.removeView(renderRemote);
            }
        }
    }

    private static void freeAllRender(){
        VideoHubBackup.freeLocalRender();
        VideoHubBackup.freeRemoteRender();
    }

    /**
     * 重置状态和数据
     */
    public static void reset(){
        Log.w(TAG, "释放所有资源");
        // Teardown runs first so the renderers leave their containers before the references are
        // cleared; parameters is not cleared.
        VideoHubBackup.freeForVideo();
        renderRemote = null;
        renderLocal = null;
        videoCapture = null;
    }
}
