/*
 * Collects, as String constants, the command names the mobile agent handles, the mode and
 * source-type values sent with them, and the status and error codes with their user-facing
 * messages. All fields of an interface are implicitly public, static and final, so any class can
 * read them as AgentRequestCommandList.X or by implementing the interface. Values are plain text,
 * so a code such as "301" must match exactly.
 */
package com.priralor.mdm.iosagent.xml;

/**
 * All the commands handled by the Mobile agent.
 */
public interface AgentRequestCommandList 
{
	/**
	 * A constant's name and its value can differ, as with PUSH_REGISTRATION_TOKEN, whose value is
	 * PushRegisterToken. Code should therefore compare against the constant rather than a
	 * spelled-out name.
	 */
	public static final String LOGIN = "Login"; 
	public static final String MODIFY_SHIFT_LIST = "ModifyShiftList";
	public static final String CHECK_REGISTRATION = "CheckRegistration";
	public static final String LOGOUT = "Logout";
	public static final String APP_USER_INFO = "AppUserInfo";
	public static final String USER_PROFILE_UPDATE = "UserProfileUpdate";
	public static final String USER_APP_REGISTRATION = "UserAppRegistration";
	public static final String PASSWORD_RESET = "PasswordReset";
	public static final String PASSWORD_CHANGE = "PasswordChange";
	public static final String PUSH_REGISTRATION_TOKEN = "PushRegisterToken";
	/**
	 * MODE_REGISTER and MODE_LOGIN share the values 01 and 02 with the user-message sync modes
	 * further down. A mode value is therefore only meaningful together with the command it arrives
	 * with.
	 */
	public static final String MODE_REGISTER = "01";
	public static final String MODE_LOGIN = "02";
	/**
	 * Source types are lowercase text, and a match done with String.equals is case-sensitive.
	 */
	public static final String USER_SOURCE_TYPE_EMAIL = "email";
	public static final String USER_SOURCE_TYPE_GOOGLE = "google";
	public static final String USER_SOURCE_TYPE_FACEBOOK = "facebook";
	
	
	public static final String TRIP_HISTORY_LIST = "TripHistory";
	
	//User messages related Command codes
	public static final String APP_COMMAND_USERDEVICEAPPINFO = "UserDeviceAppInfo";
	public static final String APP_COMMAND_GETPORTALUSERINFO = "GetPortalUserInfo";	
	public static final String APP_COMMAND_USERMESSAGE_SYNC = "UserMessageSync";
	public static final String APP_COMMAND_USERMESSAGE_DETAIL = "UserMessageDetail";
	public static final String APP_COMMAND_USERSESSIONINIT = "UserSessionInit";
	public static final String APP_COMMAND_USER_BOOK_MARK = "UserBookMarkUpdate";

	public static final String USERMESSAGE_SYNC_MODE_LATEST = "01";
	public static final String USERMESSAGE_SYNC_MODE_OLD = "02";
	
	
	/**
	 * Request validation errors run from 990 to 1000. AgentResponseCodeList continues the
	 * four-digit codes from 1001 to 1011.
	 */
	public static final String ERROR_CODE_USERNAME_REQ = "990";
	public static final String ERROR_CODE_PASSWORD_REQ = "991";
	public static final String ERROR_CODE_BADCREDENTIALS = "993";
	public static final String ERROR_CODE_TOKENEMPTY = "994";
	public static final String ERROR_CODE_DEVICEIDEMPTY = "995";
	public static final String ERROR_CODE_COMPANY_DNE = "996";
	public static final String ERROR_CODE_USER_SOURCE_DIFFERS = "997";
	public static final String ERROR_CODE_REG_LOGIN_MODE_NOT_VALID = "998";
	public static final String ERROR_CODE_INVALIDTOKEN = "999"; 
	public static final String ERROR_CODE_INVALID_USER_ROLE = "1000"; 
	
	/**
	 * Error codes and messages for Updation of password.
	 */
	public static final String ERROR_CODE_PWD_CHANGE_FAILED = "806";
	
	
	/**
	 * Error code and message for Login.
	 */
	public static final String ERROR_CODE_USERNAME_DNE = "803";
	
	/**
	 * Error code and message for Password Reset
	 */
	public final static String ERROR_MAM_PWD_RESET_ACCOUNT_LOCKED = "802";
	/**
	 * Account, login and password errors sit in the 800 block: 800 unexpected, 801 reset email
	 * failed, 802 account locked, 803 username not found, 805 security question missing and 806
	 * password change failed.
	 */
	public final static String ERROR_MAM_PWD_RESET_EMAIL_FAILED = "801";
	public static final String ERROR_MAM_UNEXPECTED = "800";
	
	public static final String ERROR_CODE_USER_SECURITY_QUESTION_DNE = "805";
	
	
	
	/**
	 * Trip specific commands
	 */
	public final static String SHIFT_LIST = "ShiftList";
	/**
	 * Trip creation uses 301 for success and 302 for failure, though failure is declared first.
	 * Code 305 marks a multi-trip request where every date failed.
	 */
	public final static String TRIP_CREATION_FAILED = "302";
	public final static String TRIP_CREATION_SUCCESS = "301";
	
	/**
	 * Message texts are paired with codes by name only, for example TRIP_CREATION_SUCCESS_MSG with
	 * 301. The address failure message has no code of its own.
	 */
	public final static String TRIP_CREATION_SUCCESS_MSG = "Trip Created successfully !";
	public final static String TRIP_CREATION_FAILED_MSG = "Trip Creation failed !";
	public final static String TRIP_CREATION_FAILED_ADDRESS_MSG = "Trip Creation failed as the rider address was not found in the system !";
	public final static String ALL_TRIPS_FAIL_IN_MULTITRIP = "305";
	public final static String ALL_TRIPS_FAIL_IN_MULTITRIP_MSG = "Trip creation failed for all dates with multiple reasons";
	
	/**
	 * Cancellation uses 401 and 402. Code 403 below is a login result, not a cancel result, even
	 * though it shares the 400 block.
	 */
	public final static String TRIP_CANCEL_SUCCESS = "401";
	public final static String TRIP_CANCEL_FAILED = "402";
	public final static String TRIP_CANCEL_SUCCESS_MSG = "Trip Cancelled successfully !";
	public final static String TRIP_CANCEL_FAILED_MSG = "Trip Cancellation failed !";
	public final static String CANCEL_TRIP = "CancelTrip";
	public final static String CREATE_TRIP = "CreateTrip";
	public final static String LOCATE_DEVICES = "LocateDevices";
	public final static String CREATE_MULTI_TRIPS = "CreateMultiTrips";
	public final static String CREATE_BULK_TRIPS = "CreateBulkTrips";
	/**
	 * These ride creation and edit messages have no code constant of their own. Edit outcomes pair
	 * with 501 and 502 further down.
	 */
	public final static String SCHEDULEDAYS_NOTMATCH = "Ride Creation failed. Select Date and Required Day values are a mismatch";
	public final static String TRIP_ALREADY_EXIT = "Ride Creation failed. Rides already exist for selected dates.";
	public final static String TRIP_EDIT_PAST_TIME__MSG = "Ride modification is not allowed for the past time slot.";
	public final static String TRIP_EDIT_STATUS_MSG = "You are not allowed to modify this booked ride. Please contact your administrator.";
	public final static String TRIP_EDIT_CHANGES_MSG = "Ride modification failed due to the same time slot selection.";
	public final static String TRIP_EDIT_FAILED_MSG = "Ride Modification Failed!";
	public final static String TRIP_EDIT_SUCCESS_MSG = "Ride Modified Successfully!";
	public final static String TRIP_NOT_FOUND_MSG = "Ride Not Found for modification!";
	
	public final static String TRIP_LIST = "TripList"; 

	/**
	 * All shift list failures share the single code 303. Only the message text tells a missing
	 * login slot, a missing logout slot, no slots at all, or no slots for the date apart.
	 */
	public final static String SHIFT_LIST_LOGIN_MSG = "Login Time-slot not available, please contact Transport Help desk.";
	public final static String SHIFT_LIST_LOGOUT_MSG = "Logout Time-slot not available, please contact Transport Help desk.";
	public final static String SHIFT_LIST_ERROR_MSG = "No Time slots defined, please contact Transport Help desk.";
	public final static String SHIFT_LIST_TIMESLOT_ERROR_MSG = "No Time slots defined for the selected date, please contact Transport Help desk.";
	public final static String SHIFT_LIST_FAILED = "303";
	
	public final static String LOGIN_EMAIL_ALREADY_REGISTERED = "403";
	
	// Trip Fetch ETA.
	public final static String FETCH_ETA = "FetchETA";
	
	//Trip Edit.
	public final static String EDIT_TRIP = "EditTrip";
	public final static String TRIP_EDIT_SUCCESS = "501";
	public final static String TRIP_EDIT_FAILED = "502";
	
	//TRIP FEEDBACK 

	public final static String TRIP_FOR_FEEDBACK="TripForFeedback";
	/**
	 * FeedbackTrip, TripForFeedback and Feedback further down are three distinct command values.
	 */
	public final static String FEEDBACK_TRIP = "FeedbackTrip";

	public final static String SECURITY_POLICY = "SecurityPolicy";
	public final static String REGISTER_DEVICE = "RegisterDevice";

	//Verify Address Constants
	public final static String VERIFY_ADDRESS = "VerifyAddress";
	public final static String ADDRESS_VERIFICATION_FAILED = "352";
	public final static String ADDRESS_VERIFICATION_FAILED_MSG = "User Address verification failed !";
	
	//Transit Schdule Command
	public static final String TRANSIT_SCHEDULE = "TransitSchedule";
	public static final String TRANSIT_RESERVATION = "TransitReservation";
	
	//Emergency Related Commands
	public static final String SOS = "SOS";
	public static final String EMERGENCY_CONTACT = "EmergencyContact";
	public static final String CONTACTUS = "ContactUs";	
		
	/**
	 * Codes 90 and 99 are generic request status codes. Code 311, with its message, reports an
	 * empty trip search.
	 */
	public static final String STATUS_REQUEST_SUCCESS = "90";
	public static final String STATUS_REQUEST_FAIL = "99";
	public static final String NO_TRIPS_FOUND = "311";
	public static final String NO_TRIPS_FOUND_MSG = "No trips found for your search.";
	
	public final static String INBOUND_ERROR = "Cannot submit request. Please contact administrator";
	
	/**
	 * Security policy and password rule errors use 851 to 853.
	 */
	public static final String ERROR_CODE_SECURITY_POLICY_MISSING = "851";
	public static final String ERROR_CODE_PASSWORD_CRITERIA_FAILED = "852";
	public static final String ERROR_CODE_PASSWORD_HISTORY_ALREADY_EXISTS = "853";
	
	
	/**
	 * These short command names are matched as exact text. Values such as NotifRecd and EndRteRun
	 * are the strings themselves.
	 */
	public static final String END_BREAK = "EndBreak";
	public static final String NOTIFICATION_RECD = "NotifRecd";
	public static final String NOTIFICATION_ACK = "NotifAck";
	public static final String FEEDBACK = "Feedback";
	public static final String OFF_DUTY = "OffDuty";
	public static final String END_RTE_RUN = "EndRteRun";
	public static final String START_RTE_RUN = "StartRteRun";
	public static final String CHECKIN = "CheckIn";

}
