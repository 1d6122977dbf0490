/*
 * Shows top-sliding snackbars in four styles, normal, success, error and warning, each in a short
 * and a long duration. Every method attaches the bar to the activity window's decor view and shows
 * it at once, so a caller needs only an activity and the text.
 */
package com.evdetec.vidio.temp.util;

import android.app.Activity;

import com.trycatch.mysnackbar.Prompt;
import com.trycatch.mysnackbar.TSnackbar;

public class SnackBarUtil {

    /**
     * The normal variants set no prompt theme, so the bar keeps the library's default background.
     */
    public static void showNormalShort(Activity activity, String message) {
        // Using the decor view, the window's root, lets any activity with a window host the bar
        // without passing a layout.
        TSnackbar.make(activity.getWindow().getDecorView(), message,
                TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN).show();
    }

    public static void showNormalLong(Activity activity, String message) {
        TSnackbar.make(activity.getWindow().getDecorView(), message,
                TSnackbar.LENGTH_LONG, TSnackbar.APPEAR_FROM_TOP_TO_DOWN).show();
    }

    /**
     * The success, error and warning variants differ from normal only by the Prompt theme applied
     * before show().
     */
    public static void showSuccessShort(Activity activity, String message) {
        TSnackbar.make(activity.getWindow().getDecorView(), message,
                TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN).setPromptThemBackground(Prompt.SUCCESS).show();
    }

    public static void showSuccessLong(Activity activity, String message) {
        TSnackbar.make(activity.getWindow().getDecorView(), message,
                TSnackbar.LENGTH_LONG, TSnackbar.APPEAR_FROM_TOP_TO_DOWN).setPromptThemBackground(Prompt.SUCCESS).show();
    }

    /**
     * Short and long variants are identical except for the LENGTH_SHORT or LENGTH_LONG duration
     * constant.
     */
    public static void showErrorShort(Activity activity, String message) {
        TSnackbar.make(activity.getWindow().getDecorView(), message,
                TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN).setPromptThemBackground(Prompt.ERROR).show();
    }

    public static void showErrorLong(Activity activity, String message) {
        TSnackbar.make(activity.getWindow().getDecorView(), message,
                TSnackbar.LENGTH_LONG, TSnackbar.APPEAR_FROM_TOP_TO_DOWN).setPromptThemBackground(Prompt.ERROR).show();
    }

    public static void showWarningShort(Activity activity, String message) {
        TSnackbar.make(activity.getWindow().getDecorView(), message,
                TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN).setPromptThemBackground(Prompt.WARNING).show();
    }

    public static void showWarningLong(Activity activity, String message) {
        TSnackbar.make(activity.getWindow().getDecorView(), message,
                TSnackbar.LENGTH_LONG, TSnackbar.APPEAR_FROM_TOP_TO_DOWN).setPromptThemBackground(Prompt.WARNING).show();
    }

}
