// Stand-in for the maker's network library logger (com.evdetec.lazynetlibrary.logger.LazyLogger):
// writes to logcat.
package com.evdetec.lazynetlibrary.logger;

import android.util.Log;

public class LazyLogger {

    private static final String TAG = "LazyLogger";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
