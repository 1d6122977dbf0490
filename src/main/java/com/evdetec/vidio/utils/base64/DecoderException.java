package com.evdetec.vidio.utils.base64;

/**
 * Thrown by a {@link Decoder} that cannot decode its input.
 */
public class DecoderException extends Exception {
}
