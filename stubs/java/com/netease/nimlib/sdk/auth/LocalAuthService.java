// Part of the NIM SDK stand-in: the sign-in service NIMClient.getService(AuthService.class)
// gives. No IM server exists here: a login with a non-empty account and token succeeds, any other
// fails with code 302; the answer comes on the main thread.
package com.netease.nimlib.sdk.auth;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.RequestCallback;

public class LocalAuthService implements AuthService {

    @Override
    public InvocationFuture<LoginInfo> login(final LoginInfo info) {
        return new InvocationFuture<LoginInfo>() {
            @Override
            public void setCallback(final RequestCallback<LoginInfo> callback) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (info != null && !TextUtils.isEmpty(info.getAccount())
                                && !TextUtils.isEmpty(info.getToken())) {
                            if (callback != null) {
                                callback.onSuccess(info);
                            }
                        } else if (callback != null) {
                            callback.onFailed(302);
                        }
                    }
                });
            }
        };
    }

    @Override
    public void logout() {
        // Nothing is kept between logins.
    }
}
