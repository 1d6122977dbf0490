package com.evdetec.vidio.temp.avchat.observer;

import android.util.Log;

import com.evdetec.vidio.MyApplication;
import com.evdetec.vidio.avchat.AVChatProfile;
import com.evdetec.vidio.avchat.AVChatUI;
import com.evdetec.vidio.avchat.activity.AVChatActivity;
import com.evdetec.vidio.avchat.constant.CallStateEnum;
import com.evdetec.vidio.event.IncomingCallEvent;
import com.evdetec.vidio.temp.avchat.AVChatDataHolder;
import com.evdetec.vidio.temp.avchat.EventHub;
import com.evdetec.vidio.temp.db.entity.Friend;
import com.evdetec.vidio.temp.dto.FriendChatInfo;
import com.evdetec.vidio.temp.event.AutoReceiveEvent;
import com.evdetec.vidio.temp.util.ExecutorUtil;
import com.evdetec.vidio.temp.vo.FriendVideoRemoteInfo;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's incoming-call observer, registered once after sign-in. The caller's extend message
 * tells a random match's call (accepted automatically) from a friend's call. Singleton, so
 * registering and removing it with the SDK use the same instance.
 */
public class IncomingCallObserver implements Observer<AVChatData> {

    private static final String TAG = IncomingCallObserver.class.getName();
    private static IncomingCallObserver observer;

    private IncomingCallObserver() {}

    public static IncomingCallObserver getInstance() {
        if (observer == null) {
            observer = new IncomingCallObserver();
        }
        return observer;
    }

    @Override
    public void onEvent(AVChatData avChatData) {
        Log.w(TAG, "来电: " + avChatData.getAccount() + ", " + avChatData.getExtra());
        // a random match's call is answered only while pairing (MainActivity's status or the earlier
        // screen's calling state); otherwise it stays unanswered
        if (AVChatDataHolder.RANDOM_VIDEO_EXTRA.equals(avChatData.getExtra())
                && (AVChatDataHolder.currentStatus.equals(AVChatDataHolder.CurrentStatus.PAIR)
                || AVChatUI.getCallingState() == CallStateEnum.VIDEO_PAIRING)) {
            // 随机匹配的来电: 记录通话id, 进入连接中状态并自动接听
            AVChatDataHolder.avChatId = avChatData.getChatId();
            EventHub.connect();
            EventBus.getDefault().post(new AutoReceiveEvent());
            EventBus.getDefault().post(new IncomingCallEvent(avChatData));
        } else if (AVChatDataHolder.FRIEND_VIDEO_EXTRA.equals(avChatData.getExtra())) {
            // 好友视频来电: 记录通话id和对方, 查出好友资料后打开接听界面 (FriendVideoActivity + AnswerFragment)
            AVChatDataHolder.avChatId = avChatData.getChatId();
            AVChatDataHolder.friendChatInfo = new FriendChatInfo(avChatData.getAccount(), false);
            ExecutorUtil.getSingleThreadExecutor().execute(() -> {
                Friend friend = MyApplication.getDatabase().friendDao().query(avChatData.getAccount());
                AVChatDataHolder.friendVideoRemoteInfo = friend == null
                        ? new FriendVideoRemoteInfo(avChatData.getAccount(), null)
                        : new FriendVideoRemoteInfo(friend.getNickName(), friend.getHeadImage());
                AVChatProfile.getInstance().launchActivity(avChatData, AVChatActivity.FROM_BROADCASTRECEIVER);
            });
        }
    }
}
