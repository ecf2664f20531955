package com.priralor.di.android.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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

import com.priralor.di.android.utility.AndroidUtility;
import com.priralor.wellryde.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.AbstractDIActivity;
import unnamed.ConfirmDialog;

/**
 * Shows the security questions web page in a WebView.
 */
public class SecurityQuestionsHTMLActivity extends AbstractDIActivity {
	private static Logger	logger	= LoggerFactory.getLogger(SecurityQuestionsHTMLActivity.class);
	/**
	 * The web view. It loads the JSP pages in a webview and keeps the
	 * Javascript changes across pages
	 */
	private WebView				webView;

	/** The post data. */
	private String				postData;

	private String				baseUrl;

	private String				securityQuestionsUrl;

	/** Custom progress dialog for security Questions. */
	ProgressDialog				progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		logger.info("OnCreate");
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_security_questions_html);

		// Bind Web view
		webView = (WebView) findViewById(R.id.security_app_webview);

		// Indeterminate loading dialog. onPageStarted shows it again and onPageFinished or
		// onReceivedError dismisses it.
		progressDialog = ProgressDialog.show(this, "", getString(R.string.activtylog_loading), true);

		configureWebView(webView);

		// Needs a session with a registration URL. Without one nothing is posted and the page
		// stays blank.
		if (getUserSession() != null && getUserSession().getRegistrationURL() != null) {
			baseUrl = getUserSession().getRegistrationURL();
			// Strips the service path so the /pwdsecurity page path is appended to what remains.
			baseUrl = baseUrl.replace("/mamservice", "");
			securityQuestionsUrl = String.format("%s%s", baseUrl, "/pwdsecurity/securityquestions");
			// The session token is the only form field posted.
			postData = "sessionToken=" + getUserSession().getSessionToken();
		}
		updateAppUrls();

	}

	/**
	 * Re-posts the same URL and token. It is also used to reload the questions after an error
	 * dialog.
	 */
	private void updateAppUrls() {

		if (AndroidUtility.isValidString(securityQuestionsUrl) && AndroidUtility.isValidString(postData)) {
			logger.info("loading url" + securityQuestionsUrl);
			// Sends the form as a POST body. getBytes uses the platform default charset.
			webView.postUrl(securityQuestionsUrl, postData.getBytes());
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
		webView.setWebChromeClient(new SecurityQuestionsChromeClient());
		webView.setWebViewClient(new SecurityQuestionsWebClient());
		webView.requestFocus(View.FOCUS_DOWN);

		// Touch down and up give the WebView focus so page input fields can take typing. Returning
		// false still lets the WebView handle the touch.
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
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(false);
		webSettings.setAllowFileAccess(false);
		// Keeping file URLs from reaching local files or other origins
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			webSettings.setAllowFileAccessFromFileURLs(false);
			webSettings.setAllowUniversalAccessFromFileURLs(false);
		}
	}

	/**
	 * Chrome client that logs the console messages of the page.
	 */
	class SecurityQuestionsChromeClient extends WebChromeClient {

		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

			return super.onJsAlert(view, url, message, result);

		}

		public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
			logger.info("Console Message:" + consoleMessage.message());
			return super.onConsoleMessage(consoleMessage);
		}

	}

	/**
	 * Web client that handles the success and failure urls of the security
	 * questions pages.
	 */
	class SecurityQuestionsWebClient extends WebViewClient {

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
			// Only this check is case-insensitive. The markers below are matched against the URL
			// as received.
			if (url.toLowerCase().contains("/pwdsecurity/appmessage?")) {
				// Returning true stops the WebView from loading the message page. A matching URL
				// with neither marker is swallowed with no dialog.
				handled = true;
				// Checking for success Url
				if (url.indexOf("?message=success") != -1) {
					// Only the success path clears this preference; failures leave it as it was.
					AndroidUtility.setBooleanPreference(appContext, "SecurityQuestions", false);
					DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
						public void onClick(final DialogInterface dialog, final int id1) {
							dialog.dismiss();
							// RESULT_OK tells the caller the questions were saved.
							setResult(RESULT_OK);
							finish();

						}
					};

					ConfirmDialog addFeedbackFallback = new ConfirmDialog(SecurityQuestionsHTMLActivity.this, "", getString(R.string.seurity_questions_success), listener, null, false);
					addFeedbackFallback.show();
					;

				}
				// Checking for failure Url
				else {
					int indexOf = url.indexOf("?message=failed&reasonCode=");
					if (indexOf != -1) {
						try {
							// The error code is exactly the three characters after the marker. A
							// shorter tail throws and is only logged, so no dialog appears.
							String reasoncode = url.substring(indexOf + "?message=failed&reasonCode=".length(), (indexOf + "?message=failed&reasonCode=".length() + 3));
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

	/**
	 * Shows the error message for the given error code and reloads the page.
	 * 
	 * @param errorCode
	 *          the errorCode code
	 */
	public void showErrorDialog(final String errorCode) {
		if (errorCode != null) {
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				public void onClick(final DialogInterface dialog, final int id1) {
					dialog.dismiss();
					// After an error the questions page is posted again rather than closing the
					// screen.
					updateAppUrls();

				}
			};

			String errorMessage = getErrorMessage(errorCode, "");

			new ConfirmDialog(this, getString(R.string.seurity_questions_error), errorMessage, listener, null, false).show();

		}

	}

	@Override
	public void onBackPressed() {
		// super is not called, so back never leaves this screen. Success is the only exit.
		logger.info("Disabled back button TO restrict the user to fallow the Security senario for password Reset.");
	}
}
