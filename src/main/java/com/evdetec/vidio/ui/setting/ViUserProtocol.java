/*
 * Shows the user agreement. doCreate sets the layout. initView adds the status bar view, sets the
 * title, makes the navigation icon finish the screen, and loads the agreement from a bundled HTML
 * asset into a WebView with JavaScript enabled and UTF-8 as the default encoding.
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
 * 描述 用户协议
 */

public class ViUserProtocol extends BaseActivity {

    private TextView title;
    private TextView tv_user_protocol;
    private ImageView titleBarNavigation;

    @Override
    public void doCreate(Bundle savedInstanceState) {
        setContentView(R.layout.vi_fra_user_protocol);
    }

    @Override
    public void initView() {
        addStatusBarView(findViewById(R.id.llStatusBar),R.color.secondary_text,0);
        titleBarNavigation = findViewById(R.id.title_bar_navigation);
        title = findViewById(R.id.title_bar_title);
        assert title!=null;
        title.setText("用户协议");
        titleBarNavigation.setOnClickListener(o->finish());
        WebView webview = findViewById(R.id.webview);
        // A default WebViewClient keeps any link followed from the agreement inside this WebView
        // rather than opening a browser.
        webview.setWebViewClient(new WebViewClient());
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings webSettings = webview.getSettings();
        // JavaScript is turned on so any script in the bundled page can run.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        // The agreement text lives in the app assets, so editing it means changing that HTML file,
        // not this class.
        String url = "file:///android_asset/userprotocol.html";
        webview.loadUrl(url);


    }
}
