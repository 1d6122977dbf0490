/*
 * Immutable message carrying one flag, isShow, fixed at construction time.
 */
package com.evdetec.vidio.temp.event;

public class FriendRenderCoverEvent {

    public final boolean isShow;

    public FriendRenderCoverEvent(boolean isShow) {
        this.isShow = isShow;
    }
}
