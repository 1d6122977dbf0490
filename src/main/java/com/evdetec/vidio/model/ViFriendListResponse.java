package com.evdetec.vidio.model;

/**
 * One friend of the user; id is the friendship's id. concernFlag is "1" for a specially
 * focused friend.
 */
public class ViFriendListResponse {
    private Long id;
    private String friendUserId;
    private String friendNickName;
    private String headImage;
    private String concernFlag;
    private String lastChatTime;

    public Long getId() {
        return id;
    }

    public String getFriendUserId() {
        return friendUserId;
    }

    public String getFriendNickName() {
        return friendNickName;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getConcernFlag() {
        return concernFlag;
    }

    public String getLastChatTime() {
        return lastChatTime;
    }
}
