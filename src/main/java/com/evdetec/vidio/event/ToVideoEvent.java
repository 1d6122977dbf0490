package com.evdetec.vidio.event;

/**
 * 跳转到例如视频聊天等其他操作的事件。
 *
 *
 */

public class ToVideoEvent {

}
