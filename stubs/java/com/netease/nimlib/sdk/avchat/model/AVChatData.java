// Stand-in for the NIM SDK's call description (com.netease.nimlib.sdk.avchat.model.AVChatData):
// chat id, the other side's account, call type and the caller's extend message.
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;

import java.io.Serializable;

public class AVChatData implements Serializable {

    private final long chatId;
    private final String account;
    private final AVChatType chatType;
    private final String extra;

    public AVChatData(long chatId, String account, AVChatType chatType, String extra) {
        this.chatId = chatId;
        this.account = account;
        this.chatType = chatType;
        this.extra = extra;
    }

    public long getChatId() {
        return chatId;
    }

    /** The other side: the callee for an outgoing call, the caller for an incoming one. */
    public String getAccount() {
        return account;
    }

    public AVChatType getChatType() {
        return chatType;
    }

    /** The extend message the caller put in AVChatNotifyOption. */
    public String getExtra() {
        return extra;
    }
}
