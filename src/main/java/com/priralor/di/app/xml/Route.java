package com.priralor.di.app.xml;

import org.simpleframework.xml.Root;

/**
 * A route offered to or confirmed by the driver.
 */
@Root(name = "Route", strict = false)
public class Route {

}
