package com.priralor.android.libs.microapp.handlers;

/**
 * Carries out what a micro app's page asks through MicroAppJSHandler: sending event data or a
 * command to the server. Each returns true on success.
 */
public interface MicroAppCustomActionHandler {

    boolean sendCustomEventData(String eventName, String jsonString);

    boolean sendCustomCommand(String commandName, String jsonString, String callBackfunctionName);
}
