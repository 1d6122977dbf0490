/*
 * Shows the about screen: a fixed title, a navigation button that closes the screen, and a version
 * label built as "v" plus the version name from getAppVersionName. When that lookup fails or finds
 * no name, it returns "", so the label reads just "v".
 */
package com.evdetec.vidio.ui.setting;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.TextView;

import com.evdetec.vidio.R;

/**
 * 描述:关于我们
 */

public class ViAboutActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vi_about_layout);
        TextView title = findViewById(R.id.title_bar_title);
        title.setText("关于");
        findViewById(R.id.title_bar_navigation).setOnClickListener(v -> finish());
        TextView textView= findViewById(R.id.tv_version);
        // The version name is looked up on every onCreate and is never cached.
        textView.setText("v" + getAppVersionName(this));
    }

    /**
     * Reads the version name of the package "com.evdetec.vidio" by its fixed name. Returns "" when
     * that name is empty or the lookup throws.
     */
    private String getAppVersionName(Context context) {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            // Flags 0 asks for the basic package info, which is enough because only versionName is
            // read from it.
            PackageInfo pi = pm.getPackageInfo("com.evdetec.vidio", 0);
            versionName = pi.versionName;
            if (TextUtils.isEmpty(versionName)) {
                return "";
            }
        } catch (Exception e) {
            // The error is only printed, and versionName keeps its value, which is still "" if
            // getPackageInfo threw.
            e.printStackTrace();
        }
        return versionName;
    }
}
