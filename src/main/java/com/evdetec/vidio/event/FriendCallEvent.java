/*
 * Event that carries which kind of call to place and the account to call.
 */
package com.evdetec.vidio.event;

/**
 *   好友请求拨打电话Event
 *
 *
 */

public class FriendCallEvent {

    /**
     * Not final, unlike account, so a holder can change the call type after construction.
     */
    public CallEventType callEventType;

    public final String account;

    public FriendCallEvent(CallEventType callEventType, String account) {
        this.callEventType = callEventType;
        this.account = account;
    }


}
