package com.priralor.android.libs.microapp.handlers;

import android.app.Activity;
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

        if (microAppCustomActionHandler.sendCustomEventData(eventName, jsonString)) {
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

        if (microAppCustomActionHandler.sendCustomCommand(commandName, jsonString, callBackfunctionName)) {
            logger.error("Custom Command Executed successfully");
        } else {
            logger.error("Error occurred in custom Command execution");
        }
    }

    /**
     * 
     * @param title
     * @param text
     */
    @JavascriptInterface
    public void showAlert(String title, String text, String submit, String cancel) {

        if (cancel != null && !cancel.isEmpty()) {
        }

    }

}
