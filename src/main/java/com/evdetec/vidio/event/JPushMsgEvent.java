/*
 * Holds one pushed message string, fixed at construction, for event subscribers.
 */
package com.evdetec.vidio.event;

/**
 * 极光消息推送Event
 */

public class JPushMsgEvent {

    public final String message;

    public JPushMsgEvent(String message) {
        this.message = message;
    }
}
