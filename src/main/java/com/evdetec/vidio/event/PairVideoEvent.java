/*
 * Event holding one final account string, given at construction and never changed after.
 */
package com.evdetec.vidio.event;

/**
 * 点击配对成功来开始视频聊天时对应的事件
 */

public class PairVideoEvent {

    /** 配对对象的网易云信账号*/
    public final String account;

    public PairVideoEvent(String account) {
        this.account = account;
    }
}
