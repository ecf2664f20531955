package com.priralor.android.libs.microapp.handlers;

import android.app.Activity;
import android.app.AlertDialog;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MicroAppJSHandler {

    private Activity activity;
    private WebView webView;
    private static Logger logger = LoggerFactory.getLogger(MicroAppJSHandler.class);

    private MicroAppCustomActionHandler microAppCustomActionHandler;

    public MicroAppJSHandler(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
        // the hosting activity carries out what the page asks
        this.microAppCustomActionHandler = activity instanceof MicroAppCustomActionHandler ? (MicroAppCustomActionHandler) activity : null;

    }

    /**
     * Sends Custom event data to Server
     * 
     * @param eventName Name of the Event
     * @param jsonString eventDara JSON string
     */
    @JavascriptInterface
    public void sendCustomEvent(String eventName, final String jsonString) {

        /***
         * Call method from MicroApp Library to send data to server.
         */

        if (microAppCustomActionHandler != null && microAppCustomActionHandler.sendCustomEventData(eventName, jsonString)) {
            logger.error("Custom Event Data sent successfully");
        } else {
            logger.error("Error occurred while submitting Custom Event Data to server");
        }

    }

    /**
     * Sends Custom Command data to Server
     * 
     * @param commandName Name of the Command
     * @param jsonString command data JSON string
     * @param callBackfunctionName name of the JavaScript callback function
     */
    @JavascriptInterface
    public void sendCustomCmd(String commandName, final String jsonString, final String callBackfunctionName) {

        /***
         * Call method from MicroApp Library to send data to server.
         */

        if (microAppCustomActionHandler != null && microAppCustomActionHandler.sendCustomCommand(commandName, jsonString, callBackfunctionName)) {
            logger.error("Custom Command Executed successfully");
        } else {
            logger.error("Error occurred in custom Command execution");
        }
    }

    /**
     * Shows an alert with the submit button (OK when none is given) and a cancel button when one is given.
     * @param title
     * @param text
     */
    @JavascriptInterface
    public void showAlert(final String title, final String text, final String submit, final String cancel) {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder alert = new AlertDialog.Builder(activity).setTitle(title).setMessage(text)
                        .setPositiveButton(submit != null && !submit.isEmpty() ? submit : activity.getString(android.R.string.ok), null);
                if (cancel != null && !cancel.isEmpty()) {
                    alert.setNegativeButton(cancel, null);
                }
                alert.show();
            }
        });

    }

}
