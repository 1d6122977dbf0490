package com.evdetec.vidio.utils.base64;

/**
 * Provides the highest level of abstraction for Encoders.
 * <p>
 * This is the sister interface of {@link Decoder}. Every implementation of 
 * Encoder provides this common generic method to all Encoders.
 *  
 */
public interface Encoder {

    /**
     * Encodes an "Object" and returns the encoded content as an Object. The Objects here may just be byte[]
     * or strings depending on the implementation used.
     *
     * @param source An object to encode
     * @return An "encoded" Object.
     * @throws EncoderException An encoder should throw this exception if an error condition occurs such that the encoder is
     * not able to continue.
     */
    Object encode(Object source) throws EncoderException;
}
