package com.evdetec.vidio.model;

/**
 * 跳转用的key
 */

public interface Extras {

    /** 用户想要访问的数据**/
    String EXTRA_DATA = "data";

    /** 点击了哪一个聊天额项*/
    String EXTRA_ACCOUNT = "account";

    /** 是否来自通知的跳转*/
    String EXTRA_FROM_NOTIFICATION = "from_notification";

    /** 来自哪个页面调用此页面*/
    String EXTRA_FROM = "from";

    /** 跳转到点对点聊天*/
    String EXTRA_JUMP_P2P = "EXTRA_JUMP_P2P";
}
