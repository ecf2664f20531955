/*
 * Carries a device check-in as XML: a session token, four capability flags for push notifications,
 * location services, geofencing and user-restricted location service, plus an optional list of
 * location records. Each value lives in its own mapped field behind the plain get/set pairs that
 * AppCheckInRequest declares.
 */
package com.priralor.mdm.iosagent.xml;

import com.priralor.mdm.iosagent.xml.info.LocationInfo;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class CheckInRequest implements AppCheckInRequest {

    /**
     * The token and all four flags are required, so reading XML missing any of them fails, and
     * writing with any of them null raises an error.
     */
    @Element(name = "SessionToken", required = true)
    private String sessionToken;
    @Element(name = "PushNotificationsEnabled", required = true)
    private Boolean pushNotificationsEnabled;
    @Element(name = "LocationServicesEnabled", required = true)
    private Boolean locationServicesEnabled;
    @Element(name = "GeoFencingAvailable", required = true)
    private Boolean geoFencingAvailable;
    @Element(name = "UserRestrictedLocationService", required = true)
    private Boolean userRestrictedLocationService;


    /**
     * Locations is the only optional element; without it the list is null after reading rather
     * than empty.
     */
    @ElementList(name = "Locations", required = false)
    private List<LocationInfo> locations;

    /**
     * Each getter returns a boxed Boolean, which stays null on a new instance until set, even
     * though the XML mapping requires a value.
     */
    @Override
    public Boolean getUserRestrictedLocationService() {
        return userRestrictedLocationService;
    }

    @Override
    public void setUserRestrictedLocationService(Boolean userRestrictedLocationService) {
        this.userRestrictedLocationService = userRestrictedLocationService;
    }

    @Override
    public Boolean getLocationServicesEnabled() {
        return locationServicesEnabled;
    }

    @Override
    public void setLocationServicesEnabled(Boolean locationServicesEnabled) {
        this.locationServicesEnabled = locationServicesEnabled;
    }

    @Override
    public Boolean getGeoFencingAvailable() {
        return geoFencingAvailable;
    }

    @Override
    public void setGeoFencingAvailable(Boolean geoFencingAvailable) {
        this.geoFencingAvailable = geoFencingAvailable;
    }

    @Override
    public String getSessionToken() {
        return sessionToken;
    }

    @Override
    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;

    }

    @Override
    public List<LocationInfo> getLocations() {
        return locations;
    }

    @Override
    public void setLocations(List<LocationInfo> locations) {
        this.locations = locations;

    }

    @Override
    public Boolean getPushNotificationsEnabled() {
        return pushNotificationsEnabled;
    }

    @Override
    public void setPushNotificationsEnabled(Boolean pushNotificationsEnabled) {
        this.pushNotificationsEnabled = pushNotificationsEnabled;

    }

}
