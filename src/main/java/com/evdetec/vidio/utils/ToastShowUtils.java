package com.evdetec.vidio.utils;

import android.widget.Toast;

import com.evdetec.vidio.MyApplication;

/**
 * Short toasts on the application context; a new text replaces the toast still showing.
 */
public class ToastShowUtils {

    private static Toast toast;

    public static void showTextToast(String text) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(MyApplication.getApplication(), text, Toast.LENGTH_SHORT);
        toast.show();
    }
}
