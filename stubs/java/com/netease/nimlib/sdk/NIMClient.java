// Stand-in for the NIM SDK's entry point (com.netease.nimlib.sdk.NIMClient): hands out the
// services the app asks for; here only the sign-in service.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LocalAuthService;

public class NIMClient {

    private static final AuthService authService = new LocalAuthService();

    public static <T> T getService(Class<T> clazz) {
        if (clazz == AuthService.class) {
            return clazz.cast(authService);
        }
        throw new IllegalArgumentException("no such service: " + clazz.getName());
    }
}
