/*
 * Room table row for one random-chat record, keyed by chatId and holding the other side's userId,
 * nickname, headImage, score and dateTime as strings. There are no setters, so a row never changes
 * once built. equals and hashCode compare all six fields, and two nulls count as equal.
 */
package com.evdetec.vidio.temp.db.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import java.util.Objects;

/**
 * 随机聊天记录
 */
@Entity
public class RandomChatLog {

    @PrimaryKey
    private Long chatId;
    private String userId;
    private String nickname;
    private String headImage;
    /**
     * score and dateTime are kept as text; nothing here parses or checks their format.
     */
    private String score;
    private String dateTime;

    public RandomChatLog(Long chatId, String userId, String nickname, String headImage,
                         String score, String dateTime) {
        this.chatId = chatId;
        this.userId = userId;
        this.nickname = nickname;
        this.headImage = headImage;
        this.score = score;
        this.dateTime = dateTime;
    }

    public Long getChatId() {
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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RandomChatLog)) return false;
        RandomChatLog log = (RandomChatLog) o;
        return Objects.equals(chatId, log.chatId) && Objects.equals(userId, log.userId)
                && Objects.equals(nickname, log.nickname) && Objects.equals(headImage, log.headImage)
                && Objects.equals(score, log.score) && Objects.equals(dateTime, log.dateTime);
    }

    @Override
    public int hashCode() {
        return Objects.hash(chatId, userId, nickname, headImage, score, dateTime);
    }
}
