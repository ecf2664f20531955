package com.priralor.di.app.xml;

import com.priralor.mdm.iosagent.xml.BaseResponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="SetUserPlaceResponse", strict=false)
public class SetUserPlaceResponse extends BaseResponse {

	/**
	 * Both fields are public and optional. A null field is omitted when writing, and a missing
	 * element leaves the field null when reading.
	 */
	@Element(name="ResponseCode", required=false)
	public String responseCode;
	
	@Element(name="PlaceId", required=false)
	public String placeId;
	
	public SetUserPlaceResponse() {
	}
	
	/**
	 * Copies session validity and all three error fields from br. responseCode and placeId stay
	 * null.
	 */
	public SetUserPlaceResponse(BaseResponse br) {
		this.setSessionValid(br.getSessionValid());
		this.setErrorMessage(br.getErrorMessage());
		this.setErrorCode(br.getErrorCode());
		this.setErrorMessageData(br.getErrorMessageData());
	}

	public String getPlaceId() {
		return placeId;
	}

	public void setPlaceId(String placeId) {
		this.placeId = placeId;
	}

	public String getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}
	
}
