package com.evdetec.vidio.temp.dto;

/**
 * The friend on the other side of a friend video call, and whether this side placed the call.
 */
public class FriendChatInfo {

    public final String remoteAccount;
    private final boolean sender;

    public FriendChatInfo(String remoteAccount, boolean sender) {
        this.remoteAccount = remoteAccount;
        this.sender = sender;
    }

    public boolean isSender() {
        return sender;
    }
}
