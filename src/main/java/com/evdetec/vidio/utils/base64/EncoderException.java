package com.evdetec.vidio.utils.base64;

/**
 * Thrown by an {@link Encoder} that cannot encode its input.
 */
public class EncoderException extends Exception {
}
