/*
 * Feedback form activity. Text typed into etSuggestion is cut to MAX_NUM characters, and a live
 * count is shown. The confirm button sends the text through ApiManager.subSuggestion with this
 * activity as the listener. The outcome comes back through onSuccess or onFail, and each shows a
 * TSnackbar on the root view captured in initView, so initView must run before any click or
 * response.
 */
package com.evdetec.vidio.ui.setting;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdetec.vidio.R;
import com.evdetec.vidio.model.BaseResponseModel;
import com.evdetec.vidio.net.WJResponseListener;
import com.evdetec.vidio.net.api.ApiManager;
import com.evdetec.vidio.ui.base.BaseActivity;
import com.trycatch.mysnackbar.Prompt;
import com.trycatch.mysnackbar.TSnackbar;

/**
 * 描述 意见反馈界面
 */

public class ViSuggestionsFragment extends BaseActivity implements View.OnClickListener, WJResponseListener {
    private TextView title;
    private ImageView titleBarNavigation;
    private EditText etSuggestion;
    private TextView textView;
    /**
     * The cap is applied in afterTextChanged and also shown as the denominator of the counter, for
     * example "37/200".
     */
    private static final int MAX_NUM = 200;
    private ViewGroup snackBarRoot;

    @Override
    public void doCreate(Bundle savedInstanceState) {
        setContentView(R.layout.vi_fra_suggestion);
    }

    @Override
    public void initView() {
        // This root view is the parent of every TSnackbar shown by this screen.
        snackBarRoot = (ViewGroup) findViewById(android.R.id.content).getRootView();
        titleBarNavigation = findViewById(R.id.title_bar_navigation);
        title = findViewById(R.id.title_bar_title);
        assert title!=null;
        title.setText("意见反馈");
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        etSuggestion = findViewById(R.id.etSuggestion);
        textView = findViewById(R.id.tv_textcount);

        titleBarNavigation.setOnClickListener(o->finish());
        etSuggestion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // cut the input down to the limit and show the current count
                if (s.length() > MAX_NUM) {
                    // Deleting from the Editable fires the watcher again. On that second pass the
                    // length equals MAX_NUM, so nothing more is deleted. For example, a paste that
                    // makes 230 characters is cut to 200, and the counter reads "200/200".
                    s.delete(MAX_NUM, s.length());
                }
                int num = s.length();
                textView.setText(num + "/" + MAX_NUM);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_confirm:
                String content = String.valueOf(etSuggestion.getText());
                // With a minimum of 1, only empty text is rejected, and text made only of spaces
                // is still sent.
                int length=1;
                if (content.length() < length) {
                    TSnackbar.make(snackBarRoot, "反聩内容必须大于"+length+"个字符", TSnackbar.LENGTH_LONG, TSnackbar.APPEAR_FROM_TOP_TO_DOWN).setPromptThemBackground(Prompt.WARNING).show();
                    return;
                }
                // Passing this as the listener routes the response to onSuccess or onFail below.
                ApiManager.instance().subSuggestion(this,content, this);
                break;
        }
    }

    @Override
    public void onSuccess(int messageId, BaseResponseModel data) {
        switch (messageId) {
            // Only the feedback request's message id is handled, and any other id is ignored.
            case R.string.url_system_feedback:
                TSnackbar.make(snackBarRoot, "提交成功", TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN).setPromptThemBackground(Prompt.SUCCESS).show();
                // The screen closes right after the success message is shown.
                finish();
                break;
        }
    }

    @Override
    public void onFail(int messageId, String statusCode, String error) {
        // Every failure shows the same network message, whatever messageId, statusCode or error
        // is.
        TSnackbar.make(snackBarRoot, "提交失败,请检查当前网络状态", TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN).setPromptThemBackground(Prompt.ERROR).show();
    }
}
