/*
 * Intercepts WebView navigation to URLs starting with the CNTR prefix and treats them as calls
 * from page script into native code, not as page loads. shouldOverrideUrlLoading splits such a URL
 * into a function name and a params string. executeMicroAppFunction then dispatches on the name,
 * ignoring case: close and back press back on the activity given to the constructor, and getValues
 * and deleteValues are ignored. Every other name has its params parsed as a JSON object into a
 * string map before any per-function step. All other URLs get the default WebViewClient handling.
 */
package com.priralor.android.libs.microapp.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.priralor.android.libs.microapp.MicroAppUtility;

import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MicroAppWebViewClient extends WebViewClient {
	private static Logger logger = LoggerFactory.getLogger(MicroAppWebView.class);
	/**
	 * The prefix is matched case-sensitively by startsWith, while function names are compared
	 * ignoring case.
	 */
	private static final String CNTR = "CNTR://function=";
	private static final String PARAMS = "?params=";
	private static final String FUNCTION_LOADPAGE = "LoadPage";
	private static final String FUNCTION_CLOSE = "close";
	private static final String FUNCTION_MODAL = "modal";
	private static final String FUNCTION_SETVALUES = "setValues";
	private static final String FUNCTION_GET_VALUES = "getValues";
	private static final String FUNCTION_DELETE_VALUES = "deleteValues";
	private static final String FUNCTION_ALERT = "alert";
	private static final String FUNCTION_SCAN = "scan";
	private static final String FUNCTION_BACK="back";
	private static final String FUNCTION_CUSTOM_CMD="customcmd";
	private static final String FUNCTION_CUSTOM_EVENT="customevent";
	
	private static final String KEYNAME_FUNCTION="command";
	private static final String KEYNAME_CALBACK="callback";
	private static final String KEYNAME_CMDNAME="cmdname";
	private static final String KEYNAME_CMDDATA="userdata";
	private static final String KEYNAME_EVENTCODE="eventcode";
	private static final String KEYNAME_EVENTDATA="eventdata";
	
	private Activity activity;
	
	public MicroAppWebViewClient(Activity activity) {
		this.activity=activity;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean override=false;
		
		String params="";
		if(url.startsWith(CNTR)){
		int indexParams=url.indexOf(PARAMS);
		
		String functionName = null;
		if(indexParams != -1){
			// The split is at the first "?params=", so any later occurrence belongs to params.
			functionName= url.substring(CNTR.length(), url.indexOf(PARAMS));
			params=url.substring(indexParams + PARAMS.length(), url.length());
		}else{
			functionName= url.substring(CNTR.length(), url.length());
		}
		if(!executeMicroAppFunction(functionName,params)){
			//error handling
			logger.info("some problem with micro app js handling");
		}
		override=true;
		}else{
			override= super.shouldOverrideUrlLoading(view, url);
		}
		return override;
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		logger.error("Received Error in WebViewClient:ErrorCode:"+errorCode+" & description:"+description+" for Url:"+failingUrl);
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	/**
	 * Handles a micro app function call, with the parameters given as a JSON string.
	 * @param functionName name of the called function
	 * @param params JSON parameters of the call
	 * @return always true
	 */
	
	private boolean executeMicroAppFunction(String functionName,String params){
		logger.info("Function Name:"+functionName+" & Params:"+params);
		boolean isFuncExecuted=true;
		// These names are handled before any JSON parsing, so their params are never read.
		if(FUNCTION_CLOSE.equalsIgnoreCase(functionName) || FUNCTION_BACK.equalsIgnoreCase(functionName)){
			activity.onBackPressed();
		}else if(FUNCTION_GET_VALUES.equalsIgnoreCase(functionName) || FUNCTION_DELETE_VALUES.equalsIgnoreCase(functionName)){
			//nothing is done for these functions
		}else{
			// Scan opens its screen and then still goes through the JSON parsing below.
			if(FUNCTION_SCAN.equalsIgnoreCase(functionName)){
				openScanScreen();
			}
			//handling for all custom function from json strings
			HashMap<String, String> MicroAppEventDataMap=new HashMap<String, String>();
			MicroAppEventDataMap.put(KEYNAME_FUNCTION, functionName);
			try {
				// Empty params, as from a URL without "?params=", makes this constructor throw
				// JSONException. That exception is caught and logged below, so the per-function
				// branches are skipped for such calls.
				JSONObject jsonObject=new JSONObject(params);
				JSONArray keys=jsonObject.names();
				// names() returns null for an empty object, which the null check in the loop
				// condition handles.
				for (int i = 0; keys != null && i < keys.length(); i++) {
					String key=keys.getString(i);
					String value;
					// eventdata and userdata must hold JSON objects; any other type makes
					// getJSONObject throw and ends the whole call in the catch. Other values are
					// stringified, so the number 5 becomes "5".
					if(key.equalsIgnoreCase(KEYNAME_EVENTDATA) || key.equalsIgnoreCase(KEYNAME_CMDDATA)){
						 value=jsonObject.getJSONObject(key).toString();
					}else{
						 value=jsonObject.get(key).toString();
					}
					MicroAppEventDataMap.put(key, value);
					logger.info("name:"+key+"& value:"+value);
				}
				Set<String> keySet=MicroAppEventDataMap.keySet();
				for(String keyName:keySet){
					logger.info("Key:"+keyName+" && Value:"+MicroAppEventDataMap.get(keyName));
				}
				
				if(FUNCTION_SETVALUES.equalsIgnoreCase(functionName)){
					String callBackName=MicroAppEventDataMap.get(KEYNAME_CALBACK);
					if(MicroAppUtility.isValidString(callBackName) && callBackName != null){
					}
				}else if(FUNCTION_LOADPAGE.equalsIgnoreCase(functionName)){
					loadCustomPage();
				}else if(FUNCTION_MODAL.equalsIgnoreCase(functionName)){
					//do nothing for modal
				}else if(FUNCTION_ALERT.equalsIgnoreCase(functionName)){
					showNativeAlert();
				}
				
			} catch (JSONException e) {
				logger.error("Error in parsing params data." , e);
			}
		}
		
		return isFuncExecuted;
	}
	
	private void loadCustomPage() {
		
	}

	/**
	 * Open scan screen
	 */
	private void openScanScreen() {
	
	}
	
	private void showNativeAlert(){
		
	}
	
	/**
	 * Builds and shows the dialog at once, so it must be called on the UI thread; both buttons
	 * only dismiss it.
	 */
	public void showDialog(Context context,String msg,String title,String btnYesText,String btnNoText){
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.setTitle(title);  
		dialog.setMessage(msg);  
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, btnYesText, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				
			}
		});
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, btnNoText, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				
			}
		});
		dialog.show();
	}
}
