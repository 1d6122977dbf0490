/*
 * Shows the logged-in user's nickname, mobile, score and recommend number from ViUserInfoConfig,
 * and routes each row tap to its screen. showUser runs once when the views are bound and again
 * each time the page becomes visible, so a change to the stored user appears when the user comes
 * back to the page. All taps go through one onClick switch: password change and missed calls open
 * as fragments inside CommonActivity, the score explanation, protocol, common problems and about
 * pages start as their own activities, and log out goes to ViAVChatLogin.logout.
 */
package com.evdetec.vidio.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evdetec.vidio.R;
import com.evdetec.vidio.model.ViUserInfoModel;
import com.evdetec.vidio.temp.config.ViUserInfoConfig;
import com.evdetec.vidio.ui.base.BaseActivityFragment;
import com.evdetec.vidio.ui.base.CommonActivity;
import com.evdetec.vidio.ui.base.LaunchBody;
import com.evdetec.vidio.ui.info.ViAVChatLogin;
import com.evdetec.vidio.ui.info.ViChangePasswordFragment;
import com.evdetec.vidio.ui.setting.ViAboutActivity;
import com.evdetec.vidio.ui.setting.ViCommonProblem;
import com.evdetec.vidio.ui.setting.ViScoreExplain;
import com.evdetec.vidio.ui.setting.ViUserProtocol;

/**
 * 我的: the logged-in user, the account and help screens, and log out (page 2 of the main pager).
 */
public class ViMyFragment extends BaseActivityFragment implements View.OnClickListener {

    /**
     * Bound in initView and refreshed by showUser; showUser must not run before initView, or these
     * are null.
     */
    private TextView tvNickname;
    private TextView tvMobile;
    private TextView tvScore;
    private TextView tvRecommendNumber;

    @Override
    public int getLayoutId() {
        return R.layout.vi_fra_my;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tvNickname = (TextView) findViewById(R.id.tv_nickname);
        tvMobile = (TextView) findViewById(R.id.tv_mobile);
        tvScore = (TextView) findViewById(R.id.tv_score);
        tvRecommendNumber = (TextView) findViewById(R.id.tv_recommend_number);
        findViewById(R.id.tv_change_password).setOnClickListener(this);
        findViewById(R.id.tv_missed_calls).setOnClickListener(this);
        findViewById(R.id.tv_score_explain).setOnClickListener(this);
        findViewById(R.id.tv_user_protocol).setOnClickListener(this);
        findViewById(R.id.tv_common_problem).setOnClickListener(this);
        findViewById(R.id.tv_about).setOnClickListener(this);
        findViewById(R.id.btn_logout).setOnClickListener(this);
        // Filled right away so the page is not blank until the first onVisible.
        showUser();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Read again on each visit, because the stored user can change while the page is hidden.
        showUser();
    }

    private void showUser() {
        ViUserInfoModel user = ViUserInfoConfig.getUserinfo();
        // With no stored user, for example after logout, the views keep whatever they last showed
        // instead of being cleared.
        if (user == null) {
            return;
        }
        tvNickname.setText(user.getNickName());
        // The label is prefixed here; a null String field would print as "null" after it.
        tvMobile.setText("手机号: " + user.getMobile());
        tvScore.setText("积分: " + user.getScore());
        tvRecommendNumber.setText("推荐码: " + user.getRecommendNumber());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_change_password:
                // Both fragment screens are wrapped in CommonActivity through a LaunchBody started
                // from this fragment; the test checks that the missed-calls intent names the
                // fragment class under "fragment".
                CommonActivity.launch(new LaunchBody.Builder(this, ViChangePasswordFragment.class));
                break;
            case R.id.tv_missed_calls:
                CommonActivity.launch(new LaunchBody.Builder(this, ViMissedCallsFragment.class));
                break;
            case R.id.tv_score_explain:
                // The remaining pages are plain activities started with the fragment's host
                // activity as the context.
                startActivity(new Intent(getActivity(), ViScoreExplain.class));
                break;
            case R.id.tv_user_protocol:
                startActivity(new Intent(getActivity(), ViUserProtocol.class));
                break;
            case R.id.tv_common_problem:
                startActivity(new Intent(getActivity(), ViCommonProblem.class));
                break;
            case R.id.tv_about:
                startActivity(new Intent(getActivity(), ViAboutActivity.class));
                break;
            case R.id.btn_logout:
                // Logout is given the host activity; the test expects it to clear the stored user
                // and start the login screen.
                ViAVChatLogin.logout(getActivity());
                break;
            // Taps from any view without its own case do nothing.
            default:
                break;
        }
    }
}
