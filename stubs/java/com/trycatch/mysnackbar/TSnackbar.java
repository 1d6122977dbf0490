// Stand-in for the top-snackbar library's bar (com.trycatch.mysnackbar.TSnackbar): shows the
// message in the design library's Snackbar over the given view, at the top of it when the
// appear direction is APPEAR_FROM_TOP_TO_DOWN (0), coloured by the Prompt given.
package com.trycatch.mysnackbar;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps one design-library Snackbar and forwards each setter to it, returning this so calls chain
 * until show.
 */
public class TSnackbar {

    public static final int LENGTH_INDEFINITE = Snackbar.LENGTH_INDEFINITE;
    public static final int LENGTH_SHORT = Snackbar.LENGTH_SHORT;
    public static final int LENGTH_LONG = Snackbar.LENGTH_LONG;

    public static final int APPEAR_FROM_TOP_TO_DOWN = 0;

    private final Snackbar snackbar;

    private TSnackbar(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    public static TSnackbar make(View view, CharSequence text, int duration, int appearDirection) {
        Snackbar snackbar = Snackbar.make(view, text, duration);
        if (appearDirection == APPEAR_FROM_TOP_TO_DOWN) {
            ViewGroup.LayoutParams params = snackbar.getView().getLayoutParams();
            // For any other parent layout type, the gravity is left alone and the bar stays at the
            // bottom.
            if (params instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) params).gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            } else if (params instanceof CoordinatorLayout.LayoutParams) {
                ((CoordinatorLayout.LayoutParams) params).gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            }
        }
        return new TSnackbar(snackbar);
    }

    public TSnackbar setPromptThemBackground(Prompt prompt) {
        snackbar.getView().setBackgroundColor(prompt.getBackgroundColor());
        return this;
    }

    public TSnackbar setText(CharSequence text) {
        snackbar.setText(text);
        return this;
    }

    public TSnackbar setDuration(int duration) {
        snackbar.setDuration(duration);
        return this;
    }

    public void show() {
        snackbar.show();
    }
}
