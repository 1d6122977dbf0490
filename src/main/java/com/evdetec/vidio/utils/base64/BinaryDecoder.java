package com.evdetec.vidio.utils.base64;

/**
 * Defines common decoding methods for byte array decoders.
 *
 */
public interface BinaryDecoder extends Decoder {

    /**
     * Decodes a byte array and returns the results as a byte array.
     *
     * @param source A byte array which has been encoded with the appropriate encoder
     * @return       A byte array containing the decoded data
     * @throws DecoderException A decoder exception can be thrown for any number of reasons. Some good candidates are that the
     * parameter passed to this method is null, a param cannot be cast to the appropriate type
     * for a specific encoder.
     */
    byte[] decode(byte[] source) throws DecoderException;
}
