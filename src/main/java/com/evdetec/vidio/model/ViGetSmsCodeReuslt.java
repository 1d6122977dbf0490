/*
 * Response type for the SMS-code request, extending the raw base response model.
 */
package com.evdetec.vidio.model;

public class ViGetSmsCodeReuslt extends BaseResponseModel {
    private ViGetSmsCodeResponseModel result;

    /**
     * Narrows the base getter's return type, so callers get ViGetSmsCodeResponseModel without a
     * cast.
     */
    @Override
    public ViGetSmsCodeResponseModel getResult() {
        return result;
    }

    public void setResult(ViGetSmsCodeResponseModel result) {
        this.result = result;
    }
}
