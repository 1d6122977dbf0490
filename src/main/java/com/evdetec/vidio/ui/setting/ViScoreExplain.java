/*
 * Shows the points-explanation page. The layout is set in doCreate. initView adds the status bar
 * view, sets the title, makes the navigation icon finish the screen, and loads a bundled HTML
 * asset into a JavaScript-enabled WebView.
 */
package com.evdetec.vidio.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdetec.vidio.R;
import com.evdetec.vidio.ui.base.BaseActivity;

/**
 * 描述 积分说明
 */

public class ViScoreExplain extends BaseActivity {
    private ImageView titleBarNavigation;
    private TextView title;
    private TextView tv_explain;
    @Override
    public void doCreate(Bundle savedInstanceState) {
        setContentView(R.layout.vi_fra_scoreexplain);
    }

    @Override
    public void initView() {
        addStatusBarView(findViewById(R.id.llStatusBar),R.color.secondary_text,0);
        titleBarNavigation = findViewById(R.id.title_bar_navigation);
        title = findViewById(R.id.title_bar_title);
        assert title!=null;
        title.setText("积分说明");
        titleBarNavigation.setOnClickListener(o->finish());
        WebView webview = findViewById(R.id.webview);
        // With a default WebViewClient set, links opened from the page load in this same view and
        // not in an outside app.
        webview.setWebViewClient(new WebViewClient());
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // This encoding is a fallback and applies only when the HTML gives no charset.
        webSettings.setDefaultTextEncodingName("UTF-8");
        // The page is read from the packaged assets, so it needs no network and changes only with
        // a new build.
        String url = "file:///android_asset/score.html";
        webview.loadUrl(url);
    }
}
