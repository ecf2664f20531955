package com.priralor.mdm.iosagent.json;

/**
 * JSON value type held by RouteDefinition; it carries no fields of its own yet.
 */
public class Vehicle {

}
