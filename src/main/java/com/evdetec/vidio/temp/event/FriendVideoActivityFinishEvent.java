/*
 * Immutable message carrying one tip string; null is not rejected here.
 */
package com.evdetec.vidio.temp.event;

public class FriendVideoActivityFinishEvent {

    public final String tip;

    public FriendVideoActivityFinishEvent(String tip) {
        this.tip = tip;
    }
}
