/*
 * Represents the UpdateVINResponse XML reply, made of the BaseResponse status fields plus a
 * mandatory ResponseCode element.
 */
package com.priralor.di.app.xml;

import com.priralor.mdm.iosagent.xml.BaseResponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "UpdateVINResponse", strict = false)
public class UpdateVINResponse extends BaseResponse  {

    public UpdateVINResponse() {
        super();
    }

    /**
     * Copies the session and error fields from another response. responseCode is not copied and
     * must be set before serializing.
     */
    public UpdateVINResponse(BaseResponse baseResponse) {
        this.setSessionValid(baseResponse.getSessionValid());
        this.setErrorMessage(baseResponse.getErrorMessage());
        this.setErrorCode(baseResponse.getErrorCode());
        this.setErrorMessageData(baseResponse.getErrorMessageData());

    }

    /**
     * Required on both read and write: a reply without ResponseCode fails to parse, and a null
     * value makes serialization fail.
     */
    @Element(name = "ResponseCode", required = true)
    public String responseCode;

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }
}
