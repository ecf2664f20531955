/*
 * Binds one request message through the Simple XML framework. The Command element names the
 * operation. Every other child element is an optional payload, and its field stays null when the
 * element is absent. Simple fills the annotated fields directly, so the getters and setters serve
 * the code that reads the parsed message or builds one to write. Several setters accept an
 * interface type and cast it to the concrete class the field holds, so callers must pass that
 * concrete class.
 */
package com.priralor.mdm.iosagent.xml;

import com.priralor.mdm.iosagent.xml.info.AppManagementResponse;
import com.priralor.mdm.iosagent.xml.info.LocationInfo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * With strict set to false, child elements that match no field are skipped while reading instead
 * of failing the whole message.
 */
@Root(strict = false)
public class MessageRequest implements AppMessageRequest {

    /**
     * Command is the one required element here, so a message without it fails to deserialize even
     * when a payload element is present.
     */
    @Element(name = "Command")
    private String command;  // Login, Registration, etc..
    // BEGIN  Common parameters shared by several commands
    @Element(name = "RequestDate", required = false)
    private String requestDate;

    @Element(name = "Email", required = false)
    private String email;

    @Element(name = "CompanyCode", required = false)
    private String companyCode;

    @Element(name = "LoginRequest", required = false)
    private LoginRequest loginRequest;

    @Element(name = "RegistrationRequest", required = false)
    private RegistrationRequest registrationRequest;

    @Element(name = "CheckInRequest", required = false)
    private CheckInRequest checkInRequest;

    /**
     * The XML name LocateDevicesRequest differs from the field and accessor names. A rename must
     * keep the annotation name so that messages using this element still bind.
     */
    @Element(name = "LocateDevicesRequest", required = false)
    private DeviceLocationsRequest deviceLocationsRequest;

    /**
     * Read from the element NotifAckRequest. Once that object is filled, its commit method turns
     * the MsgIds text into a list of integers.
     */
    @Element(name = "NotifAckRequest", required = false)
    private NotificationAckRequest notifAckRequest;

    /**
     * An AppManagementResponse is carried inside the request, mirroring MessageResponse, which
     * carries an AppManagementRequest.
     */
    @Element(name = "AppManagementResponse", required = false)
    private AppManagementResponse appManagementResponse;

    @Element(name = "PasswordResetRequest", required = false)
    private PasswordResetRequest passwordResetRequest;

    @Element(name = "PasswordChangeRequest", required = false)
    private PasswordChangeRequest passwordChangeRequest;

    @Element(name = "SecurityPolicyRequest", required = false)
    private SecurityPolicyRequest securityPolicyRequest;

    /**
     * CertificateHash is a plain string read as written; nothing in this class checks or computes
     * it.
     */
    @Element(name = "CertificateHash", required = false)
    private String certificateHash;

    @Element(name = "Location", required = false)
    private LocationInfo location;

    @Element(name = "GetPortalUserInfoRequest", required = false)
    private GetPortalUserInfoRequest getPortalUserInfoRequest;

    @Element(name = "UserDeviceAppInfoRequest", required = false)
    private UserDeviceAppInfoRequest userDeviceAppInfoRequest;

    /**
     * Boxed Boolean: an absent RouteAware element leaves null, so callers that unbox it need a
     * null check first.
     */
    @Element(name = "RouteAware", required = false)
    private Boolean routeAware;

    @Element(name = "UserSessionInitRequest", required = false)
    private UserSessionInitRequest userSessionInitRequest;

    public UserSessionInitRequest getUserSessionInitRequest() {
        return userSessionInitRequest;
    }
    public void setUserSessionInitRequest(UserSessionInitRequest value) {
        userSessionInitRequest = value;
    }
    public Boolean getRouteAware(){
        return routeAware;
    }
    public void setRouteAware(Boolean value) {
        routeAware = value;
    }
    public UserDeviceAppInfoRequest getUserDeviceAppInfoRequest() {
        return userDeviceAppInfoRequest;
    }
    public void setUserDeviceAppInfoRequest(UserDeviceAppInfoRequest value) {
        userDeviceAppInfoRequest = value;
    }
    public GetPortalUserInfoRequest getGetPortalUserInfoRequest() {
        return getPortalUserInfoRequest;
    }
    public void setGetPortalUserInfoRequest(GetPortalUserInfoRequest value) {
        getPortalUserInfoRequest = value;
    }
    public LocationInfo getLocation() {
        return location;
    }

    public void setLocation(LocationInfo location) {
        this.location = location;
    }

    public String getCertificateHash() {
        return certificateHash;
    }

    public void setCertificateHash(String certificateHash) {
        this.certificateHash = certificateHash;
    }

    public String getRequestDate() {
        return requestDate;
    }

    public void setRequestDate(String requestDate) {
        this.requestDate = requestDate;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    /**
     * Returns the interface type although the field holds a LoginRequest.
     */
    public AppLoginRequest getLoginRequest() {
        return loginRequest;
    }

    /**
     * The cast throws ClassCastException for any AppLoginRequest that is not a LoginRequest; null
     * passes through and clears the field.
     */
    public void setLoginRequest(AppLoginRequest loginRequest) {
        this.loginRequest = (LoginRequest) loginRequest;
    }

    public RegistrationRequest getRegistrationRequest() {
        return registrationRequest;
    }

    public void setRegistrationRequest(RegistrationRequest registrationRequest) {
        this.registrationRequest = registrationRequest;
    }

    public AppCheckInRequest getCheckInRequest() {
        return checkInRequest;
    }

    /**
     * Same cast rule as the login setter: only a CheckInRequest, or null, can be stored.
     */
    public void setCheckInRequest(AppCheckInRequest checkInRequest) {
        this.checkInRequest = (CheckInRequest) checkInRequest;
    }

    public DeviceLocationsRequest getDeviceLocationsRequest() {
        return deviceLocationsRequest;
    }

    public void setDeviceLocationsRequest(DeviceLocationsRequest deviceLocationsRequest) {
        this.deviceLocationsRequest = deviceLocationsRequest;
    }

    public NotificationAckRequest getNotifAckRequest() {
        return notifAckRequest;
    }

    public void setNotifAckRequest(NotificationAckRequest notifAckRequest) {
        this.notifAckRequest = notifAckRequest;
    }

    public AppManagementResponse getAppManagementResponse() {
        return appManagementResponse;
    }

    public void setAppManagementResponse(AppManagementResponse appManagementResponse) {
        this.appManagementResponse = appManagementResponse;
    }

    public PasswordResetRequest getPasswordResetRequest() {
        return passwordResetRequest;
    }

    /**
     * Casts to PasswordResetRequest, so any other AppPasswordResetRequest implementation throws
     * ClassCastException here.
     */
    public void setPasswordResetRequest(AppPasswordResetRequest passwordRestRequest) {
        this.passwordResetRequest = (PasswordResetRequest) passwordRestRequest;
    }

    public PasswordChangeRequest getPasswordChangeRequest() {
        return passwordChangeRequest;
    }

    public void setPasswordChangeRequest(AppPasswordChangeRequest passwordChangeRequest) {
        this.passwordChangeRequest = (PasswordChangeRequest) passwordChangeRequest;
    }

    public SecurityPolicyRequest getSecurityPolicyRequest() {
        return securityPolicyRequest;
    }

    /**
     * Casts to SecurityPolicyRequest and fails the same way on other implementations. The getter
     * hands back the concrete type.
     */
    public void setSecurityPolicyRequest(AppSecurityPolicyRequest securityPolicyRequest) {
        this.securityPolicyRequest = (SecurityPolicyRequest) securityPolicyRequest;
    }
}
