/*
 * Event that carries only the call type, video or audio, of a friend call that is about to arrive.
 */
package com.evdetec.vidio.event;

/**
 *   好友视频即将来临事件
 *
 *
 */

public class FriendComingEvent {


    public CallEventType callEventType;

    public FriendComingEvent(CallEventType callEventType) {
        this.callEventType = callEventType;
    }
}
