/*
 * Shows the outgoing side of a friend call. It sizes the navigation bar spacer, binds the callee's
 * info from AVChatDataHolder, wires the hang-up button to ActionHub and immediately posts
 * FriendChatStartEvent to begin the call.
 */
package com.evdetec.vidio.temp.controller.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdetec.vidio.MyApplication;
import com.evdetec.vidio.R;
import com.evdetec.vidio.databinding.FragmentCallBinding;
import com.evdetec.vidio.temp.avchat.AVChatDataHolder;
import com.evdetec.vidio.temp.avchat.ActionHub;
import com.evdetec.vidio.temp.event.FriendChatStartEvent;

import org.greenrobot.eventbus.EventBus;

public class CallFragment extends Fragment {

    public static final String TAG = CallFragment.class.getName();
    private FragmentCallBinding binding;

    //每个Fragment都有自己的布局文件（Layout File）
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_call, container, false);

        // The spacer view is shown only when the device has an on-screen navigation bar, and is
        // removed from layout otherwise.
        if (MyApplication.hasNavigationBar) {
            binding.navigationBarBackground.setVisibility(View.VISIBLE);
        } else {
            binding.navigationBarBackground.setVisibility(View.GONE);
        }

        binding.setRemoteInfo(AVChatDataHolder.friendVideoRemoteInfo);

        binding.setHangUpClickCallback(v -> ActionHub.hangUpCall());

        // Runs on every onCreateView, so recreating the view posts the start event again.
        call();

        return binding.getRoot();
    }

    private void call() {
        EventBus.getDefault().post(new FriendChatStartEvent());
    }
}
