package com.evdetec.vidio.ui.base;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;

import com.evdetec.applifelibrary.LazyAppCompatActivity;

/**
 * Base of the app's plain screens (doCreate sets the content, initView finds the views).
 */
public abstract class BaseActivity extends LazyAppCompatActivity {

    private boolean swipeBackEnable = true;
    private boolean openExitTransition;

    /**
     * Whether a swipe from the left edge may close the screen. The app has no swipe-back gesture,
     * so this is only kept.
     */
    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    /**
     * When set, the screen fades out as it finishes.
     */
    public void setOpenExitTransition(boolean open) {
        openExitTransition = open;
    }

    @Override
    public void finish() {
        super.finish();
        if (openExitTransition) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /**
     * Puts a bar of the status bar's height and the given colour at the top of container; alpha
     * 0 keeps the colour opaque, 255 makes the bar fully transparent.
     */
    public void addStatusBarView(LinearLayout container, int colorRes, int alpha) {
        int height = 0;
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            height = getResources().getDimensionPixelSize(id);
        }
        View bar = new View(this);
        bar.setBackgroundColor(ContextCompat.getColor(this, colorRes));
        bar.getBackground().setAlpha(255 - alpha);
        container.addView(bar, 0, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, height));
    }
}
