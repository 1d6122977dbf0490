package com.evdetec.vidio.avchat.activity;

import android.content.Context;
import android.content.Intent;

import com.evdetec.vidio.temp.controller.activity.FriendVideoActivity;
import com.evdetec.vidio.temp.controller.fragment.AnswerFragment;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

/**
 * 来电界面入口: a friend's incoming call opens FriendVideoActivity on its answer screen.
 */
public class AVChatActivity {

    /**
     * 来电来自 app 自己注册的来电观察者
     */
    public static final int FROM_BROADCASTRECEIVER = 0;

    /**
     * The caller and the call are already in AVChatDataHolder; data is the ringing call.
     */
    public static void launchForCome(Context context, AVChatData data, int source) {
        Intent intent = new Intent(context, FriendVideoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(FriendVideoActivity.LAUNCH_FRAGMENT, AnswerFragment.TAG);
        context.startActivity(intent);
    }
}
