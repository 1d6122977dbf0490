/*
 * Confirms a video call to the friend passed under "data" and starts it. Confirming fills the two
 * static fields of AVChatDataHolder (who is called, with this side as caller, and the name and
 * head image to show) and only then launches FriendVideoActivity with CallFragment.
 * ViMainActivity.onFriendCallEvent fills the same fields the same way for calls started from an
 * event.
 */
package com.evdetec.vidio.ui.friend.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.evdetec.vidio.R;
import com.evdetec.vidio.temp.avchat.AVChatDataHolder;
import com.evdetec.vidio.temp.controller.activity.FriendVideoActivity;
import com.evdetec.vidio.temp.controller.fragment.CallFragment;
import com.evdetec.vidio.temp.db.entity.Friend;
import com.evdetec.vidio.temp.dto.FriendChatInfo;
import com.evdetec.vidio.temp.vo.FriendVideoRemoteInfo;
import com.evdetec.vidio.ui.base.BaseDialogFragment;

/**
 * 好友视频邀请框: confirming calls the friend passed under "data".
 */
public class ViFriendVideoDialog extends BaseDialogFragment {

    @Override
    public int getLayoutId() {
        return R.layout.vi_dia_friend_video;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Friend friend = (Friend) getArguments().getSerializable("data");
        ((TextView) findViewById(R.id.tv_nickname)).setText(friend.getNickName());
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            // 本机是发起方, CallFragment 显示对方并开始呼叫
            AVChatDataHolder.friendChatInfo = new FriendChatInfo(friend.getUserId(), true);
            AVChatDataHolder.friendVideoRemoteInfo = new FriendVideoRemoteInfo(friend.getNickName(), friend.getHeadImage());
            // The intent carries only which fragment to show; who is called comes from the holder
            // fields set just above, so they must be assigned before this start.
            startActivity(new Intent(getContext(), FriendVideoActivity.class)
                    .putExtra(FriendVideoActivity.LAUNCH_FRAGMENT, CallFragment.TAG));
            dismissAllowingStateLoss();
        });
        findViewById(R.id.btn_cancel).setOnClickListener(v -> dismissAllowingStateLoss());
    }
}
