/*
 * Response listing a user's places, built either empty or from a BaseResponse whose status fields
 * it copies. The Places list is optional, so a null list is left out when writing.
 */
package com.priralor.di.app.xml;

import com.priralor.mdm.iosagent.xml.BaseResponse;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="GetUserPlaceResponse", strict=false)
public class GetUserPlaceResponse extends BaseResponse {

	@ElementList(name="Places", required=false)
	private List<Place> places;
	
	public GetUserPlaceResponse() {
	}
	
	/**
	 * Copies all four status fields, including errorMessageData; places stays null.
	 */
	public GetUserPlaceResponse(BaseResponse br) {
		this.setSessionValid(br.getSessionValid());
		this.setErrorMessage(br.getErrorMessage());
		this.setErrorCode(br.getErrorCode());
		this.setErrorMessageData(br.getErrorMessageData());
	}
	
	public List<Place> getPlaces() {
		return places;
	}
	public void setPlaces(List<Place> places) {
		this.places = places;
	}
	
}
