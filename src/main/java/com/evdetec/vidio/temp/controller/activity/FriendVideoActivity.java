/*
 * Hosts a one-to-one friend video call. On creation it binds the layout, attaches a lifecycle
 * observer, and stacks a video fragment under either a calling or an answering fragment chosen by
 * the LAUNCH_FRAGMENT extra, showing one at a time. Everything after that is driven by EventBus
 * events. A start event registers the chat with the server and then dials or answers. A finish
 * event reports the duration and posts the activity-finish event, which resets observers and
 * closes the screen after a delay. Shared call state lives in static fields of AVChatDataHolder.
 */
package com.evdetec.vidio.temp.controller.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

import com.evdetec.vidio.R;
import com.evdetec.vidio.databinding.ActivityFriendVideoBinding;
import com.evdetec.vidio.model.BaseResponseModel;
import com.evdetec.vidio.model.ResStartChat;
import com.evdetec.vidio.net.WJResponseListener;
import com.evdetec.vidio.net.api.ApiManager;
import com.evdetec.vidio.temp.avchat.AVChatDataHolder;
import com.evdetec.vidio.temp.avchat.ActionHub;
import com.evdetec.vidio.temp.avchat.ObserverHub;
import com.evdetec.vidio.temp.avchat.VideoHubChange;
import com.evdetec.vidio.temp.config.ViUserInfoConfig;
import com.evdetec.vidio.temp.controller.fragment.AnswerFragment;
import com.evdetec.vidio.temp.controller.fragment.CallFragment;
import com.evdetec.vidio.temp.controller.fragment.FriendVideoFragment;
import com.evdetec.vidio.temp.controller.lifecycle.FriendVideoActivityLifecycleObserver;
import com.evdetec.vidio.temp.event.FriendChatFinishEvent;
import com.evdetec.vidio.temp.event.FriendChatStartEvent;
import com.evdetec.vidio.temp.event.FriendRenderCoverEvent;
import com.evdetec.vidio.temp.event.FriendVideoActivityFinishEvent;
import com.evdetec.vidio.temp.event.FriendVideoFragmentEvent;
import com.evdetec.vidio.temp.event.FriendVideoPrepareEvent;
import com.evdetec.vidio.temp.util.ScreenUtil;
import com.evdetec.vidio.temp.util.SnackBarUtil;
import com.evdetec.vidio.temp.vo.FriendVideoRemoteInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 好友视频界面
 */
public class FriendVideoActivity extends FullscreenActivity {

    public static final String TAG = FriendVideoFragment.class.getName();

    /**
     * Intent extra key; its value is compared with CallFragment.TAG and AnswerFragment.TAG to pick
     * the first fragment shown.
     */
    public static final String LAUNCH_FRAGMENT = "LAUNCH_FRAGMENT";

    /**
     * Tag of the fragment currently shown, set by currentFragment(); static, so it can be read
     * without an instance of this activity.
     */
    public static String currentFragment;

    private static final int FRAGMENT_CONTAINER = R.id.fragment_container;

    private ActivityFriendVideoBinding binding;

    /**
     * All three fragments are created anew in each init; the call and answer fragments are added
     * to the manager only when chosen at launch.
     */
    private CallFragment callFragment;
    private AnswerFragment answerFragment;
    private FriendVideoFragment friendVideoFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        ScreenUtil.disableLock(this);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_friend_video);
        getLifecycle().addObserver(new FriendVideoActivityLifecycleObserver(this, binding));

        initFragment(savedInstanceState);
    }

    private void initFragment(Bundle savedInstanceState) {
        callFragment = new CallFragment();
        answerFragment = new AnswerFragment();
        friendVideoFragment = new FriendVideoFragment();

        Intent intent = getIntent();
        if(intent == null){
            throw new RuntimeException("请设置启动时显示的Fragment");
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The video fragment is added first in every launch, so it is already in place under the
        // call or answer fragment and a later FriendVideoFragmentEvent only has to show it.
        transaction.add(FRAGMENT_CONTAINER ,friendVideoFragment);
        String launchFragment = intent.getStringExtra(LAUNCH_FRAGMENT);
        // Only the chosen launch fragment is added. currentFragment then hides the others. With
        // CallFragment.TAG, for example, the video fragment ends up added but hidden and the call
        // fragment shown.
        if(launchFragment.equals(CallFragment.TAG)){
            transaction.add(FRAGMENT_CONTAINER, callFragment);
            transaction.commit();
            currentFragment(callFragment, CallFragment.TAG);
        }else if(launchFragment.equals(AnswerFragment.TAG)){
            transaction.add(FRAGMENT_CONTAINER, answerFragment);
            transaction.commit();
            currentFragment(answerFragment, AnswerFragment.TAG);
        }
    }

    /**
     * Only fragments already in the manager can be hidden, so the call and answer fragments are
     * checked with isAdded; the video fragment is always added in initFragment, so it is hidden
     * without a check.
     */
    private void hideAllFragment(FragmentTransaction transaction){
        if(callFragment.isAdded()){
            transaction.hide(callFragment);
        }
        if(answerFragment.isAdded()){
            transaction.hide(answerFragment);
        }
        transaction.hide(friendVideoFragment);
    }

    /**
     * Switches the visible fragment in a single transaction, hiding all three and then showing the
     * target, and records its tag in the static field.
     */
    private void currentFragment(Fragment fragment, String tag){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideAllFragment(transaction);
        transaction.show(fragment);
        transaction.commit();

        currentFragment = tag;
    }

    @Override
    public void doCreate(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Subscribe
    public void onFriendVideoFragmentEvent(FriendVideoFragmentEvent event){
        currentFragment(friendVideoFragment, FriendVideoFragment.TAG);
    }

    @Subscribe
    public void onFriendChatStartEvent(FriendChatStartEvent event){
        String sender, receiver;
        if(AVChatDataHolder.friendChatInfo.isSender()){
            sender = ViUserInfoConfig.getAccount();
            receiver = AVChatDataHolder.friendChatInfo.remoteAccount;
        }else {
            sender = AVChatDataHolder.friendChatInfo.remoteAccount;
            receiver = ViUserInfoConfig.getAccount();
        }
        ApiManager.instance().chatStart(getCurrContext(), sender, receiver, "1", new WJResponseListener() {
            @Override
            public void onSuccess(int messageId, BaseResponseModel resultObject) {
                ResStartChat resStartChat = (ResStartChat) resultObject.getResult();
                AVChatDataHolder.cmeChatId = resStartChat.getChatId();
                AVChatDataHolder.friendVideoRemoteInfo = new FriendVideoRemoteInfo(resStartChat.getNickname(), resStartChat.getHeadImage());
                if(AVChatDataHolder.friendChatInfo.isSender()){
                    ActionHub.callFriendVideo(AVChatDataHolder.friendChatInfo.remoteAccount);
                }else {
                    ActionHub.receiveFriendVideo();
                }
            }

            @Override
            public void onFail(int messageId, String resultCode, String message) {
                Log.e(TAG, "chatStart接口调用失败");
                SnackBarUtil.showErrorShort(FriendVideoActivity.this, "开始聊天失败, 请稍后再试");
                ActionHub.hangUpCall();
            }
        });
    }

    @Subscribe
    public void onFriendChatFinishEvent(FriendChatFinishEvent event){
        AVChatDataHolder.chatOverTime = System.currentTimeMillis();

        ApiManager.instance().chatFinish(getCurrContext(), AVChatDataHolder.cmeChatId, (int) (AVChatDataHolder.chatOverTime-AVChatDataHolder.chatStartTime)/1000, new WJResponseListener() {
            // Success and failure both post the finish event, so the activity closes whatever the
            // server answers.
            @Override
            public void onSuccess(int messageId, BaseResponseModel resultObject) {
                Log.w(TAG, "结束好友聊天");
                EventBus.getDefault().post(new FriendVideoActivityFinishEvent("正在结束聊天..."));// 最后销毁这个activity
            }

            @Override
            public void onFail(int messageId, String resultCode, String message) {
                Log.e(TAG, "结束好友聊天, 但是调用chatStart失败");
                EventBus.getDefault().post(new FriendVideoActivityFinishEvent("正在结束聊天..."));// 最后销毁这个activity
            }
        });


    }

    @Subscribe
    public void onFriendVideoActivityFinishEvent(FriendVideoActivityFinishEvent event){
        ObserverHub.removeAllObserver();
        ObserverHub.observeMainFriendVideo(false);
        ObserverHub.observeMainRandomVideo(true);
        SnackBarUtil.showNormalShort(this, event.tip);

        // The 1500 ms delay leaves the tip on screen before finish() runs.
        new Handler().postDelayed(this::finish, 1500);
    }

    @Subscribe
    public void onFriendVideoPrepareEvent(FriendVideoPrepareEvent event){
        // 渲染对方的图像
        VideoHubChange.setupRemoteVideoRender(binding.renderLarge, AVChatDataHolder.friendChatInfo.remoteAccount);
    }

    @Subscribe
    public void onFriendRenderCoverEvent(FriendRenderCoverEvent event){
        binding.renderLargeCover.setVisibility(event.isShow?View.VISIBLE:View.GONE);
    }
}
