/*
 * Holds a nickname and head image string, both fixed at construction.
 */
package com.evdetec.vidio.temp.vo;

public class FriendVideoRemoteInfo {
    public final String nickname;
    public final String headImage;

    public FriendVideoRemoteInfo(String nickname, String headImage) {
        this.nickname = nickname;
        this.headImage = headImage;
    }
}
