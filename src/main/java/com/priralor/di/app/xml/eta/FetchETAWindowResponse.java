/*
 * Response bean that adds an optional ETAWindow element to the fields inherited from BaseResponse.
 */
package com.priralor.di.app.xml.eta;

import com.priralor.mdm.iosagent.xml.BaseResponse;

import lombok.Getter;
import lombok.Setter;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "FetchETAWindowResponse", strict = false)
public class FetchETAWindowResponse extends BaseResponse {
    @Getter
    @Setter
    @Element(name = "ETAWindow", required = false)
    private ETAWindow etaWindow;

    /**
     * Copies the session flag, error message and error code from an existing BaseResponse, so that
     * outcome can be returned as this type; etaWindow stays null.
     */
    public FetchETAWindowResponse(BaseResponse baseResponse) {
        this.setSessionValid(baseResponse.getSessionValid());
        this.setErrorMessage(baseResponse.getErrorMessage());
        this.setErrorCode(baseResponse.getErrorCode());
    }

    /**
     * No-argument constructor that Simple uses to create the object when reading XML.
     */
    public FetchETAWindowResponse() {

    }

}
