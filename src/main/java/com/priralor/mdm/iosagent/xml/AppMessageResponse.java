package com.priralor.mdm.iosagent.xml;

/**
 * The Response part of a message, one slot per reply kind. Setters take the generic BaseResponse
 * and narrow it to the slot type.
 */
public interface AppMessageResponse {

	CheckRegistrationResponse getCheckRegResponse();

	void setCheckRegResponse(BaseResponse resp);

	LoginResponse getLoginResponse();

	void setLoginResponse(BaseResponse resp);

	RegistrationResponse getRegistrationResponse();

	void setRegistrationResponse(BaseResponse resp);

	CheckInResponse getCheckInResponse();

	void setCheckInResponse(BaseResponse resp);

	DeviceLocationsResponse getDeviceLocationsResponse();

	void setDeviceLocationsResponse(BaseResponse resp);

	NotificationAckResponse getNotifAckResponse();

	void setNotifAckResponse(BaseResponse resp);

	SecurityPolicyResponse getSecurityPolicyResponse();

	void setSecurityPolicyResponse(BaseResponse resp);

	PasswordResetResponse getPasswordResetResponse();

	void setPasswordResetResponse(BaseResponse resp);

	PasswordChangeResponse getPasswordChangeResponse();

	void setPasswordChangeResponse(BaseResponse resp);
}
