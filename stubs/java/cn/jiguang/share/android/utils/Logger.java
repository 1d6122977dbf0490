// Stand-in for the JShare SDK's logger (cn.jiguang.share.android.utils.Logger): writes to logcat.
package cn.jiguang.share.android.utils;

import android.util.Log;

public class Logger {

    public static void dd(String tag, String msg) {
        Log.d(tag, msg);
    }
}
