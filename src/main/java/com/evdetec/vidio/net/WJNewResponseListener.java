/*
 * Adds to the response callbacks a method that builds a new listener from arbitrary parameters.
 */
package com.evdetec.vidio.net;

public interface WJNewResponseListener extends WJResponseListener{
    WJNewResponseListener newBuilder(Object... params);
}
