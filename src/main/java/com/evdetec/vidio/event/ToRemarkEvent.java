package com.evdetec.vidio.event;

/**
 *  跳转到FURemark模块的事件
 *
 *
 */

public class ToRemarkEvent {

}
