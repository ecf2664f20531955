package com.priralor.di.app.xml;

import org.simpleframework.xml.Root;

/**
 * An action the driver takes on a route.
 */
@Root(name = "Route", strict = false)
public class RouteAction {

}
