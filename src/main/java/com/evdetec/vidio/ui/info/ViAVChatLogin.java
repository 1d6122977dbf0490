/*
 * Signs a user in to and out of the NetEase IM service and keeps the JPush alias, the stored user
 * info and the app's task in step with that. login first sets the push alias to the user id and
 * then shows an indefinite snack bar. It then calls AuthService.login with the IM account id and
 * token. Only on success does it save the user, register the incoming-call observer and restart
 * the task at MainActivity. logout clears the local friend and chat tables on an executor, clears
 * the cache, logs out of IM, deletes the saved user, passes an empty alias to JPush and starts a
 * fresh task.
 */
package com.evdetec.vidio.ui.info;

import android.app.Activity;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.evdetec.lazynetlibrary.logger.LazyLogger;
import com.evdetec.vidio.MyApplication;
import com.evdetec.vidio.model.ViUserInfoModel;
import com.evdetec.vidio.netease.DemoCache;
import com.evdetec.vidio.temp.avchat.observer.IncomingCallObserver;
import com.evdetec.vidio.temp.config.ViUserInfoConfig;
import com.evdetec.vidio.temp.controller.activity.MainActivity;
import com.evdetec.vidio.temp.util.ExecutorUtil;
import com.evdetec.vidio.utils.LogUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.trycatch.mysnackbar.Prompt;
import com.trycatch.mysnackbar.TSnackbar;

import java.util.Set;

/**
 * 云信登录
 */
public class ViAVChatLogin {

    /**
     * The Activity must have an attached content view, because the snack bar hangs off its root
     * view. A null userInfo fails at once on getId.
     */
    public static void login(final Activity context, final ViUserInfoModel userInfo) {

        //设置别名
        String  alias= userInfo.getId();
        // The alias result is only logged, and the IM login below is started without waiting for
        // it, so a failed alias does not block sign-in.
        JPushInterface.setAliasAndTags(context, alias, null, new TagAliasCallback() {
            @Override
            public void gotResult(int responseCode, String alias, Set<String> tags) {
                // Only response code 0 counts as success; every other code is logged as a failure.
                switch (responseCode) {
                    case 0:
                        //设置别名成功
                        LogUtil.i("TAG","设置别名成功");
                        break;
                    default:
                        //设置别名失败
                        LogUtil.i("TAG","设置别名失败");
                        break;
                }
            }
        });


        // 登录可能耗费一小段时间， 展示一个 snack bar 以供提示
        final TSnackbar snackBar = TSnackbar.make(context.findViewById(android.R.id.content).getRootView(),
                "登录中...", TSnackbar.LENGTH_INDEFINITE, TSnackbar.APPEAR_FROM_TOP_TO_DOWN);
        // With LENGTH_INDEFINITE the bar stays up until the callbacks below change it; on success
        // it is not dismissed, and the activity is finished instead.
        snackBar.show();

        // 登录
        NIMClient.getService(AuthService.class).login(new LoginInfo(userInfo.getImAccId(), userInfo.getImToken()))
                .setCallback(new RequestCallback<LoginInfo>() {
                    // The user is saved only after the IM login succeeds, so a failed login leaves
                    // any earlier stored user untouched.
                    @Override
                    public void onSuccess(LoginInfo responseModel) {
                        //保存用户信息
                        ViUserInfoConfig.saveUserinfo(userInfo);
                        // 注册来电观察者
                        AVChatManager.getInstance().observeIncomingCall(IncomingCallObserver.getInstance(), true);
                        // 进入主界面
                        context.startActivity(new Intent(context, MainActivity.class)
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        // NEW_TASK together with CLEAR_TASK already starts a fresh task; finish
                        // also ends this activity directly.
                        context.finish();
                    }

                    @Override
                    public void onFailed(int code) {
                        // Reuses the indefinite bar and gives it a short duration, so the error
                        // message goes away by itself.
                        snackBar.setPromptThemBackground(Prompt.ERROR).setText("登录失败").setDuration(TSnackbar.LENGTH_SHORT).show();
                        LazyLogger.d("登录失败");
                    }

                    @Override
                    public void onException(Throwable error) {
                        // An exception is handled the same way as a failure code, with the same
                        // message shown to the user.
                        LazyLogger.d("登录异常");
                        snackBar.setPromptThemBackground(Prompt.ERROR).setText("登录失败").setDuration(TSnackbar.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 注销
     */
    public static void logout(final Activity context) {

        //清除好友和聊天记录
        ExecutorUtil.getSingleThreadExecutor().execute(() -> {
            // These deletes run through the executor, so logout does not wait for them and the
            // screen switch below can happen before they finish.
            MyApplication.getDatabase().friendDao().deleteAll();
            MyApplication.getDatabase().randomChatLogDao().deleteAll();
        });

        DemoCache.clear();
        NIMClient.getService(AuthService.class).logout();

        //清空用户信息和极光推送别名
        ViUserInfoConfig.deteleUserInfo();
        JPushInterface.setAliasAndTags(context, "", null, new TagAliasCallback() {
            @Override
            public void gotResult(int responseCode, String alias, Set<String> tags) {

            }
        });
        // Clearing the task means Back cannot return to any screen that was open while signed in.
        context.startActivity(new Intent(context, ViLoginForPwdFragment.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

    }



}
