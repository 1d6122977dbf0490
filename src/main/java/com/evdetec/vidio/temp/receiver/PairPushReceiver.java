package com.evdetec.vidio.temp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.evdetec.vidio.event.JPushMsgEvent;
import com.evdetec.vidio.temp.avchat.AVChatDataHolder;
import com.evdetec.vidio.temp.avchat.EventHub;
import com.evdetec.vidio.temp.dto.PairResult;
import com.evdetec.vidio.temp.event.PairSuccessEvent;

import cn.jpush.android.api.JPushInterface;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the push messages the backend sends on a random match: JSON with "role" (sender or
 * receiver) and "userId" (the other side). The sender connects and places the call; the receiver
 * keeps the other side and waits for the call (IncomingCallObserver accepts it).
 */
public class PairPushReceiver extends BroadcastReceiver {

    private static final String TAG = PairPushReceiver.class.getName();

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
        Log.w(TAG, "极光推送消息: " + message);
        EventBus.getDefault().post(new JPushMsgEvent(message));
        String role;
        String userId;
        try {
            JSONObject messageJson = new JSONObject(message);
            role = messageJson.getString("role");
            userId = messageJson.getString("userId");
        } catch (JSONException e) {
            Log.e(TAG, "推送消息无法解析", e);
            return;
        }
        // The match took both sides out of the pairing queue, so the next pairing calls pair again.
        AVChatDataHolder.pairable = true;
        // a match is taken up only while pairing: after a cancel the user is on the main page
        if (role.equals("sender") && AVChatDataHolder.currentStatus.equals(AVChatDataHolder.CurrentStatus.PAIR)) {
            EventHub.connect();
            EventBus.getDefault().post(new PairSuccessEvent(new PairResult(userId)));
        } else if (role.equals("receiver")) {
            //receiver记录对方账号,等待来电
            AVChatDataHolder.pairResult = new PairResult(userId);
        }
    }
}
