/*
 * Runs the phone-and-password login screen and the WeChat and QQ sign-in buttons, and every path
 * ends in ApiManager.login with this activity as the response listener. A password login sends the
 * typed account and password directly. A third-party tap asks JShareInterface to authorize,
 * ThirdPartyAuthListener posts the returned openid through handler, and handleMessage then issues
 * the login. loginType, set on each tap, and openId are shared across these steps, and onFail
 * reads them to choose between showing the server error and opening registration with the openid.
 * Basic permissions are requested when the view is set up, and the result goes through MPermission
 * to the annotated callbacks.
 */
package com.evdetec.vidio.ui.info;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.jiguang.share.android.api.AuthListener;
import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.model.AccessTokenInfo;
import cn.jiguang.share.android.model.BaseResponseInfo;
import cn.jiguang.share.android.model.UserInfo;
import cn.jiguang.share.android.utils.Logger;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.wechat.Wechat;

import com.evdetec.vidio.R;
import com.evdetec.vidio.model.BaseResponseModel;
import com.evdetec.vidio.model.ViUserInfoModel;
import com.evdetec.vidio.net.WJResponseListener;
import com.evdetec.vidio.net.api.ApiManager;
import com.evdetec.vidio.permission.MPermission;
import com.evdetec.vidio.permission.OnMPermissionDenied;
import com.evdetec.vidio.permission.OnMPermissionGranted;
import com.evdetec.vidio.permission.OnMPermissionNeverAskAgain;
import com.evdetec.vidio.temp.config.CommonDefines;
import com.evdetec.vidio.ui.base.BaseActivity;
import com.trycatch.mysnackbar.Prompt;
import com.trycatch.mysnackbar.TSnackbar;

/**
 * Describe : 密码登录界面
 */

public class ViLoginForPwdFragment extends BaseActivity implements View.OnClickListener,
        WJResponseListener {
    private static final String TAG = "SelectPlatActivity";

    private EditText etPhoneAccount;
    private EditText etPassword;
    private Intent intent;
    /**
     * Root of the window's view hierarchy and the parent of every TSnackbar on this screen; it is
     * set in doCreate, so initView needs doCreate to have run first.
     */
    private ViewGroup snackBarRoot;

    /**
     * Shared with the three permission annotations below, so changing the value here keeps the
     * request and its callbacks matched.
     */
    private final int BASIC_PERMISSION_REQUEST_CODE = 110;
    /**
     * Requested as one group under BASIC_PERMISSION_REQUEST_CODE; both callbacks pass the same
     * list to printMPermissionResult.
     */
    private final String[] BASIC_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECORD_AUDIO,
    };


    @Override
    public void doCreate(Bundle savedInstanceState) {

        setContentView(R.layout.vi_fra_login_for_password);
        snackBarRoot = (ViewGroup) findViewById(android.R.id.content).getRootView();
        setSwipeBackEnable(false);
        // Only the third-party buttons are wired here; the password form's controls are wired in
        // initView, and all of them go to the same onClick.
        findViewById(R.id.iv_weixin).setOnClickListener(this);
        findViewById(R.id.iv_qq).setOnClickListener(this);

    }


    @Override
    public void initView() {

        intent = getIntent();
        if (intent != null) {
            // A missing extra defaults to false, so a normal launch shows no warning.
            if (intent.getBooleanExtra("isRelogin", false)) {
                TSnackbar.make(snackBarRoot, "用户长时间未登录或已在其他设备登录~", TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN)
                        .setPromptThemBackground(Prompt.WARNING).
                        show();
            }


        }
        setTitle("手机号登录");
        etPhoneAccount = findViewById(R.id.etPhoneAccount);
        etPassword = findViewById(R.id.etPassword);

        findViewById(R.id.btnLogin).setOnClickListener(this);
        findViewById(R.id.tvNewUser).setOnClickListener(this);
        findViewById(R.id.tvForgetPassword).setOnClickListener(this);

        // Runs on every entry to the screen, before any login can be attempted.
        requestBasicPermission();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onDestroy sets handler to null, hence the check. Removing the queued messages stops a
        // third-party login that was already posted from running after the activity is gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    private void requestBasicPermission() {
        MPermission.with(this)
                .setRequestCode(BASIC_PERMISSION_REQUEST_CODE)
                .permissions(BASIC_PERMISSIONS)
                .request();
    }

    //申请存储，电话权限
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the system result to MPermission along with this activity, so the methods
        // annotated with the same request code can be called.
        MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @OnMPermissionGranted(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionSuccess() {
        MPermission.printMPermissionResult(false, this, BASIC_PERMISSIONS);
    }

    /**
     * A plain denial and a never-ask-again denial both arrive here, so the user sees the same
     * warning either way.
     */
    @OnMPermissionDenied(BASIC_PERMISSION_REQUEST_CODE)
    @OnMPermissionNeverAskAgain(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionFailed() {
        TSnackbar.make(snackBarRoot, "未全部授权,部分功能可能无法正常运行!", TSnackbar.LENGTH_LONG, TSnackbar.APPEAR_FROM_TOP_TO_DOWN)
                .setPromptThemBackground(Prompt.WARNING).show();
        MPermission.printMPermissionResult(false, this, BASIC_PERMISSIONS);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLogin:
                // loginType 0 marks a password login, and onFail reads it to show the server error
                // rather than open registration. It has to be reset here because an earlier QQ or
                // WeChat tap leaves it non-zero.
                loginType = 0;
                String account = etPhoneAccount.getText().toString();
                String password = etPassword.getText().toString();

                // The third-party id slots are null and CommonDefines.LOGIN_PASSWORD selects
                // password mode. The typed text is sent unchecked, so an empty field reaches the
                // server as an empty string.
                ApiManager.instance().login(this, account, null, null, null, password,
                        "", "", CommonDefines.LOGIN_PASSWORD, this);
                break;

            case R.id.iv_qq:
//QQ 三方
                loginType = 2;
                // Because loginType was just set to 2, a successful authorization makes the
                // listener post message 2, which handleMessage turns into a login with the openid.
                JShareInterface.authorize(QQ.Name, mAuthListener);

                break;

            case R.id.iv_weixin:
//微信 三方
                loginType = 1;
                JShareInterface.authorize(Wechat.Name, mAuthListener);

                break;
            case R.id.tvForgetPassword:
                // Opens the shared register screen in forgot-password mode; SINGLE_TOP reuses that
                // screen if it is already at the top of the task.
                startActivity(new Intent(this, ViRegisterFragment.class).putExtra("flag", ViRegisterFragment.FORGET_PWD_FLAG)
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                break;

            case R.id.tvNewUser:
                // Same screen as forgot password, but with REGISTER_FLAG it shows the referral
                // field and a next-step button.
                Intent intentReg = new Intent(this, ViRegisterFragment.class);
                intentReg.putExtra("flag", ViRegisterFragment.REGISTER_FLAG);
                intentReg.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intentReg);
                break;

            default:
                break;
        }
    }

    //Jpush 第三方登录
    AuthListener mAuthListener = new ThirdPartyAuthListener();

    /**
     * 0 for password, 1 for WeChat, 2 for QQ, as set in onClick. It keeps the value of the last
     * button tapped, and both the auth listener and onFail read it.
     */
    private int loginType;

    //回调处理
    private class ThirdPartyAuthListener implements AuthListener {

        //成功进入onComplect
        @Override
        public void onComplete(Platform platform, int action, BaseResponseInfo data) {
            AccessTokenInfo mAccessTokenInfo;
            Logger.dd(TAG, "onComplete:" + platform + "," + "action:" + action + ",data:"
                    + data);
            String toastMsg;
            switch (action) {
                // Only an authorization result carrying an AccessTokenInfo leads to a login; the
                // user-info and unauthorize branches just log.
                case 1://授权
                    // After onDestroy the handler is gone and the authorization is dropped.
                    if (data instanceof AccessTokenInfo && handler != null) {        //授权信息
                        mAccessTokenInfo = (AccessTokenInfo) data;
                        long expiration = mAccessTokenInfo.getExpiresIn();//token过期时间
                        String openid = mAccessTokenInfo.getOpenid();        //openid
                        toastMsg = "授权成功:" + data.toString();
                        Logger.dd(TAG, "openid:" + openid + ",expiration:"
                                + expiration);
                        Logger.dd(TAG, toastMsg);
                        Message msg = new Message();

                        // The message code follows the login mode so handleMessage can tell the
                        // platforms apart. For example, a QQ tap sets loginType 2 and gives
                        // msg.what 2, and any value without a case posts nothing.
                        switch (loginType) {
                            case 1:
                                msg.what = 1;
                                msg.obj = openid;
                                handler.sendMessage(msg);
                                break;
                            case 2:
                                msg.what = 2;
                                msg.obj = openid;
                                handler.sendMessage(msg);
                                break;
                            case 3:
                                msg.what = 3;
                                msg.obj = openid;
                                handler.sendMessage(msg);
                                break;
                            default:
                                break;
                        }

                    }
                    break;
                case 8://获取用户信息
                    // Logged only; nothing from this branch reaches the server.
                    if (data instanceof UserInfo) {    //用户信息
                        UserInfo mUserInfo = (UserInfo) data;
                        String openid = mUserInfo.getOpenid();//openid
                        String name = mUserInfo.getName();//用户名
                        String imageUrl = mUserInfo.getImageUrl();//头像地址
                        int gender = mUserInfo.getGender();//性别
                        String originData = data.getOriginData();//用户信息的文本数据
                        toastMsg = "获取个人信息成功:" + data.toString();
                        Logger.dd(TAG, "openid:" + openid + ",name:" + name + ",gender:" + gender
                                + ",imageUrl:"
                                + imageUrl);
                        Logger.dd(TAG, "originData:" + originData);
                        Logger.dd(TAG, toastMsg);

                    }
                    break;
                case 7://解除授权
                    toastMsg = "删除授权成功";
                    Logger.dd(TAG, toastMsg);
                    break;
                default:
                    break;
            }

        }

        //失败进入onError
        @Override
        public void onError(Platform platform, int action, int errorCode, Throwable error) {
            // Failures are only logged, per action. No message is posted, so no login starts and
            // the user sees nothing.
            Logger.dd(TAG, "onError:" + platform + "," + "action:" + action + ",error:" + error +
                    "," +
                    "errorCode" +
                    errorCode);
            String toastMsg;
            switch (action) {
                case 1:
                    toastMsg = "授权失败";
                    Logger.dd(TAG, toastMsg);
                    break;

                case 8:
                    toastMsg = "获取个人信息失败";
                    Logger.dd(TAG, toastMsg);
                    break;

                case 7:
                    toastMsg = "删除授权失败";
                    Logger.dd(TAG, toastMsg);
                    break;
                default:
                    break;
            }

        }

        //取消进入onCancel
        @Override
        public void onCancel(Platform platform, int action) {
            String toastMsg;
            // Cancelling also only logs, and action 7 has no case here, so it falls to default.
            switch (action) {
                case 1:
                    toastMsg = "取消授权";
                    Logger.dd(TAG, toastMsg);
                    break;
                case 8:
                    toastMsg = "取消获取个人信息";
                    Logger.dd(TAG, toastMsg);
                    break;
                default:
                    break;
            }
        }

    }

    // 授权回调拿到openid后，通过消息在主线程发起三方登录
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each case stores the openid in openId before calling login, because onFail forwards
            // it to registration. Case 1 puts the openid in a different argument slot from case 2,
            // so the request differs by slot as well as by message code.
            switch (msg.what) {
                case 1:         //微信传递的message.obj
                    openId = msg.obj.toString();
                    ApiManager.instance().login(ViLoginForPwdFragment.this, null, null,
                            msg.obj.toString(), null, null, null, null, CommonDefines.LOGIN_OTHER,
                            ViLoginForPwdFragment.this);
                    break;
                case 2:         //qq传递的message.obj
                    openId = msg.obj.toString();
                    ApiManager.instance().login(ViLoginForPwdFragment.this, null, msg.obj.toString
                                    (), null,
                            null, null, null, null, CommonDefines.LOGIN_OTHER, ViLoginForPwdFragment
                                    .this);

                    break;
                case 3:
                    openId = msg.obj.toString();
                    ApiManager.instance().login(ViLoginForPwdFragment.this, null, null, msg.obj
                                    .toString(), null,
                            null, null, null, CommonDefines.LOGIN_OTHER, ViLoginForPwdFragment
                                    .this);

                    break;
            }
        }
    };
    /**
     * Last openid received from an authorization; handleMessage writes it and onFail reads it.
     */
    private String openId;

    @Override
    public void onSuccess(int messageId, BaseResponseModel data) {

        // Only the login request is handled. Its result is cast to ViUserInfoModel and handed to
        // ViAVChatLogin with this activity as the context.
        if (messageId == R.string.url_user_login) {
            ViUserInfoModel userInfoModel = (ViUserInfoModel) data.getResult();
            ViAVChatLogin.login(this, userInfoModel);
        }
    }

    @Override
    public void onFail(int messageId, String statusCode, String error) {

        if (messageId == R.string.url_user_login) {
            // Any login failure after a WeChat or QQ tap (loginType 1 or 2) opens registration
            // carrying the loginType and the openId saved in handleMessage. A password login (0)
            // shows the server's error text instead.
            if (loginType != 0) {
//跳转完善信息界面,传openID
                Log.e(TAG, "三方登录::::开启完善信息");
                Intent intentReg = new Intent(this, ViRegisterFragment.class);
                intentReg.putExtra("flag", ViRegisterFragment.REGISTER_FLAG);
                intentReg.putExtra("loginType", loginType);
                intentReg.putExtra("openId", openId);
                intentReg.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intentReg);
            } else {
                TSnackbar.make(snackBarRoot, error, TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN).setPromptThemBackground
                        (Prompt.ERROR).show();
            }

        }
    }
}
