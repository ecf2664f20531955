package com.priralor.mdm.iosagent.json;

/**
 * JSON value type held by the address and trip beans; it carries no fields of its own yet.
 */
public class PickUpDropAddress {

}
