package com.evdetec.vidio.utils.base64;

/**
 * Provides the highest level of abstraction for Decoders.
 * <p>
 * This is the sister interface of {@link Encoder}. All Decoders implement this common generic interface.
 * Allows a user to pass a generic Object to any Decoder implementation.
 *  
 */
public interface Decoder {

    /**
     *  Decodes an "encoded" Object and returns a "decoded" Object.
     *  
     * @param source 
     *            the object to decode
     * @return a "decoded" object 
     * @throws DecoderException 
     *             a decoder exception can be thrown for any number of reasons. Some good candidates are that the
     *             parameter passed to this method is null, a param cannot be cast to the appropriate type for a specific encoder.
     */
    Object decode(Object source) throws DecoderException;
}
