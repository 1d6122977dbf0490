/*
 * Asks the user to confirm removing the Friend passed as a Serializable under the argument key
 * "data", then has the backend end the friendship through ApiManager. Only after the backend
 * reports success is the local friend row deleted, on the single-thread executor so the database
 * write stays off the main thread, and the dialog closes. On failure the dialog stays open and
 * shows the backend's message as a warning.
 */
package com.evdetec.vidio.ui.friend.dialog;

import android.os.Bundle;
import android.widget.TextView;

import com.evdetec.vidio.MyApplication;
import com.evdetec.vidio.R;
import com.evdetec.vidio.model.BaseResponseModel;
import com.evdetec.vidio.net.WJResponseListener;
import com.evdetec.vidio.net.api.ApiManager;
import com.evdetec.vidio.temp.db.entity.Friend;
import com.evdetec.vidio.temp.util.ExecutorUtil;
import com.evdetec.vidio.temp.util.SnackBarUtil;
import com.evdetec.vidio.ui.base.BaseDialogFragment;

/**
 * 删除好友: the backend ends the friendship, then the friend's row is deleted.
 */
public class ViFriendDeleteDialog extends BaseDialogFragment {

    @Override
    public int getLayoutId() {
        return R.layout.vi_dia_friend_delete;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without arguments, or without a Friend under "data", friend is null and the next line
        // throws a NullPointerException.
        Friend friend = (Friend) getArguments().getSerializable("data");
        ((TextView) findViewById(R.id.tv_nickname)).setText("确定删除好友 " + friend.getNickName() + " 吗?");
        findViewById(R.id.btn_confirm).setOnClickListener(v ->
                ApiManager.instance().deleteFriend(this, friend.getUserId(), new WJResponseListener() {
                    @Override
                    public void onSuccess(int messageId, BaseResponseModel resultObject) {
                        // The row is removed only after the server confirmed, so a failed request
                        // leaves the local friend list unchanged; the dialog closes without
                        // waiting for the delete to finish.
                        ExecutorUtil.getSingleThreadExecutor().execute(() ->
                                MyApplication.getDatabase().friendDao().delete(friend));
                        // The response may arrive after the activity saved its state, where a
                        // plain dismiss would throw; dismissAllowingStateLoss does not.
                        dismissAllowingStateLoss();
                    }

                    @Override
                    public void onFail(int messageId, String resultCode, String message) {
                        // The dialog is left open here, so the user can try again or cancel.
                        SnackBarUtil.showWarningShort(getActivity(), message);
                    }
                }));
        findViewById(R.id.btn_cancel).setOnClickListener(v -> dismissAllowingStateLoss());
    }
}
