/*
 * Models the XML Request envelope a client sends. Simple XML binds the required Command and
 * CompanyCode elements, optional headers such as Email, RequestDate and RouteAware, and many
 * optional nested request bodies, each held in its own field. After parsing,
 * findSessionRequestByCommand reads the command string and picks the one nested body that the
 * command names. findSessionByCommand then takes that body's session token, so a caller can find
 * the session without knowing the payload type. The rest is plain accessors, some of them
 * overriding supertype methods; several of those setters narrow their argument by cast, and three
 * overridden accessors store nothing.
 */
package com.priralor.di.app.xml;

import com.priralor.di.app.xml.eta.FetchETAWindowRequest;
import com.priralor.di.app.xml.hos.HosInitRequest;
import com.priralor.di.app.xml.signature.StopSignatureOTPRequest;
import com.priralor.di.integration.DIConstants;
import com.priralor.mdm.iosagent.xml.AppCheckInRequest;
import com.priralor.mdm.iosagent.xml.AppLoginRequest;
import com.priralor.mdm.iosagent.xml.AppMessageRequest;
import com.priralor.mdm.iosagent.xml.AppPasswordChangeRequest;
import com.priralor.mdm.iosagent.xml.AppPasswordResetRequest;
import com.priralor.mdm.iosagent.xml.AppSecurityPolicyRequest;
import com.priralor.mdm.iosagent.xml.CheckInRequest;
import com.priralor.mdm.iosagent.xml.DeviceLocationsRequest;
import com.priralor.mdm.iosagent.xml.GetPortalUserInfoRequest;
import com.priralor.mdm.iosagent.xml.GetUserAvailabilityRequest;
import com.priralor.mdm.iosagent.xml.JobTimeSlotListRequest;
import com.priralor.mdm.iosagent.xml.NotificationAckRequest;
import com.priralor.mdm.iosagent.xml.PasswordChangeRequest;
import com.priralor.mdm.iosagent.xml.PasswordResetRequest;
import com.priralor.mdm.iosagent.xml.PostUserAvailabilityRequest;
import com.priralor.mdm.iosagent.xml.RegistrationRequest;
import com.priralor.mdm.iosagent.xml.SecurityPolicyRequest;
import com.priralor.mdm.iosagent.xml.SessionRequest;
import com.priralor.mdm.iosagent.xml.TimeSlotStatusChangeRequest;
import com.priralor.mdm.iosagent.xml.UserDeviceAppInfoRequest;
import com.priralor.mdm.iosagent.xml.UserSessionInitRequest;
import com.priralor.mdm.iosagent.xml.info.AppManagementResponse;
import com.priralor.mdm.iosagent.xml.info.LocationInfo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Simple XML maps this class to an element named Request. strict = false makes the parser skip XML
 * elements that have no matching field instead of failing, so a client may send elements this
 * class does not know about.
 */
@Root(name = "Request", strict = false)
public class DIMessageRequest implements DIConstants, AppMessageRequest {

    /**
     * Read by findSessionRequestByCommand to choose which nested body holds the session. It is
     * compared case-sensitively, so "loadaction" matches nothing. Because it is required, a
     * Request without a Command element fails deserialization.
     */
    @Element(required = true, name = "Command")
    private String command;

    /**
     * Like every element marked required = false here, this stays null when the XML omits it, so
     * callers of its getter must expect null.
     */
    @Element(required = false, name = "CertificateHash")
    private String certificateHash;

    /**
     * Required like Command, so a Request with no CompanyCode element is rejected by the parser
     * before any of the lookup code can run.
     */
    @Element(required = true, name = "CompanyCode")
    private String companyCode;

    @Element(required = false, name = "Email")
    private String email;

    /**
     * Kept as the raw text from the XML; this class neither parses it nor checks its format.
     */
    @Element(required = false, name = "RequestDate")
    private String requestDate;

    /**
     * Declared as a wrapper Boolean, so an absent element (null) stays distinct from false.
     * Unboxing the getter's result without a null check throws NullPointerException when the
     * element was omitted.
     */
    @Element(required = false, name = "RouteAware")
    private Boolean routeAware;

    /**
     * Typed as the DI subtype, which the AppLoginRequest setter casts into. No Command value in
     * findSessionRequestByCommand selects this field, so a Login command returns no session from
     * the lookup.
     */
    @Element(required = false, name = "LoginRequest")
    private DILoginRequest loginRequest;

    @Element(required = false, name = "RegistrationRequest")
    private RegistrationRequest registrationRequest;

    @Element(required = false, name = "CheckInRequest")
    private CheckInRequest checkInRequest;

    /**
     * The XML element is named NotifAckRequest. The parser matches the element name, not the field
     * name, so renaming the field leaves the wire format alone, while changing name changes which
     * element is read.
     */
    @Element(required = false, name = "NotifAckRequest")
    private NotificationAckRequest notifAckRequest;

    @Element(required = false, name = "AppManagementResponse")
    private AppManagementResponse appManagementResponse;

    @Element(required = false, name = "PasswordResetRequest")
    private PasswordResetRequest passwordResetRequest;

    @Element(required = false, name = "PasswordChangeRequest")
    private PasswordChangeRequest passwordChangeRequest;

    @Element(required = false, name = "SecurityPolicyRequest")
    private SecurityPolicyRequest securityPolicyRequest;

    @Element(required = false, name = "OpenLoadListRequest")
    private AppOpenLoadListRequest openLoadListRequest;

    /**
     * This field name is capitalised, unlike most here. Its setter assigns it by bare name without
     * this., which works because the parameter is spelled with a lower-case a.
     */
    @Element(required = false, name = "AcceptLoadRequest")
    private AppLoadAcceptRequest AcceptLoadRequest;

    @Element(required = false, name = "CompletedLoadListRequest")
    private AppCompletedLoadListRequest completedLoadListRequest;

    @Element(required = false, name = "PasswordValidationRequest")
    private PasswordValidationRequest passwordValidationRequest;

    /**
     * Bound to the element LocateDevicesRequest, although the field and its accessors say
     * DeviceLocations.
     */
    @Element(required = false, name = "LocateDevicesRequest")
    private DeviceLocationsRequest deviceLocationsRequest;

    @Element(required = false, name = "LoadAssignmentListRequest")
    private DILoadAssignmentListRequest loadAssignmentListRequest;

    @Element(required = false, name = "LoadAssignmentRequest")
    private DILoadAssignmentRequest loadAssignmentRequest;

    /**
     * The element name spells Checkin with a lower-case i, while the field uses CheckIn; the XML
     * must use the element's spelling exactly.
     */
    @Element(required = false, name = "LoadCheckinRequest")
    private DILoadCheckInRequest loadCheckInRequest;

    @Element(required = false, name = "MultiLoadCheckinRequest")
    private DIMultiLoadCheckInRequest multiLoadCheckInRequest;

    @Element(required = false, name = "AssignLoadListServiceRequest")
    private DIAssignLoadListServiceRequest assignLoadListServiceRequest;

    @Element(required = false, name = "AssignLoadServiceRequest")
    private DIAssignLoadServiceRequest assignLoadServiceRequest;

    /**
     * Bound to the bare element name EventSync, without the Request suffix that most other bodies
     * carry; the Command value that selects it is also EventSync.
     */
    @Element(required = false, name = "EventSync")
    private DIEventSyncRequest eventSyncRequest;

    @Element(required = false, name = "ActivityLogSyncRequest")
    private ActivityLogSyncRequest activityLogSyncRequest;

    @Element(required = false, name = "CustomCmdRequest")
    private DICustomCmdRequest customCmdRequest;

    @Element(required = false, name = "LoadArrivalRequest")
    private DILoadArrivalRequest loadArrivalRequest;

    @Element(required = false, name = "LoadDepartureRequest")
    private DILoadDepartureRequest loadDepartureRequest;

    @Element(required = false, name = "HosInitRequest")
    private HosInitRequest hosInitRequest;

    @Element(required = false, name = "ChangeVehicleRequest")
    private DIChangeVehicleRequest changeVehicleRequest;

    @Element(required = false, name = "LoadActionRequest")
    private LoadActionRequest loadActionRequest;

    @Element(required = false, name = "AppUserInfoRequest")
    private AppUserInfoRequest appUserInfoRequest;

    /**
     * Another capitalised field; Command DriverLocation reaches it through
     * getDriverLocationRequest.
     */
    @Element(required = false, name = "DriverLocationRequest")
    private TripSeeDriverLocationRequest DriverLocationRequest;

    @Element(required = false, name = "LogoutRequest")
    private AppLogoutRequest logoutRequest;

    /**
     * The field shares its name with its type TripSeeStopListRequest. In this class, the bare name
     * in an expression resolves to the field, and in a declaration it resolves to the type.
     */
    @Element(required = false, name = "TripSeeStopListRequest")
    private TripSeeStopListRequest TripSeeStopListRequest;

    /**
     * Location is a plain optional element exposed through overridden accessors rather than a
     * request body; findSessionRequestByCommand never returns it.
     */
    @Element(required = false, name = "Location")
    private LocationInfo location;

    @Element(required = false, name = "RouteTripListRequest")
    private RouteTripListRequest routeTripListRequest;

    /**
     * This element and PostUserAvailability below drop the Request suffix; their Command values
     * use the same spelling as the element names.
     */
    @Element(required = false, name = "GetUserAvailability")
    private GetUserAvailabilityRequest getUserAvailabilityRequest;

    @Element(required = false, name = "PostUserAvailability")
    private PostUserAvailabilityRequest postUserAvailabilityRequest;

    /**
     * The element is GetJobTimeSlotListRequest, but the Command value that selects it is
     * GetJobTimeSlotList.
     */
    @Element(required = false, name = "GetJobTimeSlotListRequest")
    private JobTimeSlotListRequest jobTimeSlotListRequest;

    @Element(required = false, name = "TimeSlotStatusChangeRequest")
    private TimeSlotStatusChangeRequest timeSlotStatusChangeRequest;

    @Element(required = false, name = "UpdateVINRequest")
    private UpdateVINRequest updateVINRequest;

    @Element(required = false, name = "SetUserPlaceRequest")
    private SetUserPlaceRequest setUserPlaceRequest;

    @Element(required = false, name = "GetUserPlaceRequest")
    private GetUserPlaceRequest getUserPlaceRequest;

    @Element(required = false, name = "AppUserInfoUpdateRequest")
    private AppUserInfoUpdateRequest appUserInfoUpdateRequest;

    @Element(required = false, name = "AssignLoadListService2Request")
    private DIAssignLoadListService2Request assignLoadListService2Request;

    @Element(required = false, name = "AssignLoadService2Request")
    private DIAssignLoadService2Request assignLoadService2Request;

    @Element(required = false, name = "FetchAppSettingsRequest")
    private DIFetchAppSettingsRequest fetchAppSettingsRequest;

    /**
     * This field and confirmRouteRequest share the type AppRouteRequest. Only the element name,
     * OfferedRouteRequest or ConfirmRouteRequest, tells the parser which field to fill. Command
     * OfferedRouteList reads this one, and ConfirmedRouteList reads the other.
     */
    @Element(required = false, name = "OfferedRouteRequest")
    private AppRouteRequest offeredRouteRequest;

    @Element(required = false, name = "ConfirmRouteRequest")
    private AppRouteRequest confirmRouteRequest;

    @Element(required = false, name = "RouteActionRequest")
    private RouteActionRequest routeActionRequest;

    /**
     * Three Command values share this body: RouteAssignmentList, RouteAssignmentListV2 and
     * OfferedRouteListV2. The last one reads this field, not offeredRouteRequest.
     */
    @Element(required = false, name = "RouteAssignmentListRequest")
    private RouteAssignmentListRequest routeAssignmentListRequest;

    @Element(required = false, name = "TripActionRequest")
    private TripActionRequest tripActionRequest;

    @Element(required = false, name = "OfferedTripListRequest")
    private OfferedTripListRequest offeredTripListRequest;

    @Element(required = false, name = "OnDutyRequest")
    private OnDutyRequest onDutyRequest;

    @Element(required = false, name = "FetchETAWindowRequest")
    private FetchETAWindowRequest fetchETAWindowRequest;

    /**
     * The field name equals its type name, as with TripSeeStopListRequest. The setter assigns it
     * by bare name, which resolves to the field because the parameter differs in case.
     */
    @Element(required = false, name = "StopSignatureOTPRequest")
    private StopSignatureOTPRequest StopSignatureOTPRequest;

    /**
     * Returns the session token of the body the Command selects, or null when the lookup gives
     * null. For example, Command RouteActionV2 with a RouteActionRequest element returns that
     * element's getSessionToken value. Command Logout with no LogoutRequest element returns null
     * rather than throwing.
     */
    public String findSessionByCommand() {
        SessionRequest sessionRequest = findSessionRequestByCommand();
        return sessionRequest != null ? sessionRequest.getSessionToken() : null;
    }

    /**
     * Maps the Command string to a single nested body through an if-else chain on equals. Each
     * string appears in one branch only, so branch order does not change the result. Every field a
     * branch returns has a type assignable to SessionRequest, which lets the chain share one
     * result variable. The field is returned as parsed, so a listed command whose body element was
     * absent still gives null.
     */
    public SessionRequest findSessionRequestByCommand() {
        SessionRequest sessionRequest = null;
        // An empty command is treated like a missing one. Whitespace is not trimmed, so "
        // LoadAction" falls through every branch and yields null.
        if (command != null && !command.equals("")) {
            if (command.equals("LoadAssignmentList")) {
                sessionRequest = getLoadAssignmentListRequest();
            } else if (command.equals("LoadAssignment")) {
                sessionRequest = getLoadAssignmentRequest();
            } else if (command.equals("LoadCheckin")) {
                sessionRequest = getLoadCheckInRequest();
            } else if (command.equals("MultiLoadCheckin")) {
                sessionRequest = getMultiLoadCheckInRequest();
            } else if (command.equals("AppUserInfo")) {
                sessionRequest = getAppUserInfoRequest();
            } else if (command.equals("OpenLoadList")) {
                sessionRequest = getOpenLoadListRequest();
            } else if (command.equals("AcceptLoadRequest")) {
                // Three command strings keep the Request suffix that element names use:
                // AcceptLoadRequest here and the two AssignLoad...ServiceRequest values below.
                // Their 2 forms, AssignLoadListService2 and AssignLoadService2, drop it.
                sessionRequest = getAcceptLoadRequest();
            } else if (command.equals("CompletedLoadList")) {
                sessionRequest = getCompletedLoadListRequest();
            } else if (command.equals("LoadAction")) {
                sessionRequest = getLoadActionRequest();
            } else if (command.equals("ChangeVehicle")) {
                sessionRequest = getChangeVehicleRequest();
            } else if (command.equals("TripSeeStopList")) {
                sessionRequest = getTripSeeStopListRequest();
            } else if (command.equals("EventSync")) {
                sessionRequest = getEventSyncRequest();
            } else if (command.equals("ActivityLogSync")) {
                // This branch and a few others read the field directly instead of through its
                // getter. The getters here only return the field, so both forms give the same
                // value.
                sessionRequest = activityLogSyncRequest;
            } else if (command.equals("AssignLoadListServiceRequest")) {
                sessionRequest = assignLoadListServiceRequest;
            } else if (command.equals("AssignLoadServiceRequest")) {
                sessionRequest = assignLoadServiceRequest;
            } else if (command.equals("CustomCommand")) {
                sessionRequest = customCmdRequest;
            } else if (command.equals("DriverLocation")) {
                sessionRequest = getDriverLocationRequest();
            } else if (command.equals("Logout")) {
                sessionRequest = getLogoutRequest();
            } else if (command.equals("LoadArrival")) {
                sessionRequest = loadArrivalRequest;
            } else if (command.equals("LoadDeparture")) {
                sessionRequest = loadDepartureRequest;
            } else if (command.equals("HosInit")) {
                sessionRequest = hosInitRequest;
            } else if (command.equals("GetUserAvailability")) {
                sessionRequest = getGetUserAvailabilityRequest();
            } else if (command.equals("PostUserAvailability")) {
                sessionRequest = getPostUserAvailabilityRequest();
            } else if (command.equals("GetJobTimeSlotList")) {
                sessionRequest = getJobTimeSlotListRequest();
            } else if (command.equals("TimeSlotStatusChange")) {
                sessionRequest = getTimeSlotStatusChangeRequest();
            } else if (command.equals("UpdateVIN")) {
                sessionRequest = getUpdateVINRequest();
            } else if (command.equals("SetUserPlace")) {
                sessionRequest = getSetUserPlaceRequest();
            } else if (command.equals("GetUserPlace")) {
                sessionRequest = getGetUserPlaceRequest();
            } else if (command.equals("AppUserInfoUpdate")) {
                sessionRequest = getAppUserInfoUpdateRequest();
            } else if (command.equals("AssignLoadListService2")) {
                sessionRequest = getAssignLoadListService2Request();
            } else if (command.equals("AssignLoadService2")) {
                sessionRequest = getAssignLoadService2Request();
            } else if (command.equals("FetchAppSettings")) {
                sessionRequest = getFetchAppSettingsRequest();
            } else if (command.equals("FetchETAWindow")) {
                sessionRequest = getFetchETAWindowRequest();
            } else if (command.equals("StopSignatureOTP")) {
                sessionRequest = getStopSignatureOTPRequest();
            } else if (command.equals("OfferedRouteList")) {
                sessionRequest = getOfferedRouteRequest();
            } else if (command.equals("RouteAction") || command.equals("RouteActionV2")) {
                sessionRequest = getRouteActionRequest();
            } else if (command.equals("ConfirmedRouteList")) {
                sessionRequest = getConfirmRouteRequest();
            } else if (command.equals("RouteAssignmentList") || command.equals("RouteAssignmentListV2") || command.equals("OfferedRouteListV2")) {
                sessionRequest = getRouteAssignmentListRequest();
            } else if (command.equals("TripAction") || command.equals("TripActionV2")) {
                sessionRequest = getTripActionRequest();
            } else if (command.equals("RouteTripList")) {
                sessionRequest = getRouteTripListRequest();
            } else if (command.equals("PasswordValidation")) {
                sessionRequest = getPasswordValidationRequest();
            } else if (command.equals("OfferedTripListV2")) {
                sessionRequest = getOfferedTripListRequest();
            } else if (command.equals("OnDuty")) {
                sessionRequest = getOnDutyRequest();
            }
        }
        // Null here means no session body was found, and findSessionByCommand passes that through
        // as a null token.
        return sessionRequest;
    }

    public FetchETAWindowRequest getFetchETAWindowRequest() {
        return fetchETAWindowRequest;
    }

    public void setFetchETAWindowRequest(FetchETAWindowRequest fetchETAWindowRequest) {
        this.fetchETAWindowRequest = fetchETAWindowRequest;
    }

    public TripSeeDriverLocationRequest getDriverLocationRequest() {
        return DriverLocationRequest;
    }

    /**
     * Assigns the capitalised field by bare name; the parameter's lower-case d keeps it from
     * shadowing the field.
     */
    public void setDriverLocationRequest(TripSeeDriverLocationRequest driverLocationRequest) {
        DriverLocationRequest = driverLocationRequest;
    }

    public TripSeeStopListRequest getTripSeeStopListRequest() {
        return TripSeeStopListRequest;
    }

    public void setTripSeeStopListRequest(TripSeeStopListRequest tripSeeStopListRequest) {
        this.TripSeeStopListRequest = tripSeeStopListRequest;
    }

    /**
     * Overload of the cast-based setter further down. When the argument's static type is
     * DILoginRequest, Java binds the call here and no cast runs; an argument typed as
     * AppLoginRequest goes through the cast version.
     */
    public void setLoginRequest(DILoginRequest loginRequest) {
        this.loginRequest = loginRequest;
    }

    @Override
    public LocationInfo getLocation() {
        return location;
    }

    @Override
    public void setLocation(LocationInfo location) {
        this.location = location;
    }

    public PasswordValidationRequest getPasswordValidationRequest() {
        return passwordValidationRequest;
    }

    public void setPasswordValidationRequest(PasswordValidationRequest passwordValidationRequest) {
        this.passwordValidationRequest = passwordValidationRequest;
    }

    public RouteTripListRequest getRouteTripListRequest() {
        return routeTripListRequest;
    }

    public void setRouteTripListRequest(RouteTripListRequest routeTripListRequest) {
        this.routeTripListRequest = routeTripListRequest;
    }

    public AppUserInfoUpdateRequest getAppUserInfoUpdateRequest() {
        return appUserInfoUpdateRequest;
    }

    public void setAppUserInfoUpdateRequest(AppUserInfoUpdateRequest appUserInfoUpdateRequest) {
        this.appUserInfoUpdateRequest = appUserInfoUpdateRequest;
    }

    public StopSignatureOTPRequest getStopSignatureOTPRequest() {
        return StopSignatureOTPRequest;
    }

    public void setStopSignatureOTPRequest(StopSignatureOTPRequest stopSignatureOTPRequest) {
        StopSignatureOTPRequest = stopSignatureOTPRequest;
    }

    @Override
    public String getRequestDate() {
        return requestDate;
    }

    public AppLogoutRequest getLogoutRequest() {
        return logoutRequest;
    }

    public void setLogoutRequest(AppLogoutRequest logoutRequest) {
        this.logoutRequest = logoutRequest;
    }

    @Override
    public void setRequestDate(String requestDate) {
        this.requestDate = requestDate;
    }

    @Override
    public String getCommand() {
        return command;
    }

    @Override
    public void setCommand(String command) {
        this.command = command;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public String getCompanyCode() {
        return companyCode;
    }

    @Override
    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    @Override
    public Boolean getRouteAware() {
        return routeAware;
    }

    @Override
    public void setRouteAware(Boolean routeAware) {
        this.routeAware = routeAware;
    }

    @Override
    public DILoginRequest getLoginRequest() {
        return loginRequest;
    }

    /**
     * Narrows by cast. Passing any AppLoginRequest that is not a DILoginRequest throws
     * ClassCastException, while null passes and clears the field.
     */
    @Override
    public void setLoginRequest(AppLoginRequest loginRequest) {
        this.loginRequest = (DILoginRequest) loginRequest;
    }

    @Override
    public String getCertificateHash() {
        return certificateHash;
    }

    @Override
    public void setCertificateHash(String certificateHash) {
        this.certificateHash = certificateHash;
    }

    /**
     * Filled from the RegistrationRequest element, but no Command branch in the lookup returns it.
     */
    public RegistrationRequest getRegistrationRequest() {
        return registrationRequest;
    }

    public void setRegistrationRequest(RegistrationRequest registrationRequest) {
        this.registrationRequest = registrationRequest;
    }

    @Override
    public AppCheckInRequest getCheckInRequest() {
        return checkInRequest;
    }

    /**
     * Same cast pattern: the argument must be a CheckInRequest or null, otherwise a
     * ClassCastException is thrown.
     */
    @Override
    public void setCheckInRequest(AppCheckInRequest checkInRequest) {
        this.checkInRequest = (CheckInRequest) checkInRequest;
    }

    /**
     * Filled from the LocateDevicesRequest element; no Command branch returns it.
     */
    public DeviceLocationsRequest getDeviceLocationsRequest() {
        return deviceLocationsRequest;
    }

    public void setDeviceLocationsRequest(DeviceLocationsRequest deviceLocationsRequest) {
        this.deviceLocationsRequest = deviceLocationsRequest;
    }

    public DILoadAssignmentListRequest getLoadAssignmentListRequest() {
        return loadAssignmentListRequest;
    }

    public void setLoadAssignmentListRequest(DILoadAssignmentListRequest loadAssignmentListRequest) {
        this.loadAssignmentListRequest = loadAssignmentListRequest;
    }

    public DILoadAssignmentRequest getLoadAssignmentRequest() {
        return loadAssignmentRequest;
    }

    public void setLoadAssignmentRequest(DILoadAssignmentRequest loadAssignmentRequest) {
        this.loadAssignmentRequest = loadAssignmentRequest;
    }

    public DILoadCheckInRequest getLoadCheckInRequest() {
        return loadCheckInRequest;
    }

    public void setLoadCheckInRequest(DILoadCheckInRequest loadCheckInRequest) {
        this.loadCheckInRequest = loadCheckInRequest;
    }

    public DIMultiLoadCheckInRequest getMultiLoadCheckInRequest() {
        return multiLoadCheckInRequest;
    }

    public void setMultiLoadCheckInRequest(DIMultiLoadCheckInRequest multiLoadCheckInRequest) {
        this.multiLoadCheckInRequest = multiLoadCheckInRequest;
    }

    public DIEventSyncRequest getEventSyncRequest() {
        return eventSyncRequest;
    }

    public void setEventSyncRequest(DIEventSyncRequest eventSyncRequest) {
        this.eventSyncRequest = eventSyncRequest;
    }

    @Override
    public NotificationAckRequest getNotifAckRequest() {
        return notifAckRequest;
    }

    @Override
    public void setNotifAckRequest(NotificationAckRequest notifAckRequest) {
        this.notifAckRequest = notifAckRequest;
    }

    public ActivityLogSyncRequest getActivityLogSyncRequest() {
        return activityLogSyncRequest;
    }

    public void setActivityLogSyncRequest(ActivityLogSyncRequest activityLogSyncRequest) {
        this.activityLogSyncRequest = activityLogSyncRequest;
    }

    public DICustomCmdRequest getCustomCmdRequest() {
        return customCmdRequest;
    }

    public void setCustomCmdRequest(DICustomCmdRequest customCmdRequest) {
        this.customCmdRequest = customCmdRequest;
    }

    /**
     * Like location and the password bodies, this is exposed through an overridden accessor and is
     * never chosen by findSessionRequestByCommand.
     */
    @Override
    public AppManagementResponse getAppManagementResponse() {
        return appManagementResponse;
    }

    @Override
    public void setAppManagementResponse(AppManagementResponse appManagementResponse) {
        this.appManagementResponse = appManagementResponse;
    }

    @Override
    public PasswordResetRequest getPasswordResetRequest() {
        return passwordResetRequest;
    }

    /**
     * Casts to the concrete PasswordResetRequest, so any other AppPasswordResetRequest
     * implementation throws ClassCastException; null clears the field.
     */
    @Override
    public void setPasswordResetRequest(AppPasswordResetRequest passwordResetRequest) {
        this.passwordResetRequest = (PasswordResetRequest) passwordResetRequest;
    }

    @Override
    public PasswordChangeRequest getPasswordChangeRequest() {
        return passwordChangeRequest;
    }

    /**
     * Same narrowing as the reset setter: the argument must be a PasswordChangeRequest or null.
     */
    @Override
    public void setPasswordChangeRequest(AppPasswordChangeRequest passwordChangeRequest) {
        this.passwordChangeRequest = (PasswordChangeRequest) passwordChangeRequest;
    }

    @Override
    public SecurityPolicyRequest getSecurityPolicyRequest() {
        return securityPolicyRequest;
    }

    /**
     * Same narrowing again: the argument must be a SecurityPolicyRequest or null.
     */
    @Override
    public void setSecurityPolicyRequest(AppSecurityPolicyRequest securityPolicyRequest) {
        this.securityPolicyRequest = (SecurityPolicyRequest) securityPolicyRequest;
    }

    public DIAssignLoadListServiceRequest getAssignLoadListServiceRequest() {
        return assignLoadListServiceRequest;
    }

    public void setAssignLoadListServiceRequest(DIAssignLoadListServiceRequest assignLoadListServiceRequest) {
        this.assignLoadListServiceRequest = assignLoadListServiceRequest;
    }

    public DIAssignLoadServiceRequest getAssignLoadServiceRequest() {
        return assignLoadServiceRequest;
    }

    public void setAssignLoadServiceRequest(DIAssignLoadServiceRequest assignLoadServiceRequest) {
        this.assignLoadServiceRequest = assignLoadServiceRequest;
    }

    /**
     * Command LoadArrival reads this field directly in the lookup chain.
     */
    public DILoadArrivalRequest getLoadArrivalRequest() {
        return loadArrivalRequest;
    }

    public void setLoadArrivalRequest(DILoadArrivalRequest loadArrivalRequest) {
        this.loadArrivalRequest = loadArrivalRequest;
    }

    public DILoadDepartureRequest getLoadDepartureRequest() {
        return loadDepartureRequest;
    }

    public void setLoadDepartureRequest(DILoadDepartureRequest loadDepartureRequest) {
        this.loadDepartureRequest = loadDepartureRequest;
    }

    public HosInitRequest getHosInitRequest() {
        return hosInitRequest;
    }

    public void setHosInitRequest(HosInitRequest hosInitRequest) {
        this.hosInitRequest = hosInitRequest;
    }

    public DIChangeVehicleRequest getChangeVehicleRequest() {
        return changeVehicleRequest;
    }

    public void setChangeVehicleRequest(DIChangeVehicleRequest changeVehicleRequest) {
        this.changeVehicleRequest = changeVehicleRequest;
    }

    public AppUserInfoRequest getAppUserInfoRequest() {
        return appUserInfoRequest;
    }

    public void setAppUserInfoRequest(AppUserInfoRequest appUserInfoRequest) {
        this.appUserInfoRequest = appUserInfoRequest;
    }

    public AppOpenLoadListRequest getOpenLoadListRequest() {
        return openLoadListRequest;
    }

    public void setOpenLoadListRequest(AppOpenLoadListRequest openLoadListRequest) {
        this.openLoadListRequest = openLoadListRequest;
    }

    public AppLoadAcceptRequest getAcceptLoadRequest() {
        return AcceptLoadRequest;
    }

    public void setAcceptLoadRequest(AppLoadAcceptRequest acceptLoadRequest) {
        AcceptLoadRequest = acceptLoadRequest;
    }

    public AppCompletedLoadListRequest getCompletedLoadListRequest() {
        return completedLoadListRequest;
    }

    public void setCompletedLoadListRequest(AppCompletedLoadListRequest completedLoadListRequest) {
        this.completedLoadListRequest = completedLoadListRequest;
    }

    public LoadActionRequest getLoadActionRequest() {
        return loadActionRequest;
    }

    public void setLoadActionRequest(LoadActionRequest loadActionRequest) {
        this.loadActionRequest = loadActionRequest;
    }

    /**
     * The getGet prefix comes from the field name getUserAvailabilityRequest; Command
     * GetUserAvailability reaches the field through this getter.
     */
    public GetUserAvailabilityRequest getGetUserAvailabilityRequest() {
        return getUserAvailabilityRequest;
    }

    public void setGetUserAvailabilityRequest(GetUserAvailabilityRequest getUserAvailabilityRequest) {
        this.getUserAvailabilityRequest = getUserAvailabilityRequest;
    }

    public PostUserAvailabilityRequest getPostUserAvailabilityRequest() {
        return postUserAvailabilityRequest;
    }

    public void setPostUserAvailabilityRequest(PostUserAvailabilityRequest postUserAvailabilityRequest) {
        this.postUserAvailabilityRequest = postUserAvailabilityRequest;
    }

    public JobTimeSlotListRequest getJobTimeSlotListRequest() {
        return jobTimeSlotListRequest;
    }

    public void setJobTimeSlotListRequest(JobTimeSlotListRequest jobTimeSlotListRequest) {
        this.jobTimeSlotListRequest = jobTimeSlotListRequest;
    }

    public TimeSlotStatusChangeRequest getTimeSlotStatusChangeRequest() {
        return timeSlotStatusChangeRequest;
    }

    public void setTimeSlotStatusChangeRequest(TimeSlotStatusChangeRequest timeSlotStatusChangeRequest) {
        this.timeSlotStatusChangeRequest = timeSlotStatusChangeRequest;
    }

    public UpdateVINRequest getUpdateVINRequest() {
        return updateVINRequest;
    }

    public void setUpdateVINRequest(UpdateVINRequest updateVINRequest) {
        this.updateVINRequest = updateVINRequest;
    }

    public SetUserPlaceRequest getSetUserPlaceRequest() {
        return setUserPlaceRequest;
    }

    public void setSetUserPlaceRequest(SetUserPlaceRequest setUserPlaceRequest) {
        this.setUserPlaceRequest = setUserPlaceRequest;
    }

    /**
     * Named like getGetUserAvailabilityRequest; Command GetUserPlace reaches the field through it.
     */
    public GetUserPlaceRequest getGetUserPlaceRequest() {
        return getUserPlaceRequest;
    }

    public void setGetUserPlaceRequest(GetUserPlaceRequest getUserPlaceRequest) {
        this.getUserPlaceRequest = getUserPlaceRequest;
    }

    /**
     * Always returns null, because this class maps no element for this request. The matching
     * setter ignores its argument, so a value set here cannot be read back.
     */
    @Override
    public GetPortalUserInfoRequest getGetPortalUserInfoRequest() {
        return null;
    }

    @Override
    public void setGetPortalUserInfoRequest(GetPortalUserInfoRequest getPortalUserInfoRequest) {

    }

    /**
     * Returns null like the portal user info accessor, and its setter also stores nothing.
     */
    @Override
    public UserDeviceAppInfoRequest getUserDeviceAppInfoRequest() {
        return null;
    }

    @Override
    public void setUserDeviceAppInfoRequest(UserDeviceAppInfoRequest userDeviceAppInfoRequest) {

    }

    /**
     * Returns null as well; the setter below discards its argument, so the lookup never sees this
     * kind of request.
     */
    @Override
    public UserSessionInitRequest getUserSessionInitRequest() {
        return null;
    }

    @Override
    public void setUserSessionInitRequest(UserSessionInitRequest userSessionInitRequest) {

    }

    /**
     * Reached by Command AssignLoadListService2, which lacks the Request suffix that the non-2
     * command AssignLoadListServiceRequest carries.
     */
    public DIAssignLoadListService2Request getAssignLoadListService2Request() {
        return assignLoadListService2Request;
    }

    public void setAssignLoadListService2Request(DIAssignLoadListService2Request assignLoadListService2Request) {
        this.assignLoadListService2Request = assignLoadListService2Request;
    }

    public DIAssignLoadService2Request getAssignLoadService2Request() {
        return assignLoadService2Request;
    }

    public void setAssignLoadService2Request(DIAssignLoadService2Request assignLoadService2Request) {
        this.assignLoadService2Request = assignLoadService2Request;
    }

    /**
     * Selected by Command FetchAppSettings, while its element is named FetchAppSettingsRequest.
     */
    public DIFetchAppSettingsRequest getFetchAppSettingsRequest() {
        return fetchAppSettingsRequest;
    }

    public void setFetchAppSettingsRequest(DIFetchAppSettingsRequest fetchAppSettingsRequest) {
        this.fetchAppSettingsRequest = fetchAppSettingsRequest;
    }

    public AppRouteRequest getOfferedRouteRequest() {
        return offeredRouteRequest;
    }

    public void setOfferedRouteRequest(AppRouteRequest offeredRouteRequest) {
        this.offeredRouteRequest = offeredRouteRequest;
    }

    /**
     * Filled only from the ConfirmRouteRequest element and selected by Command ConfirmedRouteList,
     * not ConfirmRoute.
     */
    public AppRouteRequest getConfirmRouteRequest() {
        return confirmRouteRequest;
    }

    public void setConfirmRouteRequest(AppRouteRequest confirmRouteRequest) {
        this.confirmRouteRequest = confirmRouteRequest;
    }

    public RouteActionRequest getRouteActionRequest() {
        return routeActionRequest;
    }

    public void setRouteActionRequest(RouteActionRequest routeActionRequest) {
        this.routeActionRequest = routeActionRequest;
    }

    /**
     * Returned for three different Command values, so code handling this body cannot tell from the
     * body alone which of them was sent; it has to read getCommand.
     */
    public RouteAssignmentListRequest getRouteAssignmentListRequest() {
        return routeAssignmentListRequest;
    }

    public void setRouteAssignmentListRequest(RouteAssignmentListRequest routeAssignmentListRequest) {
        this.routeAssignmentListRequest = routeAssignmentListRequest;
    }

    public TripActionRequest getTripActionRequest() {
        return tripActionRequest;
    }

    public void setTripActionRequest(TripActionRequest tripActionRequest) {
        this.tripActionRequest = tripActionRequest;
    }

    public OfferedTripListRequest getOfferedTripListRequest() {
        return offeredTripListRequest;
    }

    public void setOfferedTripListRequest(OfferedTripListRequest offeredTripListRequest) {
        this.offeredTripListRequest = offeredTripListRequest;
    }

    /**
     * Selected by Command OnDuty, the last branch of the lookup chain.
     */
    public OnDutyRequest getOnDutyRequest() {
        return onDutyRequest;
    }

    public void setOnDutyRequest(OnDutyRequest onDutyRequest) {
        this.onDutyRequest = onDutyRequest;
    }
}
