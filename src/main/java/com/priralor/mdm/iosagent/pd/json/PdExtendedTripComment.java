package com.priralor.mdm.iosagent.pd.json;

/**
 * JSON value type held by the trip request beans; it carries no fields of its own yet.
 */
public class PdExtendedTripComment {

}
