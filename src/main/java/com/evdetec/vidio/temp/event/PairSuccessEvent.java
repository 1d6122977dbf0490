/*
 * PairPushReceiver posts this, wrapping the other side, after a sender's match.
 */
package com.evdetec.vidio.temp.event;

import com.evdetec.vidio.temp.dto.PairResult;

public class PairSuccessEvent {

    public final PairResult result;

    public PairSuccessEvent(PairResult result) {
        this.result = result;
    }
}
