/*
 * Final step of registration: reads the values the previous screen checked from the intent into
 * fields, then on the register button checks the nickname, maps the chosen radio button to a sex
 * code and calls ApiManager.register. The activity is its own listener, so the reply comes back to
 * onSuccess or onFail. A successful register reply hands the returned user model to
 * ViAVChatLogin.login; any failure is shown as an error snackbar dropping from the top.
 */
package com.evdetec.vidio.ui.info;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evdetec.vidio.R;
import com.evdetec.vidio.model.BaseResponseModel;
import com.evdetec.vidio.model.ViUserInfoModel;
import com.evdetec.vidio.net.WJResponseListener;
import com.evdetec.vidio.net.api.ApiManager;
import com.evdetec.vidio.ui.base.BaseActivity;
import com.trycatch.mysnackbar.Prompt;
import com.trycatch.mysnackbar.TSnackbar;

/**
 * 完善信息: the last step of registration. Takes what ViRegisterFragment checked (account, code,
 * password, msgId, recommendNumber, and for a third-party account openId and loginType), asks for
 * nickname and sex, registers and logs in.
 */
public class ViPerfectInfoFragment extends BaseActivity implements View.OnClickListener,
        WJResponseListener {

    private ViewGroup snackBarRoot;
    private EditText etNickname;
    private RadioGroup rgSex;

    private String account;
    private String code;
    private String password;
    private String msgId;
    private String recommendNumber;
    private String openId;
    private int loginType;

    @Override
    public void doCreate(Bundle savedInstanceState) {
        setContentView(R.layout.vi_fra_perfect_info);
        findViewById(R.id.title_bar_navigation).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title_bar_title)).setText("完善信息");
        // The snackbar is attached to the window's top view rather than the content frame, so it
        // appears from the very top of the screen.
        snackBarRoot = (ViewGroup) findViewById(android.R.id.content).getRootView();
    }

    @Override
    public void initView() {
        // Extras missing from the intent stay null, and a null openId is passed on to the backend
        // as it is; loginType is 0 when the intent has none.
        Intent intent = getIntent();
        account = intent.getStringExtra("account");
        code = intent.getStringExtra("code");
        password = intent.getStringExtra("password");
        msgId = intent.getStringExtra("msgId");
        recommendNumber = intent.getStringExtra("recommendNumber");
        openId = intent.getStringExtra("openId");
        loginType = intent.getIntExtra("loginType", 0);

        etNickname = findViewById(R.id.et_nickname);
        rgSex = findViewById(R.id.rg_sex);
        findViewById(R.id.btn_register).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String nickname = etNickname.getText().toString().trim();
        // The nickname is checked only for being blank after trimming; length and characters are
        // left to the backend.
        if (nickname.isEmpty()) {
            TSnackbar.make(snackBarRoot, "请输入昵称", TSnackbar.LENGTH_LONG, TSnackbar.APPEAR_FROM_TOP_TO_DOWN).setPromptThemBackground(Prompt.WARNING)
                    .show();
            return;
        }
        // Any selection other than the female button, including no selection at all, yields "1";
        // the female button gives "2".
        String sex = rgSex.getCheckedRadioButtonId() == R.id.rb_female ? "2" : "1";
        // The fields filled in initView go out together with the new nickname and sex; this
        // activity receives the reply.
        ApiManager.instance().register(this, account, code, password, msgId, recommendNumber,
                openId, loginType, nickname, sex, this);
    }

    @Override
    public void onSuccess(int messageId, BaseResponseModel data) {
        // Replies are told apart by the request's string resource id; any other messageId is
        // ignored.
        if (messageId == R.string.url_user_register) {
            // The result is cast to ViUserInfoModel; logging in and leaving this screen is up to
            // ViAVChatLogin.login.
            ViAVChatLogin.login(this, (ViUserInfoModel) data.getResult());
        }
    }

    @Override
    public void onFail(int messageId, String statusCode, String error) {
        // The error text from the listener is shown as received, for the short duration, whereas
        // the empty-nickname warning uses the long one.
        TSnackbar.make(snackBarRoot, error, TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN).setPromptThemBackground(Prompt.ERROR).show();
    }
}
