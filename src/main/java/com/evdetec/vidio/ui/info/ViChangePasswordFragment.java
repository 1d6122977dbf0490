/*
 * Lets the signed-in user set a new password with an SMS code and then signs them in again with
 * it. initView reads the mobile number from the stored user info. Tapping the get-code label
 * requests an SMS and starts a 60-second countdown on that label. The msgId from the SMS reply is
 * kept and sent with the code and the new password when OK passes the local length and match
 * checks. All network replies return through onSuccess, keyed by string resource id: the change
 * reply triggers a password login, and the login reply saves the user and restarts the task at
 * MainActivity.
 */
package com.evdetec.vidio.ui.info;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evdetec.vidio.R;
import com.evdetec.vidio.model.BaseResponseModel;
import com.evdetec.vidio.model.ViGetSmsCodeResponseModel;
import com.evdetec.vidio.model.ViUserInfoModel;
import com.evdetec.vidio.net.WJResponseListener;
import com.evdetec.vidio.net.api.ApiManager;
import com.evdetec.vidio.temp.config.CommonDefines;
import com.evdetec.vidio.temp.config.ViUserInfoConfig;
import com.evdetec.vidio.temp.controller.activity.MainActivity;
import com.evdetec.vidio.ui.base.BaseActivityFragment;
import com.evdetec.vidio.utils.countdown.CodeCountDownUtils;
import com.trycatch.mysnackbar.Prompt;
import com.trycatch.mysnackbar.TSnackbar;

/**
 * 修改密码
 */

public class ViChangePasswordFragment extends BaseActivityFragment implements View.OnClickListener, WJResponseListener {

    private TextView tvGetSms;
    private Button btnOk;
    private EditText etAccount;
    private EditText etCode, etPassword, etDuplicatePassword;
    private CodeCountDownUtils countDownUtils;
    private View divideMobile, divideRecommend;
    /**
     * Stays null until the SMS reply arrives, and changePassword sends whatever value it holds at
     * that moment.
     */
    private String msgId;
    /**
     * password is kept in a field because the login that follows a successful change reuses it.
     */
    private String code, mobile, password, password2, smsType;
    private ViewGroup snackBarRoot;

    @Override
    public int getLayoutId() {
        return R.layout.vi_fra_change_password;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle("修改密码");
        setSwipeBackEnable(true);
        snackBarRoot = (ViewGroup) getActivity().findViewById(android.R.id.content).getRootView();
        etAccount = (EditText) findViewById(R.id.etAccount);
        etCode = (EditText) findViewById(R.id.etCode);
        etPassword = (EditText) findViewById(R.id.etPassword);
        etDuplicatePassword = (EditText) findViewById(R.id.etetDuplicatePassword);
        tvGetSms = (TextView) findViewById(R.id.tvGetSms);
        divideMobile = findViewById(R.id.divide_mobile);
        divideRecommend = findViewById(R.id.divide_recommend);
        tvGetSms.setOnClickListener(this);
        btnOk = (Button) findViewById(R.id.btnOk);
        btnOk.setOnClickListener(this);
        // Requires stored user info to exist; the mobile number is read once and used for both the
        // SMS request and the change request.
        mobile = ViUserInfoConfig.getUserinfo().getMobile();

        smsType = CommonDefines.SMS_FORGET_PASSWORD;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnOk:
                code = etCode.getText().toString();
                password = etPassword.getText().toString();
                password2 = etDuplicatePassword.getText().toString();

                // Only the lower bound is checked here: for example, the 5-character input "abc12"
                // stops at this check, while any length from 6 up goes on to the match check.
                if (password.length()<6||password2.length()<6){

                    TSnackbar.make(snackBarRoot, "请输入6-20位数字或英文组成的密码", TSnackbar.LENGTH_LONG, TSnackbar.APPEAR_FROM_TOP_TO_DOWN).setPromptThemBackground(Prompt.WARNING).show();
                    return;
                }

                if (!password.equals(password2)) {
                    TSnackbar.make(snackBarRoot,  "两次密码不一致,请确认", TSnackbar.LENGTH_LONG, TSnackbar.APPEAR_FROM_TOP_TO_DOWN).setPromptThemBackground(Prompt.WARNING).show();
                    return;
                }

                // The code is sent exactly as typed, even if it is empty; this fragment is passed
                // both as the request owner and as the listener.
                ApiManager.instance().changePassword(this,mobile,code, password,msgId,this);

                break;
            case R.id.tvGetSms:
                ApiManager.instance().getSms(this, mobile, smsType, this);
                // 60000 ms in total with 1000 ms ticks gives a 60-second countdown shown on
                // tvGetSms; each tap creates a new countdown object.
                countDownUtils = new CodeCountDownUtils(getActivity(), 60000L, 1000L, tvGetSms);
                countDownUtils.start();
                // This is a static flag, so its value is shared beyond this fragment instance.
                CodeCountDownUtils.isGetSmsCode = true;
                break;
        }
    }


    @Override
    public void onSuccess(int messageId, BaseResponseModel data) {

        // messageId is the string resource id of the request's URL, and it tells which of the
        // three calls this reply belongs to.
        if (messageId == R.string.url_system_sms){

            TSnackbar.make(snackBarRoot, "发送成功", TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN).setPromptThemBackground(Prompt.SUCCESS).show();
            // The cast assumes the SMS reply's result is a ViGetSmsCodeResponseModel.
            ViGetSmsCodeResponseModel smsCodeResponseModel = (ViGetSmsCodeResponseModel) data.getResult();
            msgId = smsCodeResponseModel.getMsgId();
            Log.i(ViRegisterFragment.class.getName(), "onSuccess: msgId" + msgId);
        }else if (messageId == R.string.url_user_change_password){

            TSnackbar.make(snackBarRoot, "修改成功", TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN).setPromptThemBackground(Prompt.SUCCESS).show();
            // Signs in again using the password login type; only the mobile number and the new
            // password are filled in, and the other arguments are null.
            ApiManager.instance().login(this,ViUserInfoConfig.getUserinfo().getMobile(),null,null,null,password,
                    null,null, CommonDefines.LOGIN_PASSWORD,this);
        }else if (messageId == R.string.url_user_login){

            // Replaces the stored user with the one returned by the new login before moving to
            // MainActivity.
            ViUserInfoModel userInfo = (ViUserInfoModel) data.getResult();
            ViUserInfoConfig.saveUserinfo(userInfo);
            startActivity(new Intent(getActivity(), MainActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

        }
    }

    @Override
    public void onFail(int messageId, String statusCode, String error) {
        // Failures from the SMS, change and login calls all show the error text as it is passed
        // in.
        TSnackbar.make(snackBarRoot, error, TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN).setPromptThemBackground(Prompt.ERROR).show();
    }
}
