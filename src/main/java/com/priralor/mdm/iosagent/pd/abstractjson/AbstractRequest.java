package com.priralor.mdm.iosagent.pd.abstractjson;

/**
 * Base of the JSON request envelope MessageRequest; it adds no fields of its own yet.
 */
public class AbstractRequest {

}
