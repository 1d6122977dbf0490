/*
 * Model holding one suggestion string on top of the raw base response model.
 */
package com.evdetec.vidio.model;

public class ViSubSuggestionModel extends BaseResponseModel {

    /**
     * The field name starts with a capital S, so the setter assigns it without a this prefix.
     */
    String Suggestion;

    public String getSuggestion() {
        return Suggestion;
    }

    public void setSuggestion(String suggestion) {
        Suggestion = suggestion;
    }
}
