/*
 * Holds tip strings, filled by Gson from the JSON key words.
 */
package com.evdetec.vidio.temp.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TipInfo {

    @SerializedName("words")
    public final List<String> tips;

    public TipInfo(List<String> tips) {
        this.tips = tips;
    }

}
