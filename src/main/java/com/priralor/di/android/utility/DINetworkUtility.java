/*
 * Sends the app's XML and JSON requests over HTTP(S), uploads synced events with their document
 * files as multipart bodies, and runs the app-data and micro-app download sync. A single instance,
 * made by getInstance, lazily builds the service, database and trust helpers it delegates to;
 * every outgoing request goes through getHttpUrlConnection and, for plain requests, sendMessage.
 * App-data sync downloads a zip, unzips it, turns its lines into INSERT OR REPLACE ... SELECT ...
 * UNION SELECT statements, runs them, refreshes the in-memory code-detail map and then syncs micro
 * apps. The static flags appDataProcessing and appUpdateProcessing keep a second sync from
 * starting while one runs. The static dateFormatter is assigned only in the constructor, so the
 * static date helpers need getInstance to have been called first.
 */
package com.priralor.di.android.utility;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.priralor.android.libs.agentdb.domain.UserSession;
import com.priralor.android.libs.appscoredb.domain.CodeDetail;
import com.priralor.android.libs.appscoredb.domain.MicroApp;
import com.priralor.di.android.DeliverItApplication;
import com.priralor.di.android.domain.Document;
import com.priralor.di.android.domain.Event;
import com.priralor.di.android.domain.StopDocument;
import com.priralor.di.android.service.DIAppXmlServiceImpl;
import com.priralor.di.android.service.DIClientServiceImpl;
import com.priralor.di.android.service.DIDeviceServiceImpl;
import com.priralor.di.app.xml.DIEvent;
import com.priralor.di.app.xml.DIEventGroup;
import com.priralor.di.app.xml.DIEventSyncRequest;
import com.priralor.di.app.xml.DIMessage;
import com.priralor.di.app.xml.DIMessageRequest;
import com.priralor.di.app.xml.DIMessageResponse;
import com.priralor.di.app.xml.DIXml;
import com.priralor.mdm.iosagent.xml.AppXml;
import com.priralor.mdm.iosagent.xml.Header;
import com.priralor.mdm.iosagent.xml.MDMXml;
import com.priralor.mdm.iosagent.xml.Message;
import com.priralor.mdm.iosagent.xml.MessageRequest;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.AbstractDIActivity;
import unnamed.DeliverItDatabaseHelper;
import unnamed.AppConstants;
import unnamed.DocumentRecord2;
import unnamed.CustomObjectWrapper2;
import unnamed.CertTrustManager;
import unnamed.AppUpdateDownloadTask;
import unnamed.MicroAppDownloadTask2;
import unnamed.FileCopyUtil;
import unnamed.StreamUtil;

/**
 * DeliverIt Network Utility
 */
public class DINetworkUtility
{
	/**
	 * Shared by the static and instance methods alike.
	 */
	private static Logger logger = LoggerFactory.getLogger(DINetworkUtility.class);

	/**
	 * Taken from the application singleton in the constructor, not from the context passed to
	 * getInstance; it supplies system services, resources and the argument for the lazily built
	 * helpers.
	 */
	private DeliverItApplication deliverItApp;

	/**
	 * Set once, under the class lock, by getInstance.
	 */
	private static DINetworkUtility diNetworkUtility;

	/**
	 * Built on first getDeviceService call; the header builder reads bundle version and device
	 * UUID from it.
	 */
	private DIDeviceServiceImpl deviceService;

	/**
	 * Filled on the first getXmlService call, which is the route every method here uses to reach
	 * it.
	 */
	public DIAppXmlServiceImpl xmlService;

	/**
	 * Built on first getTrustManager call; clearTrustManager drops it so the next HTTPS connection
	 * gets a fresh one.
	 */
	private CertTrustManager trustManager;

	public static final String HTTP_GET = "GET";
	public static final String HTTP_POST = "POST";
	/**
	 * Every request date and sync date is formatted and parsed in this zone.
	 */
	public static final String TIME_ZONE_ID = "GMT";
	/**
	 * Returned by getUserEmailIdFromUserSession when no active session is found or the lookup
	 * fails.
	 */
	public static final String USER_NA = "N/A";

	/**
	 * One formatter for all request dates, event dates and the stored last sync date, so the
	 * string written and the string later checked by verifyDateFormat share one pattern.
	 */
	private static DateFormat dateFormatter;

	/**
	 * Fetched once; getClientService seeds its URLs from the session whenever no target URL is set
	 * yet.
	 */
	private DIClientServiceImpl clientService;

	/**
	 * Filled by getDbHelper; code that reads the field directly relies on getDbHelper having run
	 * earlier.
	 */
	private DeliverItDatabaseHelper dbHelper;

	/**
	 * True while an app-data sync runs; doAppSync sets it before starting the worker thread and
	 * doAppDataSync clears it when it finishes.
	 */
	private static boolean appDataProcessing = false;

	/**
	 * Only read by doAppSync and changed through setAppUpdateProcessing; nothing in this class
	 * sets it on its own.
	 */
	private static boolean appUpdateProcessing = false;

	private static String APPDATA_SYNCDATE_PREFIX = "SyncDate:";
	/**
	 * Lines of the form "ObjectType:<table>:<column list>" open a table's insert statement.
	 */
	private static String APPDATA_OBJECT_TYPE_PREFIX = "ObjectType:";
	/**
	 * Lines of the form "Data:<table>:<values>" add one row to that table's insert statement.
	 */
	private static String APPDATA_DATA_PREFIX = "Data:";
	private static int APPDATA_SYNC_DATE_LINE = 1;
	/**
	 * Both ObjectType and Data lines must split into exactly three sections: prefix, table name
	 * and payload.
	 */
	private static int APPDATA_LINE_SECTIONS_COUNT = 3;
	private static String APPDATA_SECTION_SPLITTER = ":";

	public static final String CONTENT_TYPE_XML_TEXT = "text/xml";
	public static final String CONTENT_TYPE_JSON = "application/json";

	/**
	 * 1000 * 30 = 30000 ms; the read timeout below matches it.
	 */
	public static final int DEFAULT_CONNECT_TIMEOUT = 1000 * 30;
	public static final int DEFAULT_READ_TIMEOUT = 1000 * 30;
	/**
	 * 1000 * 60 * 4 = 240000 ms connect and 1000 * 60 * 2 = 120000 ms read, used by sendMessage.
	 */
	private static final int STANDARD_CONNECT_TIMEOUT = 1000 * 60 * 4;
	private static final int STANDARD_READ_TIMEOUT = 1000 * 60 * 2;

	/**
	 * File downloads wait up to four minutes to connect but only 30 seconds between reads.
	 */
	private static final int DOCDOWNLOAD_CONNECT_TIMEOUT = 1000 * 60 * 4;
	private static final int DOCDOWNLOAD_READ_TIMEOUT = 1000 * 30;

	/**
	 * Event uploads carry whole files, so both connect and read allow four minutes.
	 */
	private static final int EVENT_SYNC_CONNECT_TIMEOUT = 1000 * 60 * 4;
	private static final int EVENT_SYNC_READ_TIMEOUT = 1000 * 60 * 4;

	/**
	 * Sent as the Connection header value, so requests built with it ask the server to close the
	 * connection after the response.
	 */
	public static final String CONNECTION_ALIVE = "close";

	/**
	 * Multiplied by 1024 in downloadFileFromConnection; passing 8 gives an 8192-byte read buffer.
	 */
	public static final int MAX_BUFFER_SIZE_KB = 8;
	public static final int MIN_BUFFER_SIZE_KB = 4;

	/**
	 * Equals the length of "UNION SELECT " (13 characters), the tail cut from a finished sync
	 * insert statement.
	 */
	private static final int INSERTQUERY_EXTRACHAR_COUNT = 13;
	private static final int INVALID_INDEX = -1;

	private final static String SEMICOLON_SPACE = "; ";
	private final static String COLON_SPACE = ": ";
	private final static String HEADER_CONTENT_DISPOSITION = "Content-Disposition";
	private final static String HEADER_CONTENT_TRANSFER_ENCODING = "Content-Transfer-Encoding";
	private final static String HEADER_CONTENT_LENGTH = "Content-Length";
	private final static String HEADER_CONTENT_TYPE = "Content-Type";
	private final static String FILENAME = "filename=%s";
	private final static String FORM_DATA = "form-data; name=\"%s\"";
	private final static String BINARY = "binary";
	private final static String EIGHT_BIT = "8bit";
	/**
	 * Each multipart boundary line is "--" plus the boundary; the closing line also ends with
	 * "--".
	 */
	private static final String BOUNDARY_PREFIX = "--";
	private static final String CHARSET_EQUAL = "charset=";
	/**
	 * Multipart headers and part bodies are separated by CRLF pairs, as the multipart format
	 * requires.
	 */
	private static final String CRLF = "\r\n";
	private static final String CONTENT_TYPE_PLAIN_TEXT = "text/plain";
	private static final String CONTENT_TYPE_MULTIPART = "multipart/form-data; boundary=%s";
	private static final String CONTENT_TYPE_OCTET_STREAM = "application/octet-stream";
	private static final String CONTENT_TYPE_JPG = "image/jpg";
	private static final String CONTENT_TYPE_PNG = "image/png";
	private static final String CONTENT_TYPE_PDF = "application/pdf";
	private static final String UTF8 = "UTF-8";
	/**
	 * Maps appUUID to published version for micro apps whose download status was 102 or 103 when
	 * their rows were deleted; deleteExistingUserMicroApps fills it and downloadAllUserMicroApps
	 * consumes it.
	 */
	private Map<String, String> downloadedInProgressMicroMap = new HashMap<String, String>();

	/**
	 * Obtained from the application in the constructor; isReachable uses it to read the active
	 * network.
	 */
	private ConnectivityManager connectivityManager;

	/**
	 * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
	 * and the inner check stops two threads that both saw null from each building one. Only the
	 * first call's context reaches the constructor.
	 */
	public static DINetworkUtility getInstance(Context context)
	{
		if (diNetworkUtility == null) {
			synchronized (DINetworkUtility.class) {
				if (diNetworkUtility == null) {
					diNetworkUtility = new DINetworkUtility(context);
				}
			}
		}
		return diNetworkUtility;
	}

	/**
	 * Delegates to the device service, building it first if needed.
	 */
	public void initializeDeviceInfo()
	{
		getDeviceService().initializeDeviceInfo();
	}

	/**
	 * Creates the shared formatter with a pattern whose time parts are joined by hyphens instead
	 * of colons and end in a literal Z, set to GMT so formatted times do not depend on the device
	 * zone.
	 */
	@SuppressLint("SimpleDateFormat")
	private DINetworkUtility(Context context)
	{
		dateFormatter = DIDateUtility.getDateFormatter("yyyy'-'MM'-'dd'T'HH'-'mm'-'ss'Z'");
		dateFormatter.setTimeZone(TimeZone.getTimeZone(TIME_ZONE_ID));
		this.deliverItApp = getDeliverItApp();
		this.connectivityManager = (ConnectivityManager) deliverItApp.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	public DeliverItApplication getDeliverItApp()
	{
		// Returns the application singleton; the constructor uses it instead of the passed
		// context.
		return DeliverItApplication.getInstance();
	}

	public DeliverItDatabaseHelper getDbHelper()
	{
		// Lazily fetches the database helper for the application.
		if (dbHelper == null)
			dbHelper = DeliverItDatabaseHelper.getInstance(deliverItApp);
		return dbHelper;
	}

	public DIClientServiceImpl getClientService()
	{
		// Besides lazy creation, each call checks for a missing target URL and, when an active
		// user session exists, sets the app URLs from its registration URL; until then every call
		// retries this.
		if (clientService == null) {
			clientService = DIClientServiceImpl.getInstance(deliverItApp);
		}
		if (clientService.getTargetURL() == null) {
			if (deliverItApp != null && deliverItApp.getUserSession() != null) {
				clientService.setAppUrls(deliverItApp.getUserSession().getRegistrationURL());
			}
		}
		return clientService;
	}

	public DIAppXmlServiceImpl getXmlService()
	{
		// Lazily fetches the XML service singleton.
		if (xmlService == null) {
			xmlService = DIAppXmlServiceImpl.getInstance();
		}
		return xmlService;
	}

	public DIDeviceServiceImpl getDeviceService()
	{
		// Lazily fetches the device service with the application and its content resolver.
		if (deviceService == null) {
			deviceService = DIDeviceServiceImpl.getInstance(deliverItApp, deliverItApp.getContentResolver());
		}
		return deviceService;
	}

	public CertTrustManager getTrustManager()
	{
		// Lazily fetches the trust manager used by buildSecureHttpsConnection.
		if (trustManager == null) {
			trustManager = CertTrustManager.getInstance(deliverItApp);
		}
		return trustManager;
	}

	public void clearTrustManager()
	{
		// Resets the current trust manager, then drops the reference so the next getTrustManager
		// call fetches a fresh instance.
		if (trustManager != null)
			trustManager.reset();
		trustManager = null;
	}

	public DateFormat getDateFormatter()
	{
		// Returns the shared static formatter, not a copy.
		return dateFormatter;
	}

	public static boolean getAppDataProcessing()
	{
		// Static, so it is shared by every caller in the process.
		return appDataProcessing;
	}

	public static void setAppDataProcessing(boolean appDataProcess)
	{
		// Assigns and logs the new value.
		appDataProcessing = appDataProcess;
		logger.info("Updated appDataProcessing:" + appDataProcessing);
	}

	public static boolean isAppUpdateProcessing()
	{
		// Checked by doAppSync before starting an update download.
		return appUpdateProcessing;
	}

	public static void setAppUpdateProcessing(boolean appUpdateProcessing)
	{
		// Assigns the static field explicitly since the parameter shadows it, and logs the new
		// value.
		DINetworkUtility.appUpdateProcessing = appUpdateProcessing;
		logger.info("Updated appUpdateProcessing:" + appUpdateProcessing);
	}

	public String getUserEmailIdFromUserSession()
	{
		// Falls back to "N/A" when there is no valid active session or the query throws
		// SQLException; a session whose email is null returns null.
		String email = USER_NA;
		try {
			UserSession userSession = getDbHelper().getUserSessionDao().getValidActiveSession();
			if (userSession != null) {
				email = userSession.getEmail();
			}
		} catch (SQLException e) {
			logger.error("Unable to get active UserSession.", e);
		}
		return email;
	}

	public boolean isReachable(String targetURL)
	{
		// Decides from device state only: true when an active network is connected and the URL is
		// non-empty; the target host itself is never contacted.
		boolean reachable = false;
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		if (info != null) {
			if (info.isConnected()) {
				if (targetURL != null && !targetURL.isEmpty()) {
					reachable = true;
				}
				else {
					logger.error("targetURL:" + targetURL);
				}
			}
		}
		return reachable;
	}

	public <T extends AppXml> T sendDIXmlMessage(DIXml diXml, Class<? extends AppXml> onjClass) throws Exception
	{
		// Serializes the request, validates it against onjClass, and returns null without sending
		// when validation fails. CheckRegistration goes to the registration URL and every other
		// command to the target URL. A non-empty reply is parsed into onjClass; an empty one
		// yields null. The result is an unchecked cast, so T must match onjClass.
		AppXml respObj = null;
		String inPutStr = getXmlService().serializeXml(diXml);
		String resultStr;
		if (!getXmlService().validateXML(onjClass, inPutStr)) {
			logger.info("xml is not valid so request is canceld: The invalid xml is : " + inPutStr);
		}
		else {
			// Login request bodies reach the log only at debug level; all other commands are
			// logged at info.
			if (!"Login".equalsIgnoreCase(diXml.getMessage().getRequest().getCommand())) {
				logger.info("DIXml Command Request:\n" + inPutStr);
			}
			else {
				if (logger.isDebugEnabled()) {
					logger.debug("DIXml Command Request:\n" + inPutStr);
				}
			}
			if ("CheckRegistration".equalsIgnoreCase(diXml.getMessage().getRequest().getCommand())) {
				resultStr = sendMessage(inPutStr, getClientService().getAppRegisterUrl(), true, HTTP_POST, CONTENT_TYPE_XML_TEXT);
			}
			else {
				resultStr = sendMessage(inPutStr, getClientService().getTargetURL(), true, HTTP_POST, CONTENT_TYPE_XML_TEXT);
			}
			if (logger.isDebugEnabled()) {
				logger.debug("DIXml Command string result:" + resultStr);
			}
			if (resultStr != null && resultStr.length() > 0) {
				respObj = getXmlService().parseXml(resultStr, onjClass);
			}
			else {
				logger.error("DIXml Command Response is empty/null!");
			}
		}
		return (T) respObj;
	}

	public <T extends AppXml> T sendMDMXmlMessage(MDMXml mDMXml, Class<? extends AppXml> onjClass) throws Exception
	{
		// Same flow as sendDIXmlMessage for the MDM envelope, except that UserAppRegistration is
		// also routed to the registration URL.
		AppXml respObj = null;
		String inPutStr = getXmlService().serializeXml(mDMXml);
		String resultStr;
		if (!getXmlService().validateXML(onjClass, inPutStr)) {
			logger.info("xml is not valid so request is canceld: The invalid xml is : " + inPutStr);
		}
		else {
			if (!"Login".equalsIgnoreCase(mDMXml.getMessage().getRequest().getCommand())) {
				logger.info("DIXml Command Request:\n" + inPutStr);
			}
			else {
				if (logger.isDebugEnabled()) {
					logger.debug("DIXml Command Request:\n" + inPutStr);
				}
			}
			if ("CheckRegistration".equalsIgnoreCase(mDMXml.getMessage().getRequest().getCommand())
					|| "UserAppRegistration".equalsIgnoreCase(mDMXml.getMessage().getRequest().getCommand())) {
				resultStr = sendMessage(inPutStr, getClientService().getAppRegisterUrl(), true, HTTP_POST, CONTENT_TYPE_XML_TEXT);
			}
			else {
				resultStr = sendMessage(inPutStr, getClientService().getTargetURL(), true, HTTP_POST, CONTENT_TYPE_XML_TEXT);
			}
			if (logger.isDebugEnabled()) {
				logger.debug("DIXml Command string result:" + resultStr);
			}
			if (resultStr != null && resultStr.length() > 0) {
				respObj = getXmlService().parseXml(resultStr, onjClass);
			}
			else {
				logger.error("DIXml Command Response is empty/null!");
			}
		}
		return (T) respObj;
	}

	public String sendJSONMessage(Object requestPojo, String targetUrl) throws Exception
	{
		// Serializes the object to JSON, posts it, and returns the raw response text without
		// parsing it.
		String resultStr;
		String inPutStr = JSONUtility.toJSONString(requestPojo);
		logger.info("JSON Command Request:\n" + inPutStr);
		resultStr = sendMessage(inPutStr, targetUrl, true, HTTP_POST, CONTENT_TYPE_JSON);
		// The response is written at info level, but only when debug logging is enabled.
		if (logger.isDebugEnabled()) {
			logger.info("JSON Command string Response:" + resultStr);
		}
		return resultStr;
	}

	public String sendMessage(String inputString, String targetURL, boolean isSecure, String call, String type) throws Exception
	{
		// Posts inputString and returns the body of a 200 response; any other code, or a failure
		// to read it, throws. Output is enabled only for non-GET calls.
		String responseStr = "";

		HttpURLConnection urlConnection = getHttpUrlConnection(targetURL, isSecure, call, STANDARD_CONNECT_TIMEOUT, STANDARD_READ_TIMEOUT, type,
				CONNECTION_ALIVE, !HTTP_GET.equalsIgnoreCase(call));
		// getHttpUrlConnection returns null for a URL that is neither http nor https, or when
		// building the connection fails.
		if (urlConnection == null) {
			throw new IOException("Unable to open connection");
		}

		// writeBytes writes one byte per char, so the char count equals the number of bytes sent.
		urlConnection.setRequestProperty("Content-Length", String.valueOf(inputString.length()));
		DataOutputStream postData = new DataOutputStream(urlConnection.getOutputStream());

		postData.writeBytes(inputString);

		postData.flush();
		postData.close();

		// Stays -1 when the response code cannot be read, which sends control to the throw below
		// with "Failed response code!!-1".
		int resCode = -1;
		try {
			resCode = urlConnection.getResponseCode();
		} catch (IOException e) {
			logger.error("Unable to receive responseCode");
		}

		// Only 200 counts as success; other 2xx codes also throw.
		if (HttpURLConnection.HTTP_OK == resCode)
		{
			responseStr = getMessageResult(urlConnection);
		}
		else
		{
			throw new Exception("Failed response code!!" + resCode);
		}

		return responseStr;
	}

	public <T extends AppXml> T sendEventsAndDocumentsMessage(Context context, DIXml diXml, Class<? extends AppXml> onjClass, List<Event> eventsToSync,
			String postURL) throws IOException
	{
		// Posts a multipart body: a "requestxml" text part holding the serialized XML, then at
		// most one file part per event chosen by event code, then the closing boundary. An XML
		// that fails validation is never sent and yields null. After the connection opens, any
		// exception is logged and null is returned; only a connection that cannot be opened
		// throws.
		String resultStr;
		AppXml respObj = null;
		/*
		 * Check the XML here
		 */
		String inPutStr = getXmlService().serializeXml(diXml);
		if (!getXmlService().validateXML(onjClass, inPutStr)) {
			logger.info("xml is not valid so request is canceld: The invalid xml is : " + inPutStr);
		}
		else {
			logger.info("EventSyncRequest string:\n" + inPutStr);
			// The content type is passed as null because the multipart type carries the boundary
			// and is set by hand below.
			HttpURLConnection urlConnection = getHttpUrlConnection(postURL, true, HTTP_POST, EVENT_SYNC_CONNECT_TIMEOUT, EVENT_SYNC_READ_TIMEOUT, null,
					CONNECTION_ALIVE, true);
			if (urlConnection == null) {
				throw new IOException("Unable to open connection");
			}
			// Shaped as "----B<current millis>bOuNdArY", so each request gets its own boundary.
			String boundary = "----B" + Long.toString(System.currentTimeMillis()) + "bOuNdArY";
			urlConnection.setDoOutput(true);
			String first_string = String.format("multipart/form-data; boundary=%s", boundary);
			urlConnection.setRequestProperty("Content-Type", first_string);
			DataOutputStream postData = null;
			try {

				postData = new DataOutputStream(urlConnection.getOutputStream());
				// The first part is the XML request, sent as 8-bit UTF-8 text under the field name
				// "requestxml".
				postData.writeBytes(BOUNDARY_PREFIX + boundary + CRLF);
				postData.writeBytes("Content-Disposition: form-data; name=\"requestxml\"" + CRLF);
				postData.writeBytes("Content-Type: text/plain; charset=UTF-8" + CRLF);
				postData.writeBytes("Content-Transfer-Encoding: 8bit" + CRLF);
				postData.writeBytes(CRLF);
				postData.writeBytes(inPutStr);
				postData.writeBytes(CRLF);

				for (Event event : eventsToSync) {

					File imageFile = null;
					String documentName = null;
					String documentExtentionType = null;
					// Stop-document events: the code must be the one selectByStopType picks for
					// the event's stop between "7305" and "7315", or "7020", or "7014".
					if (event.getStopDocumentId() != null && (event.getEventCode().equals(
							AbstractDIActivity.selectByStopType(event.getStopId(), "7305", "7315"))
							|| event.getEventCode().equals("7020")
							|| event.getEventCode().equals("7014"))) {
						StopDocument stopDocumnt = event.getStopDocumentId();
						if (stopDocumnt != null) {
							if (stopDocumnt.getDocumentData() != null) {
								// The stored value is the file's base name with a "file:" prefix;
								// the extension is added when the file is looked up.
								documentName = stopDocumnt.getDocumentData().replace("file:", "");
								documentExtentionType = stopDocumnt.getDocumentExtType();
								String docFileLocation = "downloads/didocs";
								// Disposition type "11" files live under captureddocs; all others
								// under downloads/didocs. The same rule recurs in each branch
								// below.
								if (stopDocumnt.getDocumentDispositionType().equalsIgnoreCase(("11"))) {
									docFileLocation = "captureddocs";
								}
								imageFile = AbstractDIActivity.getAppFile(context, docFileLocation, documentName + "." + documentExtentionType, false);
								// If the file is absent from its usual folder, the same name is
								// taken from the "encrypt" folder and decryptFile is called on its
								// path before upload.
								if (imageFile != null && !imageFile.exists()) {
									String encryptFolderName = "encrypt";
									imageFile = AbstractDIActivity.getAppFile(context, encryptFolderName, documentName + "." + documentExtentionType, false);
									logger.info("Picked file from encrypted folder. File name:" + imageFile.getName());
									DeliverItApplication.getInstance().getNotificationHelper().decryptFile(imageFile.getAbsolutePath());

								}
							}
						}
						// With no document data, imageFile stays null and no part is added for
						// this event.
						if (imageFile != null) {
							postData = addFileToWriterForUpload(postData, imageFile, first_string, documentName, documentExtentionType, boundary);
						}
					}
					else {
						// For 6004 and 6005 the document is found in two hops through object
						// references: Event to AppCommand, then AppCommand to Document.
						if (event.getEventCode().equals("6004") || event.getEventCode().equals("6005")) {
							String getDocId = dbHelper.getObjectRefDao().getRefObjectId("Event", event.getEventId().toString(),
									"AppCommand");
							if (getDocId != null) {

								getDocId = dbHelper.getObjectRefDao().getRefObjectId("AppCommand", getDocId.toString(),
										"Document");

								if (getDocId != null) {
									Document appLog = dbHelper.getDocumentDao().queryForId(Integer.parseInt(getDocId));
									if (appLog != null && appLog.getDocumentURL() != null) {
										// The document URL, minus its "file:" prefix, is used
										// directly as the file path; the part is named after the
										// document name.
										String appFilePath = appLog.getDocumentURL().replace("file:", "");
										if (appFilePath != null) {
											documentExtentionType = appLog.getDocumentExtType();
											imageFile = new File(appFilePath);
											postData = addFileToWriterForUpload(postData, imageFile, first_string, appLog.getDocumentName(),
													documentExtentionType, boundary);
										}
									}
									else {
										logger.warn("Document missing for getAppLog event");
									}
								}
							}
						}
						else {
							if (event.getEventCode().equals("7030")) {
								// For 7030 the event JSON is parsed as a custom object whose
								// document records list the files to send.
								CustomObjectWrapper2 objAsJSON = (CustomObjectWrapper2) JSONUtility.getJSONObj(event.getEventJsonData(),
										CustomObjectWrapper2.class);
								if (objAsJSON.getCustomObject() != null && objAsJSON.getCustomObject().getObjectData() != null
										&& objAsJSON.getCustomObject().getObjectData().getDocuments() != null
										&& objAsJSON.getCustomObject().getObjectData().getDocuments().size() > 0) {
									List<DocumentRecord2> docRecs = objAsJSON.getCustomObject().getObjectData().getDocuments();
									for (DocumentRecord2 docRecord : docRecs) {
										// Only records with function "A" or "U", compared ignoring
										// case, have their file uploaded.
										if ("A".equalsIgnoreCase(docRecord.getFunction())
												|| "U".equalsIgnoreCase(docRecord.getFunction())) {
											String docName = "";
											Document document = dbHelper.getDocumentDao().findByFileGuid(docRecord.getFileGuid());
											if (document != null) {
												if (document != null) {
													String docFileLocation = "downloads/didocs";
													String documentExtType = document.getDocumentExtType();
													docName = docRecord.getFileGuid();
													if (document.getDispositionType().equalsIgnoreCase(("11"))) {
														docFileLocation = "captureddocs";
													}
													// The part name and file base name are the record's
													// file GUID; the file is decrypted for the upload
													// and encrypted again right after.
													imageFile = AbstractDIActivity.getAppFile(context, docFileLocation, docName + "." + documentExtType, false);
													DeliverItApplication.getInstance().getNotificationHelper().decryptFile(imageFile.getAbsolutePath());
													postData = addFileToWriterForUpload(postData, imageFile, first_string, docName,
															documentExtType, boundary);
													DeliverItApplication.getInstance().getNotificationHelper().encryptFile(imageFile.getAbsolutePath());
												}
												else {
													logger.warn("Document missing for CustomObjectSync event");
												}
											}
										}
									}
								}
							}
							else {
								if (event.getEventCode().equals("7047")) {
									// For 7047 the Event maps straight to a Document; the file is
									// stored as <fileGUID>.<extension>, but the part is named
									// after the document name.
									String getDocId = dbHelper.getObjectRefDao().getRefObjectId("Event", event.getEventId().toString(),
											"Document");

									if (getDocId != null) {
										Document appLog = dbHelper.getDocumentDao().queryForId(Integer.parseInt(getDocId));
										if (appLog != null) {
											String filePath = appLog.getFileGUID();

											String docFileLocation = null;
											if (appLog.getDispositionType().equalsIgnoreCase(("11"))) {
												docFileLocation = "captureddocs";
											}
											else {
												docFileLocation = "downloads/didocs";
											}
											if (docFileLocation != null) {
												documentExtentionType = appLog.getDocumentExtType();
												imageFile = AbstractDIActivity.getAppFile(context, docFileLocation, filePath + "." + documentExtentionType, false);
												logger.info("DINetworkUtility Decrypted FilePath:" + imageFile.getAbsolutePath());
												String appFilePath = appLog.getDocumentName();
												postData = addFileToWriterForUpload(postData, imageFile, first_string, appFilePath,
														documentExtentionType, boundary);
												logger.info("DINetworkUtility Encrypted FilePath:" + imageFile.getAbsolutePath());
											}
										}
										else {
											logger.warn("Document missing for getAppLog event");
										}
									}
								}
								else {
									if (event.getEventCode().equals("7201")) {
										// 7201 uses the same lookup as 7047 but streams the file
										// through openDecryptedStream instead of decrypting it on
										// disk.
										String getDocId = dbHelper.getObjectRefDao().getRefObjectId("Event", event.getEventId().toString(),
												"Document");

										if (getDocId != null) {
											Document appLog = dbHelper.getDocumentDao().queryForId(Integer.parseInt(getDocId));
											if (appLog != null) {
												String filePath = appLog.getFileGUID();

												String docFileLocation = null;
												if (appLog.getDispositionType().equalsIgnoreCase(("11"))) {
													docFileLocation = "captureddocs";
												}
												else {
													docFileLocation = "downloads/didocs";
												}
												if (docFileLocation != null) {
													documentExtentionType = appLog.getDocumentExtType();
													imageFile = AbstractDIActivity.getAppFile(context, docFileLocation, filePath + "." + documentExtentionType, false);
													InputStream is = DeliverItApplication.getInstance().getNotificationHelper().openDecryptedStream(imageFile.getAbsolutePath());
													String appFilePath = appLog.getDocumentName();
													// The declared part length is taken from the stored
													// file's size, imageFile.length().
													postData = addFileToWriterForUpload(postData, is, first_string, appFilePath,
															documentExtentionType, boundary, imageFile.length());
													logger.info("DINetworkUtility Event File Upload FilePath:" + imageFile.getAbsolutePath());
												}
											}
											else {
												logger.warn("Document missing for getAppLog event");
											}
										}
									}
								}
							}
						}
					}
				}
				// The closing boundary ends the body; no parts may be written after it.
				postData.writeBytes(BOUNDARY_PREFIX + boundary + BOUNDARY_PREFIX + CRLF);

				// Reading the response code completes the request; anything but 200 throws and is
				// caught below, so the method returns null.
				if (HttpURLConnection.HTTP_OK != urlConnection.getResponseCode()) {
					throw new Exception("Failed response code!!");
				}
				else {
					resultStr = getMessageResult(urlConnection);
					logger.info("EventSync result:" + resultStr);
					if (resultStr != null && resultStr.length() > 0) {
						respObj = getXmlService().parseXml(resultStr, onjClass);
					}
					else {
						logger.error("EventSyncRequest Response is empty/null!");
					}
				}
			} catch (Exception e) {
				logger.error("Exception while sending events -- ", e);

			} finally {
				// Closing the stream here covers both the success and the failure paths.
				if (postData != null) {
					postData.close();
				}
			}
		}

		return (T) respObj;
	}

	private DataOutputStream addFileToWriterForUpload(DataOutputStream postData, File imageFile, String type, String paramName, String documentExtentionType,
			String boundary) throws IOException
	{
		// Writes one file part and returns the same stream so calls can chain. Example: paramName
		// "abc" and extension "pdf" give "Content-Disposition: form-data; name=abc;
		// filename=abc.pdf". documentExtentionType must be non-null, since it is compared with
		// equalsIgnoreCase.
		if (imageFile != null) {
			StringBuilder dispositionBuilder = new StringBuilder().append(HEADER_CONTENT_DISPOSITION).append(COLON_SPACE)
					.append("form-data; name=" + paramName).append(SEMICOLON_SPACE).append("filename=" + paramName + "." + documentExtentionType);
			dispositionBuilder.append(CRLF);

			StringBuilder typeBuilder = new StringBuilder();
			typeBuilder.append(BOUNDARY_PREFIX).append(boundary).append(CRLF).append(dispositionBuilder.toString());
			postData.writeBytes(typeBuilder.toString());

			// Only png and pdf get specific types here; every other extension, jpeg included, is
			// sent as application/octet-stream.
			if (documentExtentionType.equalsIgnoreCase("png")) {
				postData.writeBytes("Content-Type: image/" + "png" + CRLF);
			}
			else if (documentExtentionType.equalsIgnoreCase("pdf")) {
				postData.writeBytes("Content-Type: " + "application/pdf" + CRLF);
			}
			else {
				postData.writeBytes("Content-Type: application/octet-stream" + CRLF);
			}
			postData.writeBytes(HEADER_CONTENT_TRANSFER_ENCODING + COLON_SPACE + BINARY + CRLF);
			// The part length is the file's size on disk at the time this header is written.
			postData.writeBytes(HEADER_CONTENT_LENGTH + COLON_SPACE + imageFile.length() + CRLF);
			postData.writeBytes(CRLF);
			// writeFile closes its own file streams but leaves postData open for the parts that
			// follow.
			writeFile(imageFile, postData);
			postData.writeBytes(CRLF);
		}
		else {
			logger.error("uploadFile is null ");
		}
		return postData;
	}

	private DataOutputStream addFileToWriterForUpload(DataOutputStream postData, InputStream imageFile, String type, String paramName, String documentExtentionType,
			String boundary, long docSize) throws IOException
	{
		// Stream form of the part writer: the header length comes from docSize, and writeFile
		// closes the given stream once it is copied.
		if (imageFile != null) {
			StringBuilder dispositionBuilder = new StringBuilder().append(HEADER_CONTENT_DISPOSITION).append(COLON_SPACE)
					.append("form-data; name=" + paramName).append(SEMICOLON_SPACE).append("filename=" + paramName + "." + documentExtentionType);
			dispositionBuilder.append(CRLF);

			StringBuilder typeBuilder = new StringBuilder();
			typeBuilder.append(BOUNDARY_PREFIX).append(boundary).append(CRLF).append(dispositionBuilder.toString());
			postData.writeBytes(typeBuilder.toString());

			if (documentExtentionType.equalsIgnoreCase("png")) {
				postData.writeBytes("Content-Type: image/" + "png" + CRLF);
			}
			else if (documentExtentionType.equalsIgnoreCase("pdf")) {
				postData.writeBytes("Content-Type: " + "application/pdf" + CRLF);
			}
			else if (documentExtentionType.equalsIgnoreCase("jpeg")) {
				postData.writeBytes("Content-Type: " + "image/jpg" + CRLF);
			}
			else {
				postData.writeBytes("Content-Type: application/octet-stream" + CRLF);
			}
			postData.writeBytes(HEADER_CONTENT_TRANSFER_ENCODING + COLON_SPACE + BINARY + CRLF);
			postData.writeBytes(HEADER_CONTENT_LENGTH + COLON_SPACE + docSize + CRLF);
			postData.writeBytes(CRLF);
			writeFile(imageFile, postData);
			postData.writeBytes(CRLF);
		}
		else {
			logger.error("uploadFile is null ");
		}
		return postData;
	}

	public HttpURLConnection getHttpUrlConnection(String url, boolean isHttps, String method, int connTimeOut, int readTimeOut, String type, String connection,
			boolean doOutPut)
	{
		// Picks the builder by scheme: https with isHttps uses the custom trust manager, https
		// without it and plain http use buildConnection, and any other scheme returns null. Build
		// exceptions are logged and also give null, so callers must check for null.
		HttpURLConnection urlConnection = null;
		try {
			if (url.startsWith("https:")) {
				if (isHttps) {
					urlConnection = buildSecureHttpsConnection(url, method, connTimeOut, readTimeOut, type, connection, doOutPut);
				}
				else {
					urlConnection = buildConnection(url, method, connTimeOut, readTimeOut, type, connection, doOutPut);
				}
			}
			else if (url.startsWith("http:")) {
				urlConnection = buildConnection(url, method, connTimeOut, readTimeOut, type, connection, doOutPut);
			}
		} catch (Exception e1) {
			logger.error("Error occured in getHttpUrlConnection", e1);
		}
		return urlConnection;
	}

	public HttpsURLConnection buildSecureHttpsConnection(String url, String method, int connTimeOut, int readTimeOut, String type, String connection, boolean doOutPut)
			throws IOException, KeyManagementException, NoSuchAlgorithmException
	{
		// Builds a TLS context whose only trust manager is the one from getTrustManager, with no
		// key managers and the default random source, and attaches its socket factory to this
		// connection alone. The client service's socket factory and host verifier are generated on
		// every call.
		HttpsURLConnection urlConnection = (HttpsURLConnection) (new URL(url).openConnection());
		if (type != null) {
			urlConnection.setRequestProperty("Content-type", type);
		}
		if (connection != null) {
			urlConnection.setRequestProperty("Connection", connection);
		}
		urlConnection.setConnectTimeout(connTimeOut);
		urlConnection.setReadTimeout(readTimeOut);
		urlConnection.setDoOutput(doOutPut);
		getClientService().genSocketFactory();
		getClientService().genHostVerifier();

		TrustManager[] trustManagers = new TrustManager[] { getTrustManager() };
		SSLContext sc = SSLContext.getInstance("TLS");
		sc.init(null, trustManagers, null);
		urlConnection.setSSLSocketFactory(sc.getSocketFactory());
		// setRequestMethod throws ProtocolException for a method name the connection does not
		// accept.
		urlConnection.setRequestMethod(method);
		return urlConnection;
	}

	public HttpURLConnection buildConnection(String url, String method, int connTimeOut, int readTimeOut, String type, String connection, boolean doOutPut)
			throws IOException
	{
		// Plain builder: sets optional content type and Connection headers, timeouts, output flag
		// and method, without touching TLS settings.
		HttpURLConnection urlConnection = (HttpURLConnection) (new URL(url).openConnection());
		if (type != null) {
			urlConnection.setRequestProperty("Content-type", type);
		}
		if (connection != null) {
			urlConnection.setRequestProperty("Connection", connection);
		}
		urlConnection.setConnectTimeout(connTimeOut);
		urlConnection.setReadTimeout(readTimeOut);
		urlConnection.setDoOutput(doOutPut);
		urlConnection.setRequestMethod(method);
		return urlConnection;
	}

	public void writeFile(File uploadFile, DataOutputStream bos)
	{
		// Copies the file into bos in 8 KB chunks; it closes its own file streams but never bos,
		// which stays open for the rest of the multipart body.
		BufferedInputStream bis = null;
		FileInputStream fis = null;
		try {
			int len = 0;
			fis = new FileInputStream(uploadFile);
			bis = new BufferedInputStream(fis);
			byte[] buffer = new byte[8192];
			// len starts at 0 so the loop runs; it stops once read returns -1, and a read of zero
			// bytes writes nothing.
			while (-1 != len) {
				len = bis.read(buffer);
				if (len > 0) {
					bos.write(buffer, 0, len);

				}
			}
		} catch (Exception e) {
		} finally {
			if (bis != null) {
				try {
					bis.close();
				} catch (Exception e) {
					logger.error("Error occured while closing bos", e);
				}
			}
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception e) {
					logger.error("Error occured while sending file to server.", e);
				}
			}
		}
	}

	public void writeFile(InputStream uploadFis, DataOutputStream bos)
	{
		// Copies uploadFis into bos in 8 KB chunks and then closes uploadFis, so the caller gives
		// up ownership of the stream.
		int len = 0;
		BufferedInputStream bis = null;
		try {
			bis = new BufferedInputStream(uploadFis);
			byte[] buffer = new byte[8192];
			while (-1 != len) {
				len = bis.read(buffer);
				if (len > 0) {
					bos.write(buffer, 0, len);
				}
			}
		} catch (Exception e) {
			logger.error("Error occured while writing data", e);
		} finally {
			if (bis != null) {
				try {
					bis.close();
				} catch (Exception e) {
					logger.error("Error occured while closing bos", e);
				}
			}
			// Closing the buffered wrapper already closes uploadFis; closing it again here has no
			// further effect.
			if (uploadFis != null) {
				try {
					uploadFis.close();
				} catch (Exception e) {
					logger.error("Error occured while sending file to server.", e);
				}
			}
		}
	}

	public String getMessageResult(HttpURLConnection urlConnection) throws IOException
	{
		// Reads the whole response body as one string through StreamUtil; a null connection gives
		// an empty string.
		StringBuilder response = new StringBuilder();
		if (urlConnection != null) {
			return StreamUtil.readString(urlConnection.getInputStream());
		}
		return response.toString();
	}

	public DIXml buildBaseMessage(Context context, String cmdCode, UserSession session)
	{
		// Builds the request envelope: header from getHeaderForServerRequest, the command code, a
		// company code taken from the session or the fixed fallback "NUVZ" when there is none, and
		// the current GMT time as request date.
		DIXml diXml = new DIXml();
		DIMessage diMessage = new DIMessage();
		DIMessageRequest dIMessageRequest = new DIMessageRequest();
		diXml.setHeader(getHeaderForServerRequest(context, cmdCode, getDeviceService()));
		dIMessageRequest.setCommand(cmdCode);
		if (session != null) {
			dIMessageRequest.setCompanyCode(session.getCompanyCode());
		}
		else {
			dIMessageRequest.setCompanyCode("NUVZ");
		}
		dIMessageRequest.setRequestDate(getTimeinTimeZone(null));
		diMessage.setRequest(dIMessageRequest);
		diXml.setMessage(diMessage);
		return diXml;
	}

	public MDMXml buildMDMBaseMessage(Context context, String cmdCode, UserSession session)
	{
		// Same envelope for the MDM format, except that UserAppRegistration requests carry no
		// company code at all.
		MDMXml diXml = new MDMXml();
		Message diMessage = new Message();
		MessageRequest dIMessageRequest = new MessageRequest();
		diXml.setHeader(getHeaderForServerRequest(context, cmdCode, getDeviceService()));
		dIMessageRequest.setCommand(cmdCode);
		if (!cmdCode.equalsIgnoreCase("UserAppRegistration")) {
			if (session != null) {
				dIMessageRequest.setCompanyCode(session.getCompanyCode());
			}
			else {
				dIMessageRequest.setCompanyCode("NUVZ");
			}
		}
		dIMessageRequest.setRequestDate(getTimeinTimeZone(null));
		diMessage.setRequest(dIMessageRequest);
		diXml.setMessage(diMessage);
		return diXml;
	}

	private Header getHeaderForServerRequest(Context context, String cmdCode, DIDeviceServiceImpl diDeviceServiceImpl)
	{
		// Header with a fixed bundle id, the bundle version and device UUID from the device
		// service, and the OS release. The stored last sync date is read for every command but
		// attached only to commands other than Login, CheckRegistration and UserAppRegistration,
		// and only if it is a valid string.
		Header header = new Header();
		header.setBundleId("com.priralor.wellryde");
		header.setBundleVersion(diDeviceServiceImpl.getBundleVersion());
		header.setDeviceId(diDeviceServiceImpl.getDeviceUUID());
		header.setDeviceOS(Build.VERSION.RELEASE);
		header.setDeviceType("Android");

		String lastSyncDate = getLastSyncDate(context);
		if (!(cmdCode.equalsIgnoreCase("Login") || cmdCode.equalsIgnoreCase("CheckRegistration")
				|| cmdCode.equalsIgnoreCase("UserAppRegistration"))) {
			if (AndroidUtility.isValidString(lastSyncDate)) {
				header.setLastSyncDate(lastSyncDate);
			}
		}
		return header;
	}

	public static String getTimeinTimeZone(Date aDate)
	{
		// A null date means the current time; the static formatter must already exist, so
		// getInstance has to run first.
		if (aDate != null)
			return dateFormatter.format(aDate);
		return dateFormatter.format(new Date());
	}

	public static String getLastSyncDate(Context context)
	{
		// The "syncDate" preference is stored by processAppData as "<companyCode>#@#<date>". The
		// date part is returned only when the stored prefix equals the current companyCode
		// preference, ignoring case, and parses with the shared formatter. Example: stored
		// "ABC#@#<date>" with companyCode "abc" returns "<date>" if it parses; with companyCode
		// "XYZ" it returns null.
		String companyLastSyncDate = AndroidUtility.getStringPreference(context, "syncDate");
		String companyCode = AndroidUtility.getStringPreference(context, "companyCode");
		String userLastSyncDate = null;
		if (companyLastSyncDate != null && companyCode != null) {
			logger.info("companyLastSyncDate:" + companyLastSyncDate + " &companyCode:" + companyCode);
			String syncDate[] = companyLastSyncDate.split("#@#");
			if (syncDate[0].equalsIgnoreCase(companyCode)) {
				userLastSyncDate = syncDate[1];
			}
		}
		logger.info("last syncDate " + userLastSyncDate);
		if (userLastSyncDate == null || !verifyDateFormat(userLastSyncDate)) {
			userLastSyncDate = null;
		}
		return userLastSyncDate;
	}

	public static boolean verifyDateFormat(String dateStr)
	{
		// DateFormat.parse(String) reads from the start of the text and need not consume all of
		// it, so a matching prefix with trailing text still passes.
		boolean flag = true;
		try {
			dateFormatter.parse(dateStr);
		} catch (ParseException e) {
			logger.error("verifyDateFormat:" + "DateString not in expected format." + "[" + "yyyy'-'MM'-'dd'T'HH'-'mm'-'ss'Z'" + "]", e);
			flag = false;
		}
		return flag;
	}

	public void doAppSync(final Context context, Boolean appDataSync, String updPath)
	{
		// Starts the two sync kinds independently. App-data sync runs on a new thread only when
		// requested and none is running, and the flag is set before the thread starts so a second
		// call made meanwhile is refused. An update download starts only when a path is given and
		// no update is in progress.
		logger.info("Inside doAppSync");
		if (appDataSync != null && appDataSync && !appDataProcessing) {
			appDataProcessing = true;
			Thread appDataThread = new Thread()
			{
				@Override
				public void run()
				{
					DINetworkUtility.this.doAppDataSync(context);
				}
			};
			appDataThread.start();
		}
		else {
			logger.info("AppData:" + appDataSync + " && appDataProcessing:" + appDataProcessing);
		}

		if (updPath != null && !appUpdateProcessing) {
			AppUpdateDownloadTask task = new AppUpdateDownloadTask(context, updPath);
			task.execute();
		}
		else {
			logger.info("getAppUpdate:" + updPath + " && appUpdateProcessing:" + appUpdateProcessing);
		}
	}

	public void doAppDataSync(Context context)
	{
		// Downloads the app-data zip for the active session and processes it; if that yields
		// nothing, fetches the same URL again as a plain app.appdata file. Micro app sync runs
		// only when no exception interrupts this flow. The flag is cleared at the end on every
		// path that reaches it, because the catch takes every Exception.
		logger.info("Inside doAppDataSync");
		appDataProcessing = true;
		logger.info("Updated appDataProcessing:" + appDataProcessing);

		try {
			UserSession userSession = getDbHelper().getUserSessionDao().getValidActiveSession();
			if (userSession != null) {
				boolean isProcessed = false;
				String regurl = userSession.getRegistrationURL();
				String syncURL = null;
				String udid = userSession.getDeviceUUID();
				String usergrpId = userSession.getUserGroupIds();
				if (udid != null) {
					// The sync URL is "<registration URL>/syncappdata" with the fixed bundle id
					// and session token as query parameters, plus the device UUID when the session
					// has one.
					syncURL = String.format("%s/syncappdata?bundleId=%s&session=%s&udid=%s", regurl, "com.priralor.wellryde", userSession.getSessionToken(), udid);
				}
				else {
					syncURL = String.format("%s/syncappdata?bundleId=%s&session=%s", regurl, "com.priralor.wellryde", userSession.getSessionToken());
				}

				String companyCode = userSession.getCompanyCode();
				// Files land under downloads/<companyCode>/appdata, so each company's data stays
				// in its own folder.
				String syncFilePath = String.format("downloads/%s/appdata", companyCode);
				File syncFile = AbstractDIActivity.getAppFile(context, syncFilePath, "app.zip", true);
				// deleteOnException is true, so a failed download leaves no partial app.zip
				// behind.
				boolean syncFileDownloaded = downloadFileFromConnection(syncURL, syncFile, MAX_BUFFER_SIZE_KB, true, null);
				if (syncFileDownloaded && syncFile.length() > 0) {
					File unZippedFile = getUnzippedAppDataFile(context, syncFile, syncFilePath);
					if (unZippedFile != null && unZippedFile.length() > 0) {
						logger.info("Started Processing app.zip.");
						// isProcessed stays false when the zip is missing, empty, fails to unzip,
						// or processAppData returns false, which triggers the fallback below.
						isProcessed = processAppData(context, unZippedFile, companyCode, usergrpId);
						logger.info("Processing app.zip Successful:" + isProcessed);
					}
				}

				// The fallback requests the same URL but saves the reply as plain text and
				// processes it without unzipping; its result is not checked.
				if (!isProcessed) {
					logger.info("app.zip is not available...Processing app.appdata.");
					File appFile = AbstractDIActivity.getAppFile(context, syncFilePath, "app.appdata", true);
					boolean appFileDownloaded = downloadFileFromConnection(syncURL, appFile, MAX_BUFFER_SIZE_KB, true, null);
					if (appFileDownloaded) {
						processAppData(context, appFile, companyCode, usergrpId);
						appFile.delete();
					}
					else {
						// Thrown so the catch below logs it; this skips doMicroAppSync.
						throw new Exception("No Data Available for App Data Sync!!!");
					}
				}
				doMicroAppSync(regurl, companyCode, context);
			}
			else {
				logger.warn("No Valid Active Session");
			}
		} catch (Exception e) {
			logger.error("Exception occured while Getting App Sync Data.", e);
		}
		appDataProcessing = false;
		logger.info("Updated appDataProcessing:" + appDataProcessing);
	}

	private static void dirChecker(String dirName, File tempDir)
	{
		// Creates the directory for a zip directory entry only when its canonical path stays
		// inside tempDir; entries outside it or whose paths cannot be resolved are skipped with a
		// log line.
		File directory = new File(tempDir + "/" + dirName);
		try {
			if (!isInsideDirectory(tempDir, directory)) {
				logger.warn("Skipping zip directory entry outside target folder:" + dirName);
				return;
			}
		} catch (IOException e) {
			logger.error("Unable to resolve zip directory entry:" + dirName, e);
			return;
		}
		if (!directory.isDirectory()) {
			directory.mkdirs();
		}
	}

	private static boolean isInsideDirectory(File baseDir, File file) throws IOException
	{
		// Compares canonical paths, which resolve ".." and symbolic links. The separator is
		// appended so a sibling sharing the prefix does not match: with base /data/app,
		// "/data/apple".startsWith("/data/app/") is false, while /data/app/x passes.
		String basePath = baseDir.getCanonicalPath();
		String targetPath = file.getCanonicalPath();
		return targetPath.equals(basePath) || targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
	}

	public boolean processAppData(Context context, File inputAppDataFile, String companyCode, String usergrpId)
	{
		// Parses the app-data text line by line into one insert statement per known table, then
		// runs them. An empty file returns false without touching the database; any exception
		// returns false; otherwise true. Example: "ObjectType:CodeDetail:a,b" then
		// "Data:CodeDetail:[1,'x']" builds "INSERT OR REPLACE INTO CodeDetail (a,b) SELECT 1,'x'
		// UNION SELECT ".
		BufferedReader rdr = null;
		String syncDatePref = null;
		try {
			FileInputStream zippedFIS = new FileInputStream(inputAppDataFile);
			rdr = new BufferedReader(new InputStreamReader(zippedFIS));
			String line = null;
			int lineNumber = 0;
			StringBuffer codeDetailQuery = new StringBuffer();
			StringBuffer microAppQuery = new StringBuffer();
			StringBuffer custAttribQuery = new StringBuffer();
			StringBuffer custObjQuery = new StringBuffer();
			StringBuffer vendorQuery = new StringBuffer();
			StringBuffer serviceQuery = new StringBuffer();
			// This is the stored companyCode preference, not the companyCode argument; it keys the
			// sync date and the code-detail map reload.
			syncDatePref = AndroidUtility.getStringPreference(context, "companyCode");
			while ((line = rdr.readLine()) != null) {
				lineNumber++;
				// The sync date is taken only from the first line and stored as
				// "<company>#@#<date>", the form getLastSyncDate reads back.
				if (lineNumber == APPDATA_SYNC_DATE_LINE && line.indexOf(APPDATA_SYNCDATE_PREFIX) > -1) {
					String syncDate = line.substring(APPDATA_SYNCDATE_PREFIX.length()).trim();
					if (syncDate != null) {
						logger.info("SyncDate:" + syncDate + " for CompanyCode:" + syncDatePref);
						AndroidUtility.setStringPreference(context, "syncDate", syncDatePref + "#@#" + syncDate);
					}
				}
				else if (line.indexOf(APPDATA_OBJECT_TYPE_PREFIX) > -1) {
					// Split without a limit, so a column list that itself contains ":" yields more
					// than three sections and the line is ignored.
					String lineArray[] = line.split(APPDATA_SECTION_SPLITTER);
					if (lineArray.length == APPDATA_LINE_SECTIONS_COUNT) {
						String object = lineArray[1];
						if ("CodeDetail".equalsIgnoreCase(object)) {
							codeDetailQuery = prepareSyncDataQuery(codeDetailQuery, object, lineArray[2]);
						}
						else if ("MicroApp".equalsIgnoreCase(object)) {
							microAppQuery = prepareSyncDataQuery(microAppQuery, object, lineArray[2]);
						}
						else if ("CustomAttributeDef".equalsIgnoreCase(object)) {
							custAttribQuery = prepareSyncDataQuery(custAttribQuery, object, lineArray[2]);
						}
						else if ("CustomObjectMaster".equalsIgnoreCase(object)) {
							custObjQuery = prepareSyncDataQuery(custObjQuery, object, lineArray[2]);
						}
						else if ("ServiceMaster".equalsIgnoreCase(object)) {
							serviceQuery = prepareSyncDataQuery(serviceQuery, object, lineArray[2]);
						}
						else if ("VendorMaster".equalsIgnoreCase(object)) {
							vendorQuery = prepareSyncDataQuery(vendorQuery, object, lineArray[2]);
						}
					}
				}
				else if (line.indexOf(APPDATA_DATA_PREFIX) > -1) {
					// The limit of three keeps any ":" inside the values in the last section.
					String lineArray[] = line.split(APPDATA_SECTION_SPLITTER, APPDATA_LINE_SECTIONS_COUNT);
					if (lineArray.length == APPDATA_LINE_SECTIONS_COUNT) {
						String object = lineArray[1];
						if ("CodeDetail".equalsIgnoreCase(object)) {
							codeDetailQuery = prepareSyncDataQuery(codeDetailQuery, null, lineArray[2]);
						}
						else if ("MicroApp".equalsIgnoreCase(object)) {
							microAppQuery = prepareSyncDataQuery(microAppQuery, null, lineArray[2]);
						}
						else if ("CustomAttributeDef".equalsIgnoreCase(object)) {
							custAttribQuery = prepareSyncDataQuery(custAttribQuery, null, lineArray[2]);
						}
						else if ("CustomObjectMaster".equalsIgnoreCase(object)) {
							custObjQuery = prepareSyncDataQuery(custObjQuery, null, lineArray[2]);
						}
						else if ("ServiceMaster".equalsIgnoreCase(object)) {
							serviceQuery = prepareSyncDataQuery(serviceQuery, null, lineArray[2]);
						}
						else if ("VendorMaster".equalsIgnoreCase(object)) {
							vendorQuery = prepareSyncDataQuery(vendorQuery, null, lineArray[2]);
						}
					}
				}
			}

			if (lineNumber == 0) {
				return false;
			}
			else {
				// CodeDetail is always passed on, and executeSyncDataQuery skips it if it is empty
				// or header-only; the map reload follows so it sees the new rows.
				executeSyncDataQuery(context, codeDetailQuery, "CodeDetail", companyCode, usergrpId);
				updateCodeDetailsMap(syncDatePref, getUserLocaleString(),
						Arrays.asList(new Integer[] { AppConstants.firstRequestCode, AppConstants.secondRequestCode, AppConstants.thirdRequestCode, AppConstants.fourthRequestCode}));
				// The other tables run only when their statement has content, in a fixed order.
				if (microAppQuery.length() > 0) {
					executeSyncDataQuery(context, microAppQuery, "MicroApp", companyCode, usergrpId);
				}
				if (custAttribQuery.length() > 0) {
					executeSyncDataQuery(context, custAttribQuery, "CustomAttributeDef", companyCode, usergrpId);
				}
				if (custObjQuery.length() > 0) {
					executeSyncDataQuery(context, custObjQuery, "CustomObjectMaster", companyCode, usergrpId);
				}
				if (serviceQuery.length() > 0) {
					executeSyncDataQuery(context, serviceQuery, "ServiceMaster", companyCode, usergrpId);
				}
				if (vendorQuery.length() > 0) {
					executeSyncDataQuery(context, vendorQuery, "VendorMaster", companyCode, usergrpId);
				}
			}
		} catch (Exception e) {
			logger.error("App Data Sync:Failed>>", e);
			return false;
		} finally {
			if (rdr != null) {
				try {
					rdr.close();
				} catch (IOException e) {
					logger.error("Exception while closing bufferedReader in processData.", e);
				}
			}
		}
		return true;
	}

	public String getUserLocaleString()
	{
		// Builds "<language>-<country>", for example "en-US", from the application's configured
		// locale, falling back to the JVM default if reading the configuration throws; "en-US" is
		// used only if no locale is found.
		Locale locale = null;
		StringBuffer localeStr = new StringBuffer();
		try {
			locale = deliverItApp.getResources().getConfiguration().locale;
		} catch (Exception e) {
			logger.error("Exception occured while getting user locale from configuration.Will use default locale.");
			locale = Locale.getDefault();
		}
		if (locale != null) {
			localeStr.append(locale.getLanguage());
			if (locale.getCountry() != null) {
				localeStr.append("-" + locale.getCountry());
			}
		}
		else {
			localeStr.append("en-US");
		}
		logger.info("userLocaleString:" + localeStr.toString());
		return localeStr.toString();
	}

	private void updateCodeDetailsMap(String companyCode, String dataLanguage, List<Integer> codeIds)
	{
		// For each code id, loads that company's code details in the given language and merges
		// them into the shared nested map. Existing entries with keys not in the new rows stay,
		// rows with a null short description are skipped, and the inner map is put back so a newly
		// created one is stored. Failures are logged, not thrown.
		try {
			ConcurrentMap<Integer, ConcurrentMap<String, String>> codeDetailsMap = deliverItApp.getNestedStringMap();
			if (codeDetailsMap != null) {
				/** Load DILiteral details in Map **/
				for (Integer codeId : codeIds) {
					List<CodeDetail> codeDetList = getDbHelper().getCodeDetailDao().getAllCodeDetailsForCodeId(companyCode, dataLanguage, codeId);
					ConcurrentMap<String, String> codeIdDetailMap = codeDetailsMap.get(codeId);
					if (codeIdDetailMap == null) {
						codeIdDetailMap = new ConcurrentHashMap<String, String>();
					}
					for (CodeDetail codeDetail : codeDetList) {
						if (codeDetail.getShortDescription() != null) {
							codeIdDetailMap.put(codeDetail.getCodeValue(), codeDetail.getShortDescription());
						}
						else {
							logger.warn("codedetail short description is null");
						}
					}
					codeDetailsMap.put(codeId, codeIdDetailMap);
				}
			}
			else {
				logger.error("updateCodeDetailsMap is null");
			}
			// The dump writes each key and value at info level but runs only when debug logging is
			// on.
			if (logger.isDebugEnabled()) {
				/** Print DILiteral details **/
				for (Integer codeId : codeIds) {
					ConcurrentMap<String, String> printCodeDetailMap = codeDetailsMap.get(codeId);
					if (printCodeDetailMap != null) {
						logger.info("Printing codeDetails map for codeId:" + codeId);
						Iterator it = printCodeDetailMap.keySet().iterator();
						String key = "";
						while (it.hasNext()) {
							key = (String) it.next();
							logger.info("DiLiteral Key:" + key + " & Value:" + printCodeDetailMap.get(key));
						}
					}
				}
			}
		} catch (Exception e) {
			logger.error("Exception occured while putting diLiteral into Map.", e);
		}
	}

	private StringBuffer prepareSyncDataQuery(StringBuffer savedQuery, String objectName, String column)
	{
		// A header call (objectName non-null) starts the statement once and ignores repeated
		// headers with a warning. A data call strips every square bracket and appends "<values>
		// UNION SELECT ". Example: "[1,'x']" appends "1,'x' UNION SELECT ".
		if (objectName != null) {
			if (!savedQuery.toString().startsWith("INSERT OR REPLACE")) {
				savedQuery.append("INSERT OR REPLACE INTO " + objectName + " (" + column + ") SELECT ");
			}
			else {
				logger.warn("Got ObjectType Defn line more than once.");
			}
		}
		else {
			if (column.contains("[")) {
				column = column.replace("[", "");
			}
			if (column.contains("]")) {
				column = column.replace("]", "");
			}
			savedQuery.append(column + " UNION SELECT ");
		}
		return savedQuery;
	}

	private void executeSyncDataQuery(Context context, StringBuffer savedQuery, String objectName, String companyCode, String usergrpId) throws SQLException
	{
		// Skips an empty statement or one ending in ") SELECT ", a header with no rows. Otherwise
		// it trims the final "UNION SELECT " (13 characters), so "... SELECT 1,2 UNION SELECT 3,4
		// UNION SELECT " becomes "... SELECT 1,2 UNION SELECT 3,4 ".
		if (savedQuery.length() > 0 && !savedQuery.toString().endsWith(") SELECT ")) {
			if (savedQuery.toString().endsWith("UNION SELECT ")) {
				savedQuery.delete(savedQuery.length() - 13, savedQuery.length());
			}
			// Existing rows are removed before the insert, so a table is replaced by the new data
			// rather than merged with it; for micro apps, only the current user's rows are
			// removed.
			if (objectName.equalsIgnoreCase("CodeDetail")) {
				getDbHelper().getCodeDetailDao().deleteAllRows();
			}
			else if (objectName.equalsIgnoreCase("MicroApp")) {
				deleteExistingUserMicroApps(companyCode, usergrpId);
			}
			// Whether the raw statement succeeded is only logged; it does not change what the
			// caller sees.
			if (getDbHelper().executeRawSqlQuery(context, savedQuery.toString())) {
				logger.info("App Data Sync: Succcessful!!!!!!!!!!!!!!!! For :" + objectName);
			}
			else {
				logger.info("App Data Sync: Failure!!!!!!!!!!!!!!!! For :" + objectName);
			}
		}
	}

	public static boolean unzip(File zippedAppUpdateFile, File unzippedAppUpdateDir, boolean overwrite, boolean removeMicroAppExtraFolder)
	{
		// Extracts every entry into the target directory, skipping entries whose name contains the
		// "__MACOSX" marker and any entry whose canonical path falls outside the directory. Any
		// exception closes the streams, deletes the whole target directory and returns false.
		// After a full extraction it can flatten a top-level folder named like the zip.
		ZipInputStream zipInputStream = null;
		FileInputStream zippedAppUpdateFIS = null;
		boolean unzipCompleted = false;
		try {
			zippedAppUpdateFIS = new FileInputStream(zippedAppUpdateFile);
			zipInputStream = new ZipInputStream(zippedAppUpdateFIS);
			ZipEntry zipEntry = null;
			while ((zipEntry = zipInputStream.getNextEntry()) != null) {
				if (!zipEntry.getName().contains("__MACOSX")) {
					if (zipEntry.isDirectory()) {
						dirChecker(zipEntry.getName(), unzippedAppUpdateDir);
					}
					else {

						try {
							int length = 0;
							byte buffer[] = new byte[2048];
							String fname = unzippedAppUpdateDir + File.separator + zipEntry.getName();
							if (!isInsideDirectory(unzippedAppUpdateDir, new File(fname))) {
								logger.warn("Skipping zip entry outside target folder:" + zipEntry.getName());
								continue;
							}
							// Parent folders are created per file because a zip need not list
							// directory entries before the files inside them.
							new File(fname).getParentFile().mkdirs();
							FileOutputStream fos = new FileOutputStream(fname);
							BufferedOutputStream bos = new BufferedOutputStream(fos);
							try {
								while ((length = zipInputStream.read(buffer)) != -1) {
									bos.write(buffer, 0, length);
								}
								// Closing the entry moves the stream to the next one; the finally
								// closes the output file even when copying fails.
								zipInputStream.closeEntry();
							} catch (Exception e) {
								logger.error("Exception occured while reading zipEntry.", e);
								throw e;
							} finally {
								bos.close();
							}
						} catch (Exception e) {
							logger.error("Exception occured while reading zipEntry.", e);
							throw e;
						}
					}
				}
			}
			String updateFileName = zippedAppUpdateFile.getName();

			if (removeMicroAppExtraFolder) {
				// The zip's own file name, extension included, is matched against top-level entry
				// names.
				removeExtraMicroAppFolder(updateFileName, unzippedAppUpdateDir);
			}
			unzipCompleted = true;
		} catch (Exception e) {
			logger.error("Exception occured while unzipping the file in unzip method.", e);
			unzipCompleted = false;
			// The streams are closed here before the directory is deleted, and again in finally;
			// closing an already closed stream has no further effect.
			try {
				if (zippedAppUpdateFIS != null) {
					zippedAppUpdateFIS.close();
				}
				if (zipInputStream != null) {
					zipInputStream.close();
				}
				FileManager.deleteFile(unzippedAppUpdateDir);
			} catch (Exception e1) {
				logger.error("Exception while closing zipInputStream/zippedAppUpdateFIS in unzip method.", e1);
			}
		} finally {
			try {
				if (zippedAppUpdateFIS != null) {
					zippedAppUpdateFIS.close();
				}
				if (zipInputStream != null) {
					zipInputStream.close();
				}
			} catch (Exception e) {
				logger.error("Exception while closing zipInputStream/zippedAppUpdateFIS in unzip method.", e);
			}
		}
		return unzipCompleted;
	}

	public File getUnzippedAppDataFile(Context context, File zippedAppDataFile, String syncFilePath)
	{

		// Extracts the app-data zip into syncFilePath, one byte at a time, and returns the file
		// written for the last file entry, or null if there was none. The zip is deleted only
		// after every entry has been read; on an exception it is kept and the error is logged.
		FileInputStream zippedAppDataFileInputStream = null;
		ZipInputStream zipInputStream = null;
		FileOutputStream outImgFile = null;
		File unZippedAppDataFile = null;
		try {
			zippedAppDataFileInputStream = new FileInputStream(zippedAppDataFile);
			zipInputStream = new ZipInputStream(zippedAppDataFileInputStream);
			ZipEntry zipEntry = null;
			File tempDir = AbstractDIActivity.getAppFile(context, syncFilePath, null, true);
			while ((zipEntry = zipInputStream.getNextEntry()) != null) {
				if (zipEntry.isDirectory()) {
					dirChecker(zipEntry.getName(), tempDir);
				}
				else {
					// The same canonical-path check as unzip keeps entries from writing outside
					// the sync folder.
					if (!isInsideDirectory(tempDir, new File(tempDir, zipEntry.getName()))) {
						logger.warn("Skipping AppData zip entry outside target folder:" + zipEntry.getName());
						continue;
					}
					unZippedAppDataFile = AbstractDIActivity.getAppFile(context, syncFilePath, zipEntry.getName(), true);
					// Each entry opens a new output stream; it is closed as soon as that entry is
					// copied, before the next one opens.
					outImgFile = new FileOutputStream(unZippedAppDataFile.getAbsolutePath());
					int bufChar = -1;
					while ((bufChar = (int) zipInputStream.read()) != -1) {
						outImgFile.write(bufChar);
					}
					zipInputStream.closeEntry();
					outImgFile.close();
					logger.info("AppData file Unzipped.");
				}
			}
			zippedAppDataFile.delete();
		} catch (Exception e) {
			logger.error("Exception Occurred while Unzipping AppData File.", e);
		} finally {
			try {
				if (outImgFile != null) {
					outImgFile.close();
				}
				if (zippedAppDataFileInputStream != null) {
					zippedAppDataFileInputStream.close();
				}
				if (zipInputStream != null) {
					zipInputStream.close();
				}
			} catch (Exception e) {
				logger.error("Exception Occurred while closing zippedAppDataFileInputStream/zipInputStream", e);
			}
		}
		return unZippedAppDataFile;
	}

	// Open a http url connection for file download
	public static HttpURLConnection openFileDownloadConnection(String downloadUrl) throws Exception
	{
		// Opens a GET with keep-alive and the document download timeouts, connects, and throws
		// unless the server answers 200. HTTPS here uses the platform's default TLS settings, not
		// the custom trust manager. A URL that is neither http nor https throws IOException before
		// connecting.
		HttpURLConnection urlConnection = null;

		URL url = new URL(downloadUrl);
		if (logger.isDebugEnabled()) {
			logger.debug("FileDownloadUrl:" + downloadUrl);
		}
		if (downloadUrl.startsWith("https:")) {
			urlConnection = (HttpsURLConnection) url.openConnection();
		}
		else if (downloadUrl.startsWith("http:")) {
			urlConnection = (HttpURLConnection) url.openConnection();
		}
		else {
			throw new IOException("Url Not Valid!!");
		}
		urlConnection.setRequestProperty("Connection", "Keep-Alive");
		urlConnection.setConnectTimeout(DOCDOWNLOAD_CONNECT_TIMEOUT);
		urlConnection.setReadTimeout(DOCDOWNLOAD_READ_TIMEOUT);
		urlConnection.setRequestMethod("GET");
		urlConnection.connect();
		if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new Exception("Failed response code!!" + "Can't download the file." + "Url:" + downloadUrl);
		}

		return urlConnection;
	}

	public static boolean downloadFileFromConnection(String downloadUrl, File myFile, int bufferMultipleSizeKB, boolean deleteOnException,
			HttpURLConnection urlConnection)
	{
		// Streams the response into myFile using a given connection or one it opens. Success
		// requires the file to exist and at least one byte to be received. On failure, with
		// deleteOnException set, the file is removed, and all errors come back as false rather
		// than thrown.
		boolean isdownloaded = false;
		InputStream inputStream = null;
		BufferedOutputStream bufferedOutputStream = null;
		FileOutputStream fileOutputStream = null;
		try {
			if (myFile != null) {
				if (urlConnection == null) {
					urlConnection = openFileDownloadConnection(downloadUrl);
				}
				fileOutputStream = new FileOutputStream(myFile);
				bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
				inputStream = urlConnection.getInputStream();
				long totalSize = urlConnection.getContentLength();
				long downloadedSize = 0;
				if (logger.isDebugEnabled()) {
					logger.debug("Total size of the file:" + totalSize + " bytes");
				}
				int chunk = 0;
				// Example: 8 gives 8 * 1024 = 8192 bytes per read.
				int bufferSize = bufferMultipleSizeKB * 1024;
				byte[] buffer = new byte[bufferSize];
				while ((chunk = inputStream.read(buffer)) != -1) {
					bufferedOutputStream.write(buffer, 0, chunk);
					downloadedSize += chunk;
					// Progress is logged at debug only on exact multiples of 25; for example, 8192
					// of 32768 bytes gives 25%.
					int totalPercent = (int) ((downloadedSize * 100) / totalSize);
					if (totalPercent % 25 == 0) {
						if (logger.isDebugEnabled()) {
							logger.debug("File:" + myFile.getAbsolutePath() + " >>download- " + totalPercent + " Complete");
						}
					}
				}
				if (myFile.exists() && downloadedSize > 0) {
					isdownloaded = true;
					logger.info("File:" + myFile.getAbsolutePath() + " >>downloaded Completely");
				}
				else {
					isdownloaded = false;
					logger.error("DownloadedFile empty or doesn't exist!!!");
				}
			}
			else {
				throw new IOException("Destination File is null!!!!!!!!!");
			}
		} catch (Exception e) {
			isdownloaded = false;
			logger.error("Exception occured while downloading/Saving File.", e);
		} finally {
			try {
				// Closing the buffered stream flushes it and also closes the underlying file
				// stream.
				if (bufferedOutputStream != null) {
					bufferedOutputStream.close();
				}
				if (inputStream != null) {
					inputStream.close();
				}
				if (!isdownloaded && deleteOnException && myFile != null) {
					myFile.delete();
				}
			} catch (IOException e) {
				logger.error("Exception occured while closing bufferedOutputStream.", e);
			}
		}
		return isdownloaded;
	}

	/**
	 * Get the active UserSession
	 * 
	 * @return UserSession
	 */
	public UserSession getValidActiveSession()
	{
		// An SQLException is logged at info and gives null, the same result as having no active
		// session.
		UserSession activeUserSession = null;
		try {
			activeUserSession = getDbHelper().getUserSessionDao().getValidActiveSession();
		} catch (SQLException e) {
			logger.info("Exception while getting active UserSession");
		}
		return activeUserSession;
	}

	public DIMessageResponse getDIMessageResponse(DIXml responseXML)
	{
		// Walks the envelope and returns null if the XML, its message or its response is missing;
		// a response of another type fails the cast.
		if (responseXML == null) {
			return null;
		}
		if (responseXML.getMessage() == null) {
			return null;
		}
		if (responseXML.getMessage().getResponse() == null) {
			return null;
		}
		return (DIMessageResponse) responseXML.getMessage().getResponse();
	}

	public DIEventSyncRequest createEventSync(List<Event> events) throws SQLException
	{
		// Groups events by session token, keeping input order within each group. Group order
		// follows HashMap iteration, not input order. Example: tokens A, B, A give groups A: [e1,
		// e3] and B: [e2]. Conversion reads the shared formatter and the dbHelper field.
		DIEventSyncRequest diEventSyncRequest = new DIEventSyncRequest();
		Map<String, DIEventGroup> diGroupsMap = new HashMap<String, DIEventGroup>(); // sessionToken, event group
		for (Event diEvent : events) {
			if (!diGroupsMap.containsKey(diEvent.getSessionToken())) {
				DIEventGroup diEventGroup = new DIEventGroup();
				List<DIEvent> diEvents = new ArrayList<DIEvent>();
				diEventGroup.setSessionToken(diEvent.getSessionToken());
				diEvents.add(diEvent.getDIEvent(dateFormatter, dbHelper));
				diEventGroup.setEvents(diEvents);
				diGroupsMap.put(diEvent.getSessionToken(), diEventGroup);
			}
			else {
				diGroupsMap.get(diEvent.getSessionToken()).getEvents().add(diEvent.getDIEvent(dateFormatter, dbHelper));
			}
		}
		List<DIEventGroup> diEventGroup = new ArrayList<DIEventGroup>();
		Iterator<Map.Entry<String, DIEventGroup>> it = diGroupsMap.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, DIEventGroup> pairs = (Map.Entry<String, DIEventGroup>) it.next();
			diEventGroup.add(pairs.getValue());
		}
		diEventSyncRequest.setEventGroups(diEventGroup);
		return diEventSyncRequest;
	}

	//MicroApps

	private void doMicroAppSync(String regurl, String companyCode, Context context)
	{
		// Called at the end of app-data sync, after the MicroApp statement has replaced the rows:
		// reads the user's micro apps, starts their downloads against the registration URL without
		// "/mamservice", then hands the list to the application.
		List<MicroApp> microApp = getUserMicroAppsList();
		downloadAllUserMicroApps(context, microApp, regurl.replace("/mamservice", ""), companyCode);

		DeliverItApplication deliverItApplication = DeliverItApplication.getInstance();
		if (deliverItApplication != null) {
			logger.info("microAppList size:" + microApp.size());
			deliverItApplication.setMicroApps(microApp);
		}
		else {
			logger.error("deliverItApplication is null");
		}

	}

	public List<MicroApp> getUserMicroAppsList()
	{
		// Queries micro apps for the active session's user groups and company; any exception,
		// including one from a missing session, gives an empty list.
		List<MicroApp> microAppList = new ArrayList<MicroApp>();
		try {

			microAppList = getDbHelper().getMicroAppDao().getUserMicroAppsList(getValidActiveSession().getUserGroupIds(), getValidActiveSession().getCompanyCode());
			logger.info("microAppList size:" + microAppList.size());
		} catch (Exception e) {
			logger.error("Exception while getting MicroApp.", e);
		}
		return microAppList;
	}

	private void downloadAllUserMicroApps(Context context, List<MicroApp> userMicroApps, String registrationURL, String companyCode)
	{
		// With no in-progress records, every listed app is downloaded. Otherwise an app whose
		// recorded version equals its published version keeps its folder: it leaves the map, takes
		// its download status from the application and is saved again, while all other apps are
		// downloaded. Apps left in the map afterwards, no longer listed or with a changed version,
		// have their folders deleted.
		try {
			Boolean isForceUpdateRequired = false;
			Boolean isDwnloadMircoApp = false;
			if (downloadedInProgressMicroMap != null && downloadedInProgressMicroMap.size() > 0) {
				isForceUpdateRequired = true;
			}
			if (userMicroApps != null && userMicroApps.size() > 0) {
				for (MicroApp microApp : userMicroApps) {
					if (isForceUpdateRequired) {
						String appPublshVersion = downloadedInProgressMicroMap.get(microApp.getAppUUID());
						if (appPublshVersion != null && appPublshVersion.equals(microApp.getPublishedVersion())) {
							logger.info("MicroApp folder already exists for :" + microApp.getAppUUID() + " &withVersion:" + microApp.getPublishedVersion());
							isDwnloadMircoApp = false;
							downloadedInProgressMicroMap.remove(microApp.getAppUUID());
							microApp.setDownloadStatus((DeliverItApplication.getInstance()).getDownloadStatus(microApp.getAppUUID()));
							getDbHelper().getMicroAppDao().createOrUpdate(microApp);

						}
						else {
							isDwnloadMircoApp = true;
						}
					}
					else {
						isDwnloadMircoApp = true;
					}

					if (isDwnloadMircoApp) {
						// Each download runs as its own asynchronous task; this loop does not wait
						// for it.
						new MicroAppDownloadTask2(context, null, microApp, registrationURL, companyCode).execute();
					}
				}

			}

			for (Map.Entry<String, String> entryMap : downloadedInProgressMicroMap.entrySet()) {
				deleteMicroAppByAppUUID(entryMap.getKey(), companyCode);
			}

		} catch (Exception e) {
			logger.error("Exception while getting MicroApp.", e);
		}
	}

	/**
	 * Removes the __MACOSX folder and an extra top-level folder named like the zip file from the unzipped micro app directory.
	 */
	private static void removeExtraMicroAppFolder(String folderName, File unzippedAppUpdateDir)
	{
		// For each top-level name that is a prefix of the zip name, for example folder "app1" in
		// "app1.zip", moves that folder's children up one level. A child file bearing the folder's
		// own name is deleted instead. The emptied folder is then deleted, and any "__MACOSX"
		// folder is removed. A failed move is logged and the loop goes on with the next child.
		logger.info("Inside removeExtraMicroAppFolder");
		if (unzippedAppUpdateDir.exists()) {
			String file[] = unzippedAppUpdateDir.list();
			if (file != null) {
				for (String fileName : file) {
					if (folderName.startsWith(fileName)) {
						File unnecessaryFolder = new File(unzippedAppUpdateDir, fileName);
						if (unnecessaryFolder.exists() && unnecessaryFolder.isDirectory()) {
							logger.info("Unnecessary folder available in microApp zip");
							/* Move its contents to the parent folder and then delete it */
							for (File childFile : unnecessaryFolder.listFiles()) {
								try {
									if (childFile.isDirectory()) {
										FileCopyUtil.moveDirectoryToDirectory(childFile, unzippedAppUpdateDir, true);
									}
									else {
										if (childFile.getName().equals(fileName)) {
											childFile.delete();
										}
										else {
											FileCopyUtil.moveFileToDirectory(childFile, unzippedAppUpdateDir, true);
										}
									}
								} catch (IOException e) {
									logger.error("Exception while moving junk file/folder in microapp folder", e);
								}

							}
							unnecessaryFolder.delete();
						}
						else {
							logger.info("No Unnecessary folder in microApp zip");
						}
					}
					if (fileName.equalsIgnoreCase("__MACOSX")) {
						File macosx = new File(unzippedAppUpdateDir, fileName);
						try {
							FileCopyUtil.deleteDirectory(macosx);
						} catch (IOException e) {
							logger.error("Exception while deleting macocx directory microapp folder", e);
						}
					}
				}
			}
		}
		else {
			logger.error("html directory doesn't exist");
		}

	}

	//Delete User Specific MicroApps
	private void deleteExistingUserMicroApps(String companyCode, String usergrpId)
	{
		// Clears the in-progress map, records appUUID and version for apps whose download status
		// is 102 or 103, then deletes all the user's micro app rows, so downloadAllUserMicroApps
		// can tell which folders to keep.
		try {
			downloadedInProgressMicroMap.clear();
			List<MicroApp> userMicroApps = getUserMicroAppsList();
			for (MicroApp app : userMicroApps) {
				if (app.getDownloadStatus() != null && (app.getDownloadStatus().intValue() == 103
						|| app.getDownloadStatus().intValue() == 102)) {
					downloadedInProgressMicroMap.put(app.getAppUUID(), app.getPublishedVersion());
				}
			}
			getDbHelper().getMicroAppDao().delete(userMicroApps);
		} catch (SQLException e) {
			logger.error("Exception while deleting microAppDir", e);
		}
	}

	private void deleteMicroAppDir(MicroApp infoMicroApp, String companyCode)
	{
		// Removes the app's folder by its appUUID.
		deleteMicroAppByAppUUID(infoMicroApp.getAppUUID(), companyCode);
	}

	private void deleteMicroAppByAppUUID(String appUUId, String companyCode)
	{
		// The folder is downloads/<companyCode>/microapps/<appUUID>, turned into a full path by
		// getDiFilePath; a failed delete is logged, not thrown.
		String microAppDirPath = String.format("downloads/%s/microapps/%s", companyCode, appUUId);
		microAppDirPath = AbstractDIActivity.getDiFilePath(microAppDirPath);
		try {
			FileManager.deleteFileWithPath(microAppDirPath);
			logger.info("Deleted MicroApp folder for AppUUID:" + appUUId + "&CompanyCode:" + companyCode);
		} catch (Exception e) {
			logger.error("Exception while deleting MicroApp folder for AppUUID:" + appUUId + "&CompanyCode:" + companyCode, e);
		}
	}

}
