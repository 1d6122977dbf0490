// Stand-in for NIM UIKit's logger (com.netease.nim.uikit.common.util.log.LogUtil): writes to logcat.
package com.netease.nim.uikit.common.util.log;

import android.util.Log;

public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
