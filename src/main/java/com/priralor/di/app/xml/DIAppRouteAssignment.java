/*
 * Maps a Route XML element made of a required RouteHeader and an optional Stops list of DIAppStop
 * entries; reading without RouteHeader, or writing with a null header, fails, while absent stops
 * leave the list null.
 */
package com.priralor.di.app.xml;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "Route", strict = false)
public class DIAppRouteAssignment {

    @Element(name = "RouteHeader", required = true)
    private DIAppRouteAssignmentHeader routeLoadHeader;

    @ElementList(name = "Stops", required = false)
    private List<DIAppStop> stops;

    public DIAppRouteAssignmentHeader getRouteLoadHeader() {
        return routeLoadHeader;
    }

    public void setRouteLoadHeader(DIAppRouteAssignmentHeader routerLoadHeader) {
        this.routeLoadHeader = routerLoadHeader;
    }
    public List<DIAppStop> getStops() {
        return stops;
    }

    public void setStops(List<DIAppStop> stops) {
        this.stops = stops;
    }

}
