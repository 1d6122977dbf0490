/*
 * Lets the user change the display name of the friend passed under "data": the edit box starts
 * with the current nickname, and confirming sends the trimmed text to the backend. On success the
 * same Friend object gets the new name and is written back to the friend table on the
 * single-thread executor before the dialog closes. On failure the backend's message is shown and
 * the dialog stays open with the typed text.
 */
package com.evdetec.vidio.ui.friend.dialog;

import android.os.Bundle;
import android.widget.EditText;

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
 * 修改好友备注: the backend keeps the new name, then the friend's row is updated.
 */
public class ViFriendEditDialog extends BaseDialogFragment {

    @Override
    public int getLayoutId() {
        return R.layout.vi_dia_friend_edit;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Friend friend = (Friend) getArguments().getSerializable("data");
        EditText etRemark = (EditText) findViewById(R.id.et_remark);
        etRemark.setText(friend.getNickName());
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            // Only surrounding spaces are removed; an empty remark is not refused here and goes to
            // the backend as is.
            String remark = etRemark.getText().toString().trim();
            ApiManager.instance().remarkFriend(this, friend.getUserId(), remark, new WJResponseListener() {
                @Override
                public void onSuccess(int messageId, BaseResponseModel resultObject) {
                    // The object is changed only in the success branch, so a failed request leaves
                    // both it and the stored row with the old name.
                    friend.setNickName(remark);
                    // The update runs off the main thread; the dialog closes without waiting for
                    // it.
                    ExecutorUtil.getSingleThreadExecutor().execute(() ->
                            MyApplication.getDatabase().friendDao().update(friend));
                    dismissAllowingStateLoss();
                }

                @Override
                public void onFail(int messageId, String resultCode, String message) {
                    SnackBarUtil.showWarningShort(getActivity(), message);
                }
            });
        });
        findViewById(R.id.btn_cancel).setOnClickListener(v -> dismissAllowingStateLoss());
    }
}
