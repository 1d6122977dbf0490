package com.evdetec.vidio.temp.avchat.observer;

import com.evdetec.vidio.avchat.AVChatSoundPlayer;
import com.evdetec.vidio.temp.avchat.AVChatDataHolder;
import com.evdetec.vidio.temp.avchat.ObserverHub;
import com.evdetec.vidio.temp.event.FriendRenderCoverEvent;
import com.evdetec.vidio.temp.event.FriendVideoActivityFinishEvent;
import com.evdetec.vidio.temp.event.FriendVideoFragmentEvent;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles the callee's reply to a friend video call. An agreement, from the called client or
 * another of the callee's online clients, posts a cover event and a fragment event, then starts
 * watching for hang-ups. Busy clears the online flag, plays the busy tone and finishes the call
 * screen. Every other reply clears the flag and finishes with a different message.
 */
public class FriendVideoReceiveObserver implements Observer<AVChatCalleeAckEvent> {

    private static final String TAG = FriendVideoReceiveObserver.class.getName();
    private static FriendVideoReceiveObserver observer;

    private FriendVideoReceiveObserver() {}

    /**
     * Lazy singleton, so the same instance is registered and unregistered.
     */
    public static FriendVideoReceiveObserver getInstance(){
        if(observer == null){
            observer = new FriendVideoReceiveObserver();
        }
        return observer;
    }

    @Override
    public void onEvent(AVChatCalleeAckEvent avChatCalleeAckEvent) {
        if(avChatCalleeAckEvent.getEvent() == AVChatEventType.CALLEE_ACK_AGREE
                || avChatCalleeAckEvent.getEvent() == AVChatEventType.CALLEE_ONLINE_CLIENT_ACK_AGREE){

            // The cover event is posted before the fragment event.
            EventBus.getDefault().post(new FriendRenderCoverEvent(true));
            EventBus.getDefault().post(new FriendVideoFragmentEvent());
            // Hang-up observing starts only after an agreement, so before that
            // FriendVideoHangupObserver sees no hang-ups.
            ObserverHub.observeHangUpFriendVideo(true);

        }else if(avChatCalleeAckEvent.getEvent() == AVChatEventType.CALLEE_ACK_BUSY){

            AVChatDataHolder.isChattingOnLine = false;
            AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.PEER_BUSY);
            EventBus.getDefault().post(new FriendVideoActivityFinishEvent("对方正在通话中..."));

        }else{ //对方未接听
            // Reached by any event type other than the two agree types and busy.
            AVChatDataHolder.isChattingOnLine = false;
            EventBus.getDefault().post(new FriendVideoActivityFinishEvent("对方暂时无法接听..."));
        }
    }
}
