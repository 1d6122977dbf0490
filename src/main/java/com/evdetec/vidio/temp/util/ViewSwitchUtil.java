/*
 * Swaps an ImageView's picture with a 500 ms cross-fade, built as a two-layer TransitionDrawable
 * with the old image first and the new bitmap second.
 */
package com.evdetec.vidio.temp.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

public class ViewSwitchUtil {

    private static final int DURATION = 500;

    /**
     * Cross-fades the view from the image it shows to the bitmap.
     */
    public static void startSwitchBackgroundAnim(ImageView view, Bitmap bitmap) {
        Drawable oldDrawable = view.getDrawable();
        // With nothing shown yet, the fade starts from transparent.
        if (oldDrawable == null) {
            oldDrawable = new ColorDrawable(Color.TRANSPARENT);
        } else if (oldDrawable instanceof TransitionDrawable) {
            // Layer 1 of an earlier transition is the bitmap it faded to, so repeated switches
            // fade from the last target instead of nesting transitions.
            oldDrawable = ((TransitionDrawable) oldDrawable).getDrawable(1);
        }
        TransitionDrawable transition = new TransitionDrawable(new Drawable[]{oldDrawable,
                new BitmapDrawable(view.getResources(), bitmap)});
        view.setImageDrawable(transition);
        transition.startTransition(DURATION);
    }
}
