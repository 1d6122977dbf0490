/*
 * Base for full-screen screens. In onCreate it records whether the device has a navigation bar and
 * makes the system bars transparent, with a black navigation bar at alpha 80. Only then does it
 * call the subclass's init, so subclasses build their views after the bars are set up.
 */
package com.evdetec.vidio.temp.controller.activity;

import android.graphics.Color;
import android.os.Bundle;

import com.evdetec.applifelibrary.LazyAppCompatActivity;
import com.evdetec.vidio.MyApplication;
import com.evdetec.vidio.temp.util.ScreenUtil;
import com.github.zackratos.ultimatebar.UltimateBar;

/**
 * 控制全屏的模板
 */
public abstract class FullscreenActivity extends LazyAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A navigation bar height of zero counts as no bar; the result goes into a static flag on
        // MyApplication.
        MyApplication.hasNavigationBar = ScreenUtil.getNavigationBarHeight(this) != 0;
        UltimateBar.newTransparentBuilder()
                .applyNav(true)
                .navColor(Color.BLACK)
                .navAlpha(80)
                .build(this)
                .apply();

        init(savedInstanceState);

    }

    public abstract void init(Bundle savedInstanceState);
}
