/*
 * Contract for clicking, editing and deleting a friend card, each handed the Friend.
 */
package com.evdetec.vidio.temp.callback;

import com.evdetec.vidio.temp.db.entity.Friend;

/**
 * 好友卡片点击接口
 */

public interface FriendClickCallback {
    void click(Friend friend);
    void edit(Friend friend);
    void delete(Friend friend);
}
