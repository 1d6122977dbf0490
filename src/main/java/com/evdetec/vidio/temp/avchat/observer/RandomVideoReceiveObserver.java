package com.evdetec.vidio.temp.avchat.observer;

import android.util.Log;

import com.evdetec.vidio.temp.avchat.AVChatDataHolder;
import com.evdetec.vidio.temp.avchat.EventHub;
import com.evdetec.vidio.temp.avchat.ObserverHub;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;

/**
 * Handles the callee's reply to a random-match call, but only while the status is CONNECTING;
 * replies in any other status are dropped. An agreement, from any of the callee's clients, starts
 * watching for hang-ups. Any other reply clears the online flag and calls EventHub.repair.
 */
public class RandomVideoReceiveObserver implements Observer<AVChatCalleeAckEvent> {

    private static final String TAG = RandomVideoReceiveObserver.class.getName();
    private static RandomVideoReceiveObserver observer;

    private RandomVideoReceiveObserver(){}

    public static RandomVideoReceiveObserver getInstance(){
        if(observer == null){
            observer = new RandomVideoReceiveObserver();
        }
        return observer;
    }

    @Override
    public void onEvent(AVChatCalleeAckEvent avChatCalleeAckEvent) {
        //情况不对, 则放弃此次通话
        if(AVChatDataHolder.currentStatus.equals(AVChatDataHolder.CurrentStatus.CONNECTING)) {

            // The random-video hang-up observer is registered only after the callee agrees.
            if(avChatCalleeAckEvent.getEvent() == AVChatEventType.CALLEE_ACK_AGREE
                    || avChatCalleeAckEvent.getEvent() == AVChatEventType.CALLEE_ONLINE_CLIENT_ACK_AGREE){
                //对方已经接听
                ObserverHub.observeHangUpRandomVideo(true);
                Log.w(TAG, "当前为匹配页面, 对方已经接听");
            }else{
                //对方未接听
                AVChatDataHolder.isChattingOnLine = false;
                // Runs for any reply that is not an agreement, including busy, after the online
                // flag has been cleared.
                EventHub.repair();
                Log.w(TAG, "当前为匹配页面, 对方未接听");
            }
        }
    }
}
