package com.priralor.mdm.iosagent.pd.json;

/**
 * JSON value type held by ReasonCodeResponse; it carries no fields of its own yet.
 */
public class CancelReasonCodes {

}
