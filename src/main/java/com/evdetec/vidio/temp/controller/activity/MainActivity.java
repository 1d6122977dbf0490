/*
 * Runs the random video chat flow: two fragments share one container and only one is shown at a
 * time, while EventBus subscribers move the app between home, pairing, a live call and the
 * post-call feedback screen. The subscribers read and write static fields in AVChatDataHolder
 * (pairResult, cmeChatId, randomVideoRemoteInfo), so onPairSuccessEvent must store pairResult
 * before the call-start, auto-receive, report and add-friend handlers read it. Server calls go
 * through ApiManager with listener callbacks, and the chat log and friend list results are turned
 * into database entities on a single-thread executor. A main-thread Handler schedules a hint and a
 * forced hang-up for calls with non-friends, and later events or onDestroy remove them.
 */
package com.evdetec.vidio.temp.controller.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

import com.evdetec.vidio.MyApplication;
import com.evdetec.vidio.R;
import com.evdetec.vidio.databinding.ActivityMainBinding;
import com.evdetec.vidio.event.AutoTimeoutCanceledEvent;
import com.evdetec.vidio.event.PairStartEvent;
import com.evdetec.vidio.event.ToRemarkEvent;
import com.evdetec.vidio.model.BaseResponseModel;
import com.evdetec.vidio.model.ChatLog;
import com.evdetec.vidio.model.ResChatLog;
import com.evdetec.vidio.model.ResStartChat;
import com.evdetec.vidio.model.ViFinishChatRes;
import com.evdetec.vidio.model.ViFriendListResponse;
import com.evdetec.vidio.net.WJResponseListener;
import com.evdetec.vidio.net.api.ApiManager;
import com.evdetec.vidio.temp.avchat.AVChatDataHolder;
import com.evdetec.vidio.temp.avchat.ActionHub;
import com.evdetec.vidio.temp.avchat.EventHub;
import com.evdetec.vidio.temp.avchat.VideoHubChange;
import com.evdetec.vidio.temp.config.ViUserInfoConfig;
import com.evdetec.vidio.temp.controller.fragment.MainFragment;
import com.evdetec.vidio.temp.controller.fragment.PairFragment;
import com.evdetec.vidio.temp.controller.lifecycle.MainActivityLifecycleObserver;
import com.evdetec.vidio.temp.db.entity.Friend;
import com.evdetec.vidio.temp.db.entity.RandomChatLog;
import com.evdetec.vidio.temp.event.AddFriendEvent;
import com.evdetec.vidio.temp.event.AutoReceiveEvent;
import com.evdetec.vidio.temp.event.MainFragmentEvent;
import com.evdetec.vidio.temp.event.MainRenderCoverEvent;
import com.evdetec.vidio.temp.event.PairFragmentEvent;
import com.evdetec.vidio.temp.event.PairSuccessEvent;
import com.evdetec.vidio.temp.event.RandomVideoFragmentEvent;
import com.evdetec.vidio.temp.event.RandomVideoReportEvent;
import com.evdetec.vidio.temp.event.RandomVideoStartEvent;
import com.evdetec.vidio.temp.event.RefreshFriendEvent;
import com.evdetec.vidio.temp.event.RefreshRandomChatLogEvent;
import com.evdetec.vidio.temp.util.ExecutorUtil;
import com.evdetec.vidio.temp.util.ScreenUtil;
import com.evdetec.vidio.temp.util.SnackBarUtil;
import com.evdetec.vidio.temp.vo.RandomVideoRemoteInfo;
import com.evdetec.vidio.ui.base.CommonActivity;
import com.evdetec.vidio.ui.base.LaunchBody;
import com.evdetec.vidio.ui.dialog.ViVideoTipOffDialog;
import com.evdetec.vidio.ui.feedback.ViFeedbackCheckboxFragment;
import com.evdetec.vidio.ui.feedback.ViFeedbackLabelFragment;
import com.evdetec.vidio.ui.feedback.ViFeedbackSeekbarFragment;
import com.evdetec.vidio.utils.ToastShowUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends FullscreenActivity {
    private static final String TAG = MainActivity.class.getName();

    private ActivityMainBinding binding;
    private MainFragment mainFragment;
    private PairFragment pairFragment;

    private ViVideoTipOffDialog tipOffDialog;

    /**
     * Forced hang-up delay for a non-friend call, counted from the random-video-start event.
     */
    private static final long timeoutInterval = 60 * 1000;
    /**
     * Set five seconds before timeoutInterval so the hint appears just before the hang-up (55 s
     * against 60 s).
     */
    private static final long tipInterval = 55 * 1000;
    /**
     * Divisor that turns the millisecond chat duration into whole seconds for chatFinish.
     */
    private static final long seconds = 1000;
    /**
     * Both fragments are added to this one container and switched with hide/show instead of
     * replace, so each keeps its state while hidden.
     */
    private static final int FRAGMENT_CONTAINER = R.id.fragment_container_primary;

    /**
     * Both runnables are posted to this single Handler, so removeCallbacks on it cancels whichever
     * delay is still pending.
     */
    private final Handler timeoutHandler = new Handler();

    /**
     * Captures the activity, which is one reason onDestroy must remove it from the Handler.
     */
    private final Runnable tipRunnable = () -> SnackBarUtil.showNormalLong(this, "60秒快到了, 加好友可以继续聊哦~");

    private final Runnable timeoutRunnable = () -> ActionHub.hangUpRandomVideo(true);

    /**
     * Volatile because the Timer thread in onBackPressed clears it while the main thread reads it.
     */
    private volatile boolean isExit = false;

    /**
     * On a fresh start both fragments are created and added; after recreation the FragmentManager
     * has already restored them, so they are looked up by tag to avoid adding duplicates. Either
     * way the main fragment ends up shown.
     */
    private void initFragment(Bundle savedInstanceState) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (savedInstanceState == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            mainFragment = new MainFragment();
            transaction.add(FRAGMENT_CONTAINER, mainFragment, MainFragment.TAG);
            pairFragment = new PairFragment();
            transaction.add(FRAGMENT_CONTAINER, pairFragment, PairFragment.TAG);
            transaction.commit();
        } else {
            mainFragment = (MainFragment) fragmentManager.findFragmentByTag(MainFragment.TAG);
            pairFragment = (PairFragment) fragmentManager.findFragmentByTag(PairFragment.TAG);
        }
        currentFragment(mainFragment);
    }

    private void hideAllFragment(FragmentTransaction transaction) {
        transaction.hide(mainFragment);
        transaction.hide(pairFragment);
    }

    /**
     * Hides every fragment and shows the requested one in a single transaction.
     * commitNowAllowingStateLoss applies it at once and does not throw if the state was already
     * saved, because these switches are driven by events that can arrive while the activity is in
     * the background.
     */
    private void currentFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideAllFragment(transaction);
        transaction.show(fragment);
        transaction.commitNowAllowingStateLoss();
    }

    /**
     * The binding must exist before any subscriber touches binding.renderLarge or
     * binding.renderLargeCover, and initFragment needs the layout's container in place.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        // Views
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        getLifecycle().addObserver(new MainActivityLifecycleObserver(this, binding));

        initFragment(savedInstanceState);
    }

    @Override
    public void doCreate(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Drops pending hint and hang-up callbacks so neither runs against a destroyed activity.
        timeoutHandler.removeCallbacks(tipRunnable);
        timeoutHandler.removeCallbacks(timeoutRunnable);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back presses do nothing outside the MAIN status, because super.onBackPressed is never
        // called.
        if(AVChatDataHolder.currentStatus.equals(AVChatDataHolder.CurrentStatus.MAIN)) {
            if (!isExit) {
                isExit = true;
                SnackBarUtil.showNormalShort(this, "再按一次退出");
                Timer tExit = new Timer();
                // The Timer thread clears the flag after 1.5 s, so a later press shows the hint
                // again, and then ends.
                tExit.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        isExit = false;
                        tExit.cancel();
                    }
                }, 1500);
            }
            else {
                // A second press within 1.5 s finishes the activity and then ends the whole
                // process.
                finish();
                System.exit(0);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any PERMISSION_DENIED result blocks the restart prompt, and so does an
        // empty grantResults array (an interrupted request).
        boolean permissionsAllowed = grantResults.length > 0;
        // Logs each permission with its result code, then clears the flag if any result is a
        // denial.
        for (int i = 0; i < grantResults.length; i++) {
            Log.w(TAG, "onRequestPermissionsResult: \n" + permissions[i] + "\n" + grantResults[i] + "\n" +
                    "requestCode:" + requestCode);
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                permissionsAllowed = false;
            }
        }
        // Only when every result is granted does the activity close and show a toast asking the
        // user to restart the app by hand.
        if (permissionsAllowed) {
            finish();
            ToastShowUtils.showTextToast("CMe初始化成功,请手动重启应用");
        }
    }

    /**
     * Restarts this activity with its original intent. The zero transitions and
     * FLAG_ACTIVITY_NO_ANIMATION suppress both the closing and the opening animation.
     */
    private void reload() {
        Intent intent = getIntent();
        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();

        overridePendingTransition(0, 0);
        startActivity(intent);
    }

    @Subscribe
    public void onMainFragmentEvent(MainFragmentEvent event) {
        // 跳转到主页
        Log.w(TAG, "界面跳转:MainFragment");
        // Points the large renderer back at the local camera before the home fragment is shown,
        // then posts a cover event that onMainRenderCoverEvent turns into hiding the cover.
        VideoHubChange.setupLocalVideoRender(binding.renderLarge);
        currentFragment(mainFragment);
        EventBus.getDefault().post(new MainRenderCoverEvent(false));
        ScreenUtil.enableLock(this);
    }

    @Subscribe
    public void onPairFragmentEvent(PairFragmentEvent event) {
        // 跳转到匹配页
        Log.w(TAG, "界面跳转:PairFragment");
        currentFragment(pairFragment);
        ScreenUtil.disableLock(this);
    }

    @Subscribe
    public void onRandomVideoStartEvent(RandomVideoStartEvent event) {
        // 匹配到聊天对象
        // 开启远端渲染
        VideoHubChange.setupRemoteVideoRender(binding.renderLarge, AVChatDataHolder.pairResult.remoteAccount);
        // 提示倒计时
        if(!AVChatDataHolder.randomVideoRemoteInfo.isFriend) {
            // Both delays start at this event: with no cancel the hint appears at 55 s and the
            // hang-up runs at 60 s; friends get neither.
            timeoutHandler.postDelayed(tipRunnable, tipInterval);
            // 强制挂断倒计时
            timeoutHandler.postDelayed(timeoutRunnable, timeoutInterval);
        }
    }

    @Subscribe
    public void onMainRenderCoverEvent(MainRenderCoverEvent event) {
        // 切换封面显示
        binding.renderLargeCover.setVisibility(event.isShow ? View.VISIBLE : View.GONE);
    }

    @Subscribe
    public void onPairStartEvent(PairStartEvent event) {
        // 调用匹配接口
        Log.w(TAG, "准备调用接口:pair, currentStatus: " + AVChatDataHolder.currentStatus);
        // On success the pairable flag is cleared; on failure EventHub.cancelPair is called and
        // the flag is left unchanged.
        ApiManager.instance().pair(getCurrContext(), ViUserInfoConfig.getAccount(),
                new WJResponseListener() {
                    @Override
                    public void onSuccess(int messageId, BaseResponseModel result) {
                        AVChatDataHolder.pairable = false;
                        Log.w(TAG, "匹配接口调用成功");
                    }

                    @Override
                    public void onFail(int messageId, String statusCode, String error) {
                        EventHub.cancelPair();
                        Log.w(TAG, "匹配接口调用失败");
                    }
                });
    }

    @Subscribe
    public void onPairSuccessEvent(PairSuccessEvent event) {
        // 匹配成功后进入随机视频页面
        Log.w(TAG, "极光推送:匹配成功");
        // Stored before chatStart so the callback below and later handlers read the same pair
        // result.
        AVChatDataHolder.pairResult = event.result;
        // 发送开始视频请求api
        ApiManager.instance().chatStart(getCurrContext(),
                ViUserInfoConfig.getAccount(),
                AVChatDataHolder.pairResult.remoteAccount,"0",
                new WJResponseListener() {
                    @Override
                    public void onSuccess(int messageId, BaseResponseModel result) {
                        ResStartChat response = (ResStartChat) result.getResult();
                        Log.w(TAG, "请求开始聊天接口成功, role:sender, chatId: " + response.getChatId());
                        AVChatDataHolder.cmeChatId = response.getChatId();
                        // The friend flag is true only when the server field equals "1"; any other
                        // value counts as a stranger and later enables the 60 s timers.
                        AVChatDataHolder.randomVideoRemoteInfo = new RandomVideoRemoteInfo(response.getNickname(),
                                response.getHeadImage(), response.getTags(),
                                response.getIsFriend().equals("1"));
                        // The fragment event is posted before the outgoing call starts, so the
                        // call screen is requested first.
                        EventBus.getDefault().post(new RandomVideoFragmentEvent());
                        // 开启倒计时并调用云信接口
                        ActionHub.autoCallRandomVideo(AVChatDataHolder.pairResult.remoteAccount);
                    }

                    @Override
                    public void onFail(int messageId, String statusCode, String error) {
                        // On failure no chat id is stored and no call is started.
                        Log.e(TAG, "接口调用:获取chatId失败", new Throwable(error));
                    }
                });
    }

    @Subscribe
    public void onAutoReceiveEvent(AutoReceiveEvent event) {
        // 自动接受云信邀请并开始聊天
        // 发送开始视频请求api
        ApiManager.instance().chatStart(getCurrContext(),
                AVChatDataHolder.pairResult.remoteAccount,
                ViUserInfoConfig.getAccount(),"0",
                new WJResponseListener() {
                    @Override
                    public void onSuccess(int messageId, BaseResponseModel result) {
                        ResStartChat response = (ResStartChat) result.getResult();
                        Log.w(TAG, "请求开始聊天接口成功, role:receiver, chatId: " + response.getChatId());
                        AVChatDataHolder.cmeChatId = response.getChatId();
                        AVChatDataHolder.randomVideoRemoteInfo = new RandomVideoRemoteInfo(response.getNickname(),
                                response.getHeadImage(), response.getTags(),
                                response.getIsFriend().equals("1"));
                        EventBus.getDefault().post(new RandomVideoFragmentEvent());
                        // Accepts the incoming call only after the chat id and remote info are
                        // stored, matching the sender path.
                        ActionHub.autoReceiveRandomVideo();
                    }

                    @Override
                    public void onFail(int messageId, String statusCode, String error) {
                        Log.w(TAG, "开始视频失败" + error);
                    }
                });
    }

    @Subscribe
    public void onToRemarkEvent(ToRemarkEvent event) {
        // 跳转到打分界面
        // 取消举报框显示
        EventBus.getDefault().post(new RandomVideoReportEvent(false));
        Log.w(TAG, "开始获取题库");
        // Duration is the end time minus chatStartTime, divided by 1000 and cast to int, so the
        // seconds are truncated: a start of 1000 ms and an end of 75600 ms sends 74.
        AVChatDataHolder.chatOverTime = System.currentTimeMillis();
        ApiManager.instance().chatFinish(getCurrContext(),
                AVChatDataHolder.cmeChatId, (int) ((AVChatDataHolder.chatOverTime - AVChatDataHolder.chatStartTime) / seconds),
                new WJResponseListener() {
                    @Override
                    public void onSuccess(int messageId, BaseResponseModel result) {
                        ViFinishChatRes response = (ViFinishChatRes)result.getResult();
                        LaunchBody.Builder builder = null;
                        // The feedback type chooses the screen: "0" opens labels, "1" or "3" opens
                        // checkboxes (logged as 1 or 2), "2" opens the seekbar. Null or any other
                        // value goes home and returns, so builder is non-null below.
                        String remarkType = response.getFeedbackType();
                        if(remarkType != null && remarkType.equals("0")) {
                            // 请求打标签界面
                            Log.w(TAG, "题库获取成功, 标签题");
                            builder = new LaunchBody.Builder(pairFragment, ViFeedbackLabelFragment.class);
                        }
                        else if(remarkType != null && (remarkType.equals("1") || remarkType.equals("3"))) {
                            // 请求选择题界面
                            Log.w(TAG, "题库获取成功, 选择题 - " + (remarkType.equals("1") ? 1 : 2));
                            builder = new LaunchBody.Builder(pairFragment, ViFeedbackCheckboxFragment.class);
                        }
                        else if(remarkType != null && remarkType.equals("2")) {
                            // 请求打分界面
                            Log.w(TAG, "题库获取成功, 打分题");
                            builder = new LaunchBody.Builder(pairFragment, ViFeedbackSeekbarFragment.class);
                        }
                        else {
                            // 跳转到主页
                            Log.e(TAG, "没有收到跳转参数, 返回主页");
                            EventHub.toMain();
                            return;
                        }

                        // 传入bundle参数并提交跳转
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", response);
                        bundle.putString("chatId", AVChatDataHolder.cmeChatId);
                        bundle.putString("headImage", AVChatDataHolder.randomVideoRemoteInfo.headImage);
                        // Carries AVChatDataHolder.backHomeAfterRemark to the feedback screen
                        // under the key "isOver".
                        bundle.putBoolean("isOver", AVChatDataHolder.backHomeAfterRemark);
                        AVChatDataHolder.questionBundle = bundle;
                        AVChatDataHolder.isToRemark = true;
                        builder.bundle(bundle);
                        // SINGLE_TOP is set on the builder before CommonActivity.launch runs.
                        builder.launchType(LaunchBody.LaunchType.SINGLE_TOP);
                        CommonActivity.launch(builder);
                        ScreenUtil.enableLock(MainActivity.this);
                    }

                    @Override
                    public void onFail(int messageId, String statusCode, String error) {
                        Log.e(TAG, "请求题库失败, 回到主页");
                        EventHub.toMain();
                    }
                });
    }

    @Subscribe
    public void onRandomVideoReportEvent(RandomVideoReportEvent event) {
        // 显示举报视图
        Log.w(TAG, "请求举报接口");
        // A new dialog is built only when none exists or the last one is not visible, so repeated
        // show events do not stack dialogs. A hide event dismisses only a visible dialog.
        if(event.isShow) {
            if(tipOffDialog == null || !tipOffDialog.isVisible()) {
                tipOffDialog = new ViVideoTipOffDialog();
                tipOffDialog.addValues("userId", ViUserInfoConfig.getAccount());
                // Reads the static pairResult, so a pair result must be stored before a show event
                // arrives.
                tipOffDialog.addValues("reportedUserId", AVChatDataHolder.pairResult.remoteAccount);
                tipOffDialog.commitAddValues();
                tipOffDialog.showAllowingStateLoss(pairFragment);
            }
        }
        else {
            if(tipOffDialog != null && tipOffDialog.isVisible()) {
                tipOffDialog.dismiss();
            }
        }
    }

    @Subscribe
    public void onAddFriendEvent(AddFriendEvent event) {
        // 添加好友
        Log.w(TAG, "请求添加好友接口");
        // Only the hint is cancelled here; the 60 s hang-up stays scheduled until
        // onAutoTimeoutCanceledEvent removes it. Both listener callbacks are empty, so the
        // add-friend result does not change anything here.
        timeoutHandler.removeCallbacks(tipRunnable);
        ApiManager.instance().addFriend(getCurrContext(),
                AVChatDataHolder.pairResult.remoteAccount, new WJResponseListener() {
                    @Override
                    public void onSuccess(int messageId, BaseResponseModel result) {

                    }

                    @Override
                    public void onFail(int messageId, String statusCode, String error) {

                    }
                });
    }

    @Subscribe
    public void onAutoTimeoutCanceledEvent(AutoTimeoutCanceledEvent event) {
        // 取消60秒超时
        Log.w(TAG, "移除六十秒超时");
        // Removes both pending runnables; removing one that is not queued has no effect.
        timeoutHandler.removeCallbacks(timeoutRunnable);
        timeoutHandler.removeCallbacks(tipRunnable);
    }

    @Subscribe
    public void onRefreshRandomChatLogEvent(RefreshRandomChatLogEvent event) {
        ApiManager.instance().getChatLog(getCurrContext(), "0", 0, 0,
                new WJResponseListener() {
                    @Override
                    public void onSuccess(int messageId, BaseResponseModel result) {
                        // Mapping and the database insert run on the shared single-thread
                        // executor, off the main thread, and run one after another with the
                        // friend-list task below.
                        ExecutorUtil.getSingleThreadExecutor().execute(()-> {
                            ResChatLog response = (ResChatLog) result.getResult();
                            // A null result or an empty or null list returns before the database
                            // is touched, so stored rows stay as they were.
                            if(response == null) {
                                return;
                            }
                            List<ChatLog> chatLogs = response.getList();
                            if (chatLogs != null && !chatLogs.isEmpty()) {
                                List<RandomChatLog> randomChatLogList = new ArrayList<>();
                                for (int i = 0; i < chatLogs.size(); i++) {
                                    ChatLog res = chatLogs.get(i);
                                    // The chat id string is converted with Long.valueOf, so a
                                    // non-numeric id throws NumberFormatException inside the
                                    // executor task and nothing from that batch is inserted.
                                    RandomChatLog randomChatLog = new RandomChatLog(Long.valueOf(res.getChatId()), res.getUserId(),
                                            res.getNickname(), res.getHeadImage(), res.getScore(), res.getDateTime());
                                    randomChatLogList.add(randomChatLog);
                                }
                                MyApplication.getDatabase().randomChatLogDao().insertAll(randomChatLogList);
                            }
                        });
                    }

                    @Override
                    public void onFail(int messageId, String statusCode, String error) {

                    }
                });
    }

    @Subscribe
    public void onRefreshFriendEvent(RefreshFriendEvent event) {
        Log.w(TAG, "请求获取好友列表接口");
        ApiManager.instance().getFriendList(getCurrContext(), new WJResponseListener() {
            @Override
            public void onSuccess(int messageId, BaseResponseModel result) {
                ExecutorUtil.getSingleThreadExecutor().execute(()-> {
                    // Unchecked cast: the result is assumed to be a list of friend responses.
                    List<ViFriendListResponse> response = (List<ViFriendListResponse>) result.getResult();
                    // A null or empty list returns early, so stored friends are left unchanged.
                    if(response == null || response.isEmpty()) {
                        return;
                    }
                    List<Friend> list = new ArrayList<>();
                    for(int i = 0; i < response.size(); i++) {
                        ViFriendListResponse res = response.get(i);
                        Friend friend = new Friend(res.getId(),res.getFriendUserId(),
                                res.getFriendNickName(),res.getHeadImage(),
                                res.getConcernFlag(),res.getLastChatTime());
                        list.add(friend);
                    }
                    // All mapped friends are written in one insertAll call after the loop
                    // finishes.
                    MyApplication.getDatabase().friendDao().insertAll(list);
                });
            }

            @Override
            public void onFail(int messageId, String statusCode, String error) {

            }
        });
    }
}
