/*
 * Immutable message with a single isShow flag set at construction.
 */
package com.evdetec.vidio.temp.event;

public class MainRenderCoverEvent {

    public final boolean isShow;

    public MainRenderCoverEvent(boolean isShow) {
        this.isShow = isShow;
    }
}
