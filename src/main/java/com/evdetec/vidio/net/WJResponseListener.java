package com.evdetec.vidio.net;

import com.evdetec.vidio.model.BaseResponseModel;

/**
 * Both callbacks get the request's R.string.url_… id first; on failure the status code, as text,
 * and the message follow.
 */
public interface WJResponseListener {
    /**
     * 成功
     */
    void onSuccess(int messageId, BaseResponseModel baseModel);

    /**
     * 失败
     */
    void onFail(int messageId, String statusCode, String message);
}
