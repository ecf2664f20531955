package com.priralor.di.app.xml;

import org.simpleframework.xml.Root;

/**
 * Reasons a driver may give when rejecting a route.
 */
@Root(name = "DriverRejectionCodes", strict = false)
public class DriverRejectionCodes {

}
