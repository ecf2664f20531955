/*
 * Holds one request message as a mutable bean. Each field holds either an optional sub-request
 * object or one of a few plain values (source, email, certificate hash and a location). Every
 * field has a public getter and setter that read or write it directly. No method here validates,
 * copies or combines values, so each field stays null until its setter runs, and a getter returns
 * exactly the reference last stored. Nothing in the class limits how many sub-requests may be set
 * at once, so the code that reads the message decides which ones to act on. Anything beyond these
 * fields and accessors is inherited from AbstractRequest.
 */
package com.priralor.mdm.iosagent.json;

import com.priralor.mdm.iosagent.pd.abstractjson.AbstractRequest;
import com.priralor.mdm.iosagent.pd.json.CancellationChargeRequest;
import com.priralor.mdm.iosagent.pd.json.FetchAirportsRequest;
import com.priralor.mdm.iosagent.pd.json.FetchAppSettingsRequest;
import com.priralor.mdm.iosagent.pd.json.GetOtpRequest;
import com.priralor.mdm.iosagent.pd.json.PaymentKeyRequest;
import com.priralor.mdm.iosagent.pd.json.PdAddCommentRequest;
import com.priralor.mdm.iosagent.pd.json.PdCreateRiderRequest;
import com.priralor.mdm.iosagent.pd.json.PdEstimateTripRequest;
import com.priralor.mdm.iosagent.pd.json.PdExtendedTripRequest;
import com.priralor.mdm.iosagent.pd.json.PdRiderAddressesRequest;
import com.priralor.mdm.iosagent.pd.json.PdTipRequest;
import com.priralor.mdm.iosagent.pd.json.PdTrackRequest;
import com.priralor.mdm.iosagent.pd.json.PdTripPaymentRequest;
import com.priralor.mdm.iosagent.pd.json.ReasonCodeRequest;
import com.priralor.mdm.iosagent.pd.json.RemoveCardRequest;
import com.priralor.mdm.iosagent.pd.json.SubmitOtpRequest;
import com.priralor.mdm.iosagent.pd.json.TripUpdateRequest;
import com.priralor.mdm.iosagent.pd.json.VerifyFlightRequest;

import unnamed.ReceiveReturnLoadListRequest;
import unnamed.ReceiveReturnRequest;
import unnamed.ReceiveReturnStopListRequest;
import unnamed.ReceiveShipmentListRequest;
import unnamed.ReceiveStopDetailListRequest;
import unnamed.SdExcpAttchmentRequest;
import unnamed.TransferRTSDListRequest;
import unnamed.TransferReturnListRequest;
import unnamed.FetchEtaRequest;
import unnamed.BreakEndRequest;
import unnamed.EndRouteRunRequest;
import unnamed.OffDutyRequest;
import unnamed.PushRegisterTokenRequest;
import unnamed.ReservationsRequest;
import unnamed.StartRteRunRequest;
import unnamed.TransitScheduleRequest;

/**
 * Types used below without an import, such as ContactUsRequest, LoginRequest or ShiftListRequest,
 * resolve to this same package under Java's rules. The others come from the pd.json package or the
 * unnamed package imported above. No constructor is declared, so the class has only the implicit
 * no-argument one; an instance therefore starts with every field null and is filled in through the
 * setters.
 */
public class MessageRequest extends AbstractRequest {
    /**
     * No field in this class has an initializer, so each one starts as null and changes only when
     * its setter is called. A reader of any sub-request must allow for null when the sender left
     * that part out.
     */
    private ContactUsRequest contactUsRequest;
    private EmergencyContactRequest emergencyContactRequest;
    private LoginRequest loginRequest;
    private CheckInRequest checkInRequest;
    private TripForFeedbackRequest tripForFeedbackRequest;
    private FeedbackRequest feedbackRequest;
    private FeedbackTripRequest feedbackTripRequest;
    /**
     * The accessors for this field are named getLocation and setLocation, so the bean property is
     * called location even though the type is LocationInfo.
     */
    private LocationInfo location;
    private PasswordResetRequest passwordResetRequest;
    private LogoutRequest logoutRequest;
    private TripListRequest tripListRequest;
    private TripHistoryRequest tripHistoryRequest;
    private AppUserInfoRequest appUserInfoRequest;
    private UserProfileRequest userProfileRequest;
    private CreateTripRequest createTripRequest;
    private FetchEtaRequest fetchEtaRequest;
    private SOSRequest sosRequest;
    private CancelTripRequest cancelTripRequest;
    private GetOtpRequest getOtpRequest;
    private SubmitOtpRequest submitOtpRequest;
    private PasswordChangeRequest passwordChangeRequest;
    private SecurityPolicyRequest securityPolicyRequest;
    private NotificationAckRequest notificationAckRequest;
    /**
     * source is a plain String with no checks on it, so an empty string or null is stored as given
     * and returned unchanged by getSource.
     */
    private String source;
    /**
     * The fields from here through trackInfoRequest use types from the pd.json package. Several of
     * them drop the Pd prefix in their field and accessor names; for example, a PdTipRequest is
     * stored in tipRequest and reached through getTipRequest and setTipRequest.
     */
    private PdExtendedTripRequest extendedTripRequest;
    private PdEstimateTripRequest estimateTripRequest;
    private PdTipRequest tipRequest;
    private PaymentKeyRequest paymentKeyRequest;
    private PdCreateRiderRequest createRiderRequest;
    private PdRiderAddressesRequest riderAddressesRequest;
    private PdTripPaymentRequest tripPaymentRequest;
    private ReasonCodeRequest reasonCodeRequest;
    private CancellationChargeRequest cancellationChargeRequest;
    private FetchAppSettingsRequest fetchAppSettingsRequest;
    private PdAddCommentRequest addCommentRequest;
    private PdTrackRequest trackInfoRequest;
    private ShiftListRequest shiftListRequest;
    private TransitScheduleRequest transitScheduleRequest;
    private StartRteRunRequest startRteRunRequest;
    /**
     * The field type is EndRouteRunRequest, but the field and both of its accessors use the
     * shorter endRteRun spelling, so the property name is endRteRunRequest.
     */
    private EndRouteRunRequest endRteRunRequest;
    private EventSyncRequest eventSyncRequest;
    private OffDutyRequest offDutyRequest;
    private ReservationsRequest reservationsRequest;
    private AppCommandRequest appCommandRequest;
    private FetchAirportsRequest fetchAirportsRequest;
    private VerifyFlightRequest verifyFlightRequest;
    private TripUpdateRequest tripUpdateRequest;
    private VerifyAddressRequest verifyAddressRequest;
    private RemoveCardRequest removeCardRequest;
    /**
     * The fields from receiveShipmentListRequest through receiveReturnRequest use types from the
     * unnamed package, and their accessor pairs are grouped at the end of the class.
     */
    private ReceiveShipmentListRequest receiveShipmentListRequest;
    private ReceiveStopDetailListRequest receiveStopDetailListRequest;
    private TransferReturnListRequest transferReturnListRequest;
    private ReceiveReturnLoadListRequest receiveReturnLoadListRequest;
    private ReceiveReturnStopListRequest receiveReturnStopListRequest;
    private TransferRTSDListRequest transferRTSDListRequest;
    private SdExcpAttchmentRequest sdExcpAttchmentRequest;
    private ReceiveReturnRequest receiveReturnRequest;
    private CreateMultiTripRequest createMultiTripRequest;
    /**
     * email and certificateHash are stored exactly as passed in, with no trimming, case change or
     * format check.
     */
    private String email;
    private String certificateHash;

    /**
     * These three fields are declared apart from the main block, but their accessors at the end of
     * the class work the same way as every other pair.
     */
    private BreakEndRequest breakEndRequest;
    private PushRegisterTokenRequest pushRegisterTokenRequest;
    private EditTripRequest editTripRequest;

    /**
     * Returns the stored reference itself rather than a copy. Changes made to the returned object
     * are therefore seen by every later reader of this message.
     */
    public CreateMultiTripRequest getCreateMultiTripRequest() {
        return createMultiTripRequest;
    }

    /**
     * Accepts null without complaint, and doing so clears any multi-trip sub-request set before.
     * The same holds for every other setter in the class.
     */
    public void setCreateMultiTripRequest(CreateMultiTripRequest createMultiTripRequest) {
        this.createMultiTripRequest = createMultiTripRequest;
    }

    public ContactUsRequest getContactUsRequest() {
        return contactUsRequest;
    }

    public void setContactUsRequest(ContactUsRequest contactUsRequest) {
        this.contactUsRequest = contactUsRequest;
    }

    public EmergencyContactRequest getEmergencyContactRequest() {
        return emergencyContactRequest;
    }

    public void setEmergencyContactRequest(EmergencyContactRequest emergencyContactRequest) {
        this.emergencyContactRequest = emergencyContactRequest;
    }

    /**
     * Returns null if setEmail was never called, and returns whatever string the last call stored
     * otherwise.
     */
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Although written on a single line, it behaves like the other getters and returns the stored
     * string, or null if it was never set.
     */
    public String getCertificateHash() { return certificateHash; }

    public void setCertificateHash(String certificateHash) { this.certificateHash = certificateHash; }

    public CheckInRequest getCheckInRequest() {
        return checkInRequest;
    }

    public void setCheckInRequest(CheckInRequest checkInRequest) {
        this.checkInRequest = checkInRequest;
    }

    /**
     * For example, after setLoginRequest(r), this getter returns r itself; after a later
     * setLoginRequest(null), it returns null again.
     */
    public LoginRequest getLoginRequest() {
        return loginRequest;
    }

    public void setLoginRequest(LoginRequest loginRequest) {
        this.loginRequest = loginRequest;
    }

    public LocationInfo getLocation() {
        return location;
    }

    public void setLocation(LocationInfo location) {
        this.location = location;
    }

    public PasswordResetRequest getPasswordResetRequest() {
        return passwordResetRequest;
    }

    public void setPasswordResetRequest(PasswordResetRequest passwordResetRequest) {
        this.passwordResetRequest = passwordResetRequest;
    }

    public LogoutRequest getLogoutRequest() {
        return logoutRequest;
    }

    public void setLogoutRequest(LogoutRequest logoutRequest) {
        this.logoutRequest = logoutRequest;
    }

    public TripListRequest getTripListRequest() {
        return tripListRequest;
    }

    public void setTripListRequest(TripListRequest tripListRequest) {
        this.tripListRequest = tripListRequest;
    }

    public TripHistoryRequest getTripHistoryRequest() {
        return tripHistoryRequest;
    }

    public void setTripHistoryRequest(TripHistoryRequest tripHistoryRequest) {
        this.tripHistoryRequest = tripHistoryRequest;
    }

    /**
     * This field has two setters, setAppUserInfo just below and setAppUserInfoRequest further
     * down. Both write the same field, so whichever is called last determines what this getter
     * returns.
     */
    public AppUserInfoRequest getAppUserInfoRequest() {
        return appUserInfoRequest;
    }

    /**
     * Under JavaBeans naming, this setter defines a write-only property called appUserInfo that is
     * separate from appUserInfoRequest, even though it writes the same field.
     */
    public void setAppUserInfo(AppUserInfoRequest appUserInfoRequest) {
        this.appUserInfoRequest = appUserInfoRequest;
    }

    public UserProfileRequest getUserProfileRequest() {
        return userProfileRequest;
    }

    public void setUserProfileRequest(UserProfileRequest userProfileRequest) {
        this.userProfileRequest = userProfileRequest;
    }

    public CreateTripRequest getCreateTripRequest() {
        return createTripRequest;
    }

    public void setCreateTripRequest(CreateTripRequest createTripRequest) {
        this.createTripRequest = createTripRequest;
    }

    public FetchEtaRequest getFetchEtaRequest() {
        return fetchEtaRequest;
    }

    public void setFetchEtaRequest(FetchEtaRequest fetchEtaRequest) {
        this.fetchEtaRequest = fetchEtaRequest;
    }

    public SOSRequest getSosRequest() {
        return sosRequest;
    }

    public void setSosRequest(SOSRequest sosRequest) {
        this.sosRequest = sosRequest;
    }

    /**
     * Like every getter here, it does no lookup or fallback, so a missing cancel sub-request
     * simply comes back as null.
     */
    public CancelTripRequest getCancelTripRequest() {
        return cancelTripRequest;
    }

    public void setCancelTripRequest(CancelTripRequest cancelTripRequest) {
        this.cancelTripRequest = cancelTripRequest;
    }

    public GetOtpRequest getGetOtpRequest() {
        return getOtpRequest;
    }

    public void setGetOtpRequest(GetOtpRequest getOtpRequest) {
        this.getOtpRequest = getOtpRequest;
    }

    public SubmitOtpRequest getSubmitOtpRequest() {
        return submitOtpRequest;
    }

    public void setSubmitOtpRequest(SubmitOtpRequest submitOtpRequest) {
        this.submitOtpRequest = submitOtpRequest;
    }

    public PasswordChangeRequest getPasswordChangeRequest() {
        return passwordChangeRequest;
    }

    public void setPasswordChangeRequest(PasswordChangeRequest passwordChangeRequest) {
        this.passwordChangeRequest = passwordChangeRequest;
    }

    public SecurityPolicyRequest getSecurityPolicyRequest() {
        return securityPolicyRequest;
    }

    public void setSecurityPolicyRequest(SecurityPolicyRequest securityPolicyRequest) {
        this.securityPolicyRequest = securityPolicyRequest;
    }

    public FeedbackRequest getFeedbackRequest() {
        return feedbackRequest;
    }

    public void setFeedbackRequest(FeedbackRequest feedbackRequest) {
        this.feedbackRequest = feedbackRequest;
    }

    public FeedbackTripRequest getFeedbackTripRequest() {
        return feedbackTripRequest;
    }

    public void setFeedbackTripRequest(FeedbackTripRequest feedbackTripRequest) {
        this.feedbackTripRequest = feedbackTripRequest;
    }

    public TripForFeedbackRequest getTripForFeedbackRequest() {
        return tripForFeedbackRequest;
    }

    public void setTripForFeedbackRequest(TripForFeedbackRequest tripForFeedbackRequest) {
        this.tripForFeedbackRequest = tripForFeedbackRequest;
    }

    public NotificationAckRequest getNotificationAckRequest() {
        return notificationAckRequest;
    }

    public void setNotificationAckRequest(NotificationAckRequest notificationAckRequest) {
        this.notificationAckRequest = notificationAckRequest;
    }

    /**
     * Returns the source string last stored, which may be null or empty as described at the field.
     */
    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public PdExtendedTripRequest getExtendedTripRequest() {
        return extendedTripRequest;
    }

    /**
     * The final modifier only stops this method body from reassigning the parameter. Callers see
     * no difference from the setters that do not use final.
     */
    public void setExtendedTripRequest(final PdExtendedTripRequest extendedTripRequest) {
        this.extendedTripRequest = extendedTripRequest;
    }

    public PdEstimateTripRequest getEstimateTripRequest() {
        return estimateTripRequest;
    }

    public void setEstimateTripRequest(PdEstimateTripRequest estimateTripRequest) {
        this.estimateTripRequest = estimateTripRequest;
    }

    /**
     * For example, setTipRequest(t) followed by getTipRequest() yields t, and a second
     * setTipRequest(u) replaces t with u, because there is only one slot per sub-request.
     */
    public PdTipRequest getTipRequest() {
        return tipRequest;
    }

    public void setTipRequest(PdTipRequest tipRequest) {
        this.tipRequest = tipRequest;
    }

    public PaymentKeyRequest getPaymentKeyRequest() {
        return paymentKeyRequest;
    }

    public void setPaymentKeyRequest(PaymentKeyRequest paymentKeyRequest) {
        this.paymentKeyRequest = paymentKeyRequest;
    }

    public PdCreateRiderRequest getCreateRiderRequest() {
        return createRiderRequest;
    }

    public void setCreateRiderRequest(PdCreateRiderRequest createRiderRequest) {
        this.createRiderRequest = createRiderRequest;
    }

    public PdRiderAddressesRequest getRiderAddressesRequest() {
        return riderAddressesRequest;
    }

    public void setRiderAddressesRequest(PdRiderAddressesRequest riderAddressesRequest) {
        this.riderAddressesRequest = riderAddressesRequest;
    }

    public PdTripPaymentRequest getTripPaymentRequest() {
        return tripPaymentRequest;
    }

    public void setTripPaymentRequest(PdTripPaymentRequest tripPaymentRequest) {
        this.tripPaymentRequest = tripPaymentRequest;
    }

    public ReasonCodeRequest getReasonCodeRequest() {
        return reasonCodeRequest;
    }

    public void setReasonCodeRequest(ReasonCodeRequest reasonCodeRequest) {
        this.reasonCodeRequest = reasonCodeRequest;
    }

    public CancellationChargeRequest getCancellationChargeRequest() {
        return cancellationChargeRequest;
    }

    public void setCancellationChargeRequest(CancellationChargeRequest cancellationChargeRequest) {
        this.cancellationChargeRequest = cancellationChargeRequest;
    }

    public FetchAppSettingsRequest getFetchAppSettingsRequest() {
        return fetchAppSettingsRequest;
    }

    public void setFetchAppSettingsRequest(FetchAppSettingsRequest fetchAppSettingsRequest) {
        this.fetchAppSettingsRequest = fetchAppSettingsRequest;
    }

    public PdAddCommentRequest getAddCommentRequest() {
        return addCommentRequest;
    }

    public void setAddCommentRequest(PdAddCommentRequest addCommentRequest) {
        this.addCommentRequest = addCommentRequest;
    }

    /**
     * Returns the stored PdTrackRequest. The accessor names follow the field name trackInfoRequest
     * rather than the type name.
     */
    public PdTrackRequest getTrackInfoRequest() {
        return trackInfoRequest;
    }

    public void setTrackInfoRequest(PdTrackRequest trackInfoRequest) {
        this.trackInfoRequest = trackInfoRequest;
    }

    public ShiftListRequest getShiftListRequest() {
        return shiftListRequest;
    }

    public void setShiftListRequest(ShiftListRequest shiftListRequest) {
        this.shiftListRequest = shiftListRequest;
    }

    public TransitScheduleRequest getTransitScheduleRequest() {
        return transitScheduleRequest;
    }

    public void setTransitScheduleRequest(TransitScheduleRequest transitScheduleRequest) {
        this.transitScheduleRequest = transitScheduleRequest;
    }

    /**
     * This is the second setter for appUserInfoRequest and behaves the same as setAppUserInfo
     * above. For example, setAppUserInfo(a) followed by setAppUserInfoRequest(b) leaves
     * getAppUserInfoRequest() returning b.
     */
    public void setAppUserInfoRequest(AppUserInfoRequest appUserInfoRequest) {
        this.appUserInfoRequest = appUserInfoRequest;
    }

    public StartRteRunRequest getStartRteRunRequest() {
        return startRteRunRequest;
    }

    public void setStartRteRunRequest(StartRteRunRequest startRteRunRequest) {
        this.startRteRunRequest = startRteRunRequest;
    }

    /**
     * Returns an EndRouteRunRequest even though the method name uses the endRteRun spelling of the
     * field.
     */
    public EndRouteRunRequest getEndRteRunRequest() {
        return endRteRunRequest;
    }

    public void setEndRteRunRequest(EndRouteRunRequest endRteRunRequest) {
        this.endRteRunRequest = endRteRunRequest;
    }

    public EventSyncRequest getEventSyncRequest() {
        return eventSyncRequest;
    }

    public void setEventSyncRequest(EventSyncRequest eventSyncRequest) {
        this.eventSyncRequest = eventSyncRequest;
    }

    public OffDutyRequest getOffDutyRequest() {
        return offDutyRequest;
    }

    public void setOffDutyRequest(OffDutyRequest offDutyRequest) {
        this.offDutyRequest = offDutyRequest;
    }

    public ReservationsRequest getReservationsRequest() {
        return reservationsRequest;
    }

    public void setReservationsRequest(ReservationsRequest reservationsRequest) {
        this.reservationsRequest = reservationsRequest;
    }

    public AppCommandRequest getAppCommandRequest() {
        return appCommandRequest;
    }

    public void setAppCommandRequest(AppCommandRequest appCommandRequest) {
        this.appCommandRequest = appCommandRequest;
    }

    public FetchAirportsRequest getFetchAirportsRequest() {
        return fetchAirportsRequest;
    }

    /**
     * As with setExtendedTripRequest, the final parameter affects only this method body and not
     * its callers.
     */
    public void setFetchAirportsRequest(final FetchAirportsRequest fetchAirportsRequest) {
        this.fetchAirportsRequest = fetchAirportsRequest;
    }

    public VerifyFlightRequest getVerifyFlightRequest() {
        return verifyFlightRequest;
    }

    /**
     * The flight sub-request is stored as given and is not checked against fetchAirportsRequest or
     * any other field.
     */
    public void setVerifyFlightRequest(final VerifyFlightRequest verifyFlightRequest) {
        this.verifyFlightRequest = verifyFlightRequest;
    }

    public TripUpdateRequest getTripUpdateRequest() {
        return tripUpdateRequest;
    }

    public void setTripUpdateRequest(TripUpdateRequest tripUpdateRequest) {
        this.tripUpdateRequest = tripUpdateRequest;
    }

    public VerifyAddressRequest getVerifyAddressRequest() {
        return verifyAddressRequest;
    }

    public void setVerifyAddressRequest(VerifyAddressRequest verifyAddressRequest) {
        this.verifyAddressRequest = verifyAddressRequest;
    }

    public RemoveCardRequest getRemoveCardRequest() {
        return removeCardRequest;
    }

    public void setRemoveCardRequest(RemoveCardRequest removeCardRequest) {
        this.removeCardRequest = removeCardRequest;
    }

    /**
     * Returns the sub-request stored by setBreakEndRequest, or null if none was set.
     */
    public BreakEndRequest getBreakEndRequest() {
        return breakEndRequest;
    }

    public void setBreakEndRequest(BreakEndRequest breakEndRequest) {
        this.breakEndRequest = breakEndRequest;
    }

    /**
     * Returns the push-token sub-request exactly as it was stored, with no copying or checking.
     */
    public PushRegisterTokenRequest getPushRegisterTokenRequest() {
        return pushRegisterTokenRequest;
    }

    public void setPushRegisterTokenRequest(PushRegisterTokenRequest pushRegisterTokenRequest) {
        this.pushRegisterTokenRequest = pushRegisterTokenRequest;
    }

    /**
     * editTripRequest is kept separate from createTripRequest, createMultiTripRequest and
     * tripUpdateRequest. Setting one of these leaves the others unchanged.
     */
    public EditTripRequest getEditTripRequest() {
        return editTripRequest;
    }

    public void setEditTripRequest(EditTripRequest editTripRequest) {
        this.editTripRequest = editTripRequest;
    }

    /**
     * The shipment and return accessors from here to the end follow the same rule as the rest:
     * each reads or writes one field, and they do not affect one another.
     */
    public ReceiveShipmentListRequest getReceiveShipmentListRequest() {
        return receiveShipmentListRequest;
    }

    public void setReceiveShipmentListRequest(ReceiveShipmentListRequest receiveShipmentListRequest) {
        this.receiveShipmentListRequest = receiveShipmentListRequest;
    }

    public ReceiveStopDetailListRequest getReceiveStopDetailListRequest() {
        return receiveStopDetailListRequest;
    }

    public void setReceiveStopDetailListRequest(ReceiveStopDetailListRequest receiveStopDetailListRequest) {
        this.receiveStopDetailListRequest = receiveStopDetailListRequest;
    }

    /**
     * transferReturnListRequest and transferRTSDListRequest are separate fields, so setting one
     * leaves the other as it was.
     */
    public TransferReturnListRequest getTransferReturnListRequest() {
        return transferReturnListRequest;
    }

    public void setTransferReturnListRequest(TransferReturnListRequest transferReturnListRequest) {
        this.transferReturnListRequest = transferReturnListRequest;
    }

    public ReceiveReturnLoadListRequest getReceiveReturnLoadListRequest() {
        return receiveReturnLoadListRequest;
    }

    public void setReceiveReturnLoadListRequest(ReceiveReturnLoadListRequest receiveReturnLoadListRequest) {
        this.receiveReturnLoadListRequest = receiveReturnLoadListRequest;
    }

    public ReceiveReturnStopListRequest getReceiveReturnStopListRequest() {
        return receiveReturnStopListRequest;
    }

    public void setReceiveReturnStopListRequest(ReceiveReturnStopListRequest receiveReturnStopListRequest) {
        this.receiveReturnStopListRequest = receiveReturnStopListRequest;
    }

    public TransferRTSDListRequest getTransferRTSDListRequest() {
        return transferRTSDListRequest;
    }

    public void setTransferRTSDListRequest(TransferRTSDListRequest transferRTSDListRequest) {
        this.transferRTSDListRequest = transferRTSDListRequest;
    }

    /**
     * The accessor names keep the field's spelling sdExcpAttchmentRequest exactly, so the bean
     * property carries that spelling too.
     */
    public SdExcpAttchmentRequest getSdExcpAttchmentRequest() {
        return sdExcpAttchmentRequest;
    }

    public void setSdExcpAttchmentRequest(SdExcpAttchmentRequest sdExcpAttchmentRequest) {
        this.sdExcpAttchmentRequest = sdExcpAttchmentRequest;
    }

    /**
     * This getter closes the class; like the others, it returns the stored reference or null and
     * has no side effects.
     */
    public ReceiveReturnRequest getReceiveReturnRequest() {
        return receiveReturnRequest;
    }

    public void setReceiveReturnRequest(ReceiveReturnRequest receiveReturnRequest) {
        this.receiveReturnRequest = receiveReturnRequest;
    }
}
