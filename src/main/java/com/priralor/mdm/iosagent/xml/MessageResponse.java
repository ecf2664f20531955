/*
 * Binds the reply message through the Simple XML framework, with every child element optional, so
 * one response object can carry whichever payloads a given reply needs. Fields left null are not
 * written when the object is serialized, and they stay null after reading when their element is
 * missing. Most response setters take BaseResponse and cast it to the concrete field type. A
 * caller may hold the value as the base type but must pass the matching subclass.
 */
package com.priralor.mdm.iosagent.xml;

import com.priralor.mdm.iosagent.xml.info.AgentConfig;
import com.priralor.mdm.iosagent.xml.info.AppManagementRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Non-strict: unknown elements in an incoming reply are ignored rather than rejected.
 */
@Root(strict = false)
public class MessageResponse implements AppMessageResponse {

    @Element(name = "RegistrationResponse", required = false)
    private RegistrationResponse registrationResponse;

    @Element(name = "LoginResponse", required = false)
    private LoginResponse loginResponse;

    @Element(name = "AgentConfig", required = false)
    private AgentConfig agentConfig;

    @Element(name = "CheckInResponse", required = false)
    private CheckInResponse checkInResponse;

    @Element(name = "PasswordResetResponse", required = false)
    private PasswordResetResponse passwordResetResponse;

    @Element(name = "PasswordChangeResponse", required = false)
    private PasswordChangeResponse passwordChangeResponse;

    @Element(name = "LocateDevicesResponse", required = false)
    private DeviceLocationsResponse deviceLocationsResponse;

    @Element(name = "NotifAckResponse", required = false)
    private NotificationAckResponse notifAckResponse;

    /**
     * An AppManagementRequest rides inside the response, the reverse of MessageRequest, which
     * carries an AppManagementResponse.
     */
    @Element(name = "AppManagementRequest", required = false)
    private AppManagementRequest appManagementRequest;

    @Element(name = "SecurityPolicyResponse", required = false)
    private SecurityPolicyResponse securityPolicyResponse;

    @Element(name = "GetPortalUserInfoResponse", required = false)
    private GetPortalUserInfoResponse getPortalUserInfoResponse;

    @Element(name = "UserDeviceAppInfoResponse", required = false)
    private UserDeviceAppInfoResponse userDeviceAppInfoResponse;

    @Element(name = "UserAppRegistrationResponse", required = false)
    private UserAppRegistrationResponse userAppRegistrationResponse;

    /**
     * The field named response holds the CheckRegistrationResponse element. It is reached only
     * through getCheckRegResponse and setCheckRegResponse.
     */
    @Element(name = "CheckRegistrationResponse", required = false)
    private CheckRegistrationResponse response;

    @Element(name = "UserSessionInitResponse", required = false)
    private UserSessionInitResponse userSessionInitResponse;

    public UserSessionInitResponse getUserSessionInitResponse() {
        return userSessionInitResponse;
    }
    public void setUserSessionInitResponse(UserSessionInitResponse value) {
        userSessionInitResponse = value;
    }
    public UserAppRegistrationResponse getUserAppRegistrationResponse() {
        return userAppRegistrationResponse;
    }

    /**
     * Accepts any BaseResponse but casts to UserAppRegistrationResponse, so passing another
     * subclass throws ClassCastException; null clears the field.
     */
    public void setUserAppRegistrationResponse(BaseResponse baseResponse) {
        this.userAppRegistrationResponse = (UserAppRegistrationResponse) baseResponse;
    }

    public CheckRegistrationResponse getCheckRegResponse() {
        return response;
    }

    public void setCheckRegResponse(BaseResponse checkRegResponse) {
        this.response = (CheckRegistrationResponse) checkRegResponse;
    }

    public LoginResponse getLoginResponse() {
        return loginResponse;
    }

    /**
     * Same cast pattern: passing a CheckInResponse here, for example, fails at the cast instead of
     * storing the wrong type.
     */
    public void setLoginResponse(BaseResponse loginResponse) {
        this.loginResponse = (LoginResponse) loginResponse;
    }

    public RegistrationResponse getRegistrationResponse() {
        return registrationResponse;
    }

    public void setRegistrationResponse(BaseResponse registrationResponse) {
        this.registrationResponse = (RegistrationResponse) registrationResponse;
    }

    public AgentConfig getAgentConfig() {
        return agentConfig;
    }

    public void setAgentConfig(AgentConfig agentConfig) {
        this.agentConfig = agentConfig;
    }

    public CheckInResponse getCheckInResponse() {
        return checkInResponse;
    }

    /**
     * Casts to CheckInResponse. The getter returns the concrete type, so readers need no cast.
     */
    public void setCheckInResponse(BaseResponse checkInResponse) {
        this.checkInResponse = (CheckInResponse) checkInResponse;
    }

    public DeviceLocationsResponse getDeviceLocationsResponse() {
        return deviceLocationsResponse;
    }

    public void setDeviceLocationsResponse(BaseResponse deviceLocationsResponse) {
        this.deviceLocationsResponse = (DeviceLocationsResponse) deviceLocationsResponse;
    }

    public NotificationAckResponse getNotifAckResponse() {
        return notifAckResponse;
    }

    public void setNotifAckResponse(BaseResponse notifAckResponse) {
        this.notifAckResponse = (NotificationAckResponse) notifAckResponse;
    }

    public AppManagementRequest getAppManagementRequest() {
        return appManagementRequest;
    }

    public void setAppManagementRequest(AppManagementRequest appManagementRequest) {
        this.appManagementRequest = appManagementRequest;
    }

    public SecurityPolicyResponse getSecurityPolicyResponse() {
        return securityPolicyResponse;
    }

    /**
     * The parameter named response shadows the CheckRegistrationResponse field of that name. The
     * assignment targets securityPolicyResponse explicitly, so that other field is left untouched.
     */
    public void setSecurityPolicyResponse(BaseResponse response) {
        this.securityPolicyResponse = (SecurityPolicyResponse) response;
    }

    public PasswordResetResponse getPasswordResetResponse() {
        return passwordResetResponse;
    }

    public void setPasswordResetResponse(BaseResponse response) {
        this.passwordResetResponse = (PasswordResetResponse) response;
    }

    public PasswordChangeResponse getPasswordChangeResponse() {
        return passwordChangeResponse;
    }

    public void setPasswordChangeResponse(BaseResponse response) {
        this.passwordChangeResponse = (PasswordChangeResponse) response;
    }

    public GetPortalUserInfoResponse getGetPortalUserInfoResponse() {
        return getPortalUserInfoResponse;
    }
    /**
     * Unlike the BaseResponse setters, this one and the session-init and device-app-info setters
     * take the concrete type, so no cast can fail.
     */
    public void setGetPortalUserInfoResponse(GetPortalUserInfoResponse value) {
        getPortalUserInfoResponse = value;
    }

    public UserDeviceAppInfoResponse getUserDeviceAppInfoResponse() {
        return userDeviceAppInfoResponse;
    }
    public void setUserDeviceAppInfoResponse(UserDeviceAppInfoResponse value) {
        userDeviceAppInfoResponse = value;
    }
}
