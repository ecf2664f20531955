/*
 * Describes the contract for an incoming app message: a command string plus one slot per kind of
 * sub-request (session init, device app info, check-in, notification acknowledgement, login,
 * password reset and change, security policy, portal user info), alongside caller details such as
 * email, certificate hash and company code. Each slot is exposed as a get/set pair, and through
 * LocationNode the message also carries whatever that interface declares.
 */
package com.priralor.mdm.iosagent.xml;

import com.priralor.mdm.iosagent.xml.info.AppManagementResponse;

public interface AppMessageRequest extends LocationNode {

    String getCommand();

    void setCommand(String command);

    UserSessionInitRequest getUserSessionInitRequest();

    void setUserSessionInitRequest(UserSessionInitRequest userSessionInitRequest);

    UserDeviceAppInfoRequest getUserDeviceAppInfoRequest();

    void setUserDeviceAppInfoRequest(UserDeviceAppInfoRequest userDeviceAppInfoRequest);

    AppCheckInRequest getCheckInRequest();

    void setCheckInRequest(AppCheckInRequest checkInRequest);

    NotificationAckRequest getNotifAckRequest();

    void setNotifAckRequest(NotificationAckRequest notifAckRequest);

    AppLoginRequest getLoginRequest();

    void setLoginRequest(AppLoginRequest loginRequest);

    String getEmail();

    void setEmail(String email);

    String getCertificateHash();

    void setCertificateHash(String certificateHash);

    AppManagementResponse getAppManagementResponse();

    void setAppManagementResponse(AppManagementResponse appManagementResponse);

    AppPasswordResetRequest getPasswordResetRequest();

    void setPasswordResetRequest(AppPasswordResetRequest passwordResetRequest);

    AppSecurityPolicyRequest getSecurityPolicyRequest();

    void setSecurityPolicyRequest(AppSecurityPolicyRequest securityPolicyRequest);

    /**
     * The request date is kept as raw text; nothing in this contract parses or checks its format.
     */
    String getRequestDate();

    void setRequestDate(String requestDate);

    String getCompanyCode();

    void setCompanyCode(String companyCode);

    GetPortalUserInfoRequest getGetPortalUserInfoRequest();

    void setGetPortalUserInfoRequest(GetPortalUserInfoRequest getPortalUserInfoRequest);

    /**
     * Returns a boxed Boolean, so callers must handle null as well as true and false.
     */
    Boolean getRouteAware();

    void setRouteAware(Boolean routeAware);

    AppPasswordChangeRequest getPasswordChangeRequest();

    void setPasswordChangeRequest(AppPasswordChangeRequest passwordChangeRequest);
}
