/*
 * Immutable message carrying a final isShow boolean chosen by its creator.
 */
package com.evdetec.vidio.temp.event;

public class RandomVideoReportEvent {

    public final boolean isShow;

    public RandomVideoReportEvent(boolean isShow) {
        this.isShow = isShow;
    }
}
