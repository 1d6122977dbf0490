// Stand-in for NIM UIKit's handler source (com.netease.nim.uikit.common.framework.infra.Handlers):
// sharedHandler gives one Handler on the main thread.
package com.netease.nim.uikit.common.framework.infra;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Handlers {

    private static Handler sharedHandler;

    public static synchronized Handler sharedHandler(Context context) {
        if (sharedHandler == null || sharedHandler.getLooper() != Looper.getMainLooper()) {
            sharedHandler = new Handler(Looper.getMainLooper());
        }
        return sharedHandler;
    }
}
