package com.priralor.mdm.iosagent.json;

/**
 * JSON value type held by SessionInitDataResponse; it carries no fields of its own yet.
 */
public class AppSetting {

}
