/*
 * Room table row for one friend, keyed by a non-null Long id, with five more columns stored as
 * plain strings (concernFlag and lastChatTime included, which nothing here parses). Only the
 * nickname can change after construction. equals and hashCode cover all six fields.
 */
package com.evdetec.vidio.temp.db.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.Objects;

/**
 * 好友
 */
@Entity
public class Friend implements Serializable {

    @NonNull
    @PrimaryKey
    private Long id;
    private String userId;
    private String nickName;
    private String headImage;
    private String concernFlag;
    private String lastChatTime;

    public Friend(@NonNull Long id, String userId, String nickName, String headImage,
                  String concernFlag, String lastChatTime) {
        this.id = id;
        this.userId = userId;
        this.nickName = nickName;
        this.headImage = headImage;
        this.concernFlag = concernFlag;
        this.lastChatTime = lastChatTime;
    }

    @NonNull
    public Long getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * This is the only mutator. After it, equals and hashCode differ from a copy that still holds
     * the old nickname, so don't rename an instance while it is a HashSet element or a HashMap
     * key.
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Friend)) return false;
        Friend friend = (Friend) o;
        // Objects.equals counts two nulls as equal, so rows with the same missing fields still
        // compare equal.
        return Objects.equals(id, friend.id) && Objects.equals(userId, friend.userId)
                && Objects.equals(nickName, friend.nickName) && Objects.equals(headImage, friend.headImage)
                && Objects.equals(concernFlag, friend.concernFlag) && Objects.equals(lastChatTime, friend.lastChatTime);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, userId, nickName, headImage, concernFlag, lastChatTime);
    }
}
