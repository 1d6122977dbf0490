package com.evdetec.vidio.temp.avchat.observer;

import android.util.Log;

import com.evdetec.vidio.event.AutoTimeoutCanceledEvent;
import com.evdetec.vidio.event.ToRemarkEvent;
import com.evdetec.vidio.temp.avchat.AVChatDataHolder;
import com.evdetec.vidio.temp.avchat.ObserverHub;
import com.evdetec.vidio.temp.avchat.VideoHubChange;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles the peer hanging up, but only while the status is RANDOM_VIDEO; hang-ups in any other
 * status are only logged. It posts an event that stops the auto-cancel timer, removes all
 * observers, clears the local render, resets the online and back-home flags, and finally posts a
 * remark event.
 */
public class RandomVideoHangupObserver implements Observer<AVChatCommonEvent> {

    private static final String TAG = RandomVideoHangupObserver.class.getName();
    private static RandomVideoHangupObserver observer;

    private RandomVideoHangupObserver(){}

    /**
     * Lazy singleton, so the same instance is registered and unregistered.
     */
    public static RandomVideoHangupObserver getInstance(){
        if(observer == null){
            observer = new RandomVideoHangupObserver();
        }
        return observer;
    }

    @Override
    public void onEvent(AVChatCommonEvent avChatCommonEvent) {
        AVChatEventType eventType = avChatCommonEvent.getEvent();
        if(eventType.equals(AVChatEventType.PEER_HANG_UP)){

            // The status is logged before the check, so ignored hang-ups still show up in the log.
            Log.i(TAG, "对方挂断, 当前状态:" + AVChatDataHolder.currentStatus);
            //只在随机视频状态下处理
            if(AVChatDataHolder.currentStatus.equals(AVChatDataHolder.CurrentStatus.RANDOM_VIDEO)){

                //停止自动取消的Handler
                EventBus.getDefault().post(new AutoTimeoutCanceledEvent());
                ObserverHub.removeAllObserver();
                // Makes the next setupLocalVideoRender bind its view again, even if it is the same
                // view.
                VideoHubChange.clearRenderLocal();
                AVChatDataHolder.isChattingOnLine = false;
                AVChatDataHolder.backHomeAfterRemark = false;

                // Posted last, after all shared state has been reset.
                EventBus.getDefault().post(new ToRemarkEvent());
            }
        }
    }
}
