package com.priralor.mdm.iosagent.json;

/**
 * JSON value type held by SOSRequest; it carries no fields of its own yet.
 */
public class RiderLocation {

}
