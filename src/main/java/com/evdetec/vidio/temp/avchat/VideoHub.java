/*
 * Keeps one process-wide AVChatManager video session in static fields: a lazily built camera
 * capturer, one local and one remote surface renderer, and flags for whether the channel is
 * initialised and whether local preview runs. Rendering into a container initialises the channel
 * once, starts preview once or binds the remote account, then moves the cached renderer from any
 * earlier parent into the new container. freeForVideo undoes the setup but keeps the cached
 * objects, and reset also drops them so the next use rebuilds them.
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
 * 视频资源初始化
 * 1.参数设置
 * 2.视频捕获控制（捕获逻辑类、捕获类对象）
 * 3.通道初始化（开启音频视频、初始化开启音视频捕获工具）
 * 4.视频渲染绘制控制（视频展示、渲染器）
 */
public class VideoHub {
    private final static String TAG = VideoHub.class.getName();
    // 视频捕获器
    private static AVChatVideoCapturer videoCapture;
    // 视频渲染器：用于本地视频预览
    private static AVChatSurfaceViewRenderer renderLocal;
    // 视频渲染器：用于远端显示
    private static AVChatSurfaceViewRenderer renderRemote;
    // 视频参数设定类
    private static AVChatParameters parameters;
    // 远端用户帐号
    private static String accountRemote;
    // 本端用户帐号
    private static String accountLocal;
    // 标识-视频资源初始化状态，是否初始化
    private static boolean initializedFlag;
    // 标识-视频预处理状态，是否开启本地预览
    private static boolean previewFlag;
    /**
     * Set only when pauseVideo itself muted local video, so resumeVideo unmutes only what
     * pauseVideo muted; video already muted before the pause stays muted.
     */
    private static boolean needRestoreLocalVideo = false;

    /**
     * 获取摄像头视频捕获工具
     */
    private static AVChatVideoCapturer getCaptureInstance(){
        // The capturer is built once and survives freeForVideo; only reset nulls it, so the next
        // init creates a new one.
        if (videoCapture == null) {
            Log.w(TAG, "获取视频捕捉器");
            videoCapture = AVChatVideoCapturerFactory.createCameraCapturer();
        }
        return videoCapture;
    }

    /**
     * 获取本地渲染工具
     */
    private static AVChatSurfaceViewRenderer getRenderLocal(@Nullable Context context){
        // The context is used only on first creation; later calls return the existing renderer
        // whatever context is passed, until reset clears it.
        if(renderLocal == null){
            Log.w(TAG, "创建本地画布");
            renderLocal = new AVChatSurfaceViewRenderer(context);
        }
        return renderLocal;
    }

    /**
     * 获取远端渲染工具
     */
    private static AVChatSurfaceViewRenderer getRenderRemote(@Nullable Context context){
        if(renderRemote == null){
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
        // Preview starts only once per initialisation, so a second localRenderIntoContainer only
        // re-parents the view; toggling with ! sets true here because the guard has just seen
        // false.
        if (!previewFlag) {
            AVChatSurfaceViewRenderer renderLocal = getRenderLocal(context);
            Log.w(TAG, "开始本地视频");
            AVChatManager.getInstance().setupLocalVideoRender(renderLocal, false, 2);
            AVChatManager.getInstance().startVideoPreview();
            previewFlag = !previewFlag;
        }
    }

    /**
     * 获取远端视频，并设置远端渲染工具
     */
    private static void prepareRemoteRender(Context context, String remoteAccount) {
        initForVideo();
        // With no flag guarding it, the remote renderer setup is repeated on every call with the
        // account passed.
        AVChatSurfaceViewRenderer renderRemote = getRenderRemote(context);
        Log.w(TAG, "开始远程视频");
        AVChatManager.getInstance().setupRemoteVideoRender(remoteAccount, renderRemote, false, 2);
    }

    /**
     * 绘制本地视频
     */
    public static void localRenderIntoContainer(ViewGroup container, Context context){
        // Order matters: prepare creates the renderer, then it is detached from its old parent,
        // because Android's addView throws IllegalStateException for a view that already has a
        // parent.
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
        // Example: with video unmuted, pause mutes it and sets the flag, resume unmutes and clears
        // it; if video was already muted, pause does nothing and resume leaves it muted.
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
        // The parameter object is created once and reused; every initialisation writes the same
        // values into it again before applying them.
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
        // The body runs once until freeForVideo clears initializedFlag; both prepare methods call
        // it, so whichever render is requested first enables RTC, video and the capturer.
        if (!initializedFlag) {
            Log.w(TAG, "初始化视频");
            AVChatManager.getInstance().enableRtc();
            AVChatManager.getInstance().enableVideo();
            AVChatManager.getInstance().setupVideoCapturer(VideoHub.getCaptureInstance());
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
        // Teardown reverses init: preview stops only if it was started, then video and RTC are
        // disabled and both renderers are detached, while the objects stay cached for the next
        // init.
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
            VideoHub.freeAllRender();
            initializedFlag = !initializedFlag;
        }
    }

    private static void freeLocalRender(){
        Log.w(TAG, "将本地视频画布从容器中移除");
        // Does nothing when the renderer was never created or is not attached to a container.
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
        VideoHub.freeLocalRender();
        VideoHub.freeRemoteRender();
    }

    /**
     * 重置状态和数据
     */
    public static void reset(){
        Log.w(TAG, "释放所有资源");
        // freeForVideo runs first so both renderers leave their containers before the references
        // are dropped; parameters is kept and reused.
        VideoHub.freeForVideo();
        renderRemote = null;
        renderLocal = null;
        videoCapture = null;
    }
}
