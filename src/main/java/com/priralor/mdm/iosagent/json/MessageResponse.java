/*
 * Holds the reply to a request as a set of optional sub-responses, one private field per kind of
 * reply, each reached through its own getter and setter pair. There is no constructor logic, no
 * validation and no method that reads more than one field, so any number of slots can be set at
 * once and nothing keeps them exclusive; a reader has to know which slot to look at. Every field
 * starts null, and a setter simply replaces the stored reference. One field,
 * riderAddressesResponse, is reachable through two accessor pairs, and several fields are declared
 * with types whose names differ from the field name.
 */
package com.priralor.mdm.iosagent.json;

import com.priralor.mdm.iosagent.pd.abstractjson.AbstractPdResponse;
import com.priralor.mdm.iosagent.pd.json.CancellationChargeResponse;
import com.priralor.mdm.iosagent.pd.json.FetchAirportsResponse;
import com.priralor.mdm.iosagent.pd.json.FetchAppSettingsResponse;
import com.priralor.mdm.iosagent.pd.json.GetOtpResponse;
import com.priralor.mdm.iosagent.pd.json.PaymentKeyResponse;
import com.priralor.mdm.iosagent.pd.json.PdCreateRiderResponse;
import com.priralor.mdm.iosagent.pd.json.PdEstimateTripResponse;
import com.priralor.mdm.iosagent.pd.json.PdExtendedTripResponse;
import com.priralor.mdm.iosagent.pd.json.PdRiderAddressesResponse;
import com.priralor.mdm.iosagent.pd.json.PdTipResponse;
import com.priralor.mdm.iosagent.pd.json.PdTrackResponse;
import com.priralor.mdm.iosagent.pd.json.PdTripPaymentResponse;
import com.priralor.mdm.iosagent.pd.json.ReasonCodeResponse;
import com.priralor.mdm.iosagent.pd.json.RemoveCardResponse;
import com.priralor.mdm.iosagent.pd.json.SubmitOtpResponse;
import com.priralor.mdm.iosagent.pd.json.VerifyFlightResponse;

import org.simpleframework.xml.Root;

import unnamed.TripActionAccept;
import unnamed.TripActionReject;
import unnamed.TripActionConfirm;
import unnamed.TripActionDelay;
import unnamed.TripActionReschedule;
import unnamed.TripActionComplete;
import unnamed.TripActionStart;
import unnamed.TripActionSkip;
import unnamed.PdResponse;
import unnamed.AckResponse;
import unnamed.EndRteRunResponse;
import unnamed.OffDutyResponse;
import unnamed.HeartbeatResponse;
import unnamed.ReservationsResponse;
import unnamed.StartRteRunResponse;
import unnamed.TransitScheduleResponse;
import unnamed.LogoutResponse;
import unnamed.TripListResponse;

@Root(strict=false)
public class MessageResponse {
	/**
	 * Types used without an import, such as ContactUsResponse, ShiftListResponse and
	 * LoginResponse, resolve from this class's own package, while the pd.json types and the types
	 * from the unnamed package are imported; moving this class to another package would break
	 * every unimported reference.
	 */
	private ContactUsResponse contactUsResponse;

	private ShiftListResponse shiftListResponse;

	private CreateMultiTripResponse createMultiTripResponse;

	private NotificationAckResponse notificationAckResponse;

	private CheckInResponse checkInResponse;

	private LogoutResponse logoutResponse;

	private EmergencyContactResponse emergencyContactResponse;

	private LoginResponse loginResponse;

	private PasswordResetResponse passwordResetResponse;

	private TripListResponse tripListResponse;

	private TripHistoryResponse tripHistoryResponse;

	private AppUserInfoResponse appUserInfoResponse;

	private UserProfileResponse userProfileResponse;

	private CreateTripResponse createTripResponse;

	/**
	 * Declared with the general PdResponse type rather than a type of its own, so the setter
	 * accepts any PdResponse and the getter hands the value back only as that type.
	 */
	private PdResponse fetchEtaResponse;

	private SOSResponse sosResponse;

	private CancelTripResponse cancelTripResponse;

	private FetchAppSettingsResponse fetchAppSettingsResponse;

	private GetOtpResponse getOtpResponse;

	private SubmitOtpResponse submitOtpResponse;

	private PasswordChangeResponse passwordChangeResponse;

	private SecurityPolicyResponse securityPolicyResponse;

	private FeedbackResponse feedbackResponse;

	private FeedbackTripResponse feedbackTripResponse;

	private TripForFeedbackResponse tripForFeedbackResponse;

	/**
	 * The pd.json-typed fields drop the Pd prefix their types carry (createRiderResponse holds a
	 * PdCreateRiderResponse), and the accessor names follow the field name, not the type name.
	 */
	private PdCreateRiderResponse createRiderResponse;

	private PdEstimateTripResponse estimateTripResponse;

	private PdExtendedTripResponse extendedTripResponse;

	private PdTipResponse tipResponse;

	private PaymentKeyResponse paymentKeyResponse;

	/**
	 * This single field backs two accessor pairs, the Pd-prefixed pair and the plain pair further
	 * down; a value set through either setter is returned by both getters, and whichever setter
	 * runs last wins.
	 */
	private PdRiderAddressesResponse riderAddressesResponse;

	private ReasonCodeResponse reasonCodeResponse;

	private CancellationChargeResponse cancellationChargeResponse;

	private PdTripPaymentResponse tripPaymentResponse;

	/**
	 * Declared with the AbstractPdResponse type from the abstractjson package, so the setter takes
	 * that type or any subclass of it, and readers see only that type's members unless they cast.
	 */
	private AbstractPdResponse addCommentResponse;

	private PdTrackResponse trackInfoResponse;

	private TransitScheduleResponse transitScheduleResponse;

	private StartRteRunResponse startRteRunResponse;

	private EndRteRunResponse endRteRunResponse;
	
	private EventSyncResponse eventSyncResponse;
	
	/**
	 * The declared type is HeartbeatResponse; the field, its getter and its setter all use that
	 * type, so changing what this slot holds means changing all three declarations together.
	 */
	private HeartbeatResponse pushRegisterTokenResponse;

	private OffDutyResponse offDutyResponse;
	
	private ReservationsResponse reservationsResponse;
	
	private AppCommandResponse appCommandResponse;

	private FetchAirportsResponse fetchAirportsResponse;

	private VerifyFlightResponse verifyFlightResponse;

	private TripUpdateResponse tripUpdateResponse;

	private VerifyAddressResponse verifyAddressResponse;

	private RemoveCardResponse removeCardResponse;

	/**
	 * Declared as AckResponse, the same type used for acknowledgement-style replies elsewhere in
	 * the imports, so any AckResponse stored here is returned unchanged by getBreakEndResponse.
	 */
	private AckResponse breakEndResponse;

	private EditTripResponse editTripResponse;

	/**
	 * The eight fields from here to receiveReturnResponse are each declared with a different
	 * TripAction type from the unnamed package, in this order: TripActionDelay,
	 * TripActionReschedule, TripActionSkip, TripActionStart, TripActionAccept, TripActionConfirm,
	 * TripActionComplete and TripActionReject. The field names do not follow the type names, so go
	 * by the declared type when deciding which object belongs in which slot.
	 */
	private TripActionDelay receiveShipmentListResponse;

	private TripActionReschedule receiveStopDetailListResponse;

	private TripActionSkip transferReturnListResponse;

	private TripActionStart transferRTSDListResponse;

	private TripActionAccept receiveReturnLoadListResponse;

	private TripActionConfirm receiveReturnStopListResponse;

	private TripActionComplete sdExcpAttchmentResponse;

	private TripActionReject receiveReturnResponse;

	/**
	 * Accessors are not kept in field declaration order. Each getter returns the stored reference
	 * itself, which is null until the matching setter has run.
	 */
	public CreateMultiTripResponse getCreateMultiTripResponse() {
		return createMultiTripResponse;
	}

	/**
	 * Setters assign without checks: passing null clears the slot, and setting one slot leaves
	 * every other slot as it was.
	 */
	public void setCreateMultiTripResponse(
			CreateMultiTripResponse createMultiTripResponse) {
		this.createMultiTripResponse = createMultiTripResponse;
	}
	
	public ContactUsResponse getContactUsResponse() {
		return contactUsResponse;
	}

	public void setContactUsResponse(ContactUsResponse contactUsResponse) {
		this.contactUsResponse = contactUsResponse;
	}
	
	public NotificationAckResponse getNotificationAckResponse() {
		return notificationAckResponse;
	}

	public void setNotificationAckResponse(NotificationAckResponse notificationAckResponse) {
		this.notificationAckResponse = notificationAckResponse;
	}
	
	public EmergencyContactResponse getEmergencyContactResponse() {
		return emergencyContactResponse;
	}

	public void setEmergencyContactResponse(
			EmergencyContactResponse emergencyContactResponse) {
		this.emergencyContactResponse = emergencyContactResponse;
	}
	
	public LoginResponse getLoginResponse() {
		return loginResponse;
	}

	public void setLoginResponse(LoginResponse loginResponse) {
		this.loginResponse = loginResponse;
	}

	public CheckInResponse getCheckInResponse() {
		return checkInResponse;
	}

	public void setCheckInResponse(CheckInResponse checkInResponse) {
		this.checkInResponse = checkInResponse;
	}
	
	public PasswordResetResponse getPasswordResetResponse() {
		return passwordResetResponse;
	}

	public void setPasswordResetResponse(PasswordResetResponse passwordResetResponse) {
		this.passwordResetResponse = passwordResetResponse;
	}

	public LogoutResponse getLogoutResponse() {
		return logoutResponse;
	}

	public void setLogoutResponse(LogoutResponse logoutResponse) {
		this.logoutResponse = logoutResponse;
	}
	
	/**
	 * TripListResponse comes from the unnamed package import, not from this package.
	 */
	public TripListResponse getTripListResponse() {
		return tripListResponse;
	}

	public void setTripListResponse(
			TripListResponse tripListResponse) {
		this.tripListResponse = tripListResponse;
	}

	public TripHistoryResponse getTripHistoryResponse() {
		return tripHistoryResponse;
	}

	public void setTripHistoryResponse(TripHistoryResponse tripHistoryResponse) {
		this.tripHistoryResponse = tripHistoryResponse;
	}

	public AppUserInfoResponse getAppUserInfoResponse() {
		return appUserInfoResponse;
	}

	public void setAppUserInfoResponse(AppUserInfoResponse appUserInfoResponse) {
		this.appUserInfoResponse = appUserInfoResponse;
	}

	public UserProfileResponse getUserProfileResponse() {
		return userProfileResponse;
	}

	public void setUserProfileResponse(UserProfileResponse userProfileResponse) {
		this.userProfileResponse = userProfileResponse;
	}

	public CreateTripResponse getCreateTripResponse() {
		return createTripResponse;
	}

	public void setCreateTripResponse(CreateTripResponse createTripResponse) {
		this.createTripResponse = createTripResponse;
	}

	/**
	 * Returns the object stored by setFetchEtaResponse typed only as PdResponse, whatever its
	 * runtime class.
	 */
	public PdResponse getFetchEtaResponse() {
		return fetchEtaResponse;
	}

	public void setFetchEtaResponse(PdResponse fetchEtaResponse) {
		this.fetchEtaResponse = fetchEtaResponse;
	}

	public SOSResponse getSosResponse() {
		return sosResponse;
	}

	public void setSosResponse(SOSResponse sosResponse) {
		this.sosResponse = sosResponse;
	}

	public CancelTripResponse getCancelTripResponse() {
		return cancelTripResponse;
	}

	public void setCancelTripResponse(CancelTripResponse cancelTripResponse) {
		this.cancelTripResponse = cancelTripResponse;
	}

	public FetchAppSettingsResponse getFetchAppSettingsResponse() {
		return fetchAppSettingsResponse;
	}

	public void setFetchAppSettingsResponse(FetchAppSettingsResponse fetchAppSettingsResponse) {
		this.fetchAppSettingsResponse = fetchAppSettingsResponse;
	}

	/**
	 * The doubled get comes from adding the usual getter prefix to the field name getOtpResponse,
	 * so JavaBeans introspection sees a property named getOtpResponse.
	 */
	public GetOtpResponse getGetOtpResponse() {
		return getOtpResponse;
	}

	public void setGetOtpResponse(GetOtpResponse getOtpResponse) {
		this.getOtpResponse = getOtpResponse;
	}

	public SubmitOtpResponse getSubmitOtpResponse() {
		return submitOtpResponse;
	}

	public void setSubmitOtpResponse(SubmitOtpResponse submitOtpResponse) {
		this.submitOtpResponse = submitOtpResponse;
	}

	public PasswordChangeResponse getPasswordChangeResponse() {
		return passwordChangeResponse;
	}

	public void setPasswordChangeResponse(PasswordChangeResponse passwordChangeResponse) {
		this.passwordChangeResponse = passwordChangeResponse;
	}

	public SecurityPolicyResponse getSecurityPolicyResponse() {
		return securityPolicyResponse;
	}

	public void setSecurityPolicyResponse(SecurityPolicyResponse securityPolicyResponse) {
		this.securityPolicyResponse = securityPolicyResponse;
	}

	public FeedbackResponse getFeedbackResponse() {
		return feedbackResponse;
	}

	public void setFeedbackResponse(FeedbackResponse feedbackResponse) {
		this.feedbackResponse = feedbackResponse;
	}

	public FeedbackTripResponse getFeedbackTripResponse(){
		return feedbackTripResponse ;
	}

	public void setFeedbackTripResponse(FeedbackTripResponse feedbackTripResponse){
		this.feedbackTripResponse = feedbackTripResponse;
	}

	public TripForFeedbackResponse getTripForFeedbackResponse() {
		return tripForFeedbackResponse;
	}

	public void setTripForFeedbackResponse(TripForFeedbackResponse tripForFeedbackResponse) {
		this.tripForFeedbackResponse = tripForFeedbackResponse;
	}

	public PdCreateRiderResponse getCreateRiderResponse() {
		return createRiderResponse;
	}

	public void setCreateRiderResponse(PdCreateRiderResponse createRiderResponse) {
		this.createRiderResponse = createRiderResponse;
	}

	public PdEstimateTripResponse getEstimateTripResponse() {
		return estimateTripResponse;
	}

	public void setEstimateTripResponse(PdEstimateTripResponse estimateTripResponse) {
		this.estimateTripResponse = estimateTripResponse;
	}

	public PdExtendedTripResponse getExtendedTripResponse() {
		return extendedTripResponse;
	}

	public void setExtendedTripResponse(PdExtendedTripResponse extendedTripResponse) {
		this.extendedTripResponse = extendedTripResponse;
	}

	public PdTipResponse getTipResponse() {
		return tipResponse;
	}

	public void setTipResponse(PdTipResponse tipResponse) {
		this.tipResponse = tipResponse;
	}

	public PaymentKeyResponse getPaymentKeyResponse() {
		return paymentKeyResponse;
	}

	public void setPaymentKeyResponse(PaymentKeyResponse paymentKeyResponse) {
		this.paymentKeyResponse = paymentKeyResponse;
	}

	/**
	 * Reads the same field as getRiderAddressesResponse; under JavaBeans naming this pair forms a
	 * second property, pdRiderAddressesResponse, over the same value.
	 */
	public PdRiderAddressesResponse getPdRiderAddressesResponse() {
		return riderAddressesResponse;
	}

	/**
	 * Writes the same field as setRiderAddressesResponse, so a later call to either setter
	 * replaces the value seen through both getters.
	 */
	public void setPdRiderAddressesResponse(PdRiderAddressesResponse riderAddressesResponse) {
		this.riderAddressesResponse = riderAddressesResponse;
	}

	public ReasonCodeResponse getReasonCodeResponse() {
		return reasonCodeResponse;
	}

	public void setReasonCodeResponse(ReasonCodeResponse reasonCodeResponse) {
		this.reasonCodeResponse = reasonCodeResponse;
	}

	public CancellationChargeResponse getCancellationChargeResponse() {
		return cancellationChargeResponse;
	}

	public void setCancellationChargeResponse(CancellationChargeResponse cancellationChargeResponse) {
		this.cancellationChargeResponse = cancellationChargeResponse;
	}

	public PdTripPaymentResponse getTripPaymentResponse() {
		return tripPaymentResponse;
	}

	public void setTripPaymentResponse(PdTripPaymentResponse tripPaymentResponse) {
		this.tripPaymentResponse = tripPaymentResponse;
	}

	/**
	 * Returns the stored object as AbstractPdResponse; members of a subclass need a cast.
	 */
	public AbstractPdResponse getAddCommentResponse() {
		return addCommentResponse;
	}

	public void setAddCommentResponse(AbstractPdResponse addCommentResponse) {
		this.addCommentResponse = addCommentResponse;
	}

	public PdTrackResponse getTrackInfoResponse() {
		return trackInfoResponse;
	}

	public void setTrackInfoResponse(PdTrackResponse trackInfoResponse) {
		this.trackInfoResponse = trackInfoResponse;
	}

	public ShiftListResponse getShiftListResponse() {
		return shiftListResponse;
	}

	public void setShiftListResponse(ShiftListResponse shiftListResponse) {
		this.shiftListResponse = shiftListResponse;
	}

	/**
	 * Same field as getPdRiderAddressesResponse; both getters always return the same reference.
	 */
	public PdRiderAddressesResponse getRiderAddressesResponse() {
		return riderAddressesResponse;
	}

	/**
	 * Overwrites whatever setPdRiderAddressesResponse stored, since both setters target
	 * riderAddressesResponse.
	 */
	public void setRiderAddressesResponse(PdRiderAddressesResponse riderAddressesResponse) {
		this.riderAddressesResponse = riderAddressesResponse;
	}

	public TransitScheduleResponse getTransitScheduleResponse() {
		return transitScheduleResponse;
	}

	public void setTransitScheduleResponse(TransitScheduleResponse transitScheduleResponse) {
		this.transitScheduleResponse = transitScheduleResponse;
	}

	/**
	 * StartRteRunResponse and EndRteRunResponse both come from the unnamed package import.
	 */
	public StartRteRunResponse getStartRteRunResponse() {
		return startRteRunResponse;
	}

	public void setStartRteRunResponse(StartRteRunResponse startRteRunResponse) {
		this.startRteRunResponse = startRteRunResponse;
	}

	public EndRteRunResponse getEndRteRunResponse() {
		return endRteRunResponse;
	}

	public void setEndRteRunResponse(EndRteRunResponse endRteRunResponse) {
		this.endRteRunResponse = endRteRunResponse;
	}

	public EventSyncResponse getEventSyncResponse() {
		return eventSyncResponse;
	}

	public void setEventSyncResponse(EventSyncResponse eventSyncResponse) {
		this.eventSyncResponse = eventSyncResponse;
	}

	public OffDutyResponse getOffDutyResponse() {
		return offDutyResponse;
	}

	public void setOffDutyResponse(OffDutyResponse offDutyResponse) {
		this.offDutyResponse = offDutyResponse;
	}

	public ReservationsResponse getReservationsResponse() {
		return reservationsResponse;
	}

	public void setReservationsResponse(ReservationsResponse reservationsResponse) {
		this.reservationsResponse = reservationsResponse;
	}

	public AppCommandResponse getAppCommandResponse() {
		return appCommandResponse;
	}

	public void setAppCommandResponse(AppCommandResponse appCommandResponse) {
		this.appCommandResponse = appCommandResponse;
	}

	/**
	 * The explicit this. prefix reads the same field a bare name would; there is no local variable
	 * to shadow it here.
	 */
	public FetchAirportsResponse getFetchAirportsResponse() {
		return this.fetchAirportsResponse;
	}

	public void setFetchAirportsResponse(FetchAirportsResponse fetchAirportsResponse) {
		this.fetchAirportsResponse = fetchAirportsResponse;
	}
	
	public VerifyFlightResponse getVerifyFlightResponse() {
		return this.verifyFlightResponse;
	}

	public void setVerifyFlightResponse(VerifyFlightResponse verifyFlightResponse) {
		this.verifyFlightResponse = verifyFlightResponse;
	}

	public TripUpdateResponse getTripUpdateResponse() {
		return tripUpdateResponse;
	}

	public void setTripUpdateResponse(TripUpdateResponse tripUpdateResponse) {
		this.tripUpdateResponse = tripUpdateResponse;
	}

	public VerifyAddressResponse getVerifyAddressResponse() {
		return verifyAddressResponse;
	}

	public void setVerifyAddressResponse(VerifyAddressResponse verifyAddressResponse) {
		this.verifyAddressResponse = verifyAddressResponse;
	}	

	public RemoveCardResponse getRemoveCardResponse() {
		return removeCardResponse;
	}

	public void setRemoveCardResponse(RemoveCardResponse removeCardResponse) {
		this.removeCardResponse = removeCardResponse;
	}

	/**
	 * Returns the AckResponse held in breakEndResponse, or null if setBreakEndResponse has not
	 * run.
	 */
	public AckResponse getBreakEndResponse() {
		return breakEndResponse;
	}

	public void setBreakEndResponse(AckResponse breakEndResponse) {
		this.breakEndResponse = breakEndResponse;
	}
	
	/**
	 * Returns the HeartbeatResponse held in pushRegisterTokenResponse, typed the same as the
	 * field.
	 */
	public HeartbeatResponse getPushRegisterTokenResponse() {
		return pushRegisterTokenResponse;
	}

	public void setPushRegisterTokenResponse(HeartbeatResponse pushRegisterTokenResponse) {
		this.pushRegisterTokenResponse = pushRegisterTokenResponse;
	}

	public EditTripResponse getEditTripResponse() {
		return editTripResponse;
	}

	public void setEditTripResponse(EditTripResponse editTripResponse) {
		this.editTripResponse = editTripResponse;
	}

	/**
	 * Returns the TripActionDelay held in receiveShipmentListResponse; the accessor name follows
	 * the field, so the return type is the only place the TripAction type shows.
	 */
	public TripActionDelay getReceiveShipmentListResponse() {
		return receiveShipmentListResponse;
	}

	public void setReceiveShipmentListResponse(TripActionDelay receiveShipmentListResponse) {
		this.receiveShipmentListResponse = receiveShipmentListResponse;
	}

	public TripActionReschedule getReceiveStopDetailListResponse() {
		return receiveStopDetailListResponse;
	}
	public void setReceiveStopDetailListResponse(TripActionReschedule receiveStopDetailListResponse) {
		this.receiveStopDetailListResponse = receiveStopDetailListResponse;
	}

	public TripActionSkip getTransferReturnListResponse() {
		return transferReturnListResponse;
	}

	public void setTransferReturnListResponse(TripActionSkip transferReturnListResponse) {
		this.transferReturnListResponse = transferReturnListResponse;
	}

	public TripActionStart getTransferRTSDListResponse() {
		return transferRTSDListResponse;
	}

	public void setTransferRTSDListResponse(TripActionStart transferRTSDListResponse) {
		this.transferRTSDListResponse = transferRTSDListResponse;
	}

	public TripActionAccept getReceiveReturnLoadListResponse() {
		return receiveReturnLoadListResponse;
	}

	public void setReceiveReturnLoadListResponse(TripActionAccept receiveReturnLoadListResponse) {
		this.receiveReturnLoadListResponse = receiveReturnLoadListResponse;
	}

	public TripActionConfirm getReceiveReturnStopListResponse() {
		return receiveReturnStopListResponse;
	}

	public void setReceiveReturnStopListResponse(TripActionConfirm receiveReturnStopListResponse) {
		this.receiveReturnStopListResponse = receiveReturnStopListResponse;
	}

	public TripActionComplete getSdExcpAttchmentResponse() {
		return sdExcpAttchmentResponse;
	}

	public void setSdExcpAttchmentResponse(TripActionComplete sdExcpAttchmentResponse) {
		this.sdExcpAttchmentResponse = sdExcpAttchmentResponse;
	}

	/**
	 * Returns the TripActionReject held in receiveReturnResponse, the last of the eight
	 * TripAction-typed slots.
	 */
	public TripActionReject getReceiveReturnResponse() {
		return receiveReturnResponse;
	}

	/**
	 * Takes only a TripActionReject, so a different TripAction type cannot be stored here without
	 * a compile error.
	 */
	public void setReceiveReturnResponse(TripActionReject receiveReturnResponse) {
		this.receiveReturnResponse = receiveReturnResponse;
	}
}
