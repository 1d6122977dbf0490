/*
 * Static entry points that drive the AV chat SDK's call, accept and hang-up for two flows:
 * random-match video and friend video. Progress is kept in AVChatDataHolder (isChattingOnLine,
 * avChatId, currentStatus). Outcomes go out as EventBus events or as ObserverHub observers that
 * get armed. SDK results come back later through AVChatCallback methods. Accept and hang-up use
 * whatever avChatId holds at that moment, so a call's onSuccess, which stores it, has to come
 * first.
 */
package com.evdetec.vidio.temp.avchat;

import android.util.Log;

import com.evdetec.vidio.avchat.AVChatSoundPlayer;
import com.evdetec.vidio.event.AutoTimeoutCanceledEvent;
import com.evdetec.vidio.event.ToRemarkEvent;
import com.evdetec.vidio.temp.event.FriendChatFinishEvent;
import com.evdetec.vidio.temp.event.FriendRenderCoverEvent;
import com.evdetec.vidio.temp.event.FriendVideoActivityFinishEvent;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings("unused")
public class ActionHub {

    private static final String TAG = ActionHub.class.getName();

    /**
     * 随机匹配发起视频
     */
    public static void autoCallRandomVideo(String remoteAccid) {
        // The online flag is set before dialing, so it is already true while the call is pending.
        // Failure and exception clear it; success leaves it true.
        Log.w(TAG, "随机匹配开始自动拨打" + remoteAccid);
        AVChatDataHolder.isChattingOnLine = true;
        AVChatNotifyOption notifyOption = new AVChatNotifyOption();
        notifyOption.extendMessage = AVChatDataHolder.RANDOM_VIDEO_EXTRA;
        AVChatManager.getInstance().call2(remoteAccid, AVChatType.VIDEO, notifyOption,
                new AVChatCallback<AVChatData>() {
                    @Override
                    public void onSuccess(AVChatData data) {
                        Log.w(TAG, "自动拨打成功");
                        AVChatDataHolder.avChatId = data.getChatId();
                        // The observer that waits for the random-video answer is armed only after
                        // the chat id is stored.
                        ObserverHub.observeReceiveRandomVideo(true);
                    }

                    @Override
                    public void onFailed(int code) {
                        Log.e(TAG, "自动拨打失败");
                        AVChatDataHolder.isChattingOnLine = false;
                    }

                    @Override
                    public void onException(Throwable exception) {
                        Log.e(TAG, "自动接听异常, 异常信息如下:\n" + exception.getMessage());
                        AVChatDataHolder.isChattingOnLine = false;
                    }
                });
    }

    /**
     * 随机匹配接听
     */
    public static void autoReceiveRandomVideo() {
        // Accepts the chat in avChatId. Success arms the random-video hang-up observer; failure
        // and exception only log and leave isChattingOnLine unchanged. Code -1 is logged as a
        // local audio/video start failure, and any other code as a connection failure.
        Log.w(TAG, "随机匹配开始自动接听");
        AVChatManager.getInstance().accept2(AVChatDataHolder.avChatId, new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                ObserverHub.observeHangUpRandomVideo(true);
                Log.w(TAG, "自动接听成功");
            }

            @Override
            public void onFailed(int code) {
                Log.e(TAG, "自动接听失败");
                if (code == -1) {
                    Log.e(TAG, "本地音视频启动失败");
                } else {
                    Log.e(TAG, "建立连接失败");
                }
            }

            @Override
            public void onException(Throwable exception) {
                Log.e(TAG, "自动接听异常, 异常信息如下:\n" + exception.getMessage());
            }
        });
    }


    public static void hangUpRandomVideo(final boolean toRemark) {
        // Observers are removed and the auto-timeout cancel is posted before the hang-up request,
        // so no more call events are handled during teardown.
        ObserverHub.removeAllObserver();
        EventBus.getDefault().post(new AutoTimeoutCanceledEvent());
        AVChatManager.getInstance().hangUp2(AVChatDataHolder.avChatId, new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.w(TAG, "挂断成功");
                // Success, failure and exception all call postEvent, so local state resets
                // whatever the hang-up result is.
                postEvent(toRemark);
            }

            @Override
            public void onFailed(int code) {
                Log.w(TAG, "挂断失败");
                postEvent(toRemark);
            }

            @Override
            public void onException(Throwable exception) {
                Log.w(TAG, "挂断异常, 异常信息:\n" + exception.getMessage());
                postEvent(toRemark);
            }
        });
    }

    /**
     * Clears the local render, marks the user offline and sets status to ORIGIN. toRemark then
     * chooses between posting ToRemarkEvent and starting a new match through EventHub.repair.
     */
    private static void postEvent(boolean toRemark) {
        VideoHubChange.clearRenderLocal();
        AVChatDataHolder.isChattingOnLine = false;
        AVChatDataHolder.currentStatus = AVChatDataHolder.CurrentStatus.ORIGIN;
        if (toRemark) {
            EventBus.getDefault().post(new ToRemarkEvent());
        } else {
            EventHub.repair();
        }
    }


    /*
     * ************************************************************************
     *                                   以下为好友视频
     * ************************************************************************
     */

    /**
     * 好友视频发起视频
     */
    public static void callFriendVideo(String remoteAccId) {
        // The same flag rule as the random call: set before dialing, cleared only when the call
        // fails or throws.
        AVChatDataHolder.isChattingOnLine = true;
        AVChatNotifyOption notifyOption = new AVChatNotifyOption();
        notifyOption.extendMessage = AVChatDataHolder.FRIEND_VIDEO_EXTRA;
        AVChatManager.getInstance().call2(remoteAccId, AVChatType.VIDEO, notifyOption,
                new AVChatCallback<AVChatData>() {
                    @Override
                    public void onSuccess(AVChatData data) { // 拨打成功,等待接听
                        Log.w(TAG, "好友视频拨打成功");
                        AVChatDataHolder.avChatId = data.getChatId();
                        ObserverHub.observeReceiveFriendVideo(true);
                    }

                    @Override
                    public void onFailed(int code) {
                        Log.e(TAG, "好友视频拨打失败");
                        // On failure or exception the call flag is cleared and the friend video
                        // screen is closed through FriendVideoActivityFinishEvent with a retry
                        // message.
                        AVChatDataHolder.isChattingOnLine = false;
                        EventBus.getDefault().post(new FriendVideoActivityFinishEvent("拨打失败, 请稍后再试..."));
                    }

                    @Override
                    public void onException(Throwable exception) {
                        Log.e(TAG, "好友视频拨打异常, 异常信息:\n" + exception.getMessage());
                        AVChatDataHolder.isChattingOnLine = false;
                        EventBus.getDefault().post(new FriendVideoActivityFinishEvent("拨打失败, 请稍后再试..."));
                    }
                });
    }

    /**
     * 好友视频接听
     */
    public static void receiveFriendVideo() {
        // The render cover event is posted and ringing stops before the accept request. A failed
        // accept closes the screen through FriendVideoActivityFinishEvent but leaves
        // isChattingOnLine unchanged.
        EventBus.getDefault().post(new FriendRenderCoverEvent(true));
        AVChatSoundPlayer.instance().stop(); // 停止响铃
        AVChatManager.getInstance().accept2(AVChatDataHolder.avChatId,
                new AVChatCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Log.w(TAG, "好友视频接听成功");
                    }

                    @Override
                    public void onFailed(int code) {
                        Log.e(TAG, "接听失败");
                        EventBus.getDefault().post(new FriendVideoActivityFinishEvent("接听失败, 正在退出..."));
                    }

                    @Override
                    public void onException(Throwable exception) {
                        Log.e(TAG, "接听异常, 异常信息如下:\n" + exception.getMessage());
                        EventBus.getDefault().post(new FriendVideoActivityFinishEvent("接听失败, 正在退出..."));
                    }
                });
    }

    /**
     * 拒绝好友视频
     */
    public static void refuseFriendVideo() {
        // The finish event is posted right after the hang-up is requested, without waiting for its
        // callback.
        Log.w(TAG, "好友视频拒接");
        AVChatSoundPlayer.instance().stop(); // 停止响铃
        requestHangUp();
        EventBus.getDefault().post(new FriendVideoActivityFinishEvent("拒接来电..."));
    }

    public static void hangUpCall() {
        // Same request as hangUpFriendVideo below; only the posted event differs, a screen-finish
        // event with a message here and FriendChatFinishEvent there.
        requestHangUp();
        EventBus.getDefault().post(new FriendVideoActivityFinishEvent("正在挂断..."));
    }

    public static void hangUpFriendVideo() {
        requestHangUp();
        EventBus.getDefault().post(new FriendChatFinishEvent());
    }

    /**
     * Each outcome clears isChattingOnLine, and no event is posted here. Callers post their own
     * events after calling it.
     */
    public static void requestHangUp() {
        AVChatManager.getInstance().hangUp2(AVChatDataHolder.avChatId, new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                AVChatDataHolder.isChattingOnLine = false;
                Log.w(TAG, "挂断成功");
            }

            @Override
            public void onFailed(int code) {
                AVChatDataHolder.isChattingOnLine = false;
                Log.e(TAG, "挂断失败");
            }

            @Override
            public void onException(Throwable exception) {
                AVChatDataHolder.isChattingOnLine = false;
                Log.e(TAG, "挂断异常, 异常信息:\n" + exception.getMessage());
            }
        });
    }

}
