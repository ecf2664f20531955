/*
 * Connects JavaScript running in a WebView form to the app's local database, files and screens.
 * The page calls the @JavascriptInterface methods to read stops, loads, work types and custom
 * objects as JSON strings, and to write stops, documents, custom attribute values and events,
 * which are then queued for sync. State fixed at construction decides which stored form data is
 * read or written and what happens after a submit: the stop id, the form type, the pre, post or
 * delivery flag and the form name. Methods that launch another screen store a JavaScript callback
 * name, and the invoke methods later use it to push the result back into the page. Document files
 * decrypted for display are tracked and encrypted again by onBackPressed.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.priralor.android.libs.agentdb.domain.LocationData;
import com.priralor.android.libs.appscoredb.domain.CustomAttributeDef;
import com.priralor.android.libs.appscoredb.domain.CustomAttributeVal;
import com.priralor.android.libs.appscoredb.domain.CustomObjectData;
import com.priralor.android.libs.appscoredb.domain.CustomObjectLink;
import com.priralor.android.libs.appscoredb.domain.CustomObjectMaster;
import com.priralor.di.android.DeliverItApplication;
import com.priralor.di.android.activities.CommonFormHtmlActivity;
import com.priralor.di.android.activities.DIMicroAppScanActivity;
import com.priralor.di.android.activities.MarkableImageCaptureActivity;
import com.priralor.di.android.activities.model.DeliverMapModel;
import com.priralor.di.android.domain.CustomDataSync;
import com.priralor.di.android.domain.DILoad;
import com.priralor.di.android.domain.Document;
import com.priralor.di.android.domain.DocumentRef;
import com.priralor.di.android.domain.Event;
import com.priralor.di.android.domain.Stop;
import com.priralor.di.android.domain.StopDetail;
import com.priralor.di.android.domain.StopDocument;
import com.priralor.di.android.domain.WorkType;
import com.priralor.di.android.service.DIEventSyncIntentService;
import com.priralor.di.android.service.DIMicroStopReverseGeoCodeService;
import com.priralor.di.android.utility.AndroidUtility;
import com.priralor.di.android.utility.DIDateUtility;
import com.priralor.di.android.utility.JSONUtility;
import com.priralor.di.app.xml.DIAppLoad;
import com.priralor.di.app.xml.DIAppStop;
import com.priralor.di.app.xml.DIAppStopDetail;
import com.priralor.wellryde.R;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is designed to execute java operations from Java script. This 
 * class will have java functions callable from java script.
 *
 */
public class HtmlJavaScriptInterface {

	private static Logger logger = LoggerFactory
			.getLogger(HtmlJavaScriptInterface.class);
	public static final Integer ONE_BILLION = 1000000000;
	/**
	 * The same object as context, cast in the constructor, so construction throws
	 * ClassCastException for any other kind of Context.
	 */
	private CommonFormHtmlActivity activity;
	WebView webView;
	/**
	 * Set by the scan and capture launchers and read by invokeCallback and
	 * invokeCallbackWithResult. Each launch overwrites it, so only the page function named by the
	 * most recent launch gets the result.
	 */
	private String callbackName;
	/**
	 * Set only by sendCustomCmd and read only by invokeCustomCallback. It is kept apart from
	 * callbackName, so a pending custom command and a pending capture do not overwrite each
	 * other's target.
	 */
	private String customCallbackName;
	private String docName;
	private String stopId = null;
	/**
	 * Loaded in the constructor only when formType is 2. For other form types it stays null until
	 * afterFormSubmit looks it up, so work-type document and attribute saving see null before
	 * then.
	 */
	private Stop stop;
	private DeliverItApplication app = DeliverItApplication.getInstance();
	private Context context;
	private DeliverItDatabaseHelper dbManager;
	private CustomKeyValueManager customKeyValueStore;
	/**
	 * At most one of the three flow flags is set, chosen by flowType and only for formType 2. They
	 * select the CustomDataSync column that submitWorkTypeFormData writes and getFormSubmittedData
	 * reads, and the navigation that afterFormSubmit performs.
	 */
	private boolean isPreForm = false;
	private boolean isPostForm = false;
	private boolean isDeliveryForm = false;
	private boolean workTypeFormFlag = false;
	/**
	 * The code branches only on 1 and 2 here. After a successful submit, 2 deletes the form files
	 * by name and 1 clears the form's html subdirectory.
	 */
	private int formType;
	private String formName;


	/**
	 * Paths of document files that getLinkedDocuments decrypted for the page. onBackPressed
	 * encrypts each one again and empties the set; because it is a set, a file listed in several
	 * responses is handled once.
	 */
	private Set<String> pendingFileUrls = new HashSet<String>();
	
	// Order numbers scanned so far, read and updated by the web page.
	String scannedOrderNbrList="";

	/**
	 * Gets the context, Activity object, WebView object, database manager
	 * object and stopId if available, and whether the form is for a WorkType.
	 * 
	 * @param c
	 *            - Activity object for which this object is used for
	 *            communication.
	 * @param w
	 *            - WebView object which displays the html.
	 * @param dbManager
	 * 			  - DatabaseHelper to perform db operations
	 * @param stopId
	 * 			  - Id of the stop for which Form opened.
	 * @param formType
	 * 			  - current formFormtype
	 * @param flowType
	 * 			  - pre, post or delivery flow of the form
	 * @param isWorkTypeForm
	 * 			  - Flag to indicate if form for worktype
	 * @param formName
	 * 			  - name of current Form
	 */
	public HtmlJavaScriptInterface(Context c, WebView w, DeliverItDatabaseHelper dbManager,String stopId, Integer formType, String flowType,boolean isWorkTypeForm, String formName) {
		context = c;
		activity = (CommonFormHtmlActivity) c;
		webView = w;
		this.stopId = stopId;
		workTypeFormFlag = isWorkTypeForm;
		this.dbManager = dbManager;
		this.formType = formType;
		this.formName = formName;
		// Only formType 2 loads the stop and sets a flow flag. A failed stop lookup is logged and
		// leaves stop null instead of aborting construction. flowType is compared ignoring case,
		// so "PRE" and "pre" both set isPreForm, and any other text sets no flag.
		if(formType.intValue() == 2){
			try {
				stop = dbManager.getStopDao().queryForId(stopId);
			} catch (Exception e) {
				logger.error("Exception while fetching stop details from DB.",e);
			}
			if("pre".equalsIgnoreCase(flowType)){
				isPreForm = true;
			}else if("post".equalsIgnoreCase(flowType)){
				isPostForm = true;
			}else if("delivery".equalsIgnoreCase(flowType)){
				isDeliveryForm = true;
			}
		}
		// Built after activity has been assigned, because the manager is constructed with the
		// activity.
		customKeyValueStore = new CustomKeyValueManager(activity);
	}

	/**
	 * Creates the custom event and closes the form when it succeeds.
	 * @param eventCode - eventcode to be submitted
	 * @param eventDataJson - JSON data for event creation
	 */
	@JavascriptInterface
	public void sendCustomEvent(String eventCode, String eventDataJson) {
		// Only a true status ends the form: form files are removed by the same formType rule that
		// afterFormSubmit uses, and the activity finishes. On false the form stays open with a
		// short error toast.
		boolean status = activity.sendCustomEvent(eventCode, eventDataJson);
		if(status){
			if (formType == 2) {
				activity.deleteFormFiles(this.formName);
			} else if(formType == 1){
				// For a formName of "survey" the cleared relative directory is "survey/html".
				String relDir = String.format("%s/html",this.formName);
				activity.clearFormFile(relDir);
			}
			activity.finish();
		}else{
			AndroidUtility.showDIToastNotification(activity,
					"Error occured while submitting data to server",
					Toast.LENGTH_SHORT, false);
		}
	}

	@JavascriptInterface
	public void sendCustomCmd(String command, String commandData, String callbackName) {
		// Stored before the command starts so that invokeCustomCallback can reach the page with
		// the result later. The started flag is only logged and is not returned to the page.
		this.customCallbackName = callbackName;
		boolean isStarted = activity.sendCustomCommand(command, commandData, callbackName);
		logger.info("Custom Command task -Saterted:" + isStarted);
	}

	@JavascriptInterface
	public void showAlert(final String title, final String message, final String buttonText, final String callbackName) {
		// WebView calls JavaScript-interface methods on a background thread, so the dialog is
		// built on the UI thread. A blank button text falls back to the localized OK label. If a
		// callback is named, it is called with no arguments when the button is clicked.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DialogHelper.showCustomMessage(activity, activity.getSupportFragmentManager(), title, message,
						AndroidUtility.isValidTrimmedString(buttonText) ? buttonText : activity.getString(R.string.dialog_button_ok), null,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								if (callbackName != null && !callbackName.isEmpty()) {
									webView.loadUrl("javascript:" + callbackName + "()");
								}
							}
						}, null);
			}
		});
	}
	
	/**
	 * Creates or updates a CustomKeyValue entry and returns the status as
	 * true or false.
	 * @param keyType
	 * @param keyName
	 * @param action
	 * @param keyValue
	 */
	@JavascriptInterface
	public boolean createOrUpdateCustomKeyValue(String keyType,String keyName,String action,String keyValue){
		// The store's argument order differs from this method's: the value comes before the
		// action.
		return customKeyValueStore.saveKeyValue(keyType, keyName, keyValue, action);
	}

	/**
	 * Creates or updates a CustomKeyValue entry for each object of the JSON
	 * array stored under keyType and returns the status as true or false.
	 * 
	 * @param keyType
	 * @param keyName
	 * @param action
	 * @param keyValue
	 */
	@JavascriptInterface
	public boolean createOrUpdateMultipleCustomKeyValues(String keyType, String keyName, String action, String keyValue) {
		boolean status = false;
		try {
			// REPLACE, in any letter case, deletes every entry for keyName before the JSON is
			// parsed, so the array that follows becomes the full set. Entries are already gone if
			// parsing or saving later fails. A null action throws and returns false through the
			// catch.
			if (action.equalsIgnoreCase("REPLACE")) {
				customKeyValueStore.deleteAllByCustomKey(keyName);
			}
			// keyValue must be a JSON object holding an array under the name keyType, and each
			// element needs a string field named keyName. Example: keyType "orders", keyName "id",
			// {"orders":[{"id":"7"}]} saves one entry with type "id", name "7" and the element's
			// JSON as its value.
			JSONObject keyValues = new JSONObject(keyValue);
			JSONArray arr = keyValues.getJSONArray(keyType);
			boolean allSaved = true;
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				// allSaved comes after the call, so the remaining elements are still saved after
				// one fails. The result is true only when every save returned true, and an empty
				// array gives true.
				allSaved = customKeyValueStore.saveKeyValue(keyName, obj.getString(keyName), obj.toString(),action) && allSaved;
			}
			status = allSaved;
		} catch (Exception e) {
			logger.error("execption occured while saving data.", e);
		}
		return status;
	}

	/*
	 * Checking Whether customKey entry exists in db with given key and value
	 */
	@JavascriptInterface
	public boolean customKeyValueExists(String keyType,String keyValue){
		return customKeyValueStore.checkKeyTypeFields(keyType, keyValue);
	}
	
	@JavascriptInterface
	public String getLoadNbrList(String loadStatus){
		// Returns the application's string for loads with this status unchanged.
		return activity.getDIApplication().getLoadNumbersByStatus(loadStatus);
	}
	
	@JavascriptInterface
	public String getScannedOrderNbrList(){
		// The list is held only in this object, so it starts empty for each new interface and is
		// lost with it.
		return this.scannedOrderNbrList;
	}

	@JavascriptInterface
	public void setScannedOrderNbrList(String newScannedOrderNbrList){
		this.scannedOrderNbrList = newScannedOrderNbrList;
	}


	@JavascriptInterface
	public void startMicroAppScan(String customKeyType, String scanUnique,
			String callbackName) {
		// The callback name is stored first because the scan result comes back later through the
		// activity's result handling under request code 12. Boolean.valueOf gives true only for
		// "true" in any letter case; null or other text gives false.
		this.callbackName = callbackName;
		Intent intent = new Intent(activity, DIMicroAppScanActivity.class);
		intent.putExtra("customKeyType", customKeyType);
		intent.putExtra("scanUnique", Boolean.valueOf(scanUnique));
		activity.startActivityForResult(intent, 12);
	}

	@JavascriptInterface
	public String getActiveLoads(boolean isContextLoad) {
		
		if(logger.isDebugEnabled()){
			logger.debug("isContextLoad:" + isContextLoad);
		}
		// The list is always created. Every failure path leaves it empty, and an empty list
		// produces the fail status below.
		List<LoadIdentifier> loadIdList = new ArrayList<LoadIdentifier>();
		
		try {
			String username = app.getUserSession().getUserName();
			List<DILoad> dbDIloadList = dbManager.getDILoadDao().findLoadsForUser(username);
			if (dbDIloadList != null && dbDIloadList.size() >0 ) {

				// Add all active loads for the user
				if (!isContextLoad) {
					for (DILoad dbDILoad : dbDIloadList) {
						loadIdList.add(new LoadIdentifier(dbDILoad.getLoadId()));
					}
				} else {//addContext currentLoad in the loadIdList
					// With context and exactly one user load, that load is used without checking
					// stopId. With several loads, the form stop's load id picks the match.
					// Example: loads A and B with the stop on B gives only B; with no stopId the
					// list stays empty.
					if(dbDIloadList.size() == 1){
						//if context is single load then add the load to loadIdList
						loadIdList.add(new LoadIdentifier(dbDIloadList.get(0).getLoadId()));
					}else if(AndroidUtility.isValidTrimmedString(stopId)){
						logger.info("Query for LoadId:" + stopId);
						Stop contextStop = dbManager.getStopDao().queryForId(stopId);
						for (DILoad dbDILoad : dbDIloadList) {
							if (contextStop != null && contextStop.getLoadId() != null
									&& dbDILoad.getLoadId().equals(contextStop.getLoadId().getLoadId())) {
								loadIdList.add(new LoadIdentifier(dbDILoad.getLoadId()));
							}
						}
					}else{
						logger.warn("NoLoad in currentContext");
					}
				}
			} else {
				logger.warn("No Active Loads.");
			}
		} catch (Exception e) {
			logger.error("Error occurred while getting App ActiveLoads.", e);
		}
		ActiveLoadsData activeLoads = new ActiveLoadsData(loadIdList);
		AppCommandResponse response = new AppCommandResponse();
		response.setCommand("getAppActiveLoads");
		// The status depends only on whether any id was collected. No loads, no match and
		// exceptions all give error code gaal001 with an empty message.
		if(loadIdList != null && loadIdList.size() >0){
			response.setErrorCode("");
			response.setErrorMsg("");
			response.setStatus("success");
		}else{
			response.setErrorCode("gaal001");
			response.setErrorMsg("");
			response.setStatus("fail");
		}
		response.setAppData(activeLoads);
		// The response has command name getAppActiveLoads and the id list as appData.
		String microAppActiveLoadsJSON = JSONUtility.toJSONString(response);
		if(logger.isDebugEnabled()){
			logger.debug("microAppActiveLoadsJSON:" + microAppActiveLoadsJSON);
		}
		return microAppActiveLoadsJSON;
	}

	@JavascriptInterface
	public String getWorkTypes() {
		// Lists the work types of the session's company code. Like getActiveLoads, an empty list
		// gives status fail and code gawt001, whether none exist or the query threw.
		List<WorkTypeItem> jsonWorkTypes = new ArrayList<WorkTypeItem>();

		try {
			List<WorkType> dbWorkTypes = dbManager.getWorkTypeDao()
					.getWorkTypesByCompany(app.getUserSession().getCompanyCode());
			if (dbWorkTypes != null && dbWorkTypes.size() > 0) {

				for (WorkType dbWorkType : dbWorkTypes) {
					jsonWorkTypes.add(new WorkTypeItem(
							dbWorkType.getWorkTypeId(), dbWorkType
									.getWorkTypeName(), dbWorkType
									.getWorkTypeDesc(), dbWorkType
									.getCompanyCode()));
				}
			}
		} catch (Exception e) {
			logger.error("Error occurred while getting App ActiveLoads.", e);
		}
		WorkTypesData workTypesData = new WorkTypesData(jsonWorkTypes);
		WorkTypesAppResponse response = new WorkTypesAppResponse();
		response.setCommand("getAppWorkTypes");
		if (jsonWorkTypes != null && jsonWorkTypes.size() > 0) {
			response.setErrorCode("");
			response.setErrorMsg("");
			response.setStatus("success");
		} else {
			response.setErrorCode("gawt001");
			response.setErrorMsg("");
			response.setStatus("fail");
		}
		response.setAppData(workTypesData);
		String microAppwtsJSON = JSONUtility.toJSONString(response);
		if (logger.isDebugEnabled()) {
			logger.debug("workTypesJSON:" + microAppwtsJSON);
		}
		return microAppwtsJSON;
	}

	@JavascriptInterface
	public String addNewStop(String stopJSONData) {
		logger.info("stopJSONData:" + stopJSONData);
		boolean status = false;
		try {
			// A stop is created only when the activity has a current location with both
			// coordinates, even if the JSON carries its own. createStop uses that location for the
			// event and for the "-1" latitude case.
			LocationData locationData = activity.getCurrentLocationData();
			if (locationData != null && locationData.getLatitude() != null&& locationData.getLongitude() != null) {
				logger.info("locationData:" + locationData.getLatitude()+ " & " + locationData.getLongitude());
				Stop stop = createStop(locationData, stopJSONData, true);
				if (stop != null) {
					status = true;
				}
			} else {
				logger.error("No location available for AdHoc Stop.");
			}
		} catch (Exception e) {
			logger.error("Exception occurred while creating stop & send event.", e);
		}
		// Returns "0" when createStop produced a stop and "1" on every failure, including no
		// location.
		return status ? "0" : "1";
	}

	@JavascriptInterface
	public void submitErrMsg(String errorMessage, final String returnUrl) {
		logger.info("message:" + errorMessage);

		// Only the positive button with a non-blank returnUrl leaves the form: on the UI thread it
		// clears the form's html directory and goes back. The URL is only tested for content and
		// never loaded. Positive with a blank URL does nothing, and any other button dismisses.
		DialogInterface.OnClickListener errorListner = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == DialogInterface.BUTTON_POSITIVE) {
					if (AndroidUtility
							.isValidTrimmedString(returnUrl)) {
						webView.post(new Runnable() {
							@Override
							public void run() {
								String relDir = String.format("%s/html",formName);
								activity.clearFormFile(relDir);
								activity.onBackPressed();
							}
						});
						dialog.dismiss();
					}
				} else {
					dialog.dismiss();
				}
			}
		};

		DialogHelper.showMessageWithOkCancel(activity,
				activity.getSupportFragmentManager(), null, errorMessage,
				errorListner, null);
	}

	@JavascriptInterface
	public void submitErrorMsg (String errorMsg){
		logger.info("message:" + errorMsg);
		// A plain confirm dialog with no title and no listeners, so nothing is reported back to
		// the page when it closes.
		ConfirmDialog errorDialog = new ConfirmDialog(activity, null, errorMsg, null, null);
		errorDialog.show();
	}
	
	@JavascriptInterface
	public String getAppCustomObjectDataList(String customObjName, String customObjKeysJson){
		
		AppResponse appResponse = new AppResponse();
		CustomObjectNamesData customObjectNamesData = null;
		List<CustomObjectWrapper> customObjs = new ArrayList<CustomObjectWrapper>();
		CustomObjectLinks relObjKeys = null;
		String primaryKeyName = "";
		List<ObjectLinkTarget> linkTargetList = null;
		// customObjKeysJson supplies the primary key label and the link targets. With null JSON,
		// or JSON that maps to null, there are no targets, getCustomObjectLinks returns an empty
		// list, and the response holds no objects.
		if(customObjKeysJson!=null){
			relObjKeys = JSONUtility.getJSONObj(customObjKeysJson, CustomObjectLinks.class);
			if(relObjKeys!=null){
				primaryKeyName = relObjKeys.getKeyValue();
				linkTargetList = relObjKeys.getObjectLinks();
			}
		}
		List<CustomObjectMaster> customObjMasterList = dbManager.getCustomObjectMasterDao().findCustomObjectMasterByName(customObjName);
		// Continues only when exactly one master matches the name. None or several masters give a
		// success response with an empty list.
		if(customObjMasterList!=null && customObjMasterList.size()==1){
			CustomObjectMaster customObjMaster = customObjMasterList.get(0);
			List<CustomObjectData> customObjDataList = getCustomObjectDataList(customObjMaster, linkTargetList);
			if(customObjDataList!=null){
				for(CustomObjectData customObjData : customObjDataList){
					List<CustomObjectLink> customObjLinks = getCustomObjectLinks(customObjData, linkTargetList);
					// One record is produced per matching link, not per object. An object linked
					// to two requested targets appears twice, and each copy reads its attributes
					// and documents through that link's source object id.
					if(customObjLinks!=null && customObjLinks.size()>0){
						for(CustomObjectLink objLink : customObjLinks){
							DocumentRecord customObj = new DocumentRecord();
							customObj.setObjId(String.valueOf(customObjData.getObjectId()));
							customObj.setPrimaryKeyName(primaryKeyName);
							customObj.setPrimaryKeyValue(customObjData.getPrimaryKeyValue());
							HashMap<String, String> customAttrValMap = new HashMap<String, String>();
							// Definitions are looked up by master id, company and object type
							// "COM_" plus the master id; for example, master 12 gives "COM_12".
							// The query sits inside the link loop, so it runs once per link.
							List<CustomAttributeDef> customeAttrDefList = dbManager.getCustomAttributeDefDao().findCustAttrDefByMasterIdAndObjectTypeCompanyCode(customObjMaster.getCustomObjectMasterId(), customObjMaster.getCompanyCode(), "COM_" + customObjMaster.getCustomObjectMasterId());
							if(customeAttrDefList!=null){
								for(CustomAttributeDef customeAttrDef:customeAttrDefList){
									List<CustomAttributeVal> customeAttrValList = dbManager.getCustomAttributeValDao().findCustAttrValByObjectIdAndType(objLink.getSourceObjectId(), customeAttrDef);
									if(customeAttrValList!=null){
										for(CustomAttributeVal custAttrVal: customeAttrValList){
											String key = customeAttrDef.getFieldName();
											String value = custAttrVal.getAttributeVal();
											// Null or empty values become "", so every value found
											// maps to a string. When one definition has several
											// values, they share the field-name key and the last
											// one wins.
											if(value!=null && value.length()>0){
												customAttrValMap.put(key, value);
											}else{
												customAttrValMap.put(key, "");
											}
										}
									}
								}
							}
							
							// Also decrypts each linked document file and records its path in
							// pendingFileUrls.
							List<DocumentWrapper> documentList = getLinkedDocuments(customObjData, objLink);
							if(documentList!=null && documentList.size()>0){
								DocumentsData documentsData = new DocumentsData();
								documentsData.setDocuments(documentList);
								customObj.setDocuments(documentList);
							}else{
								// An empty list instead of null, so each record carries a
								// documents list.
								customObj.setDocuments(new ArrayList());
							}
							logger.info("CustomAttribute values = "+customObj.getCustomAttributes());
							customObj.setCustomAttributes(customAttrValMap);
							CustomObjectWrapper customObjectWrapper = new CustomObjectWrapper();
							customObjectWrapper.setCustomObject(customObj);
							customObjs.add(customObjectWrapper);
						}
					}
				}
			}
		}
		
		// The status is always success with NA codes, even when no master matched or nothing was
		// linked.
		appResponse.setCommand("getAppCustomObjectDataList");
		customObjectNamesData = new CustomObjectNamesData();
		customObjectNamesData.setCustomObjectNames(customObjs);
		appResponse.setAppData(customObjectNamesData);
		appResponse.setStatus("success");
		appResponse.setErrorCode("NA");
		appResponse.setErrorMsg("NA");
		String jsonStr = JSONUtility.toJSONString(appResponse);
		if(logger.isDebugEnabled()){
			logger.debug("customObjectDataResponse:" + jsonStr);
		}
		return jsonStr;
	}
	
	@JavascriptInterface
	public String submitCustomObjectUpdate(String customObjectUpdateJsonData){
		
		boolean isAllOperationSuccess = false;
		List<ErrorInfo> errorInfoList = new ArrayList<ErrorInfo>();
		ErrorInfo errorInfo = new ErrorInfo();
		// Expects a wrapper with a customObject whose function is A, U or D. Any incoming objGuid
		// is cleared and later replaced with the stored row's GUID, so the event JSON carries the
		// database GUID.
		CustomObjectWrapper2 customObjectData = JSONUtility.getJSONObj (customObjectUpdateJsonData, CustomObjectWrapper2.class);
		if(customObjectData!=null && customObjectData.getCustomObject()!=null){
			CustomObjectRecord customObject=  customObjectData.getCustomObject();
			customObjectData.getCustomObject().setObjGuid(null);
			if(customObject!=null){
				try{
					String objectType = customObject.getObjName();
					// The object's name is matched against master table names for the session's
					// company.
					CustomObjectMaster customObjectMaster =  dbManager.getCustomObjectMasterDao().findObjMasterByTableNameAndCompanyCode(objectType, app.getUserSession().getCompanyCode());
					if(customObjectMaster!=null){
						String operationType = customObject.getFunction();
						// Creates the row for A, updates it for U, or sets the delete status for
						// D. It returns null for a database error, no existing row or any other
						// function, which leads to error scou002.
						CustomObjectData customObjectDataDB = saveCustomObjectData(customObject,customObjectMaster);
						if(customObjectDataDB!=null){
							customObjectData.getCustomObject().setObjGuid(customObjectDataDB.getObjectGuid());
							// For D, attribute values are deleted first, and documents are deleted
							// only if that succeeded. Neither step is undone when the later one
							// fails.
							if("D".equalsIgnoreCase(operationType)){
								//delete all customAttrValues for the object
								isAllOperationSuccess = dbManager.deleteCustomAttributeValsForObject(customObjectDataDB, app.getUserSession().getCompanyCode());
								//delete all documents for the object
								if(isAllOperationSuccess){
									isAllOperationSuccess = dbManager.deleteDocumentsForObjectData(customObjectDataDB, app.getUserSession().getCompanyCode());
								}
								if(isAllOperationSuccess){
									isAllOperationSuccess = true;
								}
							}else{
								ObjectData objectData = customObject.getObjectData();
								if(objectData!=null){
									HashMap<String, String> customAttrValMap = objectData.getCustomAttributes();
									// With attributes, A and U save them through the helper with
									// its second flag false. An empty or null map counts as
									// success.
									if(customAttrValMap!=null && customAttrValMap.size()>0){
										if(operationType.equalsIgnoreCase("D")){
											isAllOperationSuccess = dbManager.createUpdateDeleteCustomAttributeValsForObject(customObjectDataDB, true, customAttrValMap,app.getUserSession().getCompanyCode(), true);
										}else if(operationType.equalsIgnoreCase("A") || operationType.equalsIgnoreCase("U")){
											isAllOperationSuccess = dbManager.createUpdateDeleteCustomAttributeValsForObject(customObjectDataDB, false, customAttrValMap,app.getUserSession().getCompanyCode(), true);
										}
										if(isAllOperationSuccess){
											isAllOperationSuccess = true;
										}
									}else{
										isAllOperationSuccess = true;
									}
									List<DocumentRecord2> documents = objectData.getDocuments();
									if(documents!=null){	
										// processDocuments comes first in the && expression, so it
										// always runs. A document failure makes the result false
										// without stopping link processing below.
										isAllOperationSuccess=processDocuments(documents,operationType,customObjectDataDB) && isAllOperationSuccess;
									}
									
									List<ObjectLink> objectLinks = objectData.getObjLinks();
									if(objectLinks!=null){
										isAllOperationSuccess=processObjectLinks(objectLinks,operationType,customObjectDataDB) && isAllOperationSuccess;
									}
								}else{
									isAllOperationSuccess = true;
								}
							}
							
							// The form event is created only after every step succeeded. If
							// createFormEvent throws, the catch leads to scou004 while the
							// database changes already made remain.
							if(isAllOperationSuccess){
								String jsonData =  JSONUtility.toJSONString(customObjectData);
								createFormEvent(jsonData,operationType);
							}
							
							if(isAllOperationSuccess){
								errorInfo.setErrorCode("NA");
								errorInfo.setErrorMsg("NA");
								errorInfoList.add(errorInfo);
								return buildMicroAppResponse(errorInfoList, "success", "submitCustomObjectUpdate");
							}else{
								errorInfo.setErrorCode("scou001");
								errorInfo.setErrorMsg("Custom Object data failed");
								errorInfoList.add(errorInfo);
								return buildMicroAppResponse(errorInfoList, "fail", "submitCustomObjectUpdate");
							}
						}else{
							errorInfo.setErrorCode("scou002");
							errorInfo.setErrorMsg("Custom object data is null");
							errorInfoList.add(errorInfo);
							return buildMicroAppResponse(errorInfoList, "fail", "submitCustomObjectUpdate");
						}
					}else{
						errorInfo.setErrorCode("scou003");
						errorInfo.setErrorMsg("Master Object is null");
						errorInfoList.add(errorInfo);
						return buildMicroAppResponse(errorInfoList, "fail", "submitCustomObjectUpdate");	
					}
				}catch (Exception e) {
					// Any exception thrown above ends here and falls through to the generic
					// scou004 response.
					logger.error("Exception while submitCustomObjectUpdate",e);
				}
			}
		}
		// Reached when the JSON did not map to a wrapper with a customObject, or after an
		// exception.
		errorInfo.setErrorCode("scou004");
		errorInfo.setErrorMsg("Unexpected Error");
		errorInfoList.add(errorInfo);
		return buildMicroAppResponse(errorInfoList, "fail", "submitCustomObjectUpdate");
	}
	
	@JavascriptInterface
	public void startCameraForPhotoCapture(String docName,boolean isEditable, String callbackName) {
		// Sends the document name and editable flag to the capture screen under request code 10,
		// and keeps docName on this object. The page is answered later through invokeCallback with
		// the stored callback name.
		this.callbackName = callbackName;
		this.docName = docName;
		Intent intent = new Intent(activity, MarkableImageCaptureActivity.class);
		intent.putExtra("typeCapture", ActivityConstants.CAPTURE_TYPE_IMAGE);
		intent.putExtra("DocName", this.docName);
		intent.putExtra("DocEditable", isEditable);
		activity.startActivityForResult(intent, 10);
	}
	
	@JavascriptInterface
	public void submitWorkTypeFormData(String jsonData) {
		boolean isSuccess = false;
		try {
			// Finds or creates the sync row for the form's stop. With no stop and no existing row,
			// nothing is saved and the failure dialog is shown.
			CustomDataSyncDao customDataSyncDao = dbManager.getCustomDataSyncDao();
			CustomDataSync customDataSync = customDataSyncDao.findByStop(stop);
			if (customDataSync == null) {
				if (stop != null) {
					customDataSync = new CustomDataSync();
					customDataSync.setStopId(stop);
					customDataSyncDao.create(customDataSync);
				} else {
					logger.error("Error while fetching stop..Couldn't fetch Stop from stopId.");
				}
			} else {
				if (logger.isDebugEnabled()) {
					logger.debug("CustomDataSync already Exists.");
				}
			}

			if (customDataSync != null) {
			
				// Document and attribute errors are logged and swallowed, so the raw JSON is still
				// stored in the sync row below even when its documents could not be processed.
				try {
					JsonMapper jsonMapper = new JsonMapper();
					StopContainer stopContainer = null;
					AttributesDocuments stopObj=null;
					try {
						// Typed parsing with JsonMapper is tried first. If it fails, or the stop
						// has no typed documents list, processStopDocuments reads the same JSON
						// with org.json instead.
						stopContainer = jsonMapper.fromJson(jsonData, StopContainer.class);
						if(stopContainer != null){
							stopObj =stopContainer.stop;
						}
					} catch (Exception e) {
						logger.info("Exception while Javascript jsonData",e);
					}
					if(stopContainer!=null){
						if (stopObj != null && stopObj.documents != null) {
							for (DocumentLink docToSave : stopContainer.stop.documents) {
								createWorkTypeDocument(docToSave);
							}
						} else {
							processStopDocuments(jsonData);
						}
						// Saving custom attributes
						if (stopObj != null && stopObj.customAttributes != null) {
							saveCustomAttributes(stopObj.customAttributes,
									"Stop", app.getUserSession().getCompanyCode(),
									stop.getStopId());
						}
					} else {
						processStopDocuments(jsonData);
					}
				} catch (Exception e1) {
					logger.info("Exception while parsing WOrkType JSON String",e1);
				}

				
				// The whole JSON string replaces the column chosen by the flow flag. With no flag
				// set, no column changes before the update.
				if (isPreForm) {
					customDataSync.setPreFormData(jsonData);
				} else if (isPostForm) {
					customDataSync.setPostFormData(jsonData);
				} else if (isDeliveryForm) {
					customDataSync.setDeliveryFormData(jsonData);
				}
				customDataSyncDao.update(customDataSync);
				isSuccess = true;
				// isSuccess is already true, so an exception while starting the sync is caught
				// below and the form still counts as saved.
				DIEventSyncIntentService.syncAllEvents(context);
			} else {
				logger.error("Error while creating/fetching customDatasync..Couldn't save submitted form value!!");
			}
		} catch (Exception e) {
			logger.error("Error occurred while saving Form data in Database !!");
		}

		// Success runs the post-submit navigation for the flow. Failure shows the activity's
		// dialog for code 1123 and leaves the form open.
		if (isSuccess) {
			afterFormSubmit();
		} else {
			showFormSubmitDialog();
		}
	}

	/**
	 * Expects {"stop":{"documents":[...]}}, and each element is mapped to a DocumentLink and
	 * stored through createWorkTypeDocument. getJSONObject throws when "stop" is absent, and that
	 * error, like any parse error, is logged and ends processing with earlier documents kept.
	 */
	private void processStopDocuments(String jsonData) {
		try{
			JSONObject obj = new JSONObject(jsonData);
			JSONObject stopObj = obj.getJSONObject("stop");
			if(stopObj != null && stopObj.has("documents")){
				JSONArray docArray = stopObj.getJSONArray("documents");
				//Parse JsonString and create an object
				if(docArray != null && docArray.length() > 0){
					for(int i = 0; i< docArray.length(); i++){
						JSONObject jsonDoc = docArray.getJSONObject(i);
						JsonMapper jsonMapper = new JsonMapper();
						DocumentLink docToSave = jsonMapper.fromJson(jsonDoc.toString(), DocumentLink.class);
						createWorkTypeDocument(docToSave);
					}
				}
			}
		}catch(Exception e){
			logger.info("Exception while parsing worktype document JSON string",e);
		}
	}

	@JavascriptInterface
	public void startCameraForDocCapture(String docName,boolean isEditable ,String callbackName) {
		// Unlike the photo launcher, only the capture type is sent, not the name or the editable
		// flag. docName stays on this object, and the result returns under request code 11.
		this.callbackName = callbackName;
		this.docName = docName;
		Intent intent = new Intent(activity, MarkableImageCaptureActivity.class);
		intent.putExtra("typeCapture", ActivityConstants.CAPTURE_TYPE_IMAGE);	
		activity.startActivityForResult(intent, 11);
	}
	
	@JavascriptInterface
	public String getAppCurrentStop(){
		StopsAppResponse response = new StopsAppResponse();
		// The three fail codes separate the cases: gacs003 for no stop id, gacs001 for an id not
		// found, and gacs002 for any exception while reading. On success appData wraps the stop,
		// its custom attributes and its visible details.
		if(this.stopId != null){
			try{
				Stop dbStop = dbManager.getStopDao().queryForId(this.stopId);
				if(dbStop != null){
					String stopTypeDescription = null;
					if(AndroidUtility.isValidTrimmedString(dbStop.getStopType())){
						// A non-blank stop type is turned into a description through the
						// activity's code lookup. A blank type leaves the description null.
						stopTypeDescription = activity.getCodeValue(AppConstants.thirdRequestCode, dbStop.getStopType());
					}
					StopRecord stopRecord = new StopRecord(dbStop,stopTypeDescription);
					HashMap<String, String> attributes = getStopAttributes(stopId);
					stopRecord.setCustomAttribute(attributes);
					List<StopDetail> stopDetailList = dbManager.getStopDetailDao().findVisibleByStop(dbStop);
					List<StopDetailRecord> stopDetailRecord = new ArrayList<StopDetailRecord>();
					for(StopDetail stopDetail:stopDetailList){
						StopDetailRecord stopDetailRecord2 = new StopDetailRecord(stopDetail);
						stopDetailRecord.add(stopDetailRecord2);
					}
					stopRecord.setStopDetails(stopDetailRecord);
					StopWrapper stopWrapper = new StopWrapper(stopRecord);
					response.setErrorCode("");
					response.setErrorMsg("");
					response.setStatus("success");
					response.setAppData(stopWrapper);
				}else{
					response.setErrorCode("gacs001");
					response.setErrorMsg("");
					response.setStatus("fail");
					response.setAppData((StopWrapper)null);
				}
			}catch(Exception e){
				response.setErrorCode("gacs002");
				response.setErrorMsg("");
				response.setStatus("fail");
				response.setAppData((StopWrapper)null);
			}
		}else{
			response.setErrorCode("gacs003");
			response.setErrorMsg("");
			response.setStatus("fail");
			response.setAppData((StopWrapper)null);
		}
		
		response.setCommand("getAppCurrentStop");
		String data = JSONUtility.toJSONString(response);
		logger.debug("data:"+data);
		return data;
	}
	
	@JavascriptInterface
	public String getAppStopsForActiveLoads(boolean isContextLoad) {
		if(logger.isDebugEnabled()){
			logger.debug("isContextLoad:" + isContextLoad);
		}
		
		LoadsAppResponse loadsAppResponse = new LoadsAppResponse();
		LoadsData loadsData = null;
		List<LoadWrapper> activeLoads = new ArrayList<LoadWrapper>();
		loadsAppResponse.setCommand("getAppStopsForActiveLoads");
		// Without context, one LoadWrapper is built per user load, each with all its stops. With
		// context, only the load of the form's stop is returned.
		if(!isContextLoad){
			try{
				String username = app.getUserSession().getUserName();
				List<DILoad> dbDIloadList = dbManager.getDILoadDao().findLoadsForUser(username);
				if (dbDIloadList != null && dbDIloadList.size() >0 ) {
					for (DILoad dbDILoad : dbDIloadList) {
						LoadRecord loadRecord = new LoadRecord(dbDILoad);
						loadRecord.setStops(getStopsForLoad(dbDILoad));
						LoadWrapper loadWrapper = new LoadWrapper();
						loadWrapper.setLoad(loadRecord);
						activeLoads.add(loadWrapper);
						// LoadsData is rebuilt on each pass over the same growing list, so after
						// the loop it holds every load. No loads leaves it null, and the response
						// fails.
						loadsData = new LoadsData();
						loadsData.setActiveLoads(activeLoads);
					}	
				} else {
					logger.warn("No Active Loads.");
					loadsData = null;
				}
			}catch (Exception e) {
				logger.error("Error occurred while getting App ActiveLoads.", e);
			}	
		}else{
			if(this.stopId != null){
				try{
					Stop stop = dbManager.getStopDao().queryForId(this.stopId);
					// With context, the stop must exist and its load id must be non-blank. No stop
					// id, no stop or a blank load id all leave loadsData null.
					if(stop != null && AndroidUtility.isValidTrimmedString(stop.getLoadId().getLoadId())){
						LoadRecord loadRecord = new LoadRecord(stop.getLoadId());
						loadRecord.setStops(getStopsForLoad(stop.getLoadId()));
						LoadWrapper loadWrapper = new LoadWrapper();
						loadWrapper.setLoad(loadRecord);
						activeLoads.add(loadWrapper);
						loadsData = new LoadsData();
						loadsData.setActiveLoads(activeLoads);	
					}
				}catch(Exception e){
					logger.error("Error occurred while getting App Stop for Current Context Load.",e);
				}
			}
		}
		// Failure uses error code gaal001, the same code getActiveLoads uses. appData is set again
		// after this branch, so on failure it is set to null explicitly.
		if(loadsData != null){
			loadsAppResponse.setErrorCode("");
			loadsAppResponse.setErrorMsg("");
			loadsAppResponse.setStatus("success");
			loadsAppResponse.setAppData(loadsData);
		}else{
			loadsAppResponse.setErrorCode("gaal001");
			loadsAppResponse.setErrorMsg("");
			loadsAppResponse.setStatus("fail");
		}
		loadsAppResponse.setAppData(loadsData);
		String stopsForActiveLoadJSONStructure = JSONUtility.toJSONString(loadsAppResponse);
		if(logger.isDebugEnabled()){
			logger.debug("stopsForActiveLoadJSONStructure:" + stopsForActiveLoadJSONStructure);
		}
		return stopsForActiveLoadJSONStructure;
	}
	
	@JavascriptInterface
	public String getFormSubmittedData(){
		// Returns the JSON stored earlier for this flow. It returns null when there is no sync
		// row, no flow flag is set, or the query throws.
		String oldData = null;
		if(logger.isDebugEnabled()){
			logger.debug("Checking old data.");
		}
		try{
			CustomDataSync customDataSync = dbManager.getCustomDataSyncDao().findByStop(stop);
			if(customDataSync != null){
				if(isPreForm){
					oldData = customDataSync.getPreFormData();
				}else if(isPostForm){
					oldData = customDataSync.getPostFormData();
				}else if(isDeliveryForm){
					oldData = customDataSync.getDeliveryFormData();
				}
			}
		}catch(Exception e){
			logger.error("Error occured while querying for existing submitted data.");
		}
		if(logger.isDebugEnabled()){
			logger.debug("old data:"+oldData);
		}
		return oldData;
	}
	
	private Stop createStop(LocationData locationData, String stopJSONData,
			boolean doLinkToActiveLoad) {
		// Builds, saves and announces a stop from the page's JSON. The flags track how far
		// creation got, so the finally block can remove a stop that was saved but not finished.
		Stop stop = null;
		StopDetail stopDetail = null;
		boolean isStopSaved = false;
		boolean success = false;
		List<CustomAttributeVal> customAttributes = null;
		try {
			StopWrapper stopWrapper = JSONUtility.getJSONObj(stopJSONData,StopWrapper.class);
			StopRecord stopRecord = stopWrapper.getStop();
			// The stop number and load id are required, and the load must exist. Each check throws
			// before anything is saved, so the catch returns null with nothing to remove.
			if(stopRecord.getStopNbr() == null){
				throw new Exception("StopNbr is required field.");
			}
			stop = new Stop();
			stop.setStopNbr(stopRecord.getStopNbr());
			String loadId = stopRecord.getLoadId();
			if(loadId == null){
				throw new Exception("loadId is empty.");
			}
			DILoad dbLoad = dbManager.getDILoadDao().queryForId(stopRecord.getLoadId());
			if(dbLoad == null){
				throw new Exception("no load found for LoadId:"+loadId);
			}
			stop.setStatus(stopRecord.getStatus());
			stop.setSignatureRequired(Boolean.valueOf(stopRecord.getSignatureRequired()));
			stop.setArrived(Boolean.valueOf(stopRecord.getArrived()));
			stop.setStopPriority(stopRecord.getStopPriority());
			// The id is assigned before the sequence step because assignStopSequence may write the
			// stop through update when makeNextStop is set. setStopWorkType throws when a numeric
			// id names no work type.
			assignStopId(dbManager, stop, stopRecord);
			assignStopSequence(dbManager, dbLoad, stop, stopRecord);
			linkStopToLoad(stop, dbLoad);
			setShipToAddress(stop, stopRecord);
			setStopTimeWindow(stop, stopRecord);
			setStopWorkType(dbManager, stop, stopRecord);
			// A latitude of exactly "-1" means the device location is used. setStopLocation copies
			// it into both stop and record, and the event below goes through reverse geocoding
			// instead of a plain sync.
			Boolean isCurrentLocation = Boolean.valueOf("-1".equalsIgnoreCase(stopRecord.getLatitude()));
			setStopLocation(locationData, isCurrentLocation, stop, stopRecord);
			dbManager.getStopDao().create(stop);
			// From this point a failure triggers the cleanup in finally.
			isStopSaved = true;
			if(stopRecord.getStopDetail() != null){
				stopDetail = createStopDetail(stop, stopRecord.getStopDetail());	
			}
			// Values use object type "Stop" and the new stop id; the returned list is what the
			// cleanup deletes.
			customAttributes = saveCustomAttributes(stopRecord.getCustomAttribute(), "Stop", app.getUserSession().getCompanyCode(), stop.getStopId());
			// The event carries the record JSON after the helpers above updated it: generated ids,
			// sequence, UNKNOWN address fields and defaulted times, not the raw input.
			createStopEvent(JSONUtility.toJSONString(stopWrapper), locationData, dbLoad, stop, isCurrentLocation.booleanValue());
			// success is set before linking to the cached load, so a failure there is only logged
			// and the saved stop is kept.
			success = true;

			if (doLinkToActiveLoad) {
				try {
					addStopToLoad(dbLoad, stop, stopDetail, locationData);
				} catch (Exception e) {
					logger.error(
							"Error occurred during cleaning up stop data.", e);
				}
			}
		} catch (Exception e) {
			logger.error("Error occurred during stop creation.", e);
			// Returning from the catch still runs finally, which deletes the detail, the attribute
			// values and the stop when the stop row had been saved.
			return null;
		} finally {
			// Remove what was already saved when the stop could not be created completely
			if (!success && isStopSaved) {
				try {
					if (stopDetail != null) {
						dbManager.getStopDetailDao().delete(stopDetail);
					}
					if (customAttributes != null) {
						dbManager.getCustomAttributeValDao().delete(customAttributes);
					}
					if (stop != null) {
						dbManager.getStopDao().delete(stop);
					}
					if (null != null) {
						dbManager.getEventDao().delete((Event) null);
					}
				} catch (Exception e) {
					logger.error("Error occurred during cleaning up stop data.",e);
				}
			}
		}
		return stop;
	}
	
	/**
	 * Reads the master's data rows through the DAO's exclude-status query, passing status "99".
	 */
	private List<CustomObjectData> getCustomObjectDataList(CustomObjectMaster customObjectMaster, List<ObjectLinkTarget> linkTargetObjectJson) {
		List<CustomObjectData> customObjDataList = null;
		customObjDataList = dbManager.getCustomObjectDataDao().getCustomObjectDataByMasterIdAndExcludeStatus(customObjectMaster.getCustomObjectMasterId(),"99");
		return customObjDataList;
	}
	
	/**
	 * For each requested target name and id, collects the links whose source is this object.
	 * Results from all targets are concatenated with duplicates kept, and a null target list gives
	 * an empty list, never null.
	 */
	private List<CustomObjectLink> getCustomObjectLinks(CustomObjectData customObjData, List<ObjectLinkTarget> linkTargetObjectJson) {
		List<CustomObjectLink> finalCustomObjectLinkList = new ArrayList<CustomObjectLink>();
		if(linkTargetObjectJson!=null){
			for(int i=0;i<linkTargetObjectJson.size();i++){
				String targetObjectName = linkTargetObjectJson.get(i).getTargetObjectName();
				String targetObjectId = linkTargetObjectJson.get(i).getTargetObjectId();
				List<CustomObjectLink> customObjLinkList = dbManager.getCustomObjectLinkDao().findCustomObjectLinkBySourceAndTargetObjectId(customObjData.getObjectId(), targetObjectName,targetObjectId);
				if(customObjLinkList!=null){
					finalCustomObjectLinkList.addAll(customObjLinkList);
				}
			}
		}
		return finalCustomObjectLinkList;
	}
	
	/**
	 * Finds document references for the link's source object under type "COM_" plus the master id.
	 * For each reference, active documents are preferred, and all documents are used only when
	 * none are active.
	 */
	private List<DocumentWrapper> getLinkedDocuments (CustomObjectData customObjectData,CustomObjectLink customObjectLink){
		List<DocumentWrapper> appDocList = new ArrayList<DocumentWrapper>();
		try{
			String objectType = "COM_" + customObjectData.getCustomObjectMasterId().getCustomObjectMasterId();
			List<DocumentRef> documentRefList = dbManager.getDocumentRefDao().findByRefObjectTypeAndId(objectType, customObjectLink.getSourceObjectId());
			if(documentRefList!=null){
				for(DocumentRef documentRef:documentRefList){
					List<Document> documentList = dbManager.getDocumentDao().findActiveByReference(documentRef.getDocumentRef());
					if(documentList==null || documentList.size()==0){
						documentList = dbManager.getDocumentDao().findAllByReference(documentRef.getDocumentRef());
					}
					for(Document document:documentList){
						DocumentWrapper appDocWrapper = new DocumentWrapper();
						DocumentRecord2 docRec = new DocumentRecord2();
						docRec.setName(document.getDocumentName());
						docRec.setFileGuid(document.getFileGUID());
						docRec.setDescription(document.getDescription());
						String fileName=document.getFileGUID()+"."+document.getDocumentExtType();
						// The path is added to pendingFileUrls before decryptFile runs, so
						// onBackPressed encrypts it again whether or not the page ever opens it.
						File decryptedFile = CommonFormHtmlActivity.getAppFile(this.activity, "captureddocs", fileName,false);
						
						
						pendingFileUrls.add(decryptedFile.toString());
						
						DeliverItApplication.getInstance().getNotificationHelper().decryptFile(decryptedFile.getAbsolutePath());
						logger.info("From HtmlJavaScriptInterface List files decrypted : filesUrlListForCustomObjDocs "+pendingFileUrls.toString());
						
						
						// The page gets the absolute path only when the file exists; otherwise
						// docUrl is empty.
						if(decryptedFile != null && decryptedFile.exists()){
							docRec.setDocUrl(decryptedFile.getAbsolutePath());
						}else{
							docRec.setDocUrl("");
						}		
						appDocWrapper.setDocument(docRec);
						appDocList.add(appDocWrapper);
					}
				}
			}
		}catch (Exception e) {
			// Any failure returns the documents gathered so far.
			logger.error("Error while Fetcing Documents : "+e);
		}
		return appDocList;
	}

	/**
	 * Applies each link by function. A always creates a link. U creates one only if this source,
	 * target name and target id are not linked yet, and D deletes an existing match. Links whose
	 * target cannot be found are skipped, and the first exception returns false with earlier links
	 * kept.
	 */
	private boolean processObjectLinks(List<ObjectLink> objectLinks, String operationType, CustomObjectData customObjData) {
		try{
			if(objectLinks!=null){
				for(ObjectLink objectLink: objectLinks){
					String targetObjectIdString = objectLink.getTargetObjId();
					String targetObjName = objectLink.getTargetObjName();
					if(targetObjectIdString!=null && targetObjName!=null){
						Object targetObject = getTargetObject(targetObjName, targetObjectIdString);
						if(targetObject!=null){
							if(operationType.equalsIgnoreCase("A")){
								CustomObjectLink customObjLink = new CustomObjectLink();
								customObjLink.setSourceObjectId(customObjData.getObjectId());
								customObjLink.setTargetObject(targetObjName);
								customObjLink.setTargetObjectId(targetObjectIdString);
								dbManager.getCustomObjectLinkDao().create(customObjLink);
							}else if(operationType.equalsIgnoreCase("U")){
								CustomObjectLink existingObjectLink = dbManager.getCustomObjectLinkDao().findCustomObjLinkByTargetAndObjectId(customObjData.getObjectId(), targetObjName,targetObjectIdString);
								if(existingObjectLink==null){
									CustomObjectLink customObjLink = new CustomObjectLink();
									customObjLink.setSourceObjectId(customObjData.getObjectId());
									customObjLink.setTargetObject(targetObjName);
									customObjLink.setTargetObjectId(targetObjectIdString);
									dbManager.getCustomObjectLinkDao().create(customObjLink);
								}
							}else if(operationType.equalsIgnoreCase("D")){
								CustomObjectLink existingObjectLink = dbManager.getCustomObjectLinkDao().findCustomObjLinkByTargetAndObjectId(customObjData.getObjectId(), targetObjName,targetObjectIdString);
								if(existingObjectLink!=null){
									dbManager.getCustomObjectLinkDao().delete(existingObjectLink);
								}
							}
						}
					}
				}
			}
		}catch (Exception e) {
			logger.error("Exception while doing ADD/UPDATE/DELETE from JSON CustonObjectLink",e);
			return false;
		}
		return true;
	}
	
	/**
	 * DILoad, Stop and StopDetail query their own tables, matching the type name ignoring case.
	 * Any type starting with "COM_" (case-sensitive) queries custom object data by id alone. Blank
	 * input, unknown types and SQL errors return null.
	 */
	public Object getTargetObject(String targetObjectType, String targetObjectIdString) {
		try {
			if (AndroidUtility.isValidTrimmedString(targetObjectType)
					&& AndroidUtility.isValidTrimmedString(targetObjectIdString)) {

				if ("DILoad".equalsIgnoreCase(targetObjectType)) {
					return dbManager.getDILoadDao().queryForId(targetObjectIdString);
				} else if ("Stop".equalsIgnoreCase(targetObjectType)) {
					return dbManager.getStopDao().queryForId(targetObjectIdString);
				} else if ("StopDetail".equalsIgnoreCase(targetObjectType)) {
					return dbManager.getStopDetailDao().queryForId(targetObjectIdString);
				} else if (targetObjectType != null && targetObjectType.startsWith("COM_")) {
					String custObjectId = targetObjectType.substring("COM_".length());
					return dbManager.getCustomObjectDataDao().queryForId(targetObjectIdString);
				}
			}
		} catch (SQLException e) {
			logger.error("Exception occured while getting targetObject :"+ targetObjectType + " & targetObjectIdString:"+ targetObjectIdString);
		}
		return null;
	}

	/**
	 * Returns true when every received document was applied, and false on the first invalid
	 * document or on any exception. Changes made before that point stay stored.
	 */
	private boolean processDocuments(List<DocumentRecord2> documents, String operationType, CustomObjectData customObjectDataDB) {
		try{
			// Documents of the custom object missing from the received list are marked deleted.
			Set<Document> documentDbList = dbManager.getActiveDocuments(customObjectDataDB,app.getUserSession().getCompanyCode());//all active documents belonging to customobject from database
			if(documents!=null){
				if(operationType.equalsIgnoreCase("A") || operationType.equalsIgnoreCase("U")){
					// The first document that fails the field check returns false at once. The
					// leftover sweep below is then skipped.
					for(DocumentRecord2 document : documents){
						//check all fields are valid and exists in documents json.
						if(AndroidUtility.isValidTrimmedString(document.getFunction()) 
								&& AndroidUtility.isValidTrimmedString(document.getFileGuid())
								&& AndroidUtility.isValidTrimmedString(document.getDocumentExtType())
								&& AndroidUtility.isValidTrimmedString(document.getName())
								&& AndroidUtility.isValidTrimmedString(document.getDocumentType())
								&& AndroidUtility.isValidTrimmedString(document.getReference())){
							
							// Reference is the identity of a document across submissions, and the
							// file GUID shows whether its file changed.
							Document documentDB = dbManager.getDocumentDao().findFinalByReference(document.getReference());//querying local database for Reference
							if(document.getFunction().equalsIgnoreCase("A") || document.getFunction().equalsIgnoreCase("U")){							
									
									String docUrlStr = document.getDocUrl();
									if(AndroidUtility.isValidTrimmedString(docUrlStr)){
										// A URL under files/temp/ is a new capture. It is moved to
										// captureddocs as GUID.extension (GUID "ab12" with
										// extension "png" gives "ab12.png"), encrypted there, and
										// the new path is stored. Other URLs are stored as given.
										if(docUrlStr.contains("files/temp/")){
											docUrlStr = moveFileToCaptured(docUrlStr, document.getFileGuid()+"."+document.getDocumentExtType());
										}
										
										if(documentDB==null){//create new document record
											saveDocument(document, documentDB, 
													customObjectDataDB,docUrlStr,
													true/*isCreate*/,true/*isCreateDocumentRef*/);
										}else{
											// A different GUID for the same reference keeps the
											// old row with status "90" and creates a new document
											// row that reuses the existing reference row. The same
											// GUID updates the row in place.
											if(!documentDB.getFileGUID().equalsIgnoreCase(document.getFileGuid())){//replace the image in the capture folder
												documentDB.setStatus("90");//deactivating old document
												dbManager.getDocumentDao().update(documentDB);
												saveDocument(document, documentDB, 
														customObjectDataDB,docUrlStr,
														true/*isCreate*/,false/*isCreateDocumentRef*/);//creating new document
											}else{//check for update. 
												saveDocument(document, documentDB, 
														customObjectDataDB,docUrlStr,
														false/*isCreate*/,false/*isCreateDocumentRef*/);
											}
										}
										// Removing the documents with this reference means the
										// sweep below touches only active documents the page did
										// not send.
										if (documentDbList != null && documentDbList.size()>0) {
											List<Document> res = new ArrayList<Document>();
											for (Document documentDb : documentDbList) {
												if (documentDb.getReference().equalsIgnoreCase(document.getReference())) {
													res.add(documentDb);
												}
											}
											if (res != null && res.size() > 0) {
												documentDbList.removeAll(res);
											}
										}
									}else{
										// An A or U document with a blank docUrl fails the whole
										// call.
										return false;
									}	
							}
							else if(documentDB!=null){//marking old document as deleted
								// A document with any other function sets status "99" on its
								// existing row. It stays in documentDbList, so the sweep sets the
								// same status again.
								documentDB.setStatus("99");
								dbManager.getDocumentDao().update(documentDB);
							}
						}else{
							return false;
						}
					}
					
					if (documentDbList != null && documentDbList.size() > 0) {
						for (Document documentDb : documentDbList) {
							documentDb.setStatus("99");
							dbManager.getDocumentDao().update(documentDb);
						}
					}
				}else{
					// For an object-level D, every active document of the object is swept,
					// whatever the list contains.
					if (documentDbList != null && documentDbList.size() > 0) {
						for (Document documentDb : documentDbList) {
							documentDb.setStatus("99");
							dbManager.getDocumentDao().update(documentDb);
						}
					}
				}
				
			}
		}catch (Exception e) {
			logger.error("Exception while doing ADD/UPDATE/DELETE from JSON Document",e);
			return false;
		}
		
		
	
		return true;
	}
	
	/**
	 * With isCreateDocument, a new row replaces the documentDB argument and starts with status
	 * "00" and both processing flags at 0. An update copies the descriptive fields and sets status
	 * "00" for A or "90" for U. Exceptions become RuntimeException, which processDocuments turns
	 * into false.
	 */
	private void saveDocument(DocumentRecord2 document, Document documentDB,CustomObjectData customObjectDataDB, String docUrlStr,boolean isCreateDocument,boolean isCreateDocumentRef){
		try{
			if(isCreateDocument){
				documentDB = new Document();
				documentDB.setFileGUID(document.getFileGuid());
				documentDB.setReference(document.getReference());
				documentDB.setDescription(document.getDescription());
				documentDB.setDocumentName(document.getName());
				documentDB.setDocumentExtType(document.getDocumentExtType());
				documentDB.setDocumentType(document.getDocumentType());
				documentDB.setDispositionType(document.getDocumentDispositionType());
				documentDB.setDocumentURL(docUrlStr);
				documentDB.setIsProcessed(0);
				documentDB.setIsVisited(0);
				documentDB.setStatus("00");
				dbManager.getDocumentDao().create(documentDB);
			}else{
				documentDB.setDescription(document.getDescription());
				documentDB.setDocumentName(document.getName());
				documentDB.setDocumentExtType(document.getDocumentExtType());
				documentDB.setDocumentType(document.getDocumentType());
				documentDB.setDispositionType(document.getDocumentDispositionType());
				if(document.getFunction().equalsIgnoreCase("A")){
					documentDB.setStatus("00");
				}else if(document.getFunction().equalsIgnoreCase("U")){
					documentDB.setStatus("90");
				}
				dbManager.getDocumentDao().update(documentDB);
			}
		
			DocumentRef documentRefDB = null;
			// A new reference row ties the document reference to the custom object's attribute
			// object type and id, with both timestamps in GMT. Otherwise the existing row found by
			// reference is renamed and its modified time refreshed.
			if(isCreateDocumentRef){
				documentRefDB = new DocumentRef();
				documentRefDB.setCompanyCode(DeliverItApplication.getInstance().getUserSession().getCompanyCode());
				documentRefDB.setRefObjectType(customObjectDataDB.getCustomAttributeObjectType());
				documentRefDB.setRefObjectId(customObjectDataDB.getObjectId());
				documentRefDB.setName(document.getName());
				documentRefDB.setDocumentRef(document.getReference());
				documentRefDB.setModifiedDttm(AndroidUtility.convertLocalDateToGMT(new Date()));
				documentRefDB.setCreatedDttm(AndroidUtility.convertLocalDateToGMT(new Date()));
			}else{
				documentRefDB = dbManager.getDocumentRefDao().findByDocumentRef(document.getReference());
				if(documentRefDB!=null){
					documentRefDB.setName(document.getName());
					documentRefDB.setModifiedDttm(AndroidUtility.convertLocalDateToGMT(new Date()));
				}
			}
			dbManager.getDocumentRefDao().createOrUpdate(documentRefDB);
		}catch(Exception e){
			logger.error("Exception while ADD/UPDATE Document and DocumentRef table");
			throw new RuntimeException(e);
		}
	
	}

	/**
	 * Stores an event with code "7030", the session, the current location and the submitted JSON,
	 * then starts syncing all events. SQL errors propagate to the caller's catch.
	 */
	private void createFormEvent(String jsonData,String operationType) throws SQLException {
		Event event = Event.getEventWithCode("7030",
				app.getUserSession(), activity.getCurrentLocationData(),
				null, true);
		event.setEventJsonData(jsonData);
		dbManager.getEventDao().create(event);
		DIEventSyncIntentService.syncAllEvents(activity);
	}
	
	/**
	 * Moves the temp file to captureddocs under the given name, encrypts it there and returns the
	 * new absolute path. An IOException becomes a RuntimeException, so processDocuments reports
	 * failure.
	 */
	private String moveFileToCaptured(String tempFileName, String fileName) {
		File tempFile = new File(tempFileName);
		File tempCapturedFile = CommonFormHtmlActivity.getAppFile(this.activity, "captureddocs", fileName,true);
		try {
			FileCopyUtil.moveFile(tempFile, tempCapturedFile);
			DeliverItApplication.getInstance().getNotificationHelper().encryptFile(tempCapturedFile.getAbsolutePath());
			tempFileName = tempCapturedFile.getAbsolutePath();
		} catch (IOException e) {
			logger.error("Exception while moving the file from temp to captured doc folder");
			throw new RuntimeException(e);
		}
		return tempFileName;
	}
	
	/**
	 * For A, creates a row whose object id equals a fresh UUID GUID, with status "00", the current
	 * user and GMT timestamps. For U and D, loads the row by objId and sets status "90" or "99".
	 * Any other function, no row or a database error gives null.
	 */
	private CustomObjectData saveCustomObjectData(
			CustomObjectRecord customObject, CustomObjectMaster customObjectMaster) {
		CustomObjectData customObjData = null;
		try{
			String operationType = customObject.getFunction();
			customObject.getObjGuid();
			String objectId = customObject.getObjId();
			String primaryKeyValue = customObject.getKeyValue();
			
			if(operationType.equalsIgnoreCase("A")){
				customObjData = new CustomObjectData();
				customObjData.setCustomObjectMasterId(customObjectMaster);
				customObjData.setObjectGuid(CommonFormHtmlActivity.generateUuid());
				customObjData.setObjectId(customObjData.getObjectGuid());
				customObjData.setPrimaryKeyValue(primaryKeyValue);
				customObjData.setUserId(app.getUserSession().getUserId());
				customObjData.setCreatedDttm(AndroidUtility.convertLocalDateToGMT(new Date()));
				customObjData.setModifiedDttm(AndroidUtility.convertLocalDateToGMT(new Date()));
				customObjData.setStatus("00");
				dbManager.getCustomObjectDataDao().create(customObjData);
			}else if(operationType.equalsIgnoreCase("U")){
				customObjData = dbManager.getCustomObjectDataDao().findCustomObjectDataById(objectId);
				customObjData.setPrimaryKeyValue(primaryKeyValue);	
				customObjData.setModifiedDttm(AndroidUtility.convertLocalDateToGMT(new Date()));
				customObjData.setStatus("90");
				dbManager.getCustomObjectDataDao().update(customObjData);
			}else if(operationType.equalsIgnoreCase("D")){
				customObjData = dbManager.getCustomObjectDataDao().findCustomObjectDataById(objectId);
				customObjData.setStatus("99");
				dbManager.getCustomObjectDataDao().update(customObjData);
			}
		} catch (Exception e) {
			logger.error("Exception while ADD,UPDATE And DELETE Custom object data");
			customObjData = null;
		}
		
		return customObjData;
	}
	
	/**
	 * Wraps the errors, the command and the success text under submitResult. Each exit of
	 * submitCustomObjectUpdate passes exactly one ErrorInfo.
	 */
	private String buildMicroAppResponse(List<ErrorInfo> errorInfoList,String success,String command){
		SubmitResult submitResult = new SubmitResult();
		submitResult.setErrors(errorInfoList);
		submitResult.setCommand(command);
		submitResult.setSuccess(success);
		SubmitResultWrapper result = new SubmitResultWrapper();
		result.setSubmitResult(submitResult);
		String jsonData = JSONUtility.toJSONString(result);
		if(logger.isDebugEnabled()){
			logger.debug("microAppSubmitResult:" + jsonData);
		}
		return jsonData;
	}
	
	/**
	 * Mirrors the new stop into the application's cached uncompleted load, and a stop already
	 * there with the same GUID is not added again. The load must be in the cache, because its stop
	 * list is read directly.
	 */
	public void addStopToLoad(DILoad dbLoad, Stop dbStop, StopDetail stopDetail,LocationData locationData) {
		DIAppLoad appLoad = (DIAppLoad) activity.getDIApplication().getUncompletedLoadMap().get(dbLoad.getLoadId());
		boolean isStopFound = false;
		for(DIAppStop appStop:appLoad.getStops()){
			if(dbStop.getStopGuid().equalsIgnoreCase(appStop.getStopGuid())){
				isStopFound = true;
				break;
			}
		}
		if(!isStopFound){
			DIAppStop appStop = Stop.createDIAppStop(dbStop, dbLoad, appLoad, true);
			DIAppStopDetail appStopDetail = StopDetail.createDIAppStopDetail(dbStop, stopDetail, true);
			List<DIAppStopDetail> stopDetailsList = new ArrayList<DIAppStopDetail>();
			stopDetailsList.add(appStopDetail);
			appStop.setStopDetails(stopDetailsList);
			appLoad.getStops().add(appStop);
			// In app flow type "02", with both coordinates present, the stop also goes into the
			// delivery address map under the exact device LatLng. A position already in the map
			// gets the stop added to its inner map; otherwise a new concurrent inner map is
			// created. Inner keys pair the load id and stop id.
			if(activity.getDIApplication().getAppFlowType().equalsIgnoreCase("02")
					&& locationData.getLatitude()!=null && locationData.getLongitude()!=null){
				LatLng latLng=new LatLng(locationData.getLatitude(), locationData.getLongitude());
			if (activity.getDIApplication().getDeliverAddressMap()
					.containsKey(latLng)) {
				DeliverMapModel deliverMapModel = new DeliverMapModel(
						appLoad, appStop);
				DeliverMapKey deliverMapKey = new DeliverMapKey(
						deliverMapModel.getLoadId2(),
						deliverMapModel.getStopId());
				((ConcurrentMap) activity.getDIApplication().getDeliverAddressMap().get(latLng))
						.put(deliverMapKey,deliverMapModel);
			} else {
				DeliverMapModel deliverMapModel = new DeliverMapModel(
						appLoad, appStop);
				DeliverMapKey deliverMapKey = new DeliverMapKey(
						deliverMapModel.getLoadId2(),
						deliverMapModel.getStopId());
				ConcurrentMap<DeliverMapKey, DeliverMapModel> deliverMap = new ConcurrentHashMap<DeliverMapKey, DeliverMapModel>();
				deliverMap.put(deliverMapKey,deliverMapModel);
				activity.getDIApplication().getDeliverAddressMap()
						.put(latLng,deliverMap);
			}
		}
			// Observers are notified only when a stop was added.
			activity.getDIApplication().notifyAllObservers();
		}
	}

	/**
	 * With isCurrentLocation, device coordinates also overwrite the "-1" in the record, so the
	 * event JSON shows real numbers. Otherwise the record's text is parsed: a non-numeric latitude
	 * leaves both unset, and a non-numeric longitude leaves only the latitude set.
	 */
	private void setStopLocation(LocationData locationData,Boolean isCurrentLocation, Stop stop,StopRecord stopRecord) {
		if (isCurrentLocation) {
			stopRecord.setLatitude(String.valueOf(locationData.getLatitude()));
			stopRecord.setLongitude(String.valueOf(locationData.getLongitude()));
			stop.setLatitude(locationData.getLatitude());
			stop.setLongitude(locationData.getLongitude());
		} else if (AndroidUtility.isValidTrimmedString(stopRecord.getLatitude())
				&& AndroidUtility.isValidTrimmedString(stopRecord.getLongitude())) {
			try {
				stop.setLatitude(Double.valueOf(stopRecord.getLatitude().trim()));
				stop.setLongitude(Double.valueOf(stopRecord.getLongitude().trim()));
			} catch (NumberFormatException e) {
				logger.warn("Stop coordinates are not numbers, so they are not set: " + stopRecord.getLatitude());
			}
		}
	}

	/**
	 * A stopId of "-1" asks for a generated UUID, which is written back to the record so the event
	 * JSON and the page share it. Any other value is used as given, and a null stopId throws,
	 * which createStop treats as a failed creation.
	 */
	private void assignStopId(DeliverItDatabaseHelper dbManager, Stop stop,StopRecord stopRecord) {
		if (stopRecord.getStopId().equalsIgnoreCase("-1")) {
			String stopId = AbstractDIActivity.generateUuid();
			stop.setStopId(stopId);
			stopRecord.setStopId(stop.getStopId());
		} else {
			stop.setStopId(stopRecord.getStopId());
		}
	}

	/**
	 * A blank or non-numeric workTypeId is treated as none and cleared in the record. A numeric id
	 * that matches no work type aborts stop creation.
	 */
	private void setStopWorkType(DeliverItDatabaseHelper dbManager, Stop stop,StopRecord stopRecord) throws Exception {
		Integer workTypeId = parseIntValue(stopRecord.getWorkTypeId());
		if (workTypeId != null) {
			WorkType workType = dbManager.getWorkTypeDao().queryForId(workTypeId);
			if (workType == null) {
				throw new Exception("WorkType not found for workTypeId:"+ workTypeId);
			} else {
				stop.setWorkTypeId(workType);
			}
		} else {
			stopRecord.setWorkTypeId(null);
		}
	}

	/**
	 * Each stop gets a fresh GUID, separate from its stop id, plus the session's user name and
	 * company code.
	 */
	private void linkStopToLoad(Stop stop, DILoad dbLoad) {
		logger.info("Adding stop to diLoad:" + dbLoad.getLoadNbr());
		stop.setLoadId(dbLoad);
		stop.setStopGuid(CommonFormHtmlActivity.generateUuid());
		stop.setUserName(app.getUserSession().getUserName());
		stop.setStopCompanyCode(app.getUserSession().getCompanyCode());
	}

	/**
	 * Returns null for null, blank or non-integer text. For example, "12" gives 12 and "1.5" gives
	 * null, with the parse error logged.
	 */
	private Integer parseIntValue(String value) {
		Integer intValue = null;
		try {
			if (AndroidUtility.isValidTrimmedString(value)) {
				intValue = Integer.parseInt(value);
			}
		} catch (Exception e) {
			logger.error("Error in parsing integer value.", e);
		}
		return intValue;
	}

	/**
	 * A blank ship-to name becomes "UNKNOWN". Any address field equal to "CURRENT", ignoring case,
	 * becomes "UNKNOWN" in both the stop and the record; other values, null included, are copied
	 * as they are.
	 */
	private void setShipToAddress(Stop stop, StopRecord stopRecord) {
		// Setting shipToAddress.
		if (!AndroidUtility.isValidTrimmedString(stopRecord.getShipToName())) {
			stopRecord.setShipToName("UNKNOWN");
		}
		stop.setShipToName(stopRecord.getShipToName());
		if (!"CURRENT".equalsIgnoreCase(stopRecord.getShipToAddr1())) {
			stop.setShipToAddr1(stopRecord.getShipToAddr1());
		} else {
			stopRecord.setShipToAddr1("UNKNOWN");
			stop.setShipToAddr1("UNKNOWN");
		}
		if (!"CURRENT".equalsIgnoreCase(stopRecord.getShipToAddr2())) {
			stop.setShipToAddr2(stopRecord.getShipToAddr2());
		} else {
			stopRecord.setShipToAddr2("UNKNOWN");
			stop.setShipToAddr2("UNKNOWN");
		}
		if (!"CURRENT".equalsIgnoreCase(stopRecord.getShipToCity())) {
			stop.setShipToCity(stopRecord.getShipToCity());
		} else {
			stopRecord.setShipToCity("UNKNOWN");
			stop.setShipToCity("UNKNOWN");
		}
		if (!"CURRENT".equalsIgnoreCase(stopRecord.getShipToState())) {
			stop.setShipToState(stopRecord.getShipToState());
		} else {
			stopRecord.setShipToState("UNKNOWN");
			stop.setShipToState("UNKNOWN");
		}
		if (!"CURRENT".equalsIgnoreCase(stopRecord.getShipToCountry())) {
			stop.setShipToCountry(stopRecord.getShipToCountry());
		} else {
			stopRecord.setShipToCountry("UNKNOWN");
			stop.setShipToCountry("UNKNOWN");
		}
		if (!"CURRENT".equalsIgnoreCase(stopRecord.getShipToZip())) {
			stop.setShipToZip(stopRecord.getShipToZip());
		} else {
			stopRecord.setShipToZip("UNKNOWN");
			stop.setShipToZip("UNKNOWN");
		}
	}

	/**
	 * Both times must match yyyy-MM-dd'T'HH:mm:ss'Z'. If either fails to parse, both become the
	 * current time converted to GMT and are written back to the record as text, even when the
	 * earliest time had parsed.
	 */
	private void setStopTimeWindow(Stop stop, StopRecord stopRecord) {
		SimpleDateFormat dateFormat = DIDateUtility.getDateFormatter("yyyy'-'MM'-'dd'T'HH':'mm':'ss'Z'");
		try {
			stop.setEarliestStartDttm(dateFormat.parse(stopRecord.getStopEarliestStartDttm()));
			stop.setLatestStartDttm(dateFormat.parse(stopRecord.getLatestStartDttm()));
		} catch (Exception e) {
			logger.error("Exception while parsing Date from MicroAppStop json",e);
			Date currentDate = AndroidUtility.convertLocalDateToGMT(new Date());
			stop.setEarliestStartDttm(currentDate);
			stop.setLatestStartDttm(currentDate);
			stopRecord.setLatestStartDttm(dateFormat.format(currentDate));
			stopRecord.setStopEarliestStartDttm(dateFormat.format(currentDate));
		}
	}

	/**
	 * The new stop always gets stopSeq one past the load's last. Without makeNextStop, its
	 * execution sequence equals that number, which places it last.
	 */
	private void assignStopSequence(DeliverItDatabaseHelper dbManager, DILoad dbLoad, Stop stop,StopRecord stopRecord) throws SQLException {
		//assign the stopSequence for the stop be done here.
		int newStopSeq = dbManager.getStopDao().getLastStopSeq(dbLoad).intValue() + 1;
		// With makeNextStop "true", the new stop takes the execution position of the first stop
		// not done, and every stop not done moves one position later. Example: positions 1 done, 2
		// and 3 not done gives new stop 2, old stop 2 becomes 3, old stop 3 becomes 4.
		if(Boolean.parseBoolean(stopRecord.getMakeNextStop())){
			stopRecord.setStopSeq(String.valueOf(newStopSeq));
			stop.setStopSeq(newStopSeq);//only stopSeq number.
			List<Stop> loadStopLists = dbManager.getStopDao().getStopsByExecutionSequence(dbLoad);
			boolean nextSequenceFound = false;
			for(int i=0;i<loadStopLists.size();i++){
				Stop stopTemp = loadStopLists.get(i);
				int tempStopExeSeq = i + 1;
				if(!stopTemp.isDone()){
					if(!nextSequenceFound){
						stop.setStopExecutionSequence(tempStopExeSeq);
						dbManager.getStopDao().update(stop);
						nextSequenceFound = true;
					}
					tempStopExeSeq++;
					stopTemp.setStopExecutionSequence(tempStopExeSeq);
					dbManager.getStopDao().update(stopTemp);
				}
			}
		}else{
			stopRecord.setStopSeq(String.valueOf(newStopSeq));
			stop.setStopSeq(newStopSeq);
			stop.setStopExecutionSequence(newStopSeq);
		}
	}

	/**
	 * Creates an event with code "7027" carrying the record JSON, linked to the stop and load; the
	 * last flag passed is the negation of isCurrentLocation. For a device-located stop, the
	 * reverse-geocode service gets the coordinates, event and stop; otherwise all events are
	 * synced.
	 */
	private Event createStopEvent(String dataJson, LocationData locationData,DILoad dbLoad, Stop dbStop,boolean isCurrentLocation) throws SQLException {
		Event stopEvent = null;
		stopEvent = Event.getEventWithCode("7027",app.getUserSession(), locationData, null,!isCurrentLocation);
		stopEvent.setStopId(dbStop);
		stopEvent.setLoadId(dbLoad);
		stopEvent.setEventJsonData(dataJson);
		dbManager.getEventDao().create(stopEvent);
		if (isCurrentLocation) {
			DIMicroStopReverseGeoCodeService.updateStopAddressAndSyncEvent(activity, locationData.getLatitude(),locationData.getLongitude(),stopEvent,dbStop);
		} else {
			DIEventSyncIntentService.syncAllEvents(activity);
		}
		return stopEvent;
	}
	
	/**
	 * Only field names that have a definition for this object type and company are stored, and
	 * others are skipped. Returns the created values for cleanup, or null for a null map. Failures
	 * are rethrown wrapped, which aborts createStop; submitWorkTypeFormData catches and logs them.
	 */
	private List<CustomAttributeVal> saveCustomAttributes(Map<String, String> customAttributes,
			String objectType, String companyCode, String objectId) throws Exception {
		
		List<CustomAttributeVal> customAttrVals = null;
		if (customAttributes != null) {
			try {
				customAttrVals = new ArrayList<CustomAttributeVal>();
				for (String fieldName : customAttributes.keySet()) {
					CustomAttributeDef customAttributeDef = dbManager.getCustomAttributeDefDao().queryByObjectTypeFieldNameAndCompanyCode(objectType,fieldName, companyCode);
					if (customAttributeDef != null) {
						CustomAttributeVal customAttributeVal = CustomAttributeVal.createCustomAttributeVal(customAttributeDef, customAttributes.get(fieldName),objectId);
						dbManager.getCustomAttributeValDao().create(customAttributeVal);
						customAttrVals.add(customAttributeVal);
					}
				}    
			} catch (Exception e) {
				throw new Exception(
					"Exception occurred while saving customAttributes", e);
			}
		}
		return customAttrVals;    
	}

	/**
	 * The detail gets a generated id and a separate GUID, and both are written back to the record
	 * so the event JSON carries them. Quantity and sequence go through parseIntValue, so
	 * non-numbers become null.
	 */
	private StopDetail createStopDetail(Stop stop,StopDetailRecord stopDetailRecord) throws Exception {
		StopDetail stopDetail = null;
		try {
			String stopDetailId = AbstractDIActivity.generateUuid();
			stopDetail = new StopDetail();
			stopDetail.setStopId(stop);
			stopDetail.setStopDetailGuid(CommonFormHtmlActivity.generateUuid());
			stopDetail.setProduct(stopDetailRecord.getProduct());
			stopDetail.setQuantityUOM(stopDetailRecord.getQuantityUom());
			stopDetail.setProductIdentifier(stopDetailRecord.getProductIdentifier());
			stopDetail.setQuantity(parseIntValue(stopDetailRecord.getQuantity()));
			stopDetail.setStopDetailSeq(parseIntValue(stopDetailRecord.getStopDetailSeq()));
			stopDetail.setStopDetailId(stopDetailId);
			stopDetailRecord.setStopDetailId(stopDetail.getStopDetailId());
			stopDetailRecord.setStopDetailGuid(stopDetail.getStopDetailGuid());
			dbManager.getStopDetailDao().create(stopDetail);
		} catch (Exception e) {
			throw new Exception("Exception occurred while saving stopDetails", e);
		}
		return stopDetail;
	}

	/**
	 * Cleans the form files by formType, then navigates by flow. Pre shows the stop details, post
	 * starts delivery with the work-type flag, and delivery completes the stop with signature. The
	 * stop is loaded first if still null, so forms that are not type 2 but have a stop id also get
	 * one.
	 */
	public void afterFormSubmit() {
		if (formType == 2) {
			activity.deleteFormFiles(this.formName);
		} else if (formType == 1) {
			String relDir = String.format("%s/html", this.formName);
			activity.clearFormFile(relDir);
		}
		
		if(stop == null && stopId != null){
			try{
				stop = dbManager.getStopDao().queryForId(stopId);
			}catch(Exception e){
				logger.error("Exception while fetching stop details in afterSuccesfullFormSubmit from DB."+e.toString());
			}
		}
		if(isPreForm){
			activity.showStopDetails(stop);
		}else if(isPostForm){
			activity.startStopDelivery(stop, "workTypeForm", workTypeFormFlag, false, false);
			
		}else if(isDeliveryForm){
			activity.completeStopWithSignature(stop, false);
		}
	}
	
	private void showFormSubmitDialog(){
		// Dialog shown when the form data could not be saved
		activity.showDialogByCode(1123);
	}
	
	/**
	 * Moves the captured file from its temp path to captureddocs under the same name, then stores
	 * a StopDocument, a Document and an event with code "7014" for the form's stop. The file GUID
	 * is the name without extension: ".../temp/ab12.png" gives "ab12". A failed move stores
	 * nothing, and the extension is always recorded as "png".
	 */
	private void createWorkTypeDocument(DocumentLink docObject) {

		String documentName = docObject.getDocName();
		String documentTempFileName = docObject.getDocUrl();

		try {

			boolean isMovedSuccessfully= false;
			// Generate File Name
			String sourceFileName = getFileName(documentTempFileName);
			// Move files
			isMovedSuccessfully = moveTempFile(documentTempFileName,
					sourceFileName);

			if (isMovedSuccessfully) {

				String fileGuid = getFileNameWithoutExtension(sourceFileName);
				Location location = null;
				LocationData locationData = null;
				// Location is optional. Without a tracker or a fix, the document has no
				// coordinates and the event gets null location data.
				if (activity.getLocationTracker() != null) {
					location = activity.getLocationTracker()
							.getCurrentBestLocation();
					if (location != null) {
						locationData = activity.getLocationTracker().updateOrCreateCurrentLocationData(location,false);
					}

				}
				
				
				DILoad dbLoad = activity
						.getLoadForStop(stop,activity.isGpsRequired().booleanValue());

				/**
				 * Storing Document in DB
				 * **/
				StopDocument document = new StopDocument();
				document.setCreatedDTTM(new Date());
				document.setLoadId(dbLoad);
				document.setStopId(stop);
				document.setDocumentData("file:" + fileGuid);
				
				if(locationData!=null){
					document.setLatitude(locationData.getLatitude());
					document.setLongitude(locationData.getLongitude());
				}
				
				document.setDocumentName(documentName);
				document.setDocumentExtType("png");
				document.setDocumentType("02");
				document.setDocumentDispositionType("11");
				dbManager.getStopDocumentDao().createOrUpdate(document);
				
				
				/**
				 * Storing Document Event
				 * */

				Document doc = new Document();
				doc.setStopId(stop);
				doc.setLoadId(stop.getLoadId());
				doc.setDocumentName(documentName);
				doc.setFileGUID(fileGuid);
				doc.setDocumentExtType("png");
				doc.setDocumentType("02");
				doc.setDispositionType("11");
				doc.setDocStatus(103);
				doc.setLinkable(0);
				doc.setReference(stop.getStopId().toString());
				doc.setIsProcessed(0);				
				doc.setIsVisited(0);
				dbManager.getDocumentDao().createOrUpdate(doc);
				
				
				Event stopDocumentEvent = Event.getEventWithCode("7014", app.getUserSession(), locationData, null);
				stopDocumentEvent.setStopId(stop);
				stopDocumentEvent.setLoadId(dbLoad);
				// With a positive geofence radius, the event's in-region data is set from the
				// stop, the load, the stop's ship-to location and the current location.
				if(dbLoad.getStopGeofenceRadius() != null && dbLoad.getStopGeofenceRadius() > 0.0){
					Location destLocation = stop.getShipToLocation();
					stopDocumentEvent.setInStopRegion(stop,dbLoad, destLocation,location);
				}
				stopDocumentEvent.setStopDocumentId(document);
				dbManager.getEventDao().createOrUpdate(stopDocumentEvent);
			}
		} catch (SQLException e) {
			logger.error("Exception inside createDocument.", e);
		}
	
	}
	
	// Move the File to captured Documents Folder
	private boolean moveTempFile(String tempFileName, String fileName) {
		// Unlike moveFileToCaptured, the file is not encrypted here, and failure returns false
		// instead of throwing.
		File tempFile = new File(tempFileName);
		File tempCapturedFile = CommonFormHtmlActivity.getAppFile(this.activity, "captureddocs", fileName, true);
		boolean isMoveSuccess = true;
		try {
			FileCopyUtil.moveFile(tempFile, tempCapturedFile);
		} catch (IOException e) {
			logger.error("Exception while moving the file from temp to captured doc folder");
			isMoveSuccess=false;
		}
		return isMoveSuccess;
	}

	// Filter File NAme
		private String getFileName(String filePath) {
			// Returns the text after the last "/", or the whole path when there is none; for
			// example, "a/b/c.png" gives "c.png".
			String fileName = null;
			if (filePath != null) {
				int beginIndex = filePath.lastIndexOf("/") + 1;
				int endIndex = filePath.length();
				fileName = filePath.substring(beginIndex, endIndex);
			}
			return fileName;
		}
		
		// Filter File Name Extension
		private String getFileNameWithoutExtension(String fileNameWithExt) {
			// Returns the text before the last "."; "ab12.png" gives "ab12". The name must contain
			// a dot, because with none lastIndexOf returns -1 and substring throws
			// StringIndexOutOfBoundsException.
			String fileName = null;
			if (fileNameWithExt != null) {
				int endIndex = fileNameWithExt.lastIndexOf(".");
				fileName = fileNameWithExt.substring(0, endIndex);
			}
			return fileName;
		}

	/**
	 * Builds the same stop record as getAppCurrentStop for each stop of the load. A failure
	 * returns the stops gathered so far.
	 */
	private List<StopWrapper> getStopsForLoad(DILoad dbLoad) {
		List<StopWrapper> stopList = new ArrayList<StopWrapper>();
		try {
			List<Stop> dbStops = dbManager.getStopDao().findByLoad(dbLoad);
			if (dbStops != null && dbStops.size() > 0) {
				for (Stop stop : dbStops) {
					if(stop!=null){
						String stopTypeDescription = null;
						if(AndroidUtility.isValidTrimmedString(stop.getStopType())){
							stopTypeDescription = activity.getCodeValue(AppConstants.thirdRequestCode, stop.getStopType());
						}
						StopRecord stopRecord = new StopRecord(stop,stopTypeDescription);
						HashMap<String, String> attributes = getStopAttributes(stop.getStopId());
						stopRecord.setCustomAttribute(attributes);
						List<StopDetail> stopDetailList = dbManager.getStopDetailDao().findVisibleByStop(stop);
						List<StopDetailRecord> stopDetailRecord = new ArrayList<StopDetailRecord>();
						for(StopDetail stopDetail:stopDetailList){
							StopDetailRecord stopDetailRecord2 = new StopDetailRecord(stopDetail);
							stopDetailRecord.add(stopDetailRecord2);
						}
						stopRecord.setStopDetails(stopDetailRecord);
						StopWrapper stopWrapper = new StopWrapper(stopRecord);
						stopList.add(stopWrapper);
					} 
				}
			}
		} catch (Exception e) {
			logger.error("Error occurred while getting App Stops for active loads", e);
		}
		return stopList;
	}
	/**
	 * For each "Stop" attribute definition of the company, collects this stop's values by field
	 * name, keeping only values whose definition id matches. Several values for one field leave
	 * the last, and errors return whatever was collected.
	 */
	private HashMap<String, String> getStopAttributes(String stopId){
		HashMap<String, String> attributes = new HashMap<String, String>();
		if(stopId != null) {
			try{
				List<CustomAttributeDef> customAttributeDefs = dbManager.getCustomAttributeDefDao()
						.findCustAttrDefListByObjTypeAndCompCode("Stop",app.getUserSession().getCompanyCode());
				if(customAttributeDefs != null && customAttributeDefs.size() > 0 ){
					for(CustomAttributeDef custAttrDef:customAttributeDefs){
						List<CustomAttributeVal> customAttrVals = dbManager.getCustomAttributeValDao()
								.findCustAttrValsByAttrDefAndObjId(custAttrDef, stopId);
						if(customAttrVals != null && customAttrVals.size() > 0){
							for(CustomAttributeVal custAttrVal:customAttrVals){
								if(custAttrDef.getAttributeId().intValue() == custAttrVal.getCustomAttributeDefId().getAttributeId().intValue()){
									attributes.put(custAttrDef.getFieldName(), custAttrVal.getAttributeVal());
								}		
							}
						}
					}
				}
			}catch(Exception e){
				logger.error("Exception while getting custom Attribute from stopID");
			}
		}
		return attributes;
	}
	

	/**
	 * Both invoke methods call the function last stored in callbackName, passing content as a
	 * single string argument.
	 */
	public void invokeCallback(String content) {
		executeJavascript(this.callbackName, content);
	}

	public void invokeCallbackWithResult(String content) {
		executeJavascript(this.callbackName, content);
	}
	
	/**
	 * Backslashes are escaped first, so the backslashes added for quotes and line breaks are not
	 * doubled again. Example: content it's becomes callback('it\'s'). A null content produces the
	 * literal argument 'null'.
	 */
	private void executeJavascript(String callback,String content){
		String safeContent = content;
		if (safeContent != null) {
			// Escape the content so it stays inside the quoted JavaScript string
			safeContent = safeContent.replace("\\", "\\\\").replace("'", "\\'")
					.replace("\n", "\\n").replace("\r", "\\r");
		}
		String urlStr = "javascript:"+callback+"('"+safeContent+"')";
		webView.loadUrl(urlStr);
	}

	public void invokeCustomCallback(String content) {
		// Does nothing when content is null or when sendCustomCmd has not stored a callback yet.
		if (content != null && customCallbackName != null) {
			executeJavascript(this.customCallbackName, content);
		}
	}

	
	/**
	 * Encrypts again every file that getLinkedDocuments decrypted. The set is cleared in every
	 * case, even when an exception ends the loop early, so a later call does nothing for these
	 * paths.
	 */
	public void onBackPressed (){
		
		logger.info("onBackPressed() : From HtmlJavaScriptInterface : Invoked");
		try {
			if(pendingFileUrls != null && pendingFileUrls.size() > 0){
				logger.info("onBackPressed() : From HtmlJavaScriptInterface List files decrypted : filesUrlListForCustomObjDocs "+pendingFileUrls.toString());
				
				for (String filePath : pendingFileUrls) {
					
					File file = new File(filePath);
					DeliverItApplication.getInstance().getNotificationHelper().encryptFile(file.getAbsolutePath());
				}
			}
		}catch (Exception e) {
			logger.error("onBackPressed() : From HtmlJavaScriptInterface : - Exception occured while Encrypting mircoapp level object Documents : " + e);
		}
		pendingFileUrls.clear();
	
	}

	/**
	 * Decrypts the file at the given path and returns true once decryptFile returns. Null or blank
	 * paths, or an exception, return false. The path is not added to pendingFileUrls, so
	 * onBackPressed does not encrypt it again.
	 */
	@JavascriptInterface
	public boolean refreshImagePath(String fileUrl) {
		logger.info("refreshImagePath method : file path from micro app edit expence ;"
				+ fileUrl);
		boolean status = false;
		if (fileUrl != null) {
			try {
				if (AndroidUtility.isValidTrimmedString(fileUrl)) {
					File photoFile = new File(fileUrl);
					DeliverItApplication.getInstance().getNotificationHelper().decryptFile(photoFile.getAbsolutePath());
					status = true;
				}
			} catch (Exception e) {
				logger.error("Exception occured while decrytping file");
				status = false;
			}
		}
		return status;
	}

}
