package com.evdetec.vidio.model;

import java.util.List;

/**
 * Reply to chatStart: the chat id and the other side of the chat. isFriend is "1" or "0".
 */
public class ResStartChat {
    private String chatId;
    private String nickname;
    private String headImage;
    private List<String> tags;
    private String isFriend;

    public String getChatId() {
        return chatId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadImage() {
        return headImage;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getIsFriend() {
        return isFriend;
    }
}
