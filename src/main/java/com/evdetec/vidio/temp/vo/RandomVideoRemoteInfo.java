/*
 * Holds a nickname, head image, tag list and friend flag, fixed at construction.
 */
package com.evdetec.vidio.temp.vo;

import java.util.List;

public class RandomVideoRemoteInfo {
    public final String nickname;
    public final String headImage;
    public final List<String> tags;
    public final boolean isFriend;

    public RandomVideoRemoteInfo(String nickname, String headImage, List<String> tags, boolean isFriend) {
        this.nickname = nickname;
        this.headImage = headImage;
        // The list reference is stored as given, so its contents can still change.
        this.tags = tags;
        this.isFriend = isFriend;
    }
}
