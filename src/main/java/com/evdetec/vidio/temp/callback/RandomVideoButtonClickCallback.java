/*
 * Contract for the random chat screen's add-friend, next, over and report buttons; only add-friend
 * receives the clicked View.
 */
package com.evdetec.vidio.temp.callback;

import android.view.View;

/**
 * 聊天界面相关按钮点击事件接口
 */
public interface RandomVideoButtonClickCallback {
    void addFriendClick(View view);
    void nextClick();
    void overClick();
    void reportClick();
}
