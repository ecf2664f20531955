package com.priralor.android.libs.microapp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The WebView that shows a micro app's pages; MicroAppWebViewClient and MicroAppWebChromeClient
 * log under its name.
 */
public class MicroAppWebView extends WebView {

	public MicroAppWebView(Context context) {
		super(context);
	}

	public MicroAppWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
