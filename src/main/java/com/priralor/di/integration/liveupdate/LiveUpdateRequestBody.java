/*
 * Body of a live update request, carrying an optional route-or-trip update and an optional driver
 * status update; the two fields are independent, so either, both or neither may be set.
 */
package com.priralor.di.integration.liveupdate;

public class LiveUpdateRequestBody {
    private RouteOrTripUpdateRequest routeOrTripUpdateRequest;
    private DriverStatusUpdateRequest driverStatusUpdateRequest;

    public RouteOrTripUpdateRequest getRouteOrTripUpdateRequest() {
        return routeOrTripUpdateRequest;
    }

    public void setRouteOrTripUpdateRequest(
            RouteOrTripUpdateRequest routeOrTripUpdateRequest) {
        this.routeOrTripUpdateRequest = routeOrTripUpdateRequest;
    }

    public DriverStatusUpdateRequest getDriverStatusUpdateRequest() {
        return driverStatusUpdateRequest;
    }

    public void setDriverStatusUpdateRequest(
            DriverStatusUpdateRequest driverStatusUpdateRequest) {
        this.driverStatusUpdateRequest = driverStatusUpdateRequest;
    }
}
