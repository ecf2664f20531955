package com.priralor.mdm.iosagent.json;

/**
 * JSON value type held by CheckInRequest, Event and MessageRequest; it carries no fields of its own yet.
 */
public class LocationInfo {

}
