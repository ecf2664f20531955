/*
 * Hands WebView JavaScript alerts and console messages to the default WebChromeClient handling,
 * logging the text of each console message first.
 */
package com.priralor.android.libs.microapp.views;

import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MicroAppWebChromeClient extends WebChromeClient {

	private static Logger logger = LoggerFactory.getLogger(MicroAppWebView.class);
	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {

		return super.onJsAlert(view, url, message, result);
	}

	@Override
	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		logger.info("Console Message:" + consoleMessage.message());
		return super.onConsoleMessage(consoleMessage);
	}

}
