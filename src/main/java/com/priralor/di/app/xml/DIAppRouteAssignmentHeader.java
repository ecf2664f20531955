package com.priralor.di.app.xml;

import org.simpleframework.xml.Root;

/**
 * Header of a route assignment.
 */
@Root(name = "RouteHeader", strict = false)
public class DIAppRouteAssignmentHeader {

}
