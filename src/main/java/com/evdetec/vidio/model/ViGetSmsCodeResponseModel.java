package com.evdetec.vidio.model;

/**
 * Reply to an SMS code request: the id the code is checked against later.
 */
public class ViGetSmsCodeResponseModel {
    private String msgId;

    public String getMsgId() {
        return msgId;
    }
}
