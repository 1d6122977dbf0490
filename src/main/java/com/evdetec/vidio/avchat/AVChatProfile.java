/*
 * Keeps one process-wide record of whether an audio or video call is in progress. It also starts
 * the call screen for an incoming call once the main task has finished launching. launchActivity
 * checks this every 200 ms on a shared handler until launching ends.
 */
package com.evdetec.vidio.avchat;

import com.evdetec.vidio.avchat.activity.AVChatActivity;
import com.evdetec.vidio.netease.DemoCache;
import com.netease.nim.uikit.common.framework.infra.Handlers;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

/**
 * 音视频通话状态
 */
public class AVChatProfile {

    private final String TAG = "AVChatProfile";

    // 是否正在进行音视频通话
    private boolean isAVChatting = false;

    /**
     * InstanceHolder is loaded on the first call, so the instance is created lazily and only once.
     */
    public static AVChatProfile getInstance() {
        return InstanceHolder.instance;
    }

    public boolean isAVChatting() {
        return isAVChatting;
    }

    public void setAVChatting(boolean isChating) {
        this.isAVChatting = isChating;
    }

    public void launchActivity(final AVChatData data, final int source) {
        // 主界面仍在启动时延后重试
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (!DemoCache.isMainTaskLaunching()) {
                    AVChatActivity.launchForCome(DemoCache.getContext(), data, source);
                } else {
                    // Each retry posts a fresh check 200 ms later, so the launch waits in 200 ms
                    // steps.
                    launchActivity(data, source);
                }
            }
        };

        Handlers.sharedHandler(DemoCache.getContext()).postDelayed(r, 200);
    }

    private static class InstanceHolder {
        public final static AVChatProfile instance = new AVChatProfile();
    }
}
