/*
 * Contract for the answer screen's two buttons, receive and refuse.
 */
package com.evdetec.vidio.temp.callback;

/**
 * 接听界面按钮点击事件接口
 */
public interface AnswerButtonClickCallback {
    void receiveClick();
    void refuseClick();
}
