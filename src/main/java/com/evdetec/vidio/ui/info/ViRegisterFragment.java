/*
 * One screen serves three flows, chosen by the integer flag extra: new-account registration,
 * forgotten password, and changing the logged-in user's password. The flag decides the SMS type
 * and which fields are shown. The user requests an SMS code, whose msgId is kept, and then submits
 * the code and two matching passwords. Registration chains server calls through onSuccess, going
 * from an optional referral check to SMS validation and then to ViPerfectInfoFragment with the
 * collected values. The password flows call changePassword and return to a fresh login screen on
 * success, and an openId handed over by the login screen is forwarded to the next step.
 */
package com.evdetec.vidio.ui.info;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdetec.vidio.R;
import com.evdetec.vidio.model.BaseResponseModel;
import com.evdetec.vidio.model.ViGetSmsCodeResponseModel;
import com.evdetec.vidio.net.WJResponseListener;
import com.evdetec.vidio.net.api.ApiManager;
import com.evdetec.vidio.temp.config.CommonDefines;
import com.evdetec.vidio.temp.config.ViUserInfoConfig;
import com.evdetec.vidio.ui.base.BaseActivity;
import com.evdetec.vidio.utils.countdown.CodeCountDownUtils;
import com.trycatch.mysnackbar.Prompt;
import com.trycatch.mysnackbar.TSnackbar;

/**
 * Describe : 账号注册
 */

public class ViRegisterFragment extends BaseActivity implements View.OnClickListener,
        WJResponseListener {

    /**
     * Values of the flag extra. doCreate reads it with -1 as the missing-value default, so none of
     * these may be -1.
     */
    public static final int REGISTER_FLAG = 0;
    public static final int FORGET_PWD_FLAG = 1;
    public static final int CHANGE_PWD_FLAG = 2;

    private EditText etAccount;
    private EditText etPassword;
    private EditText etDuplicatePassword;
    /**
     * Set in initView from currentFlag, and both password flows use SMS_FORGET_PASSWORD. An
     * unknown flag leaves it null.
     */
    private String smsType;
    private EditText etCode;
    private TextView tvGetSms;
    private Button btnOk;
    private String account;
    private String password;
    private String code;
    private String password2;
    /**
     * Set only in change-password mode, from the stored user info; onClick then uses it in place
     * of the hidden account field.
     */
    private String mobile;
    /**
     * Referral code that passed validation. It is null when the field was empty, and in that case
     * it is left out of the next screen's extras.
     */
    private String recommendNumber;


    private ViewGroup snackBarRoot;
    private CodeCountDownUtils countDownUtils;

    /**
     * Id returned by a successful SMS send. It stays null until a send succeeds and is passed as
     * it stands to validSms or changePassword.
     */
    private String msgId;
    private int currentFlag;
    private ImageView titleBarNavigation;
    private TextView title;
    /**
     * Non-null only when the launch intent carried an openId.
     */
    private String openId;
    private int loginType;
    private EditText etRecommend;
    private View divideMobile;
    private View divideRecommend;
    private LinearLayout llRecommend;

    @Override
    public void doCreate(Bundle savedInstanceState) {

        setContentView(R.layout.vi_fra_register);
        titleBarNavigation = findViewById(R.id.title_bar_navigation);
        titleBarNavigation.setOnClickListener(v -> finish());

        title = findViewById(R.id.title_bar_title);
        assert title != null;
        title.setText("注册");
        snackBarRoot = (ViewGroup) findViewById(android.R.id.content).getRootView();

        etRecommend = findViewById(R.id.et_recommend);
//        获取到flag 进行适配

        currentFlag = getIntent().getIntExtra("flag", -1);

        // A missing flag leaves the screen with no mode to adapt to, so it shows an error and
        // finishes.
        if (currentFlag == -1) {
            TSnackbar.make(snackBarRoot, "启动参数错误,无法进入界面", TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN).setPromptThemBackground
                    (Prompt.ERROR).show();
            finish();
        }
//        三方登录openId 开启完善信息注册
        if (getIntent().getStringExtra("openId") != null) {
            loginType = getIntent().getIntExtra("loginType", 0);
            openId = getIntent().getStringExtra(
                    "openId");
        }
        llRecommend = findViewById(R.id.ll_recommend);

    }

    @Override
    public void initView() {
        etAccount = findViewById(R.id.etAccount);
        etCode = findViewById(R.id.etCode);
        etPassword = findViewById(R.id.etPassword);
        etDuplicatePassword = findViewById(R.id.etetDuplicatePassword);
        tvGetSms = findViewById(R.id.tvGetSms);
        divideMobile = findViewById(R.id.divide_mobile);
        divideRecommend = findViewById(R.id.divide_recommend);
        tvGetSms.setOnClickListener(this);
        btnOk = findViewById(R.id.btnOk);
        btnOk.setOnClickListener(this);

        //判断flag，进行界面适配
        switch (currentFlag) {
            case REGISTER_FLAG:
//                注册
                smsType = CommonDefines.SMS_REGISTER;
                llRecommend.setVisibility(View.VISIBLE);
                btnOk.setText("下一步");

                break;

            case FORGET_PWD_FLAG:
//                  忘记密码
                btnOk.setText("确定");
                llRecommend.setVisibility(View.GONE);
                divideRecommend.setVisibility(View.GONE);
                smsType = CommonDefines.SMS_FORGET_PASSWORD;

                break;

            case CHANGE_PWD_FLAG:
//                更换密码
                btnOk.setText("确定");
                llRecommend.setVisibility(View.GONE);
                // ViUserInfoConfig must already hold a user here, because getMobile is called on
                // its result directly.
                mobile = ViUserInfoConfig.getUserinfo().getMobile();
                etAccount.setVisibility(View.GONE);
                divideMobile.setVisibility(View.GONE);
                divideRecommend.setVisibility(View.GONE);
                smsType = CommonDefines.SMS_FORGET_PASSWORD;

                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {

        // account is recomputed on every click so that the SMS request and the submit use the
        // current field, or the stored mobile in change-password mode.
        if (currentFlag == CHANGE_PWD_FLAG) {
            account = mobile;
        } else {
            account = etAccount.getText().toString();
        }
        switch (v.getId()) {

            case R.id.tvGetSms:
                ApiManager.instance().getSms(this, account, smsType, this);
                break;

            case R.id.btnOk:
                code = etCode.getText().toString();
                password = etPassword.getText().toString();
                password2 = etDuplicatePassword.getText().toString();
                // Both entries must be at least 6 characters. For example, 'abc12' (length 5)
                // triggers the warning, while 'abc123' typed twice passes on to the equality
                // check; only the length is tested here.
                if (password.length() < 6 || password2.length() < 6) {
                    TSnackbar.make(snackBarRoot, "请输入6-20位数字或英文组成的密码", TSnackbar.LENGTH_LONG, TSnackbar.APPEAR_FROM_TOP_TO_DOWN).setPromptThemBackground
                            (Prompt.WARNING).
                            show();
                } else {
                    if (!password.equals(password2)) {
                        TSnackbar.make(snackBarRoot, "两次密码不一致,请确认", TSnackbar.LENGTH_LONG, TSnackbar.APPEAR_FROM_TOP_TO_DOWN).setPromptThemBackground(Prompt.WARNING)
                                .show();
                    } else {
                        // When a referral code is typed, registration checks it first, and its
                        // success in onSuccess stores it and calls validSms, so both paths reach
                        // validSms with the same arguments. Forgot and change password go straight
                        // to changePassword.
                        if (currentFlag == REGISTER_FLAG) {
//                            注册
//                            点击下一步
//                            判断邀请码是否存在，再进行下一步
                            if (etRecommend.getText().toString().isEmpty()) {
                                // a code validated before and removed since is not sent on
                                recommendNumber = null;
                                ApiManager.instance().validSms(getCurrContext(), account, code, msgId,
                                        this);

                            } else {
                                ApiManager.instance()
                                        .validRecommend(this, etRecommend.getText().toString(),
                                                this);
                            }

                            Log.w(ViRegisterFragment.class.getName(), "onClick: 当前为注册状态:mobile:" +
                                    "" + mobile + ", msgId" + msgId);

                        } else {
                            ApiManager.instance().changePassword(this, account, code, password,
                                    msgId, this);
                        }
                    }

                }

                break;
        }
    }

    @Override
    public void onSuccess(int messageId, BaseResponseModel data) {
        // Reached only after a non-empty referral passes. A failed check goes to onFail, and the
        // chain stops there.
        if (messageId == R.string.url_system_valid_recommend) {
            recommendNumber = etRecommend.getText().toString();
            ApiManager.instance().validSms(getCurrContext(), account, code, msgId, this);
        } else if (messageId == R.string.url_system_sms) {
            TSnackbar.make(snackBarRoot, "发送成功", TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN).setPromptThemBackground(Prompt.SUCCESS).show();

            ViGetSmsCodeResponseModel smsCodeResponseModel = (ViGetSmsCodeResponseModel) data
                    .getResult();
            msgId = smsCodeResponseModel.getMsgId();
            Log.i(ViRegisterFragment.class.getName(), "onSuccess: msgId" + msgId);
//             避免重复点击
            countDownUtils = new CodeCountDownUtils(this, 60000, 1000, tvGetSms);
            countDownUtils.start();
            // A static flag, so it is visible through the class rather than through this instance.
            CodeCountDownUtils.isGetSmsCode = true;

        } else if (messageId == R.string.url_user_change_password) {
            TSnackbar.make(snackBarRoot, "修改成功,请用新密码登录", TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN).setPromptThemBackground(Prompt.SUCCESS).show();
            setOpenExitTransition(true);
            // NEW_TASK together with CLEAR_TASK removes this screen and every other activity in
            // the task, leaving a new login screen as the only one.
            startActivity(new Intent(this, ViLoginForPwdFragment.class).setFlags(Intent
                    .FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        } else if (messageId == R.string.url_system_valid_sms) {

            // The next screen gets everything collected here, with isRegister set to true.
            Intent intent = new Intent(this, ViPerfectInfoFragment.class);
            intent.putExtra("account", account).putExtra("isRegister", true).putExtra("code", code)
                    .putExtra("password", password).putExtra("msgId", msgId);
            if (recommendNumber != null) {
                intent.putExtra("recommendNumber", recommendNumber);
            }

            if (openId != null) {
                intent.putExtra("openId", openId);
                intent.putExtra("loginType", loginType);
            }
            startActivity(intent);
            // Finishing means back from the next screen does not return to this form.
            finish();
        }
    }

    @Override
    public void onFail(int messageId, String statusCode, String error) {
        // Every failed request lands here, including a rejected referral, which ends registration
        // before SMS validation.
        TSnackbar.make(snackBarRoot, error, TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN).setPromptThemBackground
                (Prompt.ERROR).show();
    }
}
