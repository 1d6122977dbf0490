/*
 * Runs a random-pairing video chat screen. It asks the server for a partner and gets the match as
 * a pushed JSON message. A sender places the call itself; a receiver waits for and accepts the
 * incoming call. Either way, a chat-start request first fills in the other party's name, avatar
 * and labels. When the first remote frame renders, the in-call controls appear and a 15-second
 * lock hides next and close; for non-friends a 55 s tip and a 60 s automatic hang-up are also
 * scheduled. Ending a call requests a feedback questionnaire whose type picks the feedback screen.
 * Shared fields carry call state between EventBus handlers, SDK observers and network callbacks,
 * and AVChatUI's static calling state decides how lifecycle callbacks react.
 */
package com.evdetec.vidio.temp.controller.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdetec.vidio.R;
import com.evdetec.vidio.avchat.AVChatProfile;
import com.evdetec.vidio.avchat.AVChatSurface;
import com.evdetec.vidio.avchat.AVChatUI;
import com.evdetec.vidio.avchat.constant.CallStateEnum;
import com.evdetec.vidio.event.AutoTimeoutCanceledEvent;
import com.evdetec.vidio.event.BackMainEvent;
import com.evdetec.vidio.event.IncomingCallEvent;
import com.evdetec.vidio.event.JPushMsgEvent;
import com.evdetec.vidio.event.PairCanceledEvent;
import com.evdetec.vidio.event.PairStartEvent;
import com.evdetec.vidio.model.BaseResponseModel;
import com.evdetec.vidio.model.ResStartChat;
import com.evdetec.vidio.model.ViFinishChatRes;
import com.evdetec.vidio.net.WJResponseListener;
import com.evdetec.vidio.net.api.ApiManager;
import com.evdetec.vidio.temp.avchat.AVChatDataHolder;
import com.evdetec.vidio.temp.config.ViUserInfoConfig;
import com.evdetec.vidio.ui.base.BaseActivityFragment;
import com.evdetec.vidio.ui.base.CommonActivity;
import com.evdetec.vidio.ui.base.LaunchBody;
import com.evdetec.vidio.ui.dialog.ViVideoTipOffDialog;
import com.evdetec.vidio.ui.feedback.ViFeedbackCheckboxFragment;
import com.evdetec.vidio.ui.feedback.ViFeedbackLabelFragment;
import com.evdetec.vidio.ui.feedback.ViFeedbackSeekbarFragment;
import com.evdetec.vidio.ui.main.ViMainActivity;
import com.evdetec.vidio.utils.GlideUtil;
import com.evdetec.vidio.utils.ToastShowUtils;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoCapturerFactory;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.trycatch.mysnackbar.Prompt;
import com.trycatch.mysnackbar.TSnackbar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ViVideoFragment extends BaseActivityFragment implements AVChatUI.AVChatListener, AVChatStateObserver, AVChatSurface.TouchZoneCallback, View.OnClickListener {
    /**
     * Full class name, used as the log tag everywhere in this fragment.
     */
    private static final String TAG = ViVideoFragment.class.getName();

    /**
     * In-call action layout (close button and countdown). It is hidden while idle or pairing and
     * shown only by videoBegin.
     */
    private View viAVChatOnVideo;

    private ImageView ivNext, ivClose;
    private TextView tvCountdown, tvAddFriend;
    private View tvSetting;

    private boolean isUserFinish = false;
    private LinearLayout tabBar;

    /**
     * Set when onPause paused video during a talking call, so onResume and onVisible call
     * resumeVideo once and then clear it.
     */
    private boolean hasOnPause = false;
    private boolean isReceiver = false;

    /**
     * Stays false until the first idle resume. That first preRestart call only flips it; later
     * idle resumes re-enable RTC, video and the capturer.
     */
    private boolean isNotFirstStart = false;//是否非第一次进入

    private AVChatUI avChatUI;
    private View buttonPairCancel;
    private String senderId;
    private String receiverId;
    private AVChatManager avChatManager;
    /**
     * SDK session id of the current call. It is set by call2's result, by a callee agree ack or by
     * the incoming call data, and read by hangUp2 and accept2.
     */
    private long avChatId;
    /**
     * Created when the fragment is constructed and holds the 55 s tip and 60 s timeout runnables
     * until onRemoveCallBackEvent removes them.
     */
    private Handler timeOverHandler = new Handler();
    /**
     * Root view of the whole activity window, so every TSnackbar appears over the tab bar and the
     * video.
     */
    private ViewGroup snackBarRoot;

    /**
     * One second in milliseconds; the other durations and the elapsed-time division are built on
     * it.
     */
    private final long seconds = 1 * 1000;
    /**
     * 60,000 ms after the first rendered frame, timeOverRunnable ends a call between non-friends.
     */
    private final long overTime = 60 * seconds;
    /**
     * 55,000 ms, so the tip snackbar appears 5 seconds before the automatic hang-up.
     */
    private final long tipTime = 55 * seconds;

    /**
     * True when the user pressed close and false for next or the timeout. It is passed to the
     * feedback screen under the key "isOver".
     */
    private boolean isOver = false;

    private TextView tvHead;
    private HeadImageView ivHead;
    private LinearLayout mLinearLayout;
    /**
     * The other party's labels from chatStart; editHeadInfo shows at most the first three.
     */
    private List<String> tags;
    private LayoutInflater inflater;
    private String otherPartyName;
    private String otherPartyHeadImage;
    /**
     * Server-side chat id from chatStart. It is sent with chatFinish and passed to the feedback
     * screen.
     */
    private String chatId;
    /**
     * Friendship flag from chatStart; only the value "1" skips the 55 s tip and the 60 s timeout.
     */
    private String isFriend;
    /**
     * Wall-clock time of the first rendered remote frame, used by requestQuestion to report the
     * call length in whole seconds.
     */
    private long startTime;
    // The 15 s lock of the current call, cancelled when the next call starts.
    private CountDownTimer lockTimer;
    // One instance each, so that unregistering removes the observer registered before.
    private Observer<AVChatCommonEvent> hangUpObserver;
    private Observer<AVChatCalleeAckEvent> calleeAckObserver;

    @Override
    public int getLayoutId() {
        Log.i(TAG, "getLayoutId: 注册eventBus");
        EventBus.getDefault().register(this);
        return R.layout.layout_video_main_fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Log.i(TAG, "initView");
        super.onCreate(savedInstanceState);

        //获取snackBarRoot
        snackBarRoot = (ViewGroup) ((getActivity()).findViewById(android.R.id.content)).getRootView();

        //获取音视频管理类
        avChatManager = AVChatManager.getInstance();

        //获取tabBar
        tabBar = ((ViMainActivity) getActivity()).getTabBar();

        //界面初始化
        dismissKeyguard();
        // AVChatUI gets this fragment both as its listener, for uiExit, and as its touch-zone
        // callback.
        avChatUI = new AVChatUI(getContext(), getView(), this, true);
        if (!avChatUI.init(this)) {
            finish();
        } else {
            avChatUI.preVideo();
            buttonPairCancel = findViewById(R.id.button_pair_cancel);
            tvHead = ((TextView) findViewById(R.id.tv_head));
            ivHead = ((HeadImageView) findViewById(R.id.iv_head));
            mLinearLayout = (LinearLayout) findViewById(R.id.ll_label);
            //初始化标签集合
            tags = new ArrayList<>();
            //初始化view转换工具
            inflater = LayoutInflater.from(getContext());

            viAVChatOnVideo = findViewById(R.id.layout_video_action);

            tvAddFriend = ((TextView) findViewById(R.id.tv_add_friends));
            // The add-friend button starts unselected for each new view.
            tvAddFriend.setSelected(false);

            //视频通话View初始化
            ivClose = viAVChatOnVideo.findViewById(R.id.iv_close);
            ivNext = ((ImageView) findViewById(R.id.iv_next));
            tvCountdown = viAVChatOnVideo.findViewById(R.id.tv_countdown_15s);
            findViewById(R.id.tv_report).setOnClickListener(this);
            tvAddFriend.setOnClickListener(this);
            ivNext.setOnClickListener(this);
            ivClose.setOnClickListener(this);
            //动态隐藏视频通话View
            hideViAVChatOnVideo();
        }
    }

    @Override
    public void onStart() {
        Log.i(TAG, "onStart; 显示界面");
        super.onStart();
    }

    @Override
    public void onStop() {
        Log.i(TAG, "onStop: 界面被遮挡");
        switch (AVChatUI.getCallingState()) {
            case VIDEO_PAIRING:
                EventBus.getDefault().post(new PairCanceledEvent());
                break;
        }
        super.onStop();
    }

    /**
     * 重进preRestart，重新进入该类时用(恢复时的initView)
     */
    private void preRestart() {
        if (isNotFirstStart) {
            avChatManager.enableRtc();
            avChatManager.enableVideo();

            //**********************************如果只重载音视频的resume函数则需用这个****************************
            if (avChatUI.getVideoCapturer() != null) {
                // With no capturer yet, none is attached here; onPairVideoAsSender and
                // receiveInComingCall create one when a call starts.
                avChatManager.setupVideoCapturer(avChatUI.getVideoCapturer());
            }
            //**********************************如果只重载音视频的resume函数则需用这个****************************
            avChatUI.onCallStateChange(CallStateEnum.VIDEO_IDLE);
        } else {
            isNotFirstStart = true;
        }
    }

    /**
     * 失去焦点preStop
     */
    private void preStop() {
        avChatManager.disableRtc();
    }

    @Override
    public void onPause() {
        Log.i(TAG, "onPause: 失去焦点");
        switch (AVChatUI.getCallingState()) {
            case VIDEO_TALKING_PAIR:
                avChatUI.pauseVideo();
                hasOnPause = true;
                break;
            case VIDEO_IDLE:
                preStop();
                break;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.i(TAG, "onResume: 获取焦点");
        switch (AVChatUI.getCallingState()) {
            case VIDEO_TALKING_PAIR:
                if (hasOnPause) {
                    avChatUI.resumeVideo();
                    hasOnPause = false;
                }
                break;
            case VIDEO_IDLE:
                preRestart();
                break;
        }
        super.onResume();
    }

    @Override
    public void onVisible() {
        Log.i(TAG, "onVisible: ViVideoFragment显示");
        switch (AVChatUI.getCallingState()) {
            case VIDEO_TALKING_PAIR:
                if (hasOnPause) {
                    avChatUI.resumeVideo();
                    hasOnPause = false;
                }
                break;
            case VIDEO_IDLE:
                preRestart();
                break;
        }
        super.onVisible();
    }

    @Override
    public void onInvisible() {
        Log.i(TAG, "onInvisible: ViVideoFragment隐藏");
        super.onInvisible();
    }

    @Override
    public void onDestroyView() {
        Log.i(TAG, "onDestroyView: 注销eventBus");
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * 隐藏视频通话View，显示静态View;
     */
    private void hideViAVChatOnVideo() {
        viAVChatOnVideo.setVisibility(View.GONE);
    }

    /**
     * 显示视频通话View;
     */
    private void showViAVChatOnVideo() {
        viAVChatOnVideo.setVisibility(View.VISIBLE);
    }

    /**
     * Adds window flags to show over the lock screen, keep the screen on, dismiss the keyguard and
     * turn the screen on.
     */
    private void dismissKeyguard() {
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }


    @Override
    public void uiExit() {
        finish();
    }

    /**
     * Marks the exit as user-made and finishes the host activity, not just this fragment.
     */
    public void finish() {
        isUserFinish = true;
        getActivity().finish();
    }

    @Override
    public void onTouch() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                overVideo();
                break;
            case R.id.iv_next:
                repair();
                break;
            case R.id.tv_add_friends:
                // This is the account set in onUserJoined, so it is the remote party of the
                // current call.
                final String friendUserId = avChatUI.getVideoAccount();
                ApiManager.instance().addFriend(this, friendUserId, new WJResponseListener() {
                    @Override
                    public void onSuccess(int messageId, BaseResponseModel data) {
                        //加好友成功后置灰按钮,不可点击
                        tvAddFriend.setBackgroundResource(R.drawable.vi_circle_corners_transparent50_red);
                        tvAddFriend.setClickable(false);
                    }

                    @Override
                    public void onFail(int messageId, String statusCode, String error) {
                        ToastShowUtils.showTextToast(error);
                    }
                });
                break;

            case R.id.tv_report:
                // The report dialog receives the reporter's own account and the reported remote
                // account before it is shown.
                ViVideoTipOffDialog dialog = new ViVideoTipOffDialog();
                dialog.addValues("userId", ViUserInfoConfig.getAccount());
                dialog.addValues("reportedUserId", avChatUI.getVideoAccount());
                dialog.commitAddValues();
                dialog.showAllowingStateLoss(this);
                break;
        }

    }

    /**
     * 配对开始
     * boolean fromEvent 是否从其他界面跳转回来的标志
     *
     * @param fromEvent
     */
    public void pairBegin(boolean fromEvent) {
        hideViAVChatOnVideo();
        AVChatProfile.getInstance().setAVChatting(false);
        //发送配对请求
        ApiManager.instance().pair(getCurrContext(), ViUserInfoConfig.getUserinfo().getId(), new WJResponseListener() {
            @Override
            public void onSuccess(int messageId, BaseResponseModel data) {
                if (!fromEvent) {
                    avChatUI.onCallStateChange(CallStateEnum.VIDEO_PAIRING);
                    hideSettingBtnAndTab();
                }
            }

            @Override
            public void onFail(int messageId, String statusCode, String error) {
                TSnackbar.make(snackBarRoot, "请求匹配失败,请稍后再试", TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN)
                        .setPromptThemBackground(Prompt.ERROR).show();
                avChatUI.onCallStateChange(CallStateEnum.VIDEO_IDLE);
            }
        });
    }

    /**
     * Switches to talking and shows the in-call controls. It then runs a 15-second lock with one
     * tick per second: close is hidden, next is hidden and the countdown shows, and onFinish
     * brings both buttons back.
     */
    private void videoBegin() {
        //连接建立,切换到视频通话界面
        avChatUI.onCallStateChange(CallStateEnum.VIDEO_TALKING_PAIR);
        showViAVChatOnVideo();
        //倒计时15s
        ivClose.setVisibility(View.INVISIBLE);
        // Cancels the lock left from a previous call, so an old timer cannot reveal the buttons
        // early in the new call.
        if (lockTimer != null) {
            lockTimer.cancel();
        }
        lockTimer = new CountDownTimer(15000, seconds) {

            @Override
            public void onTick(long millisUntilFinished) {
                ivNext.setVisibility(View.INVISIBLE);
                tvCountdown.setVisibility(View.VISIBLE);
                // Integer division of the remaining milliseconds: 14,800 ms shows "14" and 900 ms
                // shows "0".
                tvCountdown.setText(String.valueOf(millisUntilFinished / seconds));
            }

            @Override
            public void onFinish() {
                ivNext.setVisibility(View.VISIBLE);
                tvCountdown.setVisibility(View.INVISIBLE);
                ivClose.setVisibility(View.VISIBLE);
            }
        }.start();
    }


    /**
     * Ends the call as "next": isOver is false, and the questionnaire still follows. The 60 s
     * timeout also comes here.
     */
    private void repair() {
        isOver = false;
        hangUp(false);
    }

    /**
     * Ends the call as "close": isOver becomes true for the feedback screen.
     */
    private void overVideo() {
        isOver = true;
        hangUp(false);
    }

    /**
     * Unregisters both observers and clears the busy flag before hangUp2, so no further state,
     * hang-up or ack notifications reach this fragment for the ended call. Success, failure and
     * exception all post AutoTimeoutCanceledEvent and, unless skipQuestion is set, request the
     * questionnaire. Feedback therefore does not depend on whether the hang-up itself worked.
     */
    private void hangUp(final boolean skipQuestion) {
        observeAVChatEvent(false);
        observeReceive(false);
        AVChatProfile.getInstance().setAVChatting(false);
        avChatManager.hangUp2(avChatId, new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                //取消超时回调
                EventBus.getDefault().post(new AutoTimeoutCanceledEvent());
                Log.i(TAG, "onSuccess: 请求挂断接口成功,开始请求题库");
                if (!skipQuestion) {
                    requestQuestion();
                }
            }

            @Override
            public void onFailed(int code) {
                //取消超时回调
                EventBus.getDefault().post(new AutoTimeoutCanceledEvent());
                Log.i(TAG, "onFailed: 挂断失败");
                if (!skipQuestion) {
                    requestQuestion();
                }
            }

            @Override
            public void onException(Throwable throwable) {
                //取消超时回调
                EventBus.getDefault().post(new AutoTimeoutCanceledEvent());
                Log.i(TAG, "onException: 挂断异常 " + throwable.getMessage());
                if (!skipQuestion) {
                    requestQuestion();
                }
            }
        });
    }

    /**
     * 请求题库
     */
    private void requestQuestion() {
        Log.i(TAG, "requestQuestion: 请求题库, chatId:" + chatId);
        // Elapsed seconds are truncated: a call that started 42,700 ms ago is reported as 42.
        ApiManager.instance().chatFinish(getCurrContext(), chatId, (int) ((System.currentTimeMillis() - startTime) / seconds), new WJResponseListener() {
            @Override
            public void onSuccess(int messageId, BaseResponseModel data) {
                //请求成功,先判断题库类型
                ViFinishChatRes questions = (ViFinishChatRes) data.getResult();
                String feedbackType = questions.getFeedbackType();
                Bundle mbundle = new Bundle();
                mbundle.putSerializable("data", questions);
                mbundle.putString("chatId", chatId);
                mbundle.putString("headImage", otherPartyHeadImage);
                //这里根据type走不同的分支(0,1,2)
                if (feedbackType.equals("0")) {
                    //标签方式
                    LaunchBody.Builder builder = new LaunchBody.Builder(ViVideoFragment.this, ViFeedbackLabelFragment.class);
                    builder.launchType(LaunchBody.LaunchType.SINGLE_TOP);
                    mbundle.putBoolean("isOver", isOver);
                    builder.bundle(mbundle);
                    CommonActivity.launch(builder);


                } else if (feedbackType.equals("1")) {
                    //有内容的check box
                    LaunchBody.Builder builder = new LaunchBody.Builder(ViVideoFragment.this, ViFeedbackCheckboxFragment.class);
                    builder.launchType(LaunchBody.LaunchType.SINGLE_TOP);
                    mbundle.putBoolean("isOver", isOver);
                    builder.bundle(mbundle);
                    CommonActivity.launch(builder);


                } else if (feedbackType.equals("2")) {
                    //seekbar
                    LaunchBody.Builder builder = new LaunchBody.Builder(ViVideoFragment.this, ViFeedbackSeekbarFragment.class);
                    builder.launchType(LaunchBody.LaunchType.SINGLE_TOP);
                    mbundle.putBoolean("isOver", isOver);
                    builder.bundle(mbundle);
                    CommonActivity.launch(builder);

                }
            }

            @Override
            public void onFail(int messageId, String statusCode, String error) {

                TSnackbar.make(snackBarRoot, "请求题库失败", TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN).setPromptThemBackground(Prompt.ERROR).show();
                // Called directly rather than posted, so only this fragment resets to idle and
                // shows the tab bar again.
                onBackMainEvent(new BackMainEvent());
                Log.e(TAG, "onFail: 请求题库失败" + error);
            }
        });
    }

    /**
     * 收到用户信息_处理推送
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJPushMsgEvent(JPushMsgEvent event) {
        Log.i(TAG, "onJPushMsgEvent: 开始处理消息");
        TSnackbar.make(snackBarRoot, "匹配成功,聊天即将开始", TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN).setPromptThemBackground(Prompt.SUCCESS).show();

        String message = event.message;
        JSONObject messageJson = null;
        try {
            messageJson = new JSONObject(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (messageJson != null) {
            String role = null;
            try {
                role = messageJson.getString("role");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (role != null) {
                String account = null;
                try {
                    account = messageJson.getString("userId");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (account != null) {
                        if (role.equals("receiver")) {
                            //receiver记录双方账号,等待来电
                            Log.i(getClass().getName(), "handleCustomMessage: receiver接收到message");
                            Log.i(TAG, "onPairVideoAsReceiver: 当前网络电话状态:" + (AVChatProfile.getInstance().isAVChatting() ? "占线" : "空闲"));

                            isReceiver = true;
                            // For the receiver, the pushed userId is the sender's account, and its
                            // own account becomes receiverId.
                            senderId = account;
                            receiverId = ViUserInfoConfig.getAccount();
                        } else if (role.equals("sender")) {
                            //这里是sender进行处理
                            Log.i(getClass().getName(), "handleCustomMessage: sender接收到message");
                            senderId = ViUserInfoConfig.getAccount();
                            // For the sender, the pushed userId is the receiver's account.
                            receiverId = account;
                            // account is assigned twice, so it is not effectively final; this copy
                            // lets the anonymous callback capture it.
                            final String finalAccount = account;
                            Log.i(TAG, "sender开始视频: 我的账号" + senderId);
                            ApiManager.instance().chatStart(getCurrContext(), senderId, receiverId, "0", new WJResponseListener() {
                                @Override
                                public void onSuccess(int messageId, BaseResponseModel data) {
                                    ResStartChat result = (ResStartChat) data.getResult();
                                    chatId = result.getChatId();
                                    isFriend = result.getIsFriend();
                                    otherPartyName = result.getNickname();
                                    otherPartyHeadImage = result.getHeadImage();
                                    tags = result.getTags();
                                    // The other party's profile is shown before dialing, so it is
                                    // in place when the video appears.
                                    editHeadInfo(otherPartyName, otherPartyHeadImage, tags);
                                    Log.i(TAG, "onSuccess: 开始视频 chatId:" + chatId);
                                    onPairVideoAsSender(finalAccount);
                                }

                                @Override
                                public void onFail(int messageId, String statusCode, String error) {
                                    // If the chat-start request fails, no call is placed and
                                    // pairing starts again.
                                    pairBegin(false);
                                    Log.i(TAG, "onFail: 开始视频失败" + error);
                                    //TODO 开始视频中转接口请求失败
                                }
                            });

                        }
                }
            }
        }
    }

    /**
     * 触发事件
     *
     * @param backMainEvent
     */
    @Subscribe
    public void onBackMainEvent(BackMainEvent backMainEvent) {
        Log.i(TAG, "onBackMainEvent: 当前视频中显示的账号是" + avChatUI.getVideoAccount());
        hideViAVChatOnVideo();
        avChatUI.onCallStateChange(CallStateEnum.VIDEO_IDLE);
        showSettingBtnAndTab();
    }

    @Subscribe
    public void onStartPairEvent(PairStartEvent pairStartEvent) {
        if (pairStartEvent.isTipOff) {
            hangUp(true);
        }
        avChatUI.onCallStateChange(CallStateEnum.VIDEO_PAIRING);
        hideSettingBtnAndTab();
        pairBegin(true);
    }

    @Subscribe
    public void onCancelPairEvent(PairCanceledEvent pairCanceledEvent) {
        ApiManager.instance().cancelPair(getCurrContext(), ViUserInfoConfig.getAccount(), new WJResponseListener() {
            @Override
            public void onSuccess(int messageId, BaseResponseModel data) {
                TSnackbar.make(snackBarRoot, "匹配已取消", TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN).setPromptThemBackground(Prompt.SUCCESS).show();
                hideViAVChatOnVideo();
                avChatUI.onCallStateChange(CallStateEnum.VIDEO_IDLE);
                showSettingBtnAndTab();
                Log.i(getClass().getName(), "onSuccess: 取消匹配");
            }

            @Override
            public void onFail(int messageId, String statusCode, String error) {
                TSnackbar.make(snackBarRoot, "取消匹配失败", TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN).setPromptThemBackground(Prompt.ERROR).show();
                hideViAVChatOnVideo();
                avChatUI.onCallStateChange(CallStateEnum.VIDEO_IDLE);
                showSettingBtnAndTab();
                Log.i(getClass().getName(), "onFail: " + error);
            }
        });
    }

    /**
     * Only the tab bar is toggled here and in hideSettingBtnAndTab.
     */
    private void showSettingBtnAndTab() {
        tabBar.setVisibility(View.VISIBLE);
    }

    private void hideSettingBtnAndTab() {
        tabBar.setVisibility(View.GONE);
    }

    /**
     * 方法: 注册监听音视频状态改变
     */
    private void observeAVChatEvent(boolean registOrUnregist) {
        AVChatProfile.getInstance().setAVChatting(false);
        //音视频状态改变通知
        avChatManager.observeAVChatState(this, registOrUnregist);
        //对方挂断通知
        avChatManager.observeHangUpNotification(hangUpObserver != null ? hangUpObserver : (hangUpObserver = new Observer<AVChatCommonEvent>() {
            @Override
            public void onEvent(AVChatCommonEvent avChatCommonEvent) {
                //取得音视频事件类型
                AVChatEventType event = avChatCommonEvent.getEvent();
                CallStateEnum callingState = AVChatUI.getCallingState();
                //如果当前正在进行视频连接
                if (callingState == CallStateEnum.VIDEO_TALKING_PAIR) {
                    if (event == AVChatEventType.PEER_HANG_UP) {
                        // the call is over: the 55 s tip and the 60 s hang-up must not follow
                        onRemoveCallBackEvent(new AutoTimeoutCanceledEvent());
                        // The peer has already ended the session, so only the questionnaire is
                        // requested here, with isOver keeping its last value.
                        requestQuestion();
                        //当前是PairVideo状态下获取到对方的hangUp
                        Log.w(TAG, "onEvent: 对方挂断当前状态 PairVideo");
                    }
                } else if (callingState == CallStateEnum.VIDEO_PAIRING) {
                    if (event == AVChatEventType.PEER_HANG_UP) {
                        //被挂断后请求配对
                        pairBegin(false);
                    }
                }
            }
        }), registOrUnregist);
    }

    private void observeReceive(boolean registOrUnregist) {
        // Handles the callee's answer only while pairing. An agree ack, from the callee or its
        // other online client, stores the session id. Any other ack event starts pairing again.
        avChatManager.observeCalleeAckNotification(calleeAckObserver != null ? calleeAckObserver : (calleeAckObserver = new Observer<AVChatCalleeAckEvent>() {
            @Override
            public void onEvent(AVChatCalleeAckEvent avChatCalleeAckEvent) {
                AVChatEventType event = avChatCalleeAckEvent.getEvent();
                CallStateEnum callingState = AVChatUI.getCallingState();
                Log.i(TAG, "当前角色Sender onEvent: " + event);
                if (callingState == CallStateEnum.VIDEO_PAIRING) {
                    if (event == AVChatEventType.CALLEE_ACK_AGREE || event == AVChatEventType.CALLEE_ONLINE_CLIENT_ACK_AGREE) {
                        //对方已经接听
                        avChatId = avChatCalleeAckEvent.getChatId();
                        Log.w(TAG, "onEvent: 当前为Pairing状态, 对方已经接听");
                    } else {
                        //如果对方......取消呼叫
                        pairBegin(false);
                        Log.w(TAG, "onEvent: 当前为Pairing状态, 对方未接听");
                    }
                }
            }
        }), registOrUnregist);
    }

    /**
     * Sender path. It marks the user busy, enables RTC and video, and creates a camera capturer
     * only if AVChatUI has none, then calls the other account with the extension message. Only a
     * successful call2 stores the session id and registers both observers. A failure or exception
     * starts pairing again.
     */
    public void onPairVideoAsSender(String account) {
        Log.i(TAG, "onPairVideoAsSender: 当前网络电话状态:" + (AVChatProfile.getInstance().isAVChatting() ? "占线" : "空闲"));
        //呼叫方法,能获取到会话id
        Log.i(TAG, "onPairVideoAsSender: 拨打之前设置忙音状态");
        // Set before dialing; hangUp and observeAVChatEvent clear it again.
        AVChatProfile.getInstance().setAVChatting(true);
        //设置自定义消息
        AVChatNotifyOption notifyOption = new AVChatNotifyOption();
        //TODO 额外的信息
        notifyOption.extendMessage = AVChatDataHolder.RANDOM_VIDEO_EXTRA;

        //发送者接受者确定完成
        avChatManager.enableRtc();
        avChatManager.enableVideo();
        if (avChatUI.getVideoCapturer() == null) {
            AVChatCameraCapturer mVideoCapturer = AVChatVideoCapturerFactory.createCameraCapturer();
            avChatUI.setVideoCapturer(mVideoCapturer);
            avChatManager.setupVideoCapturer(mVideoCapturer);
        }
        // The observers are registered only after call2 succeeds, so a failed dial leaves none
        // registered.
        avChatManager.call2(account, AVChatType.VIDEO, notifyOption, new AVChatCallback<AVChatData>() {

            @Override
            public void onSuccess(AVChatData avChatData) {

                avChatId = avChatData.getChatId();
                observeAVChatEvent(true);
                observeReceive(true);
                Log.i(TAG, "onSuccess: 自动拨打成功");
            }

            @Override
            public void onFailed(int code) {
                if (code == 403) {
                    Log.i(TAG, "自动拨打失败 code: 2131689536");
                } else {
                    Log.i(TAG, "自动拨打失败 code: " + code);
                }
                pairBegin(false);
                //TODO 根据不同情况区分
            }

            @Override
            public void onException(Throwable throwable) {
                pairBegin(false);
                Log.i(TAG, "自动拨打异常 Exception: " + throwable.getMessage());
            }
        });
    }

    /**
     * Receiver path. It enables RTC, creates and attaches a camera capturer if none exists,
     * enables video and accepts the session stored by onIncomingCallEvent. On success only the
     * state and hang-up observers are registered. A failure or exception starts pairing again.
     */
    public void receiveInComingCall() {
        //接听来电
        avChatManager.enableRtc();
        if (avChatUI.getVideoCapturer() == null) {
            //需要进行新建画布
            Log.i(TAG, "receiveInComingCall: " + "画布为空,新建画布");
            avChatUI.setVideoCapturer(AVChatVideoCapturerFactory.createCameraCapturer());
            AVChatManager.getInstance().setupVideoCapturer(avChatUI.getVideoCapturer());
        }
        avChatManager.enableVideo();
        avChatManager.accept2(avChatId, new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                observeAVChatEvent(true);
                Log.i(TAG, "onSuccess: 接听成功");
            }

            @Override
            public void onFailed(int code) {
                //TODO 失败后操作
                if (code == -1) {
                    Log.i(TAG, "onFailed:  本地音视频启动失败");
                } else {
                    Log.i(TAG, "onFailed:  建立连接失败");
                }

                LogUtil.e(TAG, "accept onFailed->" + code);

                pairBegin(false);
            }

            @Override
            public void onException(Throwable throwable) {
                //TODO 失败后操作

                LogUtil.d(TAG, "accept exception->" + throwable);
                pairBegin(false);
            }
        });
    }

    /**
     * AVChatStateObserver 状态改变
     */
    @Override
    public void onCallEstablished() {//通话建立
        Log.d(TAG, "onCallEstablished");
    }

    @Override
    public void onDeviceEvent(int code, String desc) {

    }

    /**
     * 第一帧视频开始更新
     *
     * @param account
     */
    @Override
    public void onFirstVideoFrameRendered(String account) {
        Log.i(TAG, "onFirstVideoFrameRendered: 第一帧视频开始");
        videoBegin();
        //开始计时
        startTime = System.currentTimeMillis();
        if (!isFriend.equals("1")) {
            //开启60s超时
            timeOverHandler.postDelayed(timeOverRunnable, overTime);
            timeOverHandler.postDelayed(tipRunnable, tipTime);
        }
    }

    /**
     * 倒计时提示
     */
    private Runnable tipRunnable = new Runnable() {
        @Override
        public void run() {
            TSnackbar.make(snackBarRoot, "60秒快到了哦~", TSnackbar.LENGTH_LONG, TSnackbar.APPEAR_FROM_TOP_TO_DOWN).show();
        }
    };
    /**
     * 60秒超时结束，重新匹配
     */
    private Runnable timeOverRunnable = new Runnable() {
        @Override
        public void run() {
            repair();
        }
    };

    /**
     * A null name or avatar URL leaves the previous value on screen. Labels are always cleared
     * first, and then up to three are inflated. Five tags show the first three, an empty list
     * leaves the row visible but empty, and a null list hides the row.
     */
    public void editHeadInfo(String name, String headUrl, List<String> tags) {
        //头像
        if (headUrl != null) {
            GlideUtil.loadImg(headUrl, ivHead);
        }
        //名称
        if (name != null) {
            tvHead.setText(name);
        }
        //标签
        mLinearLayout.removeAllViews();
        if (tags != null) {
            mLinearLayout.setVisibility(View.VISIBLE);
            int size = tags.size();
            if (size > 3) {
                size = 3;
            }
            for (int i = 0; i < size; i++) {
                View view = inflater.inflate(R.layout.vi_item_video_label, mLinearLayout, false);
                TextView tv_item = view.findViewById(R.id.tv_item);
                tv_item.setText(tags.get(i));
                mLinearLayout.addView(view);
                Log.e("editHeadInfo: ", "tags" + tags);
            }
        } else {
            mLinearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * receiver接收到来电通知,开始接听
     *
     * @param incomingCallEvent
     */
    @Subscribe
    public void onIncomingCallEvent(IncomingCallEvent incomingCallEvent) {
        AVChatData avChatData = incomingCallEvent.avChatData;
        if (avChatData != null) {
            avChatId = avChatData.getChatId();
            senderId = avChatData.getAccount();
            // receiverId comes from the receiver branch of onJPushMsgEvent, so that push must be
            // handled before this event.
            Log.i(TAG, "receiver开始视频: 我的账号" + receiverId);
            ApiManager.instance().chatStart(getCurrContext(), senderId, receiverId, "0", new WJResponseListener() {
                @Override
                public void onSuccess(int messageId, BaseResponseModel data) {
                    ResStartChat result = (ResStartChat) data.getResult();
                    chatId = result.getChatId();
                    isFriend = result.getIsFriend();
                    otherPartyName = result.getNickname();
                    otherPartyHeadImage = result.getHeadImage();
                    tags = result.getTags();
                    editHeadInfo(otherPartyName, otherPartyHeadImage, tags);
                    Log.i(TAG, "onSuccess: 开始视频 chatId:" + chatId);
                    receiveInComingCall();
                }

                @Override
                public void onFail(int messageId, String statusCode, String error) {
                    // On failure the incoming call is not accepted; the app falls back to pairing
                    // again.
                    pairBegin(false);
                    Log.i(TAG, "onFail: 开始视频失败" + error);
                    //TODO 开始视频中转接口请求失败
                }
            });
        }
    }

    /**
     * 取消超时回调
     *
     * @param autoTimeoutCanceledEvent
     */
    @Subscribe
    public void onRemoveCallBackEvent(AutoTimeoutCanceledEvent autoTimeoutCanceledEvent) {
        if (timeOverHandler != null && timeOverRunnable != null && tipRunnable != null) {
            timeOverHandler.removeCallbacks(timeOverRunnable);
            timeOverHandler.removeCallbacks(tipRunnable);
            Log.i(TAG, "onRemoveCallBackEvent: 移除超时");
        }
    }

    @Override
    public void onTakeSnapshotResult(String account, boolean success, String file) {
        Log.i(TAG, "onTakeSnapshotResult: 状态改变");

    }

    @Override
    public void onConnectionTypeChanged(int netType) {
        Log.i(TAG, "onConnectionTypeChanged: 状态改变");

    }

    /**
     * Shows the account and saved file path when both are present and the path is non-empty,
     * otherwise a generic message, and then resets AVChatUI's record tip.
     */
    @Override
    public void onAVRecordingCompletion(String account, String filePath) {
        Log.i(TAG, "onAVRecordingCompletion: 状态改变");

        String tip;
        if (account != null && filePath != null && filePath.length() > 0) {
            tip = "音视频录制已结束, 账号：" + account + " 录制文件已保存至：" + filePath;
        } else {
            tip = "录制已结束.";
        }
        Toast.makeText(getContext(), tip, Toast.LENGTH_SHORT).show();
        if (avChatUI != null) {
            avChatUI.resetRecordTip();
        }

    }

    /**
     * Same as the combined recording case, but keyed only on the audio file path.
     */
    @Override
    public void onAudioRecordingCompletion(String filePath) {
        Log.i(TAG, "onAudioRecordingCompletion: 状态改变");

        String tip;
        if (filePath != null && filePath.length() > 0) {
            tip = "音频录制已结束, 录制文件已保存至：" + filePath;
        } else {
            tip = "录制已结束.";
        }

        Toast.makeText(getContext(), tip, Toast.LENGTH_SHORT).show();
        if (avChatUI != null) {
            avChatUI.resetRecordTip();
        }
    }

    @Override
    public void onLowStorageSpaceWarning(long size) {
        Log.i(TAG, "onLowStorageSpaceWarning: 状态改变");

        if (avChatUI != null) {
            avChatUI.showRecordWarning();
        }
    }

    @Override
    public void onFirstVideoFrameAvailable(String account) {
        Log.i(TAG, "onFirstVideoFrameAvailable: 状态改变");

    }

    @Override
    public void onVideoFpsReported(String account, int fps) {
        Log.i(TAG, "onVideoFpsReported: 状态改变");

    }

    @Override
    public void onJoinedChannel(int code, String audioFile, String videoFile, int elapsed) {
        Log.i(TAG, "onJoinedChannel: 状态改变");

    }

    @Override
    public void onLeaveChannel() {
        Log.i(TAG, "onLeaveChannel: 状态改变");

    }

    @Override
    public void onUserJoined(String account) {
        Log.w(TAG, "onUserJoined: 状态改变!用户加入");

        Log.w(TAG, "onUserJoin -> " + account);
        avChatUI.setVideoAccount(account);
        avChatUI.initLargeSurfaceView(avChatUI.getVideoAccount());
    }

    @Override
    public void onUserLeave(String account, int event) {
        Log.w(TAG, "onUserLeave: 状态改变!用户离开");
        Log.w(TAG, "onUserLeave -> " + account);
        avChatUI.closeRtc();
        avChatUI.closeSessions(2);

    }

    @Override
    public void onProtocolIncompatible(int status) {
        Log.i(TAG, "onProtocolIncompatible: 状态改变");

    }

    @Override
    public void onDisconnectServer() {
        Log.i(TAG, "onDisconnectServer: 状态改变");

    }

    @Override
    public void onNetworkQuality(String account, int quality, AVChatNetworkStats avChatNetworkStats) {
        Log.i(TAG, "onNetworkQuality: 状态改变");

    }

    @Override
    public void onVideoFrameResolutionChanged(String account, int width, int height, int rotate) {
        Log.i(TAG, "onVideoFrameResolutionChanged: 状态改变");

    }

    @Override
    public boolean onVideoFrameFilter(AVChatVideoFrame avChatVideoFrame, boolean maybeDualInput) {
        return true;
    }

    @Override
    public boolean onAudioFrameFilter(AVChatAudioFrame avChatAudioFrame) {
        Log.i(TAG, "onAudioFrameFilter: 状态改变");

        return true;
    }

    @Override
    public void onAudioDeviceChanged(int device) {
        Log.i(TAG, "onAudioDeviceChanged: 状态改变");
    }

    @Override
    public void onReportSpeaker(Map<String, Integer> speakers, int mixedEnergy) {

        Log.i(TAG, "onReportSpeaker: 状态改变");

    }

    @Override
    public void onAudioMixingEvent(int event) {
        Log.i(TAG, "onAudioMixingEvent: 状态改变");

    }

    @Override
    public void onSessionStats(AVChatSessionStats avChatSessionStats) {
        Log.i(TAG, "onSessionStats: 状态改变");

    }

    @Override
    public void onLiveEvent(int event) {
        Log.i(TAG, "onLiveEvent: 状态改变");

    }
}
