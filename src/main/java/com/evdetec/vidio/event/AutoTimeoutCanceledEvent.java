package com.evdetec.vidio.event;

/**
 * 配对超时取消匹配事件
 */

public class AutoTimeoutCanceledEvent {
}
