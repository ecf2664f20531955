/*
 * Shows a downloaded terms-of-use HTML file in a WebView and lets the user send it by email.
 * onCreate reads the file path, version and company name from the intent extras, decrypts the file
 * through the notification helper and loads it through a FileProvider content URI, or loads an
 * asset error page when no path is given. shareTouFile reuses that URI as the attachment and uses
 * the file's body text as the message.
 */
package com.priralor.di.android.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.priralor.di.android.DeliverItApplication;
import com.priralor.di.android.utility.AndroidUtility;
import com.priralor.wellryde.R;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.AbstractDIActivity;
import org.jsoup.Jsoup;

public class TermsOfUseContentActivity extends AbstractDIActivity {
	private static Logger	logger								= LoggerFactory.getLogger(TermsOfUseContentActivity.class);
	private WebView				webView;
	private Uri						fileUri;
	private String				filePath;
	private String				touVersion;
	private String				companyName;
	private TextView			versionText;
	private File					touFile;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.toucontent);

		versionText = (TextView) findViewById(R.id.version_txt);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			filePath = extras.getString("touFilePath");
			touVersion = extras.getString("touVersion");
			// The key is spelled "comapnyName" and must match the key TermsOfUseMainActivity puts,
			// or companyName stays null.
			companyName = extras.getString("comapnyName");
		}

		if (touVersion != null) {
			versionText.setText(String.format(getString(R.string.touversion), touVersion));
		}

		webView = (WebView) findViewById(R.id.webView1);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// A null or blank path takes the asset page, which leaves fileUri null; sendEmail then
		// sends without an attachment and logs a warning.
		if (AndroidUtility.isValidTrimmedString(filePath)) {
			touFile = new File(filePath);
			// File access granted here is released in doneClick or on back.
			DeliverItApplication.getInstance().getNotificationHelper().decryptFile(filePath);
			// To display newly downloaded TOU using WebView.
			fileUri = FileProvider.getUriForFile(this, "com.priralor.wellryde", touFile);
			webView.loadUrl(fileUri.toString());
		} else {
			// The TOU failed or empty case
			webView.loadUrl("file:///android_asset/worktype_pageerror.html");
		}
	}

	public void sendEmail(View v) {
		shareTouFile(fileUri);
	}

	public void shareTouFile(Uri attachmentFilePath) {
		String body = "";
		// The subject is the company name, a space, then tou_email_subject with the version filled
		// in.
		String emailSubject = companyName + " " + String.format(getString(R.string.tou_email_subject), touVersion);
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("plain/text");
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, emailSubject);
		// The body is the plain text of the file's body element, which Html.fromHtml turns into
		// styled text for the intent.
		body = setupLoadingDialog();
		intent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(body));
		if (attachmentFilePath != null) {
			intent.putExtra(android.content.Intent.EXTRA_STREAM, attachmentFilePath);
		} else {
			logger.warn("No TOU File Available.");
		}
		startActivity(intent);
	}

	private String setupLoadingDialog() {
		String touDescription = "";
		try {
			// Reads touFile from disk. Any exception while reading or parsing is logged, and the
			// empty string is returned, so the email body is empty.
			touDescription = Jsoup.parse(touFile, "UTF-8").body().text();
		} catch (Exception e) {
			logger.info("Exception while parsing html file using JSOUP");
		}

		return touDescription;
	}

	@Override
	public void onBackPressed() {
		if (AndroidUtility.isValidTrimmedString(filePath)) {
			// Re-encrypts only under the same condition under which onCreate decrypted.
			DeliverItApplication.getInstance().getNotificationHelper().encryptFile(filePath);
		}
		super.onBackPressed();
	}

	public void doneClick(View v) {
		// Leaving through finish skips onBackPressed, so the file has to be encrypted again here.
		DeliverItApplication.getInstance().getNotificationHelper().encryptFile(filePath);
		finish();
	}
}
