/*
 * Request part naming which routes and which vizzon references to update, plus a flag asking for a
 * route update to be triggered.
 */
package com.priralor.di.integration.liveupdate;

import java.util.List;

public class RouteOrTripUpdateRequest {

    public RouteOrTripUpdateRequest() {
        // Starts the flag at false rather than null, though the setter can still store null, so
        // the getter may return null.
        triggerRouteUpdateRequest = false;
    }
    
    private Boolean triggerRouteUpdateRequest;
    
    private List<String> routeRefList;

    private List<String> vizzonRefList;

    public List<String> getVizzonRefList() {
        return vizzonRefList;
    }

    public void setVizzonRefList(List<String> vizzonRefList) {
        this.vizzonRefList = vizzonRefList;
    }

    public List<String> getRouteRefList() {
        return routeRefList;
    }

    public void setRouteRefList(List<String> routeRefList) {
        this.routeRefList = routeRefList;
    }

    public Boolean getTriggerRouteUpdateRequest() {
        return triggerRouteUpdateRequest;
    }

    public void setTriggerRouteUpdateRequest(
            Boolean triggerRouteUpdateRequest) {
        this.triggerRouteUpdateRequest = triggerRouteUpdateRequest;
    }
}
