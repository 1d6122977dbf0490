// Stand-in for the system-bar styling library (com.github.zackratos.ultimatebar.UltimateBar): the
// transparent builder makes the status bar transparent with the content laid out under it and,
// with applyNav, does the same for the navigation bar, tinted navColor at navAlpha (0-255).
package com.github.zackratos.ultimatebar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class UltimateBar {

    private final Activity activity;
    private final boolean applyNav;
    private final int navColor;
    private final int navAlpha;

    private UltimateBar(Activity activity, boolean applyNav, int navColor, int navAlpha) {
        this.activity = activity;
        this.applyNav = applyNav;
        this.navColor = navColor;
        this.navAlpha = navAlpha;
    }

    public static Builder newTransparentBuilder() {
        return new Builder();
    }

    /**
     * This stub sets the bar colours with no SDK-level check, so it needs API 21. The library
     * itself falls back to translucent bars on KitKat.
     */
    public void apply() {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (applyNav) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        window.setStatusBarColor(Color.TRANSPARENT);
        if (applyNav) {
            window.setNavigationBarColor(Color.argb(navAlpha, Color.red(navColor), Color.green(navColor),
                    Color.blue(navColor)));
        }
    }

    public static class Builder {
        private boolean applyNav;
        private int navColor = Color.BLACK;
        private int navAlpha;

        public Builder applyNav(boolean applyNav) {
            this.applyNav = applyNav;
            return this;
        }

        public Builder navColor(int navColor) {
            this.navColor = navColor;
            return this;
        }

        public Builder navAlpha(int navAlpha) {
            this.navAlpha = navAlpha;
            return this;
        }

        public UltimateBar build(Activity activity) {
            return new UltimateBar(activity, applyNav, navColor, navAlpha);
        }
    }
}
