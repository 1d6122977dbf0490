/*
 * Contract for the friend video screen's report and hang-up buttons.
 */
package com.evdetec.vidio.temp.callback;

/**
 * 好友视频界面的按钮点击事件接口
 */
public interface FriendVideoButtonClickCallback {
    void reportClick();
    void hangUpClick();
}
