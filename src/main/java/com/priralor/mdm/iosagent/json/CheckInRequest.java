/*
 * Carries what a device reports when checking in: its session token, a batch of LocationInfo
 * entries, and flags for geofencing, location services, user restriction of location and push
 * notifications. All flags are Boolean wrappers, so each can be true, false, or null when the
 * sender left it out.
 */
package com.priralor.mdm.iosagent.json;

import java.util.List;

import org.simpleframework.xml.Root;

/**
 * Non-strict Simple XML root: unknown elements in the input are ignored instead of making the read
 * fail.
 */
@Root(strict = false)
public class CheckInRequest {
    private String sessionToken;
    private Boolean geoFencingAvailable;
    private Boolean locationServicesEnabled;
    /**
     * Stored and returned as the same list object; it is null rather than empty when none was set.
     */
    private List<LocationInfo> locations;
    private Boolean userRestrictedLocationService;
    private Boolean pushNotificationsEnabled;

    public Boolean getUserRestrictedLocationService() {
        return userRestrictedLocationService;
    }

    public void setUserRestrictedLocationService(Boolean userRestrictedLocationService) {
        this.userRestrictedLocationService = userRestrictedLocationService;
    }

    public Boolean getLocationServicesEnabled() {
        return locationServicesEnabled;
    }

    public void setLocationServicesEnabled(Boolean locationServicesEnabled) {
        this.locationServicesEnabled = locationServicesEnabled;
    }

    public Boolean getGeoFencingAvailable() {
        return geoFencingAvailable;
    }

    public void setGeoFencingAvailable(Boolean geoFencingAvailable) {
        this.geoFencingAvailable = geoFencingAvailable;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public List<LocationInfo> getLocations() {
        return locations;
    }

    public void setLocations(List<LocationInfo> locations) {
        this.locations = locations;
    }

    public Boolean getPushNotificationsEnabled() {
        return pushNotificationsEnabled;
    }

    public void setPushNotificationsEnabled(Boolean pushNotificationsEnabled) {
        this.pushNotificationsEnabled = pushNotificationsEnabled;
    }
}
