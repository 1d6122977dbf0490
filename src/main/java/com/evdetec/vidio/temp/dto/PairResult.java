package com.evdetec.vidio.temp.dto;

/**
 * The other side of a random pairing, as the backend's push message names it.
 */
public class PairResult {

    public String remoteAccount;

    public PairResult(String remoteAccount) {
        this.remoteAccount = remoteAccount;
    }
}
