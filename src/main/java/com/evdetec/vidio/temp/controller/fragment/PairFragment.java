/*
 * Drives the random matching screen, which holds a pairing view and a random video overlay and
 * switches between them on EventBus events. PairFragmentEvent shows the pairing view with the
 * local preview. RandomVideoFragmentEvent switches to the video overlay and arms a 5 second repair
 * task. RandomVideoStartEvent cancels that task and starts the 15 second countdown and, for
 * non-friends, the call timer. Call state such as pairable, backHomeAfterRemark and the remote
 * user's info is shared through static fields of AVChatDataHolder.
 */
package com.evdetec.vidio.temp.controller.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdetec.vidio.MyApplication;
import com.evdetec.vidio.R;
import com.evdetec.vidio.databinding.FragmentPairBinding;
import com.evdetec.vidio.event.AutoTimeoutCanceledEvent;
import com.evdetec.vidio.event.PairStartEvent;
import com.evdetec.vidio.temp.avchat.AVChatDataHolder;
import com.evdetec.vidio.temp.avchat.ActionHub;
import com.evdetec.vidio.temp.avchat.EventHub;
import com.evdetec.vidio.temp.avchat.VideoHubChange;
import com.evdetec.vidio.temp.callback.RandomVideoButtonClickCallback;
import com.evdetec.vidio.temp.event.AddFriendEvent;
import com.evdetec.vidio.temp.event.MainFragmentEvent;
import com.evdetec.vidio.temp.event.MainRenderCoverEvent;
import com.evdetec.vidio.temp.event.PairFragmentEvent;
import com.evdetec.vidio.temp.event.RandomVideoFragmentEvent;
import com.evdetec.vidio.temp.event.RandomVideoReportEvent;
import com.evdetec.vidio.temp.event.RandomVideoStartEvent;
import com.evdetec.vidio.temp.vo.TipInfo;
import com.evdetec.vidio.utils.GetJsonDataUtil;
import com.google.gson.Gson;

import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PairFragment extends Fragment {
    public static final String TAG = PairFragment.class.getName();
    private FragmentPairBinding binding;
    private static final int PAIR = 0;
    private static final int RANDOM_VIDEO = 1;
    /**
     * One second in milliseconds, used both as the countdown tick and as the divisor for the shown
     * number.
     */
    private static final long seconds = 1000;
    private List<String> tips;
    /**
     * Built with the fragment but only started from onRandomVideoPrepareEvent, after binding is
     * set. Ticks come every second and the label shows whole seconds left, so 14999 ms remaining
     * displays 14. On finish the countdown hides and the switch button appears.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(15000, seconds) {//随机视频通话15秒倒计时
        @Override
        public void onTick(long millisUntilFinished) {
            binding.randomVideo.countdown.setText(String.valueOf(millisUntilFinished / seconds));
        }

        @Override
        public void onFinish() {
            binding.randomVideo.countdown.setVisibility(View.GONE);
            binding.randomVideo.switchButton.setVisibility(View.VISIBLE);
        }
    };

    // 重置匹配
    private Handler handler = new Handler();
    /**
     * Hangs up the current attempt before deciding what to do next. It is scheduled from
     * currentView(RANDOM_VIDEO) and removed when the random video starts or the view is destroyed.
     */
    private Runnable repair = () -> {
        ActionHub.requestHangUp();
        // 如果APP 是后台运行，不再进行匹配
        if (MyApplication.getApplication().isAppRunningBackground()) {
            EventHub.cancelPair();
        } else {
            EventHub.repair();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered before inflation and unregistered in onDestroyView; the handlers touch
        // binding, so they must not run outside that span.
        EventBus.getDefault().register(this);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_pair, container, false);

        if (MyApplication.hasNavigationBar) {
            binding.navigationBarBackground.setVisibility(View.VISIBLE);
            binding.randomVideo.navigationBarBackground.setVisibility(View.VISIBLE);
        } else {
            binding.navigationBarBackground.setVisibility(View.GONE);
            binding.randomVideo.navigationBarBackground.setVisibility(View.GONE);
        }

        setCallBack();

        // Draws the small local preview surface above other media surfaces in the window.
        binding.containerSmall.setZOrderMediaOverlay(true);

        // The preview stays hidden until onPairFragmentEvent shows it.
        showRender(false);

        loadTips();

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        handler.removeCallbacks(repair);
        countDownTimer.cancel();
        super.onDestroyView();
    }

    private void loadTips() {
        GetJsonDataUtil jsonDataUtil = new GetJsonDataUtil();
        String json = jsonDataUtil.getJson(getContext(), "leading_words.json");
        Gson gson = new Gson();
        TipInfo tipInfo = gson.fromJson(json, TipInfo.class);
        // Nothing is shown when parsing yields null or an empty tip list, which also keeps nextInt
        // from receiving 0.
        if (tipInfo != null && !tipInfo.tips.isEmpty()) {
            tips = tipInfo.tips;
            binding.tipText.post(new Runnable() {
                @Override
                public void run() {
                    // Picks a random tip and reposts this same runnable with a 3000 ms delay, so
                    // the tip changes every 3 seconds.
                    binding.tipText.setText(tips.get(new Random().nextInt(tips.size())));
                    binding.tipText.postDelayed(this, 3000);
                }
            });
        }
    }

    private void setCallBack() {
        binding.setCancelClickListener(v -> EventHub.cancelPair());

        binding.randomVideo.setButtonClickCallback(new RandomVideoButtonClickCallback() {
            @Override
            public void nextClick() {
                // Next and over hang up the random video the same way; they differ only in the
                // backHomeAfterRemark flag stored for later steps to read.
                AVChatDataHolder.backHomeAfterRemark = false;
                ActionHub.hangUpRandomVideo(true);
            }

            @Override
            public void overClick() {
                AVChatDataHolder.backHomeAfterRemark = true;
                ActionHub.hangUpRandomVideo(true);
            }

            @Override
            public void addFriendClick(View v) {
                // Only a partner who is not yet a friend can be added. The clicked TextView swaps
                // to the pressed add-friend icon before AddFriendEvent is posted.
                if (!AVChatDataHolder.randomVideoRemoteInfo.isFriend) {
                    if (v instanceof TextView) {
                        ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_add_friends_pressed, 0, 0, 0);
                    }
                    EventBus.getDefault().post(new AddFriendEvent());
                }
            }

            @Override
            public void reportClick() {
                EventBus.getDefault().post(new RandomVideoReportEvent(true));
            }
        });
    }

    // 本地视频小图像覆盖渲染
    @Subscribe(priority = 1)
    public void onPairFragmentEvent(PairFragmentEvent event) {
        Log.w(TAG, "本地视频小图像填充");
        binding.timer.setVisibility(View.GONE);
        // Switches to the pairing view, which also posts MainRenderCoverEvent(false), before the
        // local preview is attached and shown.
        currentView(PAIR);
        VideoHubChange.setupLocalVideoRender(binding.containerSmall);
        showRender(true);

        if (AVChatDataHolder.pairable) {
            EventBus.getDefault().post(new PairStartEvent());
        }
    }

    // 隐藏本地视频小图像
    @Subscribe(priority = 1)
    public void onMainFragmentEvent(MainFragmentEvent event) {
        showRender(false);
    }

    @Subscribe(priority = 1)
    public void onRandomVideoFragmentEvent(RandomVideoFragmentEvent event) {
        Log.w(TAG, "界面跳转:RandomVideoFragment");
        // Arms the 5 second repair task; the remote info bound next is read from AVChatDataHolder
        // at this moment.
        currentView(RANDOM_VIDEO);
        binding.randomVideo.setRemoteInfo(AVChatDataHolder.randomVideoRemoteInfo);
    }

    private void currentView(int currentView) {
        // Values other than PAIR and RANDOM_VIDEO match no case and change nothing.
        switch (currentView) {
            case PAIR:
                EventBus.getDefault().post(new MainRenderCoverEvent(false));
                binding.randomVideo.randomVideo.setVisibility(View.GONE);
                binding.pair.setVisibility(View.VISIBLE);
                break;
            case RANDOM_VIDEO:
                EventBus.getDefault().post(new MainRenderCoverEvent(true));
                // 若5秒内随机视频未开始，重置匹配
                handler.postDelayed(repair, 5000);
                binding.pair.setVisibility(View.GONE);
                binding.randomVideo.randomVideo.setVisibility(View.VISIBLE);
                // The countdown, switch, report and add-friend controls start hidden and are shown
                // again by onRandomVideoPrepareEvent.
                binding.randomVideo.countdown.setVisibility(View.GONE);
                binding.randomVideo.switchButton.setVisibility(View.GONE);
                binding.randomVideo.tvReport.setVisibility(View.GONE);
                binding.randomVideo.tvAddFriends.setVisibility(View.GONE);
                break;
        }
    }

    private void showRender(boolean show) {
        if (show) {
            binding.containerSmall.setVisibility(View.VISIBLE);
        } else {
            binding.containerSmall.setVisibility(View.GONE);
        }
    }

    // AutoTimeout被取消
    @Subscribe
    public void onAutoTimeoutCanceledEvent(AutoTimeoutCanceledEvent event) {
        Log.w(TAG, "隐藏倒计时框");
        binding.timer.setVisibility(View.GONE);
        binding.timer.stopCountDown();
    }

    @Subscribe(priority = 1)
    public void onRandomVideoPrepareEvent(RandomVideoStartEvent event) {
        // 取消视频切换的Runnable
        handler.removeCallbacks(repair);
        // The call timer runs only for non-friend partners; the 15 second countdown below runs on
        // every start.
        if (!AVChatDataHolder.randomVideoRemoteInfo.isFriend) {
            binding.timer.setVisibility(View.VISIBLE);
            binding.timer.startCountDown();
        }

        binding.randomVideo.countdown.setVisibility(View.VISIBLE);
        binding.randomVideo.switchButton.setVisibility(View.GONE);
        // 启动随机视频通话的15秒倒计时
        countDownTimer.cancel();
        countDownTimer.start();

        binding.randomVideo.tvReport.setVisibility(View.VISIBLE);
        binding.randomVideo.tvAddFriends.setVisibility(View.VISIBLE);
    }
}
