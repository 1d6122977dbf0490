package com.evdetec.vidio.netease;

import android.content.Context;

/**
 * Process-wide state the call screens share: the application context and whether the main task is
 * still starting.
 */
public class DemoCache {

    private static Context context;

    private static boolean mainTaskLaunching;

    public static void clear() {
        mainTaskLaunching = false;
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        DemoCache.context = context.getApplicationContext();
    }

    public static boolean isMainTaskLaunching() {
        return mainTaskLaunching;
    }
}
