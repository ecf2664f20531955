package com.priralor.di.android.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.priralor.android.libs.agentdb.domain.UserSession;
import com.priralor.android.libs.appscoredb.domain.MicroApp;
import com.priralor.di.android.DeliverItApplication;
import com.priralor.di.android.domain.WorkTypeForm;
import com.priralor.di.android.utility.AndroidUtility;
import com.priralor.di.android.utility.JSONUtility;
import com.priralor.wellryde.R;

import java.io.File;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.DeliverItDatabaseHelper;
import unnamed.DialogHelper;
import unnamed.DocumentLinkData;
import unnamed.DocumentLinkResponse;
import unnamed.AbstractDIActivity;
import unnamed.HtmlJavaScriptInterface;
import unnamed.MicroAppDownloadTask2;
import unnamed.WorkTypeFormDownloadTask;
import android.support.v4.content.LocalBroadcastManager;

public class CommonFormHtmlActivity extends AbstractDIActivity implements View.OnClickListener {

	private WebView			webView;

	private String			appDirectoryPath;
	private String			zipPath;
	private String			microAppErrorPageUrl	= "file:///android_asset/microapp_pageerror.html";
	private String			workTypeErrorPageUrl	= "file:///android_asset/worktype_pageerror.html";
	private String			fallbackUrl;						// error page for the current form type

	/**
	 * Starts at 101, which loadFormPage handles like 104 by starting a download; onCreate
	 * overwrites it for form types 1 and 2.
	 */
	private int				downloadStatus			= 101;
	private String			formUrl					= "";
	private String			formGuid				= null;
	private String			targetId				= null;

	/**
	 * Set by loadFormUrl and loadErrorPage and read by FormStatusReceiver, so a late status
	 * broadcast cannot replace a page that is already loading.
	 */
	private boolean			formLoadStarted			= false;

	private String			workFormType			= null;
	private boolean			deliveryDocumentFlow	= false;

	private DeliverItDatabaseHelper	appData;

	/**
	 * 1 selects the micro app paths and 2 the work type form paths; any other value skips the
	 * handler registration in setupWebView and every status branch in loadFormPage.
	 */
	private int				formType;

	private FormStatusReceiver		formStatusReceiver;

	private HtmlJavaScriptInterface	jsHandler;
	private static Logger			log	= LoggerFactory.getLogger(CommonFormHtmlActivity.class);

	private LinearLayout	topMenuBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.worktype_html_view);
		initViews();
		appData = DeliverItApplication.getInstance().getDbHelper2();
		// A missing FormType extra defaults to the micro app flow.
		formType = getIntent().getIntExtra("FormType", 1);
		formUrl = getIntent().getStringExtra("FormUrl");
		formGuid = getIntent().getStringExtra("FormGuid");
		appDirectoryPath = getIntent().getStringExtra("formAppDirectoryPath");
		zipPath = getIntent().getStringExtra("formAppZipPaath");
		// getExtras() is dereferenced directly, so the launching intent must carry an extras
		// bundle.
		targetId = getIntent().getExtras().getString("TargetId", null);
		formStatusReceiver = new FormStatusReceiver();
		if (formType == 1) {
			topMenuBar.setVisibility(View.GONE);
			downloadStatus = getDIApplication().getDownloadStatus(formGuid);
			if (downloadStatus != 103) {
				getDIApplication().setDoNotKillChromeTask(true);
			}
		} else if (formType == 2) {
			// The back item's clicks go to TopLeftMenuClickListener, which asks before leaving the
			// form.
			setupTopMenu(topMenuBar, null, getString(R.string.menuitem_back), null, true, false, new TopLeftMenuClickListener());
			workFormType = getIntent().getStringExtra("workFormType");
			deliveryDocumentFlow = getIntent().getBooleanExtra("deliveryDocumentFlow", false);
			if (getDIApplication() != null) {
				downloadStatus = getDIApplication().getWorkTypeFormStatus(formGuid, workFormType);
			} else {
				log.error("deliverItApp is null!!!!!");
			}
			if(downloadStatus != 103) {
				getDIApplication().setDoNotKillWorkTypeFormTask(true);
			}
		}
		// The WebView and its JavaScript interface must be set up before loadFormPage, because
		// that call can load a URL straight away.
		setupWebView(webView, targetId);
		loadFormPage();
	}

	private void initViews() {
		topMenuBar = (LinearLayout) findViewById(R.id.top_menu_bar);
		webView = (WebView) findViewById(R.id.worktypeform_webview);
	}

	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter("di.intent.action.microappStatus");
		// Both actions go to the same receiver, so the single unregister in onPause removes it for
		// both filters; broadcasts sent while paused are not seen.
		LocalBroadcastManager.getInstance(this).registerReceiver(formStatusReceiver, filter);
		IntentFilter filter2 = new IntentFilter("di.intent.action.wtFormStatus");
		LocalBroadcastManager.getInstance(this).registerReceiver(formStatusReceiver, filter2);
	}

	@Override
	protected void onPause() {
		super.onPause();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(formStatusReceiver);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		getDIApplication().setDoNotKillChromeTask(false); // set doNotkillChromeTask to false
	}

	private void setupWebView(final WebView webView, String targetId) {
		configureWebSettings(webView);
		// The handler gets the same form state as this activity, and page scripts must use the
		// interface name that matches formType.
		jsHandler = new HtmlJavaScriptInterface(this, webView, appData, targetId, formType, workFormType, deliveryDocumentFlow, appDirectoryPath);
		if (formType == 1) {
			webView.addJavascriptInterface(jsHandler, "MicroAppJSHandler");
		} else if (formType == 2) {
			webView.addJavascriptInterface(jsHandler, "WorkTypeFormJSHandler");
		}
		webView.setWebChromeClient(new ConsoleChromeClient());
		webView.setWebViewClient(new FormWebViewClient());
		webView.requestFocus(View.FOCUS_DOWN);
		// Touches restore focus to the WebView; returning false still lets the WebView process the
		// event itself.
		webView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_UP:
						if (!v.hasFocus()) {
							v.requestFocus();
						}
						break;
					default:
						break;
				}
				return false;
			}
		});
	}

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	private void configureWebSettings(WebView webView) {
		WebSettings webViewSettings = webView.getSettings();
		webViewSettings.setBuiltInZoomControls(true);
		webViewSettings.setJavaScriptEnabled(true);
		webViewSettings.setUseWideViewPort(false);
		webViewSettings.setAllowFileAccess(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			webViewSettings.setAllowUniversalAccessFromFileURLs(false);
		}
	}

	private void loadFormPage() {
		String path = null;
		if (formType == 1) {
			// For example, an appDirectoryPath of "/files/app1" is extracted into
			// "/files/app1/html" for a micro app, but into "/files/app1" itself for a work type
			// form.
			path = String.format("%s/html", appDirectoryPath);
			fallbackUrl = microAppErrorPageUrl;
		} else if (formType == 2) {
			path = appDirectoryPath;
			fallbackUrl = workTypeErrorPageUrl;
		}
		// Extraction runs before the status check, whatever the status is.
		DeliverItApplication.getInstance().getNotificationHelper().extractEncryptedZip(path, zipPath);

		// 102 waits behind a dialog for the receiver, 103 loads now, 101 and 104 start a download
		// and wait, and any other status does nothing.
		if (downloadStatus == 102) {
			showLoadingDialog();			
		} else if (downloadStatus == 103) {
			loadFormUrl();
		} else if (downloadStatus == 101 || downloadStatus == 104) {
			if (formType == 1) {
				downloadMicroAppAndLoad(true);
				AndroidUtility.showDIToastNotification(appContext, "Need to download the microapp", Toast.LENGTH_SHORT, false);
			} else if (formType == 2) {
				downloadWorkTypeFormAndLoad();
				AndroidUtility.showDIToastNotification(appContext, "Need to download the WorkTypeForm", Toast.LENGTH_SHORT, false);
			}
		}
	}

	private void downloadWorkTypeFormAndLoad() {
		UserSession userSession = getDIApplication().getUserSession();
		// Without a user session no download can be queued, so the work type error page is shown
		// instead.
		if (userSession != null) {
			new WorkTypeFormDownloadTask(appContext, formGuid, userSession).execute();
			showLoadingDialog();
		} else {
			fallbackUrl = workTypeErrorPageUrl;
			loadErrorPage();
		}
	}

	private void downloadMicroAppAndLoad(boolean needConnection) {
		try {
			UserSession userSession = getDIApplication().getUserSession();
			MicroApp microApp = getDatabaseHelper().getMicroAppDao().queryForId(formGuid);
			// Both a session and a stored MicroApp row for formGuid are needed; otherwise the
			// error page loads.
			if (userSession != null && microApp != null) {
				String registrationURL = userSession.getRegistrationURL().replace("/mamservice", "");
				// true is the normal path with a loading dialog; redownloadIfMissing passes false
				// to queue the download silently.
				if (needConnection) {
					new MicroAppDownloadTask2(appContext, null,
							microApp, registrationURL, userSession.getCompanyCode()).execute();
					showLoadingDialog();
				} else {
					// Re-download when the zip file is missing, without showing the loading dialog.
					new MicroAppDownloadTask2(appContext, null,
							microApp, registrationURL, userSession.getCompanyCode()).execute();
				}
			} else {
				fallbackUrl = microAppErrorPageUrl;
				loadErrorPage();
			}
		} catch (Exception e) {
			log.error("Exception while queueing microApp download for UUID:" + formGuid);
			loadErrorPage();
		}
	}

	private void loadFormUrl() {
		// An invalid URL falls back to the error page rather than loading nothing.
		if (AndroidUtility.isValidString(formUrl)) {
			formLoadStarted = true;
			webView.loadUrl(formUrl);
		} else {
			loadErrorPage();
		}
	}

	private void loadErrorPage() {
		// Marked as started even when fallbackUrl is null, so the receiver will not load a page
		// later.
		formLoadStarted = true;
		if (fallbackUrl != null) {
			webView.loadUrl(fallbackUrl);
		}
	}

	@Override
	public void onClick(View v) {
	}

	class FormWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean shouldOverride;
			boolean isFunctionHandled = false;
			String functionId = "";
			String parameters = "";
			if (url.toLowerCase().startsWith("CNTR://function=".toLowerCase())) {
				int index = url.indexOf("?params=");
				if (index != -1) {
					functionId = url.substring("CNTR://function=".length(), url.indexOf("?params="));
					parameters = url.substring("?params=".length() + index, url.length());
				} else {
					functionId = url.substring("CNTR://function=".length(), url.length());
				}
				if (formType == 1) {
					isFunctionHandled = handleMicroAppJs(functionId, parameters); // microapp
				} else if (formType == 2) {
					isFunctionHandled = handleWorkTypeJs(functionId, parameters); // worktypeform
				}
				if (!isFunctionHandled) {
					log.info("some problem with microapp js handling");
				}
				// CNTR URLs are always consumed and never navigated to, even when no handler
				// accepted the function.
				shouldOverride = true;
			} else {
				shouldOverride = super.shouldOverrideUrlLoading(view, url);
			}
			return shouldOverride;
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
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			log.error("Received Error in WebViewClient:ErrorCode:" + errorCode + " & description:" + description + " for Url:" + failingUrl);
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}

	private boolean handleWorkTypeJs(String functionName, String parameters) {
		boolean isFunctionHandled = true;
		// Every call shows a toast with the function name and parameters.
		AndroidUtility.showDIToastNotification(this, "Function Name:" + functionName + " & Params:" + parameters, Toast.LENGTH_SHORT, false);
		// Only close and back are handled, and both delete the extracted files, except the zip,
		// before leaving.
		if ("close".equalsIgnoreCase(functionName) || "back".equalsIgnoreCase(functionName)) {
			deleteFormFiles(appDirectoryPath);
			onBackPressed();
		} else {
			isFunctionHandled = false;
		}
		return isFunctionHandled;
	}

	private boolean handleMicroAppJs(String functionName, String parameters) {
		AndroidUtility.showDIToastNotification(this, "Function Name:" + functionName + " & Params:" + parameters, Toast.LENGTH_SHORT, false);
		boolean isFunctionHandled = true;
		if ("close".equalsIgnoreCase(functionName)) {
			clearFormFile(String.format("%s/html", appDirectoryPath));
			onBackPressed();
		} else if ("back".equalsIgnoreCase(functionName)) {
			// Moves two entries back in the WebView history instead of leaving the activity.
			webView.goBackOrForward(-2);
		} else if (!"getValues".equalsIgnoreCase(functionName) && !"deleteValues".equalsIgnoreCase(functionName)) {
			// scan launches the scanner and then still goes on to parse the parameters below.
			if ("scan".equalsIgnoreCase(functionName)) {
				startScan();
			}
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("command", functionName);
			try {
				// Empty parameters throw JSONException, which is caught and logged. For example, a
				// "scan" call without params starts the scanner and then logs a parse error.
				JSONObject jsonObject = new JSONObject(parameters);
				JSONArray jsonArray = jsonObject.names();

				for (int paramCount = 0; jsonArray != null && paramCount < jsonArray.length(); paramCount++) {
					String name = jsonArray.getString(paramCount);
					String value;
					// eventdata and userdata must be JSON objects, or getJSONObject throws; other
					// values are stored as their string form.
					if (!name.equalsIgnoreCase("eventdata") && !name.equalsIgnoreCase("userdata")) {
						value = jsonObject.get(name).toString();
					} else {
						value = jsonObject.getJSONObject(name).toString();
					}
					params.put(name, value);
					if (log.isDebugEnabled())
						log.debug("name:" + name + "& value:" + value);
				}
				for (String key : params.keySet()) {
					if (log.isDebugEnabled()) {
						log.debug("Key:" + key + " && Value:" + params.get(key));
					}
				}
				if ("setValues".equalsIgnoreCase(functionName)) {
					String callBack = params.get("callback");
					if (AndroidUtility.isValidString(callBack) && callBack != null) {
					}
				} else if ("LoadPage".equalsIgnoreCase(functionName)) {
					loadPageFromJs();
				} else if ("modal".equalsIgnoreCase(functionName)) {

				} else if ("alert".equalsIgnoreCase(functionName)) {
					String title = params.get("title");
					String message = params.get("message");
					String buttonJSONString = params.get("buttons");
					String callBackAfterAlert = params.get("callback");
					// An alert needs all three of title, message and buttons. buttons must be a
					// JSON string holding positivebtnText.msg, and a blank msg such as
					// {"positivebtnText":{"msg":" "}} falls back to the OK string.
					if (AndroidUtility.isValidString(title) && AndroidUtility.isValidString(message) && AndroidUtility.isValidString(buttonJSONString)) {
						JSONObject buttonObject = new JSONObject(buttonJSONString);
						String buttonText = buttonObject.getJSONObject("positivebtnText").getString("msg");
						if (!AndroidUtility.isValidTrimmedString(buttonText)) {
							buttonText = getString(R.string.dialog_button_ok);
						}
						jsHandler.showAlert(title, message, buttonText, callBackAfterAlert);
					}
				}
			} catch (JSONException e1) {
				log.error("Error in parsing params data.", e1);
			}
		}
		// No branch sets this to false, so every micro app call counts as handled.
		return isFunctionHandled;

	}

	private void startScan() {
		// Request code 12 is the one matched by the scan branch of onActivityResult.
		startActivityForResult(new Intent(this, DIMicroAppScanActivity.class), 12);
	}

	private void loadPageFromJs() {
	}

	protected void showLoseChangesDialog() {
		String bodyMessage = String.format(getResourceString(R.string.dialogue_loss_message));
		if (bodyMessage != null) {
			// Both buttons share exitFormListener, which tells them apart by the button id.
			DialogHelper.showCustomMessage(this, 
					getSupportFragmentManager(), 
					getResourceString(R.string.app_name),
					bodyMessage,
					getResourceString(R.string.menuitem_loss_Proceed),
					getResourceString(R.string.menuitem_cancel), 
					exitFormListener, 
					exitFormListener);
		}
	}

	private DialogInterface.OnClickListener	loseChangesListener	= new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (DialogInterface.BUTTON_POSITIVE == which) {
				jsHandler.afterFormSubmit();
				dialog.dismiss();
			} else if (DialogInterface.BUTTON_NEGATIVE == which) {
				/** Stay on the same screen */
				dialog.dismiss();
			}
		}
	};

	private DialogInterface.OnClickListener	exitFormListener	= new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Proceed leaves the screen and deletes the extracted form files; Cancel only closes
			// the dialog.
			if (DialogInterface.BUTTON_POSITIVE == which) {
				CommonFormHtmlActivity.this.onBackPressed();
				CommonFormHtmlActivity.this.deleteFormFiles(appDirectoryPath);
				dialog.dismiss();
			} else if (DialogInterface.BUTTON_NEGATIVE == which) {
				dialog.dismiss();
			}
		}
	};

	class ConsoleChromeClient extends WebChromeClient {
		public ConsoleChromeClient() {
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
			return super.onJsAlert(view, url, message, result);
		}

		@Override
		public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
			// Passes page console output to the app log.
			log.info("Console Message:" + consoleMessage.message());
			return super.onConsoleMessage(consoleMessage);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String result = null;
		super.onActivityResult(requestCode, resultCode, data);
		// Codes 10 and 11 return a photo capture result to the page as JSON; result codes other
		// than OK and CANCELED send nothing back.
		if (requestCode == 10 || requestCode == 11) {
			switch (resultCode) {
			case Activity.RESULT_OK:
				// OK with no data reports a failure JSON. A bundle lacking a valid DocPath or
				// DocName leaves result null, which reaches the page the same way as a cancel.
				if (data == null) {
					result = buildPhotoCaptureJson("", "", false);
				} else {
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						String docPath = bundle.getString("DocPath");
						String docName = bundle.getString("DocName");
						if (AndroidUtility.isValidTrimmedString(docPath) && AndroidUtility.isValidTrimmedString(docName)) {
							result = buildPhotoCaptureJson(docName, docPath, true);
						}
					} else {
						result = buildPhotoCaptureJson("", "", false);
					}
				}
				jsHandler.invokeCallback(result);
				break;
			case Activity.RESULT_CANCELED:
				jsHandler.invokeCallback(null);
				break;
			}
		} else if (requestCode == 12) {
			switch (resultCode) {
			case Activity.RESULT_OK:
				String scannedData = "";
				if (data != null) {
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						scannedData = bundle.getString("scanResultData");
					}
				}
				jsHandler.setScannedOrderNbrList(scannedData);
				jsHandler.invokeCallbackWithResult(scannedData);
				break;
			case Activity.RESULT_CANCELED:
				jsHandler.setScannedOrderNbrList("");
				jsHandler.invokeCallbackWithResult("");
				break;
			default:
				jsHandler.setScannedOrderNbrList("");
				jsHandler.invokeCallbackWithResult("");

			}

		}
	}

	@Override
	public void onTaskCompleted(String taskResult, boolean success, String errorCode, String errorMessage) {
		// Only a non-null taskResult is forwarded to the page.
		if (taskResult != null) {
			jsHandler.invokeCustomCallback(taskResult);
		}
	}

	
	class TopLeftMenuClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Clicks on a hidden view are ignored.
			if (v.getVisibility() == View.VISIBLE) {
				if(v.getId() == R.id.top_left_menu_item) {
					showLoseChangesDialog();
				}
			}
		}
	}
	
	class FormStatusReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			Integer status = 101;
			if (bundle != null) {
				// Broadcasts with extras must carry FormGuid, because equalsIgnoreCase is called
				// on it; the comparison ignores case.
				String formGUID = bundle.getString("FormGuid");
				if (formGUID.equalsIgnoreCase(formGuid)) {
					// A missing formStatus reads as 0, which matches neither branch.
					status = bundle.getInt("formStatus");
					if (status == 103) {
						if (!formLoadStarted) {
							// Repeats loadFormPage's path choice, except that any type other than
							// 1 takes the work type path here.
							String path = null;
							if (formType == 1) {
								path = String.format("%s/html", appDirectoryPath);
								fallbackUrl = microAppErrorPageUrl;
							} else {
								path = appDirectoryPath;
								fallbackUrl = workTypeErrorPageUrl;
							}
							// The zip is extracted before the dialog is dismissed and the URL is
							// loaded, so the files exist when the page requests them.
							DeliverItApplication.getInstance().getNotificationHelper().extractEncryptedZip(path, zipPath);
							dismissLoadingDialog();
							loadFormUrl();
						}
					} else if (status == 104) {
						// The toast appears for every 104 broadcast for this form, even after a
						// page has loaded.
						AndroidUtility.showDIToastNotification(context,
								"check with Robin/Casey- I guess - Load error page.", Toast.LENGTH_SHORT, false);
						if (!formLoadStarted) {
							dismissLoadingDialog();
							loadErrorPage();
						}
					}
				}
			}
		}
	}

	public void clearFormFile(String path) {
		// The zip check runs first, even when path is null or empty, and can queue a re-download
		// before anything is deleted.
		redownloadIfMissing();
		if (path != null && path.length() > 0) {
			File file = new File(path);
			if (file.exists()) {
				// Unlike deleteFormFiles, this removes the whole folder, including the folder
				// itself.
				DeliverItApplication.getInstance().getNotificationHelper().deleteRecursively(file);
			}
		}

	}

	public void deleteFormFiles(String path) {
		redownloadIfMissing();
		File file = new File(path);
		// Keeps all directories and deletes only files, skipping any entry whose absolute path
		// equals zipPath ignoring case. For example, with form.zip as zipPath, index.html and
		// img/a.png are deleted, while form.zip and an empty img folder remain for the next
		// extraction.
		if (file != null && file.isDirectory()) {
			File[] files = file.listFiles();
			for (File f : files) {
				if (!f.getAbsolutePath().equalsIgnoreCase(zipPath)) {
					if (f.isDirectory()) {
						deleteFormFiles(f.getAbsolutePath()); // recursive call
					} else {
						f.delete();
					}
				} else {
					log.info("Not deleting WorkType Zip file.");
				}
			}
		}
	}

	private void redownloadIfMissing() {
		// Only acts when the zip is gone; the extracted files are not consulted.
		File file = new File(zipPath);
		boolean fileExists = file.exists();
		try {
			if (!fileExists) {
				if (formType == 1) {
					List<MicroApp> apps = getDIApplication().getMicroApps();
					if (apps != null && apps.size() > 0) {
						int microAppPos = -1;
						// Scans every app, so the last match for formGuid with status 103 wins.
						for (int app = 0; app < apps.size(); app++) {
							MicroApp tempMicroApp = apps.get(app);
							if (tempMicroApp.getAppUUID().equals(formGuid)
									&& tempMicroApp.getDownloadStatus().equals(103)) {
								microAppPos = app;
							}
						}
						// Resets the app to 101 in memory, in the database and in the status map,
						// then downloads it again without a dialog.
						if (microAppPos != -1) {
							((MicroApp) getDIApplication().getMicroApps().get(microAppPos)).setDownloadStatus(101);
							getDatabaseHelper().getMicroAppDao().update(getDIApplication().getMicroApps().get(microAppPos));
							getDIApplication().putDownloadStatus(
									((MicroApp) getDIApplication().getMicroApps().get(microAppPos)).getAppUUID(),
									101);
							downloadMicroAppAndLoad(false);
						}
					}
				} else if (formType == 2) {
					// Only a work type form stored with status 103 for this GUID is reset to 101
					// in the status map, the object and the database before downloadWorkTypeForms
					// runs.
					WorkTypeForm workTypeForm = getDatabaseHelper().getWorkTypeFormDao().findFormByStatusAndGuid(103, formGuid);
					if (workTypeForm != null) {
						getDIApplication().putWorkTypeStatus(workTypeForm.getWorkTypeFileGUID(), 101);
						workTypeForm.setFormStatus(101);
						getDatabaseHelper().getWorkTypeFormDao().updateStatusByGuid(workTypeForm.getWorkTypeFileGUID(), 101);
						downloadWorkTypeForms();
					}
				}
			}
		} catch (SQLException e) {
			// Database failures are only logged, so the calling delete still goes ahead.
			log.info("Exception while downloadFormOnAppUpgrade. Exception:" + e.toString());
		}
	}

	private String buildPhotoCaptureJson(String docName, String docPath, boolean decision) {
		DocumentLinkResponse photoCaptureResponse = new DocumentLinkResponse();
		photoCaptureResponse.setCommand("startPhotoCapture");
		// The command is always startPhotoCapture. true gives status success with empty error
		// fields; false gives status fail with error code spc001.
		if (decision) {
			photoCaptureResponse.setErrorCode("");
			photoCaptureResponse.setErrorMsg("");
			photoCaptureResponse.setStatus("success");
		} else {
			photoCaptureResponse.setErrorCode("spc001");
			photoCaptureResponse.setErrorMsg("");
			photoCaptureResponse.setStatus("fail");
		}
		DocumentLinkData documentLinkData = new DocumentLinkData();
		documentLinkData.setDocName(docName);
		documentLinkData.setDocUrl(docPath);
		photoCaptureResponse.setAppData(documentLinkData);
		return JSONUtility.toJSONString(photoCaptureResponse);
	}

	@Override
	public void onBackPressed() {
		// Cleanup runs after super.onBackPressed. Micro apps lose the whole html folder and notify
		// the JS handler, while work type forms keep the zip.
		super.onBackPressed();
		if (formType == 1) {
			clearFormFile(String.format("%s/html", appDirectoryPath));
			jsHandler.onBackPressed();
		} else if (formType == 2) {
			deleteFormFiles(appDirectoryPath);
		}
	}
	
	@Override
	public void onMicroAppUpdated(MicroApp refreshedMicroApp) {
		super.onMicroAppUpdated(refreshedMicroApp);
		String updatedAppMsg = null;
		// A null app selects the deleted message instead of the updated one.
		if (refreshedMicroApp != null) {
			updatedAppMsg = getString(R.string.microapp_updated_message);
		} else {
			updatedAppMsg = getString(R.string.microapp_deleted);
		}
		// Only micro app forms show this dialog.
		if (updatedAppMsg != null && formType == 1) {
			DialogHelper.showMessageWithOk(this, 
					getSupportFragmentManager(), 
					getResourceString(R.string.app_name),
					updatedAppMsg, 
					updatedAppDialogListener);
		}
	}

	private DialogInterface.OnClickListener updatedAppDialogListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Dismissing the dialog also finishes the activity.
			dialog.dismiss();
			CommonFormHtmlActivity.this.finish();
		}
	};
}
