package com.priralor.di.android.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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

import com.priralor.di.android.service.DIClientServiceImpl;
import com.priralor.di.android.utility.AndroidUtility;
import com.priralor.wellryde.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.AbstractDIActivity;
import unnamed.ConfirmDialog;

/**
 * Resets the password through the security questions web page shown in a
 * WebView.
 */
public class PasswordResetHTMLActivity extends AbstractDIActivity {
	private static Logger						logger								= LoggerFactory.getLogger(PasswordResetHTMLActivity.class);

	/** The client service. */
	@SuppressWarnings("unused")
	private DIClientServiceImpl			clientService;

	/** The Constant PASSWORDRESET BY SECURITY QUESTION. */
	private static final String				PASSWORD_RESET_BY_QUESTION	= "/pwdsecurity/resetbysecurityques";

	/** The Constant SUCCESS_URL_INDEX. */
	private static final String				SUCCESS_URL_INDEX					= "/pwdsecurity/appmessage?";

	private static final String				SUCCESS													= "?message=success";

	/** The Constant FAILED_URL_INDEX. */
	private static final String				FAILED_URL_INDEX					= "?message=failed&reasonCode=";

	/** The company code */
	private String						companyCode;

	/**
	 * The web view. It loads the JSP pages in a webview and keeps the
	 * Javascript changes across pages
	 */
	private WebView webView;

	private String username;
	/** The post data. */
	private String postData;
	private String baseUrl;
	private String resetUrl;
	private String fromScreen;

	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		logger.info("OnCreate");
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_password_reset_html);

		// Bind Web view
		webView = (WebView) findViewById(R.id.password_app_webview);
		configureWebView(webView);

		clientService = getDIApplication().getNetworkUtility().getClientService();

		if (clientService != null) {
			baseUrl = clientService.getRegURL();
			// Strips the service path so the /pwdsecurity page paths are appended to what remains.
			// A registration URL ending in /mamservice becomes its root.
			baseUrl = baseUrl.replace("/mamservice", "");
		}

		// Indeterminate loading dialog shown before any page loads. onPageStarted shows it again
		// and onPageFinished or onReceivedError dismisses it.
		progressDialog = ProgressDialog.show(this, "", getString(R.string.activtylog_loading), true);

		// retrieve from screen
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			companyCode = extras.getString("SessionCompCode");
			username = extras.getString("SessionUsername");
			fromScreen = extras.getString("from");
		}

		// Both extras are required. Otherwise resetUrl and postData stay null and
		// bindLocationService posts nothing.
		if (companyCode != null && username != null) {
			resetUrl = String.format("%s%s", baseUrl, PASSWORD_RESET_BY_QUESTION);
			// Drops the first character whenever the code contains '@' at any position. For
			// example, "@AB" is sent as "AB".
			if (companyCode.contains("@")) {
				postData = "companyCode=" + companyCode.substring(1, companyCode.length()) + "&" + "userName=" + Uri.encode(username);
			} else {
				postData = "companyCode=" + companyCode + "&" + "userName=" + Uri.encode(username);
			}
			
		}
		bindLocationService();

	}

	/**
	 * Posts the reset request to the reset url, if both url and post data are
	 * available.
	 */
	private void bindLocationService() {
		// Posts only what onCreate built; if either value is missing, no page is requested.
		if (AndroidUtility.isValidString(resetUrl) && AndroidUtility.isValidString(postData)) {
			// Sends the form as a POST body. getBytes uses the platform default charset.
			webView.postUrl(resetUrl, postData.getBytes());

		}

	}

	/**
	 * Configure web view.
	 * 
	 * @param webView
	 *          the web view
	 */
	private void configureWebView(WebView webView) {
		configureWebSettings(webView);
		webView.setWebChromeClient(new PasswordResetChromeClient());
		webView.setWebViewClient(new PasswordResetWebClient());
		webView.requestFocus(View.FOCUS_DOWN);

		// Touch down and up give the WebView focus so page input fields can take typing. Returning
		// false still lets the WebView handle the touch itself.
		webView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_DOWN:

					if (!v.hasFocus()) {
						v.requestFocus();
					}

					break;
				default:
					;

				}

				return false;

			}
		});

	}

	/**
	 * Configure web settings.
	 * 
	 * @param webView
	 *          the web view
	 */
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	private void configureWebSettings(WebView webView) {
		// Enabling Built in Zoom controls and setting Java script the enable
		WebSettings webSettings = webView.getSettings();
		webSettings.setBuiltInZoomControls(true);
		// The reset pages need JavaScript and DOM storage. Local file access is switched off.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(false);
		webSettings.setAllowFileAccess(false);
		webSettings.setDomStorageEnabled(true);
		// Keeping file URLs from reaching local files or other origins
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			webSettings.setAllowFileAccessFromFileURLs(false);
			webSettings.setAllowUniversalAccessFromFileURLs(false);
		}
	}

	/**
	 * Chrome client that logs the console messages of the page.
	 */
	class PasswordResetChromeClient extends WebChromeClient {

		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			return super.onJsAlert(view, url, message, result);
		}

		/**
		 * (non-Javadoc).
		 * 
		 * @param consoleMessage
		 *          the console message
		 * 
		 * @return true, if on console message
		 * 
		 * @see android.webkit.WebChromeClient#onConsoleMessage(android.webkit.
		 * ConsoleMessage)
		 */
		public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
			logger.info("Console Message:" + consoleMessage.message());
			return super.onConsoleMessage(consoleMessage);
		}
	}

	/**
	 * Web client that handles the success and failure urls of the password
	 * reset pages.
	 */
	class PasswordResetWebClient extends WebViewClient {

		/**
		 * (non-Javadoc).
		 * 
		 * @param view
		 *          the view
		 * @param url
		 *          the url
		 * 
		 * @return true, if should override url loading
		 * 
		 * @see android.webkit.WebViewClient#shouldOverrideUrlLoading(android.webkit
		 * .WebView, java.lang.String)
		 */

		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// Checking for SUCCESS INDEX
			boolean handled = false;
			// Only this check is case-insensitive. The success and failure markers below are
			// matched against the URL as received.
			if (url.toLowerCase().contains(SUCCESS_URL_INDEX)) {
				// Returning true stops the WebView from loading the message page; a native dialog
				// replaces it. A matching URL with neither marker is swallowed with no dialog.
				handled = true;
				// Checking for success Url
				if (url.indexOf(SUCCESS) != -1) {
					logger.info("Password Reset Succesful");
					DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
						public void onClick(final DialogInterface dialog, final int id1) {
							dialog.dismiss();
							// Success always returns to the login screen and closes this screen.
							setupLoadingDialog();
							finish();
						}
					};
					new ConfirmDialog(PasswordResetHTMLActivity.this, getString(R.string.dialog_pass_changed_title), getString(R.string.dialog_pass_changed_message), listener, null, false).show();

				}
				// Checking for failure Url
				else {
					int indexOf = url.indexOf(FAILED_URL_INDEX);
					if (indexOf != -1) {
						try {
							// The reason code is exactly the three characters after the marker.
							// For example, "reasonCode=8021" gives "802". "reasonCode=80" throws
							// and is only logged, so no dialog appears.
							String reasoncode = url.substring(indexOf + FAILED_URL_INDEX.length(), (indexOf + FAILED_URL_INDEX.length() + 3));
							logger.info("Password reset failed Reason code" + reasoncode);
							if (AndroidUtility.isValidTrimmedString(reasoncode)) {
								showErrorDialog(reasoncode);
							}
						} catch (IndexOutOfBoundsException e) {
							logger.info("Exception while getting reason code from uri" + e.getMessage());
						}

					}
				}
			}
			// Checking for standard INDEX
			else {
				// Every other URL keeps the default WebView handling.
				handled = super.shouldOverrideUrlLoading(view, url);
			}
			return handled;
		}

		@Override
		public void onPageFinished(WebView view, String url) {

			progressDialog.dismiss();

			super.onPageFinished(view, url);

		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			logger.error("Received Error in WebViewClient:ErrorCode:" + errorCode + " & description:" + description + " for Url:" + failingUrl);
			progressDialog.dismiss();

			super.onReceivedError(view, errorCode, description, failingUrl);

		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			progressDialog.show();
			super.onPageStarted(view, url, favicon);
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 * Shows the error message for the given reason code.
	 * 
	 * @param reasonCode
	 *          the reason code
	 */
	public void showErrorDialog(final String reasonCode) {
		if (reasonCode != null) {
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				public void onClick(final DialogInterface dialog, final int id1) {
					dialog.dismiss();
					// Code 802 goes to the login screen. Any other code goes through
					// onBackPressed, which also closes this screen.
					if (!"802".equalsIgnoreCase(reasonCode)) {
						onBackPressed();

					} else {

						setupLoadingDialog();
						finish();
					}

				}
			};
			// The stored message is used as a format string, so a %s in it is filled with the user
			// name.
			String errorMessage = String.format(getErrorMessage(reasonCode, ""), username);

			new ConfirmDialog(this, getString(R.string.password_reset__error), errorMessage, listener, null, false).show();

		}

	}

	/**
	 * Opens the login screen.
	 */
	public void setupLoadingDialog() {
		Intent intent = new Intent(this, LoginActivity.class);
		// CLEAR_TOP brings an existing LoginActivity forward and clears the activities above it in
		// the task.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);

	}

}
