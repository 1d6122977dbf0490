/*
 * Shows an incoming friend video call and lets the user refuse or accept it. When the view is
 * created it binds the caller's info from AVChatDataHolder, turns on the friend-video hang-up
 * observer and starts the ring sound. The two button handlers then either refuse through ActionHub
 * or post the events that start the chat and the video screen.
 */
package com.evdetec.vidio.temp.controller.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdetec.vidio.R;
import com.evdetec.vidio.avchat.AVChatSoundPlayer;
import com.evdetec.vidio.databinding.FragmentAnswerBinding;
import com.evdetec.vidio.temp.avchat.AVChatDataHolder;
import com.evdetec.vidio.temp.avchat.ActionHub;
import com.evdetec.vidio.temp.avchat.ObserverHub;
import com.evdetec.vidio.temp.callback.AnswerButtonClickCallback;
import com.evdetec.vidio.temp.event.FriendChatStartEvent;
import com.evdetec.vidio.temp.event.FriendVideoFragmentEvent;

import org.greenrobot.eventbus.EventBus;

public class AnswerFragment extends Fragment {
    public static final String TAG = AnswerFragment.class.getName();
    private FragmentAnswerBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_answer, container, false);

        // Reads the static holder when the view is inflated; if that field is later reassigned,
        // the binding keeps the object it got here.
        binding.setRemoteInfo(AVChatDataHolder.friendVideoRemoteInfo);

        ObserverHub.observeHangUpFriendVideo(true);
        AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.RING);

        setCallback();

        return binding.getRoot();
    }

    private void setCallback() {
        binding.setButtonClickCallback(new AnswerButtonClickCallback() {
            @Override
            public void refuseClick() {
                ActionHub.refuseFriendVideo();
            }

            @Override
            public void receiveClick() {
                // Posted in this order: the chat start event first, then FriendVideoFragmentEvent,
                // which FriendVideoFragment uses to start its elapsed-time display.
                EventBus.getDefault().post(new FriendChatStartEvent());
                EventBus.getDefault().post(new FriendVideoFragmentEvent());
            }
        });
    }
}
