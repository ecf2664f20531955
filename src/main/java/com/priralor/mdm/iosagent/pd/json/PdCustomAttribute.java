package com.priralor.mdm.iosagent.pd.json;

/**
 * JSON value type held by Trip and PdExtendedTripRequest; it carries no fields of its own yet.
 */
public class PdCustomAttribute {

}
