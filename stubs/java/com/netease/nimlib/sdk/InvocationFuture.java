// Stand-in for the NIM SDK's pending request (com.netease.nimlib.sdk.InvocationFuture): what
// AuthService.login returns; the result reaches the callback given to setCallback.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {

    void setCallback(RequestCallback<T> callback);
}
