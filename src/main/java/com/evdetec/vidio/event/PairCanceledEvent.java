package com.evdetec.vidio.event;

/**
 * 取消配对事件
 */

public class PairCanceledEvent {
}
