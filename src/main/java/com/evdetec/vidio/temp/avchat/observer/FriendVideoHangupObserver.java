package com.evdetec.vidio.temp.avchat.observer;

import android.util.Log;

import com.evdetec.vidio.avchat.AVChatSoundPlayer;
import com.evdetec.vidio.temp.avchat.AVChatDataHolder;
import com.evdetec.vidio.temp.event.FriendVideoActivityFinishEvent;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Reacts only to the peer hanging up during a friend video call: it marks the chat as not online,
 * stops any sound from the sound player and posts a finish event with a message. Every other event
 * type is ignored.
 */
public class FriendVideoHangupObserver implements Observer<AVChatCommonEvent> {

    private static final String TAG = FriendVideoHangupObserver.class.getName();
    private static FriendVideoHangupObserver observer;

    private FriendVideoHangupObserver() {}

    /**
     * Lazy singleton, so callers register and unregister the same instance.
     */
    public static FriendVideoHangupObserver getInstance(){
        if(observer == null){
            observer = new FriendVideoHangupObserver();
        }
        return observer;
    }

    @Override
    public void onEvent(AVChatCommonEvent avChatCommonEvent) {
        AVChatEventType eventType = avChatCommonEvent.getEvent();
        if(eventType.equals(AVChatEventType.PEER_HANG_UP)){
            Log.w(TAG, "好友通话, 对方挂断");
            AVChatDataHolder.isChattingOnLine = false;
            AVChatSoundPlayer.instance().stop();
            EventBus.getDefault().post(new FriendVideoActivityFinishEvent("对方挂断"));
        }
    }
}
