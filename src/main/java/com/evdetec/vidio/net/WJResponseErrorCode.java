/*
 * Declares two error codes, 449 and 450. The message helper maps both to its default unknown-error
 * text.
 */
package com.evdetec.vidio.net;

public interface WJResponseErrorCode {
    int ERROR_DIFFER_DATA = 450;
    int ERROR_EMPTY_DATA = 449;
}
