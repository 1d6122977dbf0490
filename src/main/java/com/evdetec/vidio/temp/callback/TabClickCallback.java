/*
 * Contract for the main screen's three bottom tabs: video idle, remark and friend.
 */
package com.evdetec.vidio.temp.callback;

/**
 * 主界面底部导航栏点击事件接口
 */
public interface TabClickCallback {
    void videoIdleTabClick();
    void remarkTabClick();
    void friendTabClick();
}
