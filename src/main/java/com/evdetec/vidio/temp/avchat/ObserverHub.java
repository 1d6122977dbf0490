/*
 * Wraps AVChatManager observer registration for two call flows, random video and friend video,
 * each with a singleton observer for chat state, hang-up notifications and callee
 * acknowledgements. Every method takes a boolean, where true registers the observer and false
 * removes it, so one method serves both setup and teardown. removeAllObserver tears down the
 * hang-up and acknowledgement observers of both flows in one call.
 */
package com.evdetec.vidio.temp.avchat;

import com.evdetec.vidio.temp.avchat.observer.FriendVideoHangupObserver;
import com.evdetec.vidio.temp.avchat.observer.FriendVideoMainObserver;
import com.evdetec.vidio.temp.avchat.observer.FriendVideoReceiveObserver;
import com.evdetec.vidio.temp.avchat.observer.RandomVideoHangupObserver;
import com.evdetec.vidio.temp.avchat.observer.RandomVideoMainObserver;
import com.evdetec.vidio.temp.avchat.observer.RandomVideoReceiveObserver;
import com.netease.nimlib.sdk.avchat.AVChatManager;

/**
 * 注册或注销单例观察者
 *
 *       0.收到对方的接听消息
 *       1.观察呼叫状态
 *       2.观察挂断消息
 */
public class ObserverHub {

    /**
     * 观察主页的视频聊天所需要的监听器
     */
    public static void observeMainRandomVideo(boolean observable){
        // 清除旧的监听器（删除重建）
        // 只监听呼叫状态（observe -> 观察、监视），是否异常
        AVChatManager.getInstance().observeAVChatState(RandomVideoMainObserver.getInstance(), false);
        // The unconditional false call above removes this observer first, so a true call
        // re-registers it after that removal and a false call stops there.
        if(observable) {
            // 创建新的通道状态监听器
            AVChatManager.getInstance().observeAVChatState(RandomVideoMainObserver.getInstance(), observable);
        }
    }
    /**
     * 观察主页的挂断信息
     */
    public static void observeHangUpRandomVideo(boolean observable){
        // 收到挂断的监听
        AVChatManager.getInstance().observeHangUpNotification(RandomVideoHangupObserver.getInstance(), observable);
    }
    /**
     * 观察主页的接听消息（收到对方的接听信息）
     */
    public static void observeReceiveRandomVideo(boolean observable){
        // 收到对方的接听信息
        AVChatManager.getInstance().observeCalleeAckNotification(RandomVideoReceiveObserver.getInstance(), observable);
    }

    /**
     * 观察朋友视频聊天所需要的监听器
     */
    public static void observeMainFriendVideo(boolean observable){
        // 清除旧的监听器（删除重建）
        AVChatManager.getInstance().observeAVChatState(FriendVideoMainObserver.getInstance(), false);
        if(observable) {
            // 创建新的通道状态监听器
            AVChatManager.getInstance().observeAVChatState(FriendVideoMainObserver.getInstance(), observable);
        }
    }
    /**
     * 观察朋友的挂断信息
     */
    public static void observeHangUpFriendVideo(boolean observable){
        // There is no remove-first step here, unlike the state observers, so the boolean goes
        // straight to the SDK.
        AVChatManager.getInstance().observeHangUpNotification(FriendVideoHangupObserver.getInstance(), observable);
    }
    /**
     * 观察朋友的接听消息（收到对方的接听信息）
     */
    public static void observeReceiveFriendVideo(boolean observable){
        AVChatManager.getInstance().observeCalleeAckNotification(FriendVideoReceiveObserver.getInstance(), observable);
    }

    /**
     * 移除挂断和接听观察者
     */
    public static void removeAllObserver(){
        // The two state observers are left as they are; they are removed only through
        // observeMainRandomVideo(false) and observeMainFriendVideo(false).
        observeHangUpRandomVideo(false);
        observeReceiveRandomVideo(false);
        observeHangUpFriendVideo(false);
        observeReceiveFriendVideo(false);
    }
}
