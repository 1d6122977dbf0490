/*
 * Shows the common-problems page. doCreate only sets the layout. initView adds the status bar
 * view, titles the bar, makes the navigation icon finish the screen, and loads a bundled HTML
 * asset into a WebView with JavaScript enabled.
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
 * 描述 常见问题
 */

public class ViCommonProblem extends BaseActivity {
    private ImageView titleBarNavigation;
    private TextView title;
    private TextView tv_explain;
    @Override
    public void doCreate(Bundle savedInstanceState) {
        setContentView(R.layout.vi_fra_commonproblem);
    }

    @Override
    public void initView() {
        addStatusBarView(findViewById(R.id.llStatusBar),R.color.secondary_text,0);
        titleBarNavigation = findViewById(R.id.title_bar_navigation);
        title = findViewById(R.id.title_bar_title);
        assert title!=null;
        title.setText("常见问题");

        titleBarNavigation.setOnClickListener(o->finish());
        WebView webview = findViewById(R.id.webview);
        // A plain WebViewClient keeps link clicks inside this WebView instead of handing them to
        // an external browser.
        webview.setWebViewClient(new WebViewClient());
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // UTF-8 is used only when the page does not declare its own charset.
        webSettings.setDefaultTextEncodingName("UTF-8");
        String url = "file:///android_asset/commonproblem.html";
        webview.loadUrl(url);
    }
}
