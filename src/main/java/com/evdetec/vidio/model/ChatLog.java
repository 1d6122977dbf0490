package com.evdetec.vidio.model;

/**
 * One random chat of the user: the other side, their score and when the chat was.
 */
public class ChatLog {
    private String chatId;
    private String userId;
    private String nickname;
    private String headImage;
    private String score;
    private String dateTime;

    public String getChatId() {
        return chatId;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getScore() {
        return score;
    }

    public String getDateTime() {
        return dateTime;
    }
}
