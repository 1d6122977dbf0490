// Stand-in for the JShare SDK's entry point (cn.jiguang.share.android.api.JShareInterface). No QQ or
// WeChat app is here: authorize answers at once on the main thread, with onComplete(platform,
// ACTION_AUTHORIZING, AccessTokenInfo) carrying the openid from the System property
// cme.share.openid, or onError(platform, ACTION_AUTHORIZING, ERROR_NO_OPENID, ...) when it is unset.
package cn.jiguang.share.android.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.jiguang.share.android.model.AccessTokenInfo;

public class JShareInterface {

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ERROR_NO_OPENID = 40001;

    public static void authorize(String platformName, final AuthListener listener) {
        final Platform platform = new Platform(platformName);
        final String openid = System.getProperty("cme.share.openid");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(openid)) {
                    listener.onComplete(platform, ACTION_AUTHORIZING, new AccessTokenInfo(openid, 0));
                } else {
                    listener.onError(platform, ACTION_AUTHORIZING, ERROR_NO_OPENID,
                            new IllegalStateException("no openid set (cme.share.openid)"));
                }
            }
        });
    }
}
