/*
 * Runs the friend video call screen. It shows the local camera preview in a small overlay when
 * FriendVideoPrepareEvent arrives, and starts an elapsed-time display when
 * FriendVideoFragmentEvent arrives. It is registered on the default EventBus from onCreateView
 * until onDestroyView, so both handlers only run while the binding's views exist. Both call
 * buttons end the call through ActionHub.
 */
package com.evdetec.vidio.temp.controller.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdetec.vidio.MyApplication;
import com.evdetec.vidio.R;
import com.evdetec.vidio.databinding.FragmentFriendVideoBinding;
import com.evdetec.vidio.temp.avchat.ActionHub;
import com.evdetec.vidio.temp.avchat.VideoHubChange;
import com.evdetec.vidio.temp.callback.FriendVideoButtonClickCallback;
import com.evdetec.vidio.temp.event.FriendVideoFragmentEvent;
import com.evdetec.vidio.temp.event.FriendVideoPrepareEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FriendVideoFragment extends Fragment {
    public static final String TAG = FriendVideoFragment.class.getName();
    private FragmentFriendVideoBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_friend_video, container, false);

        if (MyApplication.hasNavigationBar) {
            binding.navigationBarBackground.setVisibility(View.VISIBLE);
        } else {
            binding.navigationBarBackground.setVisibility(View.GONE);
        }
        // Makes the small surface draw above other media surfaces in the window, so the local
        // preview stays visible on top.
        binding.containerSmall.setZOrderMediaOverlay(true);
        setCallBack();

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void setCallBack() {
        binding.setButtonClickCallback(new FriendVideoButtonClickCallback() {
            @Override
            public void hangUpClick() {
                ActionHub.hangUpFriendVideo();
            }

            @Override
            public void reportClick() {
                ActionHub.hangUpFriendVideo();
            }
        });
    }

    // 打开本地视频的小图像
    @Subscribe(priority = 1)
    public void onFriendVideoPrepareEvent(FriendVideoPrepareEvent event) {
        // Priority 1 delivers this handler ahead of default-priority subscribers of the same event
        // in the same thread mode.
        binding.containerSmall.setVisibility(View.VISIBLE);
        VideoHubChange.setupLocalVideoRender(binding.containerSmall);
    }

    @Subscribe
    public void onFriendVideoFragmentEvent(FriendVideoFragmentEvent event) {
        binding.timer.setBase(SystemClock.elapsedRealtime());
        // Computed right after setBase, so the difference is a few milliseconds and integer
        // division gives 0. The format then becomes "00:%s", which prefixes the chronometer's own
        // elapsed text.
        int hour = (int) ((SystemClock.elapsedRealtime() - binding.timer.getBase()) / 1000 / 60);
        binding.timer.setFormat("0" + String.valueOf(hour) + ":%s");
        binding.timer.start();
    }
}
