package com.evdetec.vidio.avchat.constant;

/**
 * Calling state of the random video screen: idle, waiting for a pair, talking with the pair.
 */
public enum CallStateEnum {
    VIDEO_IDLE, VIDEO_PAIRING, VIDEO_TALKING_PAIR
}
