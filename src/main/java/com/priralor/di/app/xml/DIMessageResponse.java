/*
 * Models the Response message of the app's XML protocol for Simple XML. It carries one required
 * Command element plus one optional element for each kind of reply, and each reply is held in its
 * own field. A caller sets the command through the constructor or setCommand, then passes a
 * generic BaseResponse to setResponseByCommand. That method picks the field matching the command
 * text and stores a type-specific wrapper built from the response. Replies the dispatch does not
 * cover are stored through plain setters; several of these cast a BaseResponse to the subtype an
 * implemented interface expects. Optional fields left null are not written, so the serialized
 * message holds only the elements that were filled.
 */
package com.priralor.di.app.xml;

import com.priralor.di.app.xml.eta.FetchETAWindowResponse;
import com.priralor.di.app.xml.hos.HOSInitResponse;
import com.priralor.di.app.xml.signature.StopSignatureOTPResponse;
import com.priralor.di.integration.DIConstants;
import com.priralor.mdm.iosagent.xml.AppMessageResponse;
import com.priralor.mdm.iosagent.xml.AppTermsOfUse;
import com.priralor.mdm.iosagent.xml.BaseResponse;
import com.priralor.mdm.iosagent.xml.CheckInResponse;
import com.priralor.mdm.iosagent.xml.CheckRegistrationResponse;
import com.priralor.mdm.iosagent.xml.DeviceLocationsResponse;
import com.priralor.mdm.iosagent.xml.GetPortalUserInfoResponse;
import com.priralor.mdm.iosagent.xml.GetUserAvailabilityResponse;
import com.priralor.mdm.iosagent.xml.JobTimeSlotListResponse;
import com.priralor.mdm.iosagent.xml.LoginResponse;
import com.priralor.mdm.iosagent.xml.NotificationAckResponse;
import com.priralor.mdm.iosagent.xml.PasswordChangeResponse;
import com.priralor.mdm.iosagent.xml.PasswordResetResponse;
import com.priralor.mdm.iosagent.xml.PostUserAvailabilityResponse;
import com.priralor.mdm.iosagent.xml.RegistrationResponse;
import com.priralor.mdm.iosagent.xml.SecurityPolicyResponse;
import com.priralor.mdm.iosagent.xml.TimeSlotStatusChangeResponse;
import com.priralor.mdm.iosagent.xml.UserAppRegistrationResponse;
import com.priralor.mdm.iosagent.xml.UserDeviceAppInfoResponse;
import com.priralor.mdm.iosagent.xml.UserSessionInitResponse;
import com.priralor.mdm.iosagent.xml.info.AgentConfig;
import com.priralor.mdm.iosagent.xml.info.AppManagementRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict=false makes Simple XML ignore elements and attributes in an incoming Response that match
 * no field here, so unexpected content does not fail the read.
 */
@Root(name = "Response", strict = false)
public class DIMessageResponse implements DIConstants,AppMessageResponse {
	
	/**
	 * The only element without required=false. Simple XML therefore rejects an incoming Response
	 * that lacks Command and fails to write one whose command is null. Its text is also the key
	 * that setResponseByCommand compares against.
	 */
	@Element(name = "Command")
	private String command;
	
	/**
	 * setResponseByCommand never fills this. It is set only through setCheckRegResponse or from
	 * incoming XML.
	 */
	@Element(name="CheckRegistrationResponse", required=false)
	private CheckRegistrationResponse checkRegResponse;
	
	@Element(name="RegistrationResponse", required=false)
	private RegistrationResponse registrationResponse;

	/**
	 * Like registration and check-in, this is filled by an interface setter that casts a
	 * BaseResponse, not by the command dispatch.
	 */
	@Element(name="LoginResponse", required=false)
	private LoginResponse loginResponse;

	@Element(name="CheckInResponse", required=false)
	private CheckInResponse checkInResponse;
	
	@Element(name="NotifAckResponse", required=false)
	private NotificationAckResponse notifAckResponse;

	/**
	 * Written as DriverLocationResponse and filled for the DriverLocation command. Its accessors
	 * are named getDriverLocationResponse and setDriverLocationResponse, not after the field.
	 */
	@Element(name="DriverLocationResponse", required=false)
	private TripSeeDriverLocationResponse tripDriverLocationResponse;
	
	@Element(name="TripSeeStopListResponse", required=false)
	private TripSeeStopListResponse tripSeeStopListResponse;
	
	@Element(name="LocateDevicesResponse", required=false)
	private DeviceLocationsResponse deviceLocationsResponse;
	
	/**
	 * Not a reply wrapper. It is set only through setAgentConfig or from XML, and no command
	 * branch touches it.
	 */
	@Element(name="AgentConfig", required=false)
	private AgentConfig agentConfig;
	
	@Element(name="TermsOfUseResponse", required=false)
	private AppTermsOfUse termsOfUseResponse;
	
	@Element(name="SecurityPolicyResponse", required=false)
	private SecurityPolicyResponse securityPolicyResponse;

	@Element(name="PasswordResetResponse", required=false)
	private PasswordResetResponse passwordResetResponse;

	@Element(name="PasswordChangeResponse", required=false)
	private PasswordChangeResponse passwordChangeResponse;
	
	/**
	 * Shared by the RouteAction and RouteActionV2 commands, so the element alone does not show
	 * which one produced it; Command does.
	 */
	@Element(name="RouteActionResponse", required=false)
	private RouteActionResponse routeActionResponse;
	
	@Element(name="LoadAssignmentResponse", required=false)
	private DILoadAssignmentResponse loadAssignmentResponse;
	
	/**
	 * Receives replies for three commands: RouteAssignmentList, RouteAssignmentListV2 and
	 * OfferedRouteListV2.
	 */
	@Element(name="RouteAssignmentListResponse", required=false)
	private RouteAssignmentListResponse routeAssignmentListResponse;
	
	/**
	 * Filled only for the OfferedTripListV2 command; setResponseByCommand has no branch for a
	 * plain OfferedTripList.
	 */
	@Element(name="OfferedTripListResponse", required=false)
	private OfferedTripListResponse offeredTripListResponse;
		
	@Element(name = "LoadAssignmentListResponse", required = false)
	private DILoadAssignmentListResponse loadAssignmentListResponse;
	
	@Element(name = "LoadCheckInResponse", required = false)
	private DILoadCheckInResponse loadCheckInResponse;
	
	@Element(name = "MultiLoadCheckInResponse", required = false)
	private DIMultiLoadCheckInResponse multiLoadCheckInResponse;
	
	@Element(name = "ChangeVehicleResponse", required = false)
	private DIChangeVehicleResponse changeVehicleResponse;
	
	@Element(name = "EventSyncResponse", required = false)
	private DIEventSyncResponse eventSyncResponse;

	/**
	 * Held inside a Response even though its type is a request. Only setAppManagementRequest or
	 * incoming XML sets it.
	 */
	@Element(name="AppManagementRequest", required=false)
	private AppManagementRequest appManagementRequest;

	/**
	 * Both the AssignLoadListServiceRequest and AssignLoadServiceRequest commands store here,
	 * wrapped the same way. AssignLoadListService2 uses its own field further down.
	 */
	@Element(name="AssignLoadListServiceResponse", required=false)
	private DIAssignLoadListServiceResponse assignLoadListServiceResponse;
	
	@Element(name="LoadArrivalResponse", required=false)
	private DILoadArrivalResponse loadArrivalResponse;
	
	@Element(name="LoadDepartureResponse", required=false)
	private DILoadDepartureResponse loadDepartureResponse;
		
	/**
	 * No command branch fills this; only setDeltaResponse or incoming XML do.
	 */
	@Element(name="DeltaResponse", required=false)
	private DIAppDeltaResponse deltaResponse;
	
	@Element(name="HosInfoResponse", required=false)
	private HOSInitResponse hosInitResponse;
	
	/**
	 * data=true makes Simple XML write the text inside a CDATA section, so markup characters in
	 * the custom reply are not escaped.
	 */
	@Element(data=true, name="CustomCmdResponse", required=false)
	private String customCmdResponse;
	
	/**
	 * Has no setter. It is filled from XML or created empty by getActivityLogSyncResponse.
	 */
	@Element(name="ActivityLogSyncResponse", required=false)
	private ActivityLogSyncResponse activityLogSyncResponse;
	
	/**
	 * Boxed so it can stay null, which leaves the optional AppData element out. A primitive
	 * boolean would always have a value and always be written.
	 */
	@Element(name="AppData", required=false)
	private Boolean appData;
	
	@Element(name="AppUpdate", required=false)
	private String appUpdate;
	
	@Element(name="AppUserInfoResponse",required=false)
	private AppUserInfoResponse appUserInfoResponse; 
	
	/**
	 * Filled for the LoadAction command through setMultiLoadAcceptResponse and read back with
	 * getLoadActionResponseResponse.
	 */
	@Element(name="LoadActionResponse",required=false)
	private LoadActionResponse loadActionResponse;
	
	@Element(name="GetUserAvailabilityResponse",required=false)
	private GetUserAvailabilityResponse getUserAvailabilityResponse;

	@Element(name="PostUserAvailabilityResponse",required=false)
	private PostUserAvailabilityResponse postUserAvailabilityResponse;
	
	@Element(name="JobTimeSlotListResponse",required=false)
	private JobTimeSlotListResponse jobTimeSlotListResponse;
	
	@Element(name="TimeSlotStatusChangeResponse",required=false)
	private TimeSlotStatusChangeResponse timeSlotStatusChangeResponse;
	
	/**
	 * LogoutResponse is set by the "Logout" command, through setLogoutResponse or when XML is read.
	 */
	@Element(name="LogoutResponse",required=false)
	private AppLogoutResponse logoutResponse;
	
	/**
	 * Kept as plain text; nothing in this class parses, formats or checks it.
	 */
	@Element(name="ResponseDate",required=false)
	private String responseDate;
	
	@Element(name="AppUserInfoUpdateResponse",required=false)
	private AppUserInfoUpdateResponse appUserInfoUpdateResponse;
	
	@Element(name="GetUserPlaceResponse",required=false)
	private GetUserPlaceResponse getUserPlaceResponse;
	
	@Element(name="SetUserPlaceResponse",required=false)
	private SetUserPlaceResponse setUserPlaceResponse;
	
	@Element(name="UpdateVINResponse",required=false)
	private UpdateVINResponse updateVINResponse;
	
	
	/**
	 * Filled for the AssignLoadListService2 command and kept apart from
	 * assignLoadListServiceResponse, so both elements can be present at once.
	 */
	@Element(name = "AssignLoadListService2Response", required = false)
	private DIAssignLoadListService2Response assignLoadListService2Response;

	@Element(name="FetchAppSettingsResponse", required=false)
	private DIFetchAppSettingsResponse  fetchAppSettingsResponse;

	/**
	 * OfferedRoute and ConfirmedRoute share the RouteListResponse type. The element name, chosen
	 * by the OfferedRouteList or ConfirmedRouteList command, is what tells them apart.
	 */
	@Element(name="OfferedRoute", required=false)
	private RouteListResponse  offeredRoute;
	
	/**
	 * Filled for the ConfirmedRouteList command and written as ConfirmedRoute.
	 */
	@Element(name="ConfirmedRoute", required=false)
	private RouteListResponse  confirmOfferedRoute;
	
	@Element(name="RouteTripListResponse",required=false)
	private RouteTripListResponse routeTripListResponse;

	@Element(name="FetchETAWindowResponse",required=false)
	private FetchETAWindowResponse fetchETAWindowResponse;

	@Element(name="StopSignatureOTPResponse",required=false)
	private StopSignatureOTPResponse stopSignatureOTPResponse;
	
	/**
	 * Set only through setUserAppRegistrationResponse, which casts a BaseResponse. No command
	 * branch fills it.
	 */
	@Element(name="UserAppRegistrationResponse",required=false)
	private UserAppRegistrationResponse userAppRegistrationResponse;
	
	@Element(name="PasswordValidationResponse",required=false)
	private PasswordValidationResponse passwordValidationResponse;
	
	@Element(name="OnDutyResponse",required=false)
	private OnDutyResponse onDutyResponse;

	/**
	 * Leaves command null, so setResponseByCommand does nothing until setCommand is called.
	 * Instances built from XML start here and are then filled field by field.
	 */
	public DIMessageResponse() {
	}

	/**
	 * Only stores the command. The reply must still be passed to setResponseByCommand afterwards,
	 * and that call depends on the command being set first.
	 */
	public DIMessageResponse(String command) {
		this.setCommand(command);
	}

	/**
	 * Wraps a generic reply in the type matching the current command and stores it in that
	 * command's field, so the right element appears when the message is written. Matching uses
	 * exact, case-sensitive equals, and the first equal branch wins. A command with no branch,
	 * such as Login or CheckIn, leaves every field unchanged. Fields set earlier are never
	 * cleared, so reusing an instance with a new command can leave the previous element in place.
	 */
	public void setResponseByCommand(BaseResponse response) {
		// A null or empty command has nothing to dispatch on. Returning here also keeps the equals
		// calls below from running on a null command.
		if (this.getCommand() == null || getCommand().equals("")) {
			return;
		}

		// Each branch passes the same response object to a constructor of the target type. The
		// stored object is that wrapper, never the BaseResponse itself.
		if (getCommand().equals("LoadAssignmentList")) {
			this.setLoadAssignmentListResponse(new DILoadAssignmentListResponse(response));
		} else if (getCommand().equals("LoadAssignment")) {
			this.setLoadAssignmentResponse(new DILoadAssignmentResponse(response));
		} else if (getCommand().equals("LoadCheckin")) {
			// Spelled LoadCheckin with a lowercase i, while the stored element is
			// LoadCheckInResponse. A command spelled LoadCheckIn matches no branch.
			this.setLoadCheckInResponse(new DILoadCheckInResponse(response));
		} else if (getCommand().equals("MultiLoadCheckin")) {
			this.setMultiLoadCheckInResponse(new DIMultiLoadCheckInResponse(response));
		} else if (getCommand().equals("ChangeVehicle")) {
			this.setChangeVehicleResponse(new DIChangeVehicleResponse(response));
		} else if (getCommand().equals("TripSeeStopList")) {	
			this.setTripSeeStopListResponse(new TripSeeStopListResponse(response));
		}  else if (getCommand().equals("EventSync")) {
			this.setEventSyncResponse(new DIEventSyncResponse(response));
		} 
		else if (getCommand().equals("AssignLoadListServiceRequest")) {
			this.setAssignLoadListServiceResponse(new DIAssignLoadListServiceResponse(response));
		} 
		else if (getCommand().equals("AssignLoadServiceRequest")) {
			this.setAssignLoadListServiceResponse(new DIAssignLoadListServiceResponse(response));
		} 
		else if (getCommand().equals("LoadArrival")) {
			this.setLoadArrivalResponse(new DILoadArrivalResponse(response));
		} 
		else if (getCommand().equals("LoadDeparture")) {
			this.setLoadDepartureResponse(new DILoadDepartureResponse(response));
		} 

		else if (getCommand().equals("HosInit")) {	
			this.setHosInitResponse(new HOSInitResponse(response));
		}  
		else if (getCommand().equals("AppUserInfo")) {	
			this.setAppUserInfoResponse(new AppUserInfoResponse(response));
		}
		else if (getCommand().equals("OpenLoadList")) {	
			// OpenLoadList stores into openLoadListResponse, a field declared further down among
			// the accessors.
			this.setOpenLoadListResponse(new AppOpenLoadListResponse(response));
		}
		else if (getCommand().equals("LoadAction")) {
			// The setter's name differs from what it stores: it assigns loadActionResponse, which
			// is written as LoadActionResponse.
			this.setMultiLoadAcceptResponse(new LoadActionResponse(response));
		}
		else if (getCommand().equals("GetUserAvailability")) {		
			this.setGetUserAvailabilityResponse(new GetUserAvailabilityResponse(response));
		}
		else if (getCommand().equals("DriverLocation")) {		
			// DriverLocation fills tripDriverLocationResponse, which is serialized under the
			// DriverLocationResponse element.
			this.setDriverLocationResponse(new TripSeeDriverLocationResponse(response));
		}
		else if (getCommand().equals("PostUserAvailability")) {		
			this.setPostUserAvailabilityResponse(new PostUserAvailabilityResponse(response));
		}
		
		else if (getCommand().equals("GetJobTimeSlotList")) {		
			this.setJobTimeSlotListResponse(new JobTimeSlotListResponse(response));
		}
		
		else if (getCommand().equals("TimeSlotStatusChange")) {		
			this.setTimeSlotStatusChangeResponse(new TimeSlotStatusChangeResponse(response));
		}
		else if (getCommand().equals("OpenLoadList")) {	
			this.setOpenLoadListResponse(new AppOpenLoadListResponse(response));
		}
		else if (getCommand().equals("Logout")) {	
			this.setLogoutResponse(new AppLogoutResponse(response));
		}
		else if (getCommand().equals("UpdateVIN")) {	
			this.setUpdateVINResponse(new UpdateVINResponse(response));
		}
		else if (getCommand().equals("SetUserPlace")) {	
			this.setSetUserPlaceResponse(new SetUserPlaceResponse(response));
		}
		else if (getCommand().equals("GetUserPlace")) {	
			this.setGetUserPlaceResponse(new GetUserPlaceResponse(response));
		}
		else if (getCommand().equals("AppUserInfoUpdate")) {	
			this.setAppUserInfoUpdateResponse(new AppUserInfoUpdateResponse(response));
		}
		else if (getCommand().equals("AssignLoadListService2")) {
			this.setAssignLoadListService2Response(new DIAssignLoadListService2Response(response));
		}
		else if (getCommand().equals("FetchAppSettings")) {
			this.setFetchAppSettingsResponse(new DIFetchAppSettingsResponse(response));
		}
		else if (getCommand().equals("FetchETAWindow")) {
			this.setFetchETAWindowResponse(new FetchETAWindowResponse(response));
		}
		else if (getCommand().equals("StopSignatureOTP")) {
			this.setStopSignatureOTPResponse(new StopSignatureOTPResponse(response));
		}
		else if (getCommand().equals("OfferedRouteList")) {
			// OfferedRouteList and ConfirmedRouteList build the same RouteListResponse type but
			// store it in different fields, so they serialize as OfferedRoute and ConfirmedRoute.
			this.setOfferedRoute(new RouteListResponse(response));
		}else if (getCommand().equals("ConfirmedRouteList")) {
			this.setConfirmOfferedRoute(new RouteListResponse(response));
		}else if (getCommand().equals("RouteAction") || getCommand().equals("RouteActionV2")) {
			this.setRouteActionResponse(new RouteActionResponse(response));
		}
		else if (getCommand().equals("RouteAssignmentList") || getCommand().equals("RouteAssignmentListV2") || getCommand().equals("OfferedRouteListV2")) {
			this.setRouteAssignmentListResponse(new RouteAssignmentListResponse(response));
		}
		else if (getCommand().equals("RouteTripList")) {
			this.setRouteTripListResponse(new RouteTripListResponse(response));
		}
		else if (getCommand().equals("PasswordValidation")) {
			this.setPasswordValidationResponse(new PasswordValidationResponse(response));
		}
		
		else if (getCommand().equals("OfferedTripListV2")) {
			this.setOfferedTripListResponse(new OfferedTripListResponse(response));
		}
		
		else if (getCommand().equals("OnDuty")) {
			this.setOnDutyResponse(new OnDutyResponse(response));
		}
	}

	public RouteTripListResponse getRouteTripListResponse() {
		return routeTripListResponse;
	}

	public void setRouteTripListResponse(RouteTripListResponse routeTripListResponse) {
		this.routeTripListResponse = routeTripListResponse;
	}

	
	/**
	 * @return the fetchETAWindowResponse
	 */
	public FetchETAWindowResponse getFetchETAWindowResponse() {
		return fetchETAWindowResponse;
	}

	/**
	 * @param fetchETAWindowResponse the fetchETAWindowResponse to set
	 */
	public void setFetchETAWindowResponse(
			FetchETAWindowResponse fetchETAWindowResponse) {
		this.fetchETAWindowResponse = fetchETAWindowResponse;
	}

	/**
	 * @return the stopSignatureOTPResponse
	 */
	public StopSignatureOTPResponse getStopSignatureOTPResponse() {
		return stopSignatureOTPResponse;
	}

	/**
	 * @param stopSignatureOTPResponse the stopSignatureOTPResponse to set
	 */
	public void setStopSignatureOTPResponse(
			StopSignatureOTPResponse stopSignatureOTPResponse) {
		this.stopSignatureOTPResponse = stopSignatureOTPResponse;
	}

	

	public AppUserInfoUpdateResponse getAppUserInfoUpdateResponse() {
		return appUserInfoUpdateResponse;
	}

	public void setAppUserInfoUpdateResponse(AppUserInfoUpdateResponse appUserInfoUpdateResponse) {
		this.appUserInfoUpdateResponse = appUserInfoUpdateResponse;
	}

	
	public TripSeeStopListResponse getTripSeeStopListResponse() {
		return tripSeeStopListResponse;
	}

	public void setTripSeeStopListResponse(
			TripSeeStopListResponse tripSeeStopListResponse) {
		this.tripSeeStopListResponse = tripSeeStopListResponse;
	}

	/**
	 * Returns tripDriverLocationResponse, the field written as DriverLocationResponse.
	 */
	public TripSeeDriverLocationResponse getDriverLocationResponse() {
		return tripDriverLocationResponse;
	}

	public void setDriverLocationResponse(TripSeeDriverLocationResponse tripDriverLocationResponse) {
		this.tripDriverLocationResponse = tripDriverLocationResponse;
	}

	/**
	 * @return the logoutResponse
	 */
	public AppLogoutResponse getLogoutResponse() {
		return logoutResponse;
	}

	/**
	 * @param logoutResponse the logoutResponse to set
	 */
	public void setLogoutResponse(AppLogoutResponse logoutResponse) {
		this.logoutResponse = logoutResponse;
	}

	
	/**
	 * @return the timeSlotStatusChangeResponse
	 */
	public TimeSlotStatusChangeResponse getTimeSlotStatusChangeResponse() {
		return timeSlotStatusChangeResponse;
	}

	/**
	 * @param timeSlotResponse the timeSlotStatusChangeResponse to set
	 */
	public void setTimeSlotStatusChangeResponse(
			TimeSlotStatusChangeResponse timeSlotResponse) {
		// The parameter is named timeSlotResponse, but it fills timeSlotStatusChangeResponse,
		// which is set for the TimeSlotStatusChange command.
		this.timeSlotStatusChangeResponse = timeSlotResponse;
	}

	
	public JobTimeSlotListResponse getJobTimeSlotListResponse() {
		return jobTimeSlotListResponse;
	}

	public void setJobTimeSlotListResponse(JobTimeSlotListResponse jobTimeSlotListResponse) {
		this.jobTimeSlotListResponse = jobTimeSlotListResponse;
	}
	/**
	 * @return the postUserAvailabilityResponse
	 */
	public PostUserAvailabilityResponse getPostUserAvailabilityResponse() {
		return postUserAvailabilityResponse;
	}

	/**
	 * @param postUserAvailabilityResponse the postUserAvailabilityResponse to set
	 */
	public void setPostUserAvailabilityResponse(
			PostUserAvailabilityResponse postUserAvailabilityResponse) {
		this.postUserAvailabilityResponse = postUserAvailabilityResponse;
	}
	
	public GetUserAvailabilityResponse getGetUserAvailabilityResponse() {
		return getUserAvailabilityResponse;
	}

	public void setGetUserAvailabilityResponse(GetUserAvailabilityResponse getUserAvailabilityResponse) {
		this.getUserAvailabilityResponse = getUserAvailabilityResponse;
	}

	public AppUserInfoResponse getAppUserInfoResponse() {
		return appUserInfoResponse;
	}

	public void setAppUserInfoResponse(AppUserInfoResponse appUserInfoResponse) {
		this.appUserInfoResponse = appUserInfoResponse;
	}

	/**
	 * Returns loadActionResponse. Its matching setter is setMultiLoadAcceptResponse, not a name
	 * built from this getter.
	 */
	public LoadActionResponse getLoadActionResponseResponse() {
		return loadActionResponse;
	}

	/**
	 * Also called by setResponseByCommand for the LoadAction command.
	 */
	public void setMultiLoadAcceptResponse(LoadActionResponse loadActionResponse) {
		this.loadActionResponse = loadActionResponse;
	}

	/**
	 * @return the openLoadListResponse
	 */
	public AppOpenLoadListResponse getOpenLoadListResponse() {
		return openLoadListResponse;
	}

	/**
	 * @param openLoadListResponse the openLoadListResponse to set
	 */
	public void setOpenLoadListResponse(AppOpenLoadListResponse openLoadListResponse) {
		this.openLoadListResponse = openLoadListResponse;
	}
	
	/**
	 * Declared among the accessors, but its annotation still maps it to the optional
	 * OpenLoadListResponse element.
	 */
	@Element(name="OpenLoadListResponse", required=false)
	private AppOpenLoadListResponse openLoadListResponse;
	
	public DIChangeVehicleResponse getChangeVehicleResponse() {
		return changeVehicleResponse;
	}

	public void setChangeVehicleResponse(DIChangeVehicleResponse changeVehicleResponse) {
		this.changeVehicleResponse = changeVehicleResponse;
	}
	
	public String getAppUpdate() {
		return appUpdate;
	}
	
	public void setAppUpdate(String AppUpdate) {
		this.appUpdate = AppUpdate;
	}
	public Boolean getAppData() {
		return appData;
	}
	
	public void setAppData(Boolean appData) {
		this.appData = appData;
	}
	
	
	
	/**
	 * @return the responseDate
	 */
	public String getResponseDate() {
		return responseDate;
	}

	/**
	 * @param responseDate the responseDate to set
	 */
	public void setResponseDate(String responseDate) {
		this.responseDate = responseDate;
	}

	public UserAppRegistrationResponse getUserAppRegistrationResponse()
	{
		return userAppRegistrationResponse;
	}
	
	public void setUserAppRegistrationResponse(BaseResponse resp)
	{
		// The cast throws ClassCastException if resp is another BaseResponse subtype. A null resp
		// is stored as null, which drops the element on write.
		this.userAppRegistrationResponse = (UserAppRegistrationResponse)resp;
	}
	
	@Override
	public CheckRegistrationResponse getCheckRegResponse() {
		return checkRegResponse;
	}

	@Override
	public void setCheckRegResponse(BaseResponse resp) {
		// Same cast rule as the other BaseResponse setters: a wrong subtype throws
		// ClassCastException and null clears the field.
		this.checkRegResponse = (CheckRegistrationResponse) resp;
	}

	@Override
	public LoginResponse getLoginResponse() {
		return loginResponse;
	}

	@Override
	public void setLoginResponse(BaseResponse resp)
	{
		// Casts to LoginResponse. No command branch sets this, so the setter and incoming XML are
		// the only sources.
		this.loginResponse = (LoginResponse)resp;
	}

	@Override
	public RegistrationResponse getRegistrationResponse() {
		return registrationResponse;
	}

	@Override
	public void setRegistrationResponse(BaseResponse resp)
	{
		// Casts to RegistrationResponse, with the same failure on a mismatched subtype.
		this.registrationResponse = (RegistrationResponse) resp;
	}
	
	@Override
	public CheckInResponse getCheckInResponse() {
		return checkInResponse;
	}

	@Override
	public void setCheckInResponse(BaseResponse resp)
	{
		// Casts to CheckInResponse. The CheckIn reply never passes through setResponseByCommand.
		this.checkInResponse = (CheckInResponse) resp;
	}

	public UserDeviceAppInfoResponse getUserDeviceAppInfoResponse(){
		return null;
		
	}
	public void setUserDeviceAppInfoResponse(UserDeviceAppInfoResponse uInfoResp){
		
	}
	public UserSessionInitResponse getUserSessionInitResponse(){
		return null;
		
	}
	public void setUserSessionInitResponse(UserSessionInitResponse usInitResp){
		
	}
	
	@Override
	public DeviceLocationsResponse getDeviceLocationsResponse() {
		return deviceLocationsResponse;
	}

	@Override
	public void setDeviceLocationsResponse(BaseResponse resp)
	{
		// Casts to DeviceLocationsResponse. The field is written under the LocateDevicesResponse
		// element, not under the type name.
		this.deviceLocationsResponse = (DeviceLocationsResponse) resp;
	}

	public AgentConfig getAgentConfig() {
		return agentConfig;
	}

	public void setAgentConfig(AgentConfig agentConfig) {
		this.agentConfig = agentConfig;
	}

	public DILoadAssignmentResponse getLoadAssignmentResponse() {
		return loadAssignmentResponse;
	}

	public void setLoadAssignmentResponse(
			DILoadAssignmentResponse loadAssignmentResponse) {
		this.loadAssignmentResponse = loadAssignmentResponse;
	}

	public DILoadAssignmentListResponse getLoadAssignmentListResponse() {
		return loadAssignmentListResponse;
	}

	public void setLoadAssignmentListResponse(
			DILoadAssignmentListResponse loadAssignmentListResponse) {
		this.loadAssignmentListResponse = loadAssignmentListResponse;
	}

	public DILoadCheckInResponse getLoadCheckInResponse() {
		return loadCheckInResponse;
	}

	public void setLoadCheckInResponse(DILoadCheckInResponse loadCheckInResponse) {
		this.loadCheckInResponse = loadCheckInResponse;
	}

	public DIMultiLoadCheckInResponse getMultiLoadCheckInResponse() {
		return multiLoadCheckInResponse;
	}

	public void setMultiLoadCheckInResponse(
			DIMultiLoadCheckInResponse multiLoadCheckInResponse) {
		this.multiLoadCheckInResponse = multiLoadCheckInResponse;
	}

	/**
	 * This is the key setResponseByCommand compares against. It may be null on an object built
	 * with the no-argument constructor.
	 */
	public String getCommand() {
		return command;
	}

	/**
	 * Changing the command does not clear or convert a reply already stored for an earlier
	 * command.
	 */
	public void setCommand(String command) {
		this.command = command;
	}
	
	public DIEventSyncResponse getEventSyncResponse() {
		return eventSyncResponse;
	}

	public void setEventSyncResponse(DIEventSyncResponse eventSyncResponse) {
		this.eventSyncResponse = eventSyncResponse;
	}
	

	@Override
	public NotificationAckResponse getNotifAckResponse() {
		return notifAckResponse;
	}

	@Override
	public void setNotifAckResponse(BaseResponse resp)
	{
		// Casts to NotificationAckResponse. The field is written under the shorter element name
		// NotifAckResponse.
		this.notifAckResponse = (NotificationAckResponse) resp;
	}

	public ActivityLogSyncResponse getActivityLogSyncResponse() {
		// Creates an empty ActivityLogSyncResponse on the first call and keeps it, so this getter
		// never returns null. After the call the field is non-null, and the element is written
		// even if nothing was added to it.
		if(activityLogSyncResponse == null)
			activityLogSyncResponse = new ActivityLogSyncResponse();
		
		return activityLogSyncResponse;
	}

	public String getCustomCmdResponse() {
		return customCmdResponse;
	}

	public void setCustomCmdResponse(String customCmdResponse) {
		this.customCmdResponse = customCmdResponse;
	}

	public AppManagementRequest getAppManagementRequest() {
		return appManagementRequest;
	}
	
	public void setAppManagementRequest(AppManagementRequest appManagementRequest) {
		this.appManagementRequest = appManagementRequest;
	}

	@Override
	public SecurityPolicyResponse getSecurityPolicyResponse() {
		return securityPolicyResponse;
	}

	@Override
	public void setSecurityPolicyResponse(BaseResponse resp) {
		// Casts to SecurityPolicyResponse; no command branch fills this field.
		this.securityPolicyResponse = (SecurityPolicyResponse) resp;
	}

	@Override
	public PasswordResetResponse getPasswordResetResponse() {
		return passwordResetResponse;
	}

	@Override
	public void setPasswordResetResponse(BaseResponse resp) {
		// Casts to PasswordResetResponse; a wrong subtype throws ClassCastException.
		this.passwordResetResponse = (PasswordResetResponse) resp;
	}

	@Override
	public PasswordChangeResponse getPasswordChangeResponse() {
		return this.passwordChangeResponse;
	}

	@Override
	public void setPasswordChangeResponse(BaseResponse resp) {
		// Casts to PasswordChangeResponse; like the other password replies, it bypasses
		// setResponseByCommand.
		this.passwordChangeResponse = (PasswordChangeResponse) resp;
	}

	/**
	 * @return the assignLoadListServiceResponse
	 */
	public DIAssignLoadListServiceResponse getAssignLoadListServiceResponse() {
		// Holds the reply for either the AssignLoadListServiceRequest or the
		// AssignLoadServiceRequest command.
		return assignLoadListServiceResponse;
	}

	/**
	 * @param assignLoadListServiceResponse the assignLoadListServiceResponse to set
	 */
	public void setAssignLoadListServiceResponse(
			DIAssignLoadListServiceResponse assignLoadListServiceResponse) {
		this.assignLoadListServiceResponse = assignLoadListServiceResponse;
	}

	/**
	 * @return the loadArrivalResponse
	 */
	public DILoadArrivalResponse getLoadArrivalResponse() {
		return loadArrivalResponse;
	}

	/**
	 * @param loadArrivalResponse the loadArrivalResponse to set
	 */
	public void setLoadArrivalResponse(DILoadArrivalResponse loadArrivalResponse) {
		this.loadArrivalResponse = loadArrivalResponse;
	}

	/**
	 * @return the loadDepartureResponse
	 */
	public DILoadDepartureResponse getLoadDepartureResponse() {
		return loadDepartureResponse;
	}

	/**
	 * @param loadDepartureResponse the loadDepartureResponse to set
	 */
	public void setLoadDepartureResponse(DILoadDepartureResponse loadDepartureResponse) {
		this.loadDepartureResponse = loadDepartureResponse;
	}

	/**
	 * @return the hosInitResponse
	 */
	public HOSInitResponse getHosInitResponse() {
		return hosInitResponse;
	}

	/**
	 * @param hosInitResponse the hosInitResponse to set
	 */
	public void setHosInitResponse(HOSInitResponse hosInitResponse) {
		this.hosInitResponse = hosInitResponse;
	}

	/**
	 * @return the deltaResponse
	 */
	public DIAppDeltaResponse getDeltaResponse() {
		return deltaResponse;
	}

	/**
	 * @param deltaResponse the deltaResponse to set
	 */
	public void setDeltaResponse(DIAppDeltaResponse deltaResponse) {
		this.deltaResponse = deltaResponse;
	}

	/**
	 * The AppTermsOfUse object is serialized as TermsOfUseResponse, and only this setter or
	 * incoming XML fills it.
	 */
	public AppTermsOfUse getTermsOfUseResponse() {
		return termsOfUseResponse;
	}

	public void setTermsOfUseResponse(AppTermsOfUse termsOfUseResponse) {
		this.termsOfUseResponse = termsOfUseResponse;
	}
	
	/**
	 * @return the updateVINResponse
	 */
	public UpdateVINResponse getUpdateVINResponse() {
		return updateVINResponse;
	}

	/**
	 * @param updateVINResponse the updateVINResponse to set
	 */
	public void setUpdateVINResponse(UpdateVINResponse updateVINResponse) {
		this.updateVINResponse = updateVINResponse;
	}


	public GetUserPlaceResponse getGetUserPlaceResponse() {
		return getUserPlaceResponse;
	}

	public void setGetUserPlaceResponse(GetUserPlaceResponse getUserPlaceResponse) {
		this.getUserPlaceResponse = getUserPlaceResponse;
	}

	public SetUserPlaceResponse getSetUserPlaceResponse() {
		return setUserPlaceResponse;
	}

	public void setSetUserPlaceResponse(SetUserPlaceResponse setUserPlaceResponse) {
		this.setUserPlaceResponse = setUserPlaceResponse;
	}
	
	public GetPortalUserInfoResponse getGetPortalUserInfoResponse()
	{
		return null;
	}
	
	public void setGetPortalUserInfoResponse(GetPortalUserInfoResponse getPortalUserInfoResponse)
	{
	}

	public DIAssignLoadListService2Response getAssignLoadListService2Response() {
		return assignLoadListService2Response;
	}

	public void setAssignLoadListService2Response(
			DIAssignLoadListService2Response assignLoadListService2Response) {
		this.assignLoadListService2Response = assignLoadListService2Response;
	}

	
	public DIFetchAppSettingsResponse getFetchAppSettingsResponse() {
		return fetchAppSettingsResponse;
	}

	public void setFetchAppSettingsResponse(
			DIFetchAppSettingsResponse fetchAppSettingsResponse) {
		this.fetchAppSettingsResponse = fetchAppSettingsResponse;
	}
	
	/**
	 * @return the offeredRoute
	 */
	public RouteListResponse getOfferedRoute() {
		// Holds the OfferedRouteList reply; OfferedRouteListV2 goes to routeAssignmentListResponse
		// instead.
		return offeredRoute;
	}

	/**
	 * @param offeredRoute the offeredRoute to set
	 */
	public void setOfferedRoute(RouteListResponse offeredRoute) {
		this.offeredRoute = offeredRoute;
	}
	
	/**
	 * @return the confirmOfferedRoute
	 */
	public RouteListResponse getConfirmOfferedRoute() {
		// Holds the ConfirmedRouteList reply, kept separate from offeredRoute even though the type
		// is the same.
		return confirmOfferedRoute;
	}

	/**
	 * @param confirmOfferedRoute the confirmOfferedRoute to set
	 */
	public void setConfirmOfferedRoute(RouteListResponse confirmOfferedRoute) {
		this.confirmOfferedRoute = confirmOfferedRoute;
	}
	
	/**
	 * @return the routeActionResponse
	 */
	public RouteActionResponse getRouteActionResponse() {
		return routeActionResponse;
	}

	/**
	 * @param routeActionResponse the routeActionResponse to set
	 */
	public void setRouteActionResponse(RouteActionResponse routeActionResponse) {
		this.routeActionResponse = routeActionResponse;
	}
	
	/**
	 * @return the routeAssignmentListResponse
	 */
	public RouteAssignmentListResponse getRouteAssignmentListResponse() {
		// The same field serves RouteAssignmentList, RouteAssignmentListV2 and OfferedRouteListV2;
		// getCommand tells which one filled it.
		return routeAssignmentListResponse;
	}

	/**
	 * @param routeAssignmentListResponse the routeAssignmentListResponse to set
	 */
	public void setRouteAssignmentListResponse(RouteAssignmentListResponse routeAssignmentListResponse) {
		this.routeAssignmentListResponse = routeAssignmentListResponse;
	}
	
	/**
	 * @return the offeredTripListResponse
	 */
	public OfferedTripListResponse getOfferedTripListResponse() {
		// Non-null after setResponseByCommand runs with OfferedTripListV2, or when an
		// OfferedTripListResponse element was read.
		return offeredTripListResponse;
	}

	/**
	 * @param offeredTripListResponse the offeredTripListResponse to set
	 */
	public void setOfferedTripListResponse(OfferedTripListResponse offeredTripListResponse) {
		this.offeredTripListResponse = offeredTripListResponse;
	}
	
	/**
	 * @return the passwordValidationResponse
	 */
	public PasswordValidationResponse getPasswordValidationResponse() {
		return passwordValidationResponse;
	}

	/**
	 * @param passwordValidationResponse the passwordValidationResponse to set
	 */
	public void setPasswordValidationResponse(PasswordValidationResponse passwordValidationResponse) {
		this.passwordValidationResponse = passwordValidationResponse;
	}
	
	/**
	 * @return the onDutyResponse
	 */
	public OnDutyResponse getOnDutyResponse() {
		// Holds the OnDuty reply, the last case setResponseByCommand checks.
		return onDutyResponse;
	}

	/**
	 * @param onDutyResponse the onDutyResponse to set
	 */
	public void setOnDutyResponse(OnDutyResponse onDutyResponse) {
		this.onDutyResponse = onDutyResponse;
	}
}
