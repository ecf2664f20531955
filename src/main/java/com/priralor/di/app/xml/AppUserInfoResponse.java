package com.priralor.di.app.xml;

import com.priralor.mdm.iosagent.xml.BaseResponse;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Reply to AppUserInfo: the vehicles and profile of the session user.
 */
@Root(name = "AppUserInfoResponse", strict = false)
public class AppUserInfoResponse extends BaseResponse {
	@ElementList(name = "Vehicles", required = false)
	private List<Vehicle> vehicle;

	@Element(name = "UserProfile", required = false)
	private UserProfile userProfile;

	public AppUserInfoResponse() {
	}

	/**
	 * Copies session validity, error message and error code from the parsed base response.
	 */
	public AppUserInfoResponse(BaseResponse base) {
		setSessionValid(base.getSessionValid());
		setErrorMessage(base.getErrorMessage());
		setErrorCode(base.getErrorCode());
	}

	public List<Vehicle> getVehicle() {
		return vehicle;
	}

	public void setVehicle(List<Vehicle> vehicle) {
		this.vehicle = vehicle;
	}

	public UserProfile getUserProfile() {
		return userProfile;
	}

	public void setUserProfile(UserProfile userProfile) {
		this.userProfile = userProfile;
	}
}
