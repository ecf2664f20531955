/*
 * Lists, as String constants, the status codes the mobile agent returns for registration,
 * licensing, company, user, app, user-message and mobile-verification checks, with message texts
 * for the user-message errors. It extends AgentCodeDetails, so implementing classes see those
 * constants as well. Many values repeat across groups, so a code only has meaning together with
 * the request it answers.
 */
package com.priralor.mdm.iosagent.xml;

/**
 * All the response codes returned by the Mobile agent.
 */
public interface AgentResponseCodeList extends AgentCodeDetails {
	/**
	 * Registration and license status codes: 00 not registered, 10 registered and licensed, 20 not
	 * verified, 40 new registration, 50 transferred, 90 license expired.
	 */
	public static final String RESPONSE_CODE_USER_NOT_REGISTERED = "00";
	public static final String RESPONSE_CODE_USER_NOT_VERIFIED = "20";
	public static final String RESPONSE_CODE_REGISTERED_LICENSED = "10"; 
	public static final String RESPONSE_CODE_LICENSE_EXPIRED = "90";
	public static final String RESPONSE_CODE_NEW_REGISTRATION = "40"; 
	public static final String RESPONSE_CODE_TRANSFERED = "50";
	/**
	 * Two company code families are interleaved. COMPANY_STATUS values run from 31 to 37, while
	 * the RESPONSE_CODE company results are 30, 9999, 10000 and 10001.
	 */
	public static final String COMPANY_STATUS_PROPERLY_CONFIGURED = "31";
	public static final String RESPONSE_CODE_COMPANY_DISABLED = "30";
	public static final String COMPANY_STATUS_DISABLED = "32";
	public static final String RESPONSE_CODE_COMPANY_NOT_CONFIGURED = "10000";
	public static final String COMPANY_STATUS_DOMAIN_NOT_CONFIGURED = "33";
	public static final String RESPONSE_CODE_COMPANY_DOESNT_EXIST = "9999";
	public static final String COMPANY_STATUS_DOMAIN_NOT_ENABLED = "34";
	public static final String RESPONSE_CODE_CERTIFICATE_DISABLED = "10001";
	public static final String COMPANY_STATUS_DOMAIN_CERT_MISSING = "35";
	public static final String COMPANY_STATUS_DOMAIN_CERT_ERROR = "36";
	public static final String COMPANY_STATUS_STATUS_INTERNAL_ERROR = "37";
	//RESPONSE CODE CONSTANTS
	public static final String RESPONSE_CODE_LICENSE_CANCELLED_INCOMPLETE = "93";
	/**
	 * Code 99 is also STATUS_REQUEST_FAIL in AgentRequestCommandList. Code 93 marks a cancelled or
	 * incomplete license.
	 */
	public static final String RESPONSE_CODE_INTERNAL_ERROR = "99";
		
	
	public static final String RESPONSE_CODE_INVALID_APP = "95";

	// User status response codes
	public static final String MATCHING_USER_STATUS_FOUND = "21";
	/**
	 * User matching codes run from 21 to 24: found in this company, found in another company, not
	 * found, and internal error.
	 */
	public static final String MATCHING_USER_STATUS_FOUND_IN_DIFF_COMP = "22";
	public static final String MATCHING_USER_STATUS_NOT_FOUND = "23";
	public static final String MATCHING_USER_STATUS_INTERNAL_ERROR = "24";
	
	//app status response codes added. 
	public static final String APP_STATUS_NO_APP_CONFIG = "13";
	/**
	 * App status codes run from 11 to 16, with 11 as success even though it is declared last.
	 */
	public static final String APP_STATUS_NOT_FOUND = "12";
	public static final String APP_STATUS_NOT_ENABLED = "14";
	public static final String APP_STATUS_VERSION_NOT_FOUND = "15";
	public static final String APP_INTERNAL_ERROR = "16";
	public static final String APP_STATUS_SUCCESS = "11";
	
	
	//User Message Error Code	
	public static final String USER_MESSAGE_SYNC_MODE_INVALID = "1002";
	public static final String USER_MESSAGE_SYNC_MODE_INVALID_MSG = "Invalid Mode";
	
	/**
	 * User-message errors 1002 to 1011 each come with a _MSG text. The pair for 1002 sits just
	 * above.
	 */
	public static final String USER_MESSAGE_SYNC_MODE_NOT_PROVIDED = "1003";
	public static final String USER_MESSAGE_SYNC_MODE_NOT_PROVIDED_MSG = "Mode Can not be empty";
	
	public static final String USER_MESSAGE_SYNC_STATUS_INVALID = "1004";
	public static final String USER_MESSAGE_SYNC_STATUS_INVALID_MSG = "User Message Sync Status Can not be Created";
	
	public static final String USER_MESSAGE_EXPIRED = "1008";
	public static final String USER_MESSAGE_EXPIRED_MSG = "UserMessage has expired.";
	
	public static final String USER_MESSAGE_DNE = "1006";
	public static final String USER_MESSAGE_DNE_MSG = "UserMessage does not exist";
	
	public static final String USER_MESSAGE_DELETED = "1007";
	public static final String USER_MESSAGE_DELETED_MSG = "UserMessage has been deleted";
	
	public static final String USER_MESSAGE_INVALID_USER = "1009";
	public static final String USER_MESSAGE_INVALID_USER_MSG = "Not Authorized to view this UserMessage";
	
	public static final String USER_MESSAGE_RESULT_SIZE_INVALID = "1010";
	public static final String USER_MESSAGE_RESULT_SIZE_INVALID_MSG = "Result Size is Invalid";
	
	public static final String USER_MESSAGE_SYNC_UPDATE_MODE_INVALID = "1011";
	public static final String USER_MESSAGE_SYNC_UPDATE_MODE_INVALID_MSG = "Invalid mode for Update";
	/**
	 * Portal user results reuse 10, 20, 30 and 40, the same strings as the registration and
	 * company codes above, so they cannot be told apart by value alone.
	 */
	public static final String PORTALUSER_INFO_RESPONSE_CODE_SUCCESS_USER_FOUND = "10";
	public static final String PORTALUSER_INFO_RESPONSE_CODE_SUCCESS_USER_NOT_FOUND = "20";
	public static final String PORTALUSER_INFO_RESPONSE_CODE_COMPANY_ERROR= "30";
	public static final String PORTALUSER_INFO_RESPONSE_CODE_APP_ERROR= "40";
	/**
	 * Code 9998 reports a missing app and sits next to 9999, which reports a missing company.
	 */
	public static final String	RESPONSE_CODE_APP_DNE = "9998";	
	/**
	 * UDAINDO results again reuse 10, 20, 30 and 90, each with a meaning of its own.
	 */
	public static final String	UDAINDO_RESPONSE_CODE_LOGIN_SUCCESS = "10";
	public static final String	UDAINDO_RESPONSE_CODE_LOGIN_USER_NOT_FOUND = "20";
	public static final String	UDAINDO_RESPONSE_CODE_REG_MODE_SUCCESS = "30";
	public static final String	UDAINDO_RESPONSE_CODE_ERROR = "90";
	//USER MOBILE STATUS RESPONSE CODE 	
	public static final String USER_MOBILE_VERIFICATION_ERROR_CODE = "1001";
	/**
	 * Mobile verification failure is 1001, and the status values below use 01 for not provided and
	 * 02 for not verified.
	 */
	public static final String USER_MOBILE_VERIFICATION_ERROR_MSG = "Mobile Number Not Provided/Verified";
	
	public static final String USER_MOBILE_VERIFICATION_STATUS_NOT_PROVIDED = "01";
	public static final String USER_MOBILE_VERIFICATION_STATUS_NOT_VERIFIED = "02";
	
	
}
