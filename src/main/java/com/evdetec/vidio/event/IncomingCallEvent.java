/*
 * Wraps the AVChatData of an incoming call in one final field, set at construction, so subscribers
 * get that object as passed in.
 */
package com.evdetec.vidio.event;

import com.netease.nimlib.sdk.avchat.model.AVChatData;

/**
 * 来电事件
 */

public class IncomingCallEvent {

    public final AVChatData avChatData;

    public IncomingCallEvent(AVChatData avChatData) {
        this.avChatData = avChatData;
    }

}
