package com.evdetec.vidio.net;

import com.evdetec.vidio.model.BaseResponseModel;

/**
 * On failure, the listener receives a short message and the full error text as separate arguments.
 */
public interface WJResponseListener {
    /**
     * 成功
     */
    void onSuccess(int statusCode, BaseResponseModel baseModel);

    /**
     * 失败
     */
    void onFail(int statusCode, String message, String errorFullMsg);
}
