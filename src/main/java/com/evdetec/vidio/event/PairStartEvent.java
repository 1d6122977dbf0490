/*
 * Pairing-start event; the no-argument constructor leaves isTipOff false, the Java default.
 */
package com.evdetec.vidio.event;

/**
 * 配对开始事件
 */

public class PairStartEvent {

    public boolean isTipOff;

    public PairStartEvent() {
    }

    public PairStartEvent(boolean isTipOff) {
        this.isTipOff = isTipOff;
    }

}
