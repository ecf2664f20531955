/*
 * Defines the bean contract of a check-in payload: a session token, four boolean device flags and
 * a list of locations, each as a getter and setter pair.
 */
package com.priralor.mdm.iosagent.xml;

import com.priralor.mdm.iosagent.xml.info.LocationInfo;
import java.util.List;

/**
 * Payload of the CheckIn command: the session, the device flags and the unsynced locations.
 */
public interface AppCheckInRequest {

	String getSessionToken();

	void setSessionToken(String sessionToken);

	/**
	 * Boxed, so each flag can be null as well as true or false, and callers that unbox one must
	 * check for null first.
	 */
	Boolean getPushNotificationsEnabled();

	void setPushNotificationsEnabled(Boolean pushNotificationsEnabled);

	Boolean getLocationServicesEnabled();

	void setLocationServicesEnabled(Boolean locationServicesEnabled);

	Boolean getGeoFencingAvailable();

	void setGeoFencingAvailable(Boolean geoFencingAvailable);

	Boolean getUserRestrictedLocationService();

	void setUserRestrictedLocationService(Boolean userRestrictedLocationService);

	List<LocationInfo> getLocations();

	void setLocations(List<LocationInfo> locations);
}
