/*
 * Decides which app features a client version unlocks. getAppfeaturesConstraintsMap turns the
 * constants into a map from feature name to version. getAppFeaturesAvailabiltyMap runs
 * compareVersions on each entry against the client's version, so a caller can pass the first map
 * straight into the second. Comparison of single parts is delegated to comparePart.
 */
package com.priralor.di.integration;

import java.util.HashMap;
import java.util.Map;

/**
 * Each constant pairs a feature name with the version string a client must exceed to get that
 * feature. Versions are compared part by part, numerically where both parts are digits.
 */
public enum DIAppFeatureConstraints {
	/**
	 * Feature names must stay distinct, because the map builders key on them and a duplicate would
	 * silently overwrite an earlier entry.
	 */
	APP_USER_GROUP("usergroup", "1.3.78"), APP_WORKTYPE("worktypeForm", "1.6.00"), APP_EXCEPTIONS_LOCALE(
			"exceptionsLocale", "1.6.18"), APP_EVENT_SESSION_VALIDATION("eventSessionValidation",
					"1.8.06"), APP_ACTIVITY_LOG_DURATION("activityLogDuration",
							"1.9.00"), APP_PASSCODE_SECURITY("passcodeSecurity",
									"1.0.00"), APP_LOAD_SIGNATURE_REQUIRED("loadSignature",
											"1.9.03"), APP_STOP_LEVEL_EXCEPTIONS("stopLevelExceptions",
													"2.0.00"), APP_LOAD_ARRIVAL_DEPARTURE("loadArrivalDeparture",
															"2.0.00"), APP_LOAD_STOP_COMPANYCODE("loadStopCompanyCode",
																	"2.1.00"), APP_STOP_PRIORITY("appStopPriority",
																			"2.3.00"), APP_PUSHNOTIFICATIONBY_WS(
																					"pushNotificationByWS",
																					"2.6.00"), APP_DOC_CATEGORY(
																							"docCategory",
																							"2.9.00"), VEHICLE_AND_USER_VALIDATION(
																									"VehicleAndUserValidation",
																									"3.3.13"), APP_COMMAND_ACCEPTED_TIMESLOT(
																											"appCommandAcceptedTimeslot",
																											"3.3.11");

	private String featureName;
	private String featureVersionEligibility;

	private DIAppFeatureConstraints(String featureName, String featureVersionEligibility) {
		this.featureName = featureName;
		this.featureVersionEligibility = featureVersionEligibility;
	}

	public String getFeatureName() {
		return featureName;
	}

	public String getFeatureVersionEligibility() {
		return featureVersionEligibility;
	}

	/**
	 * Builds a fresh mutable map on each call, with one entry per constant, fifteen in all.
	 */
	public static HashMap<String, String> getAppfeaturesConstraintsMap() {
		HashMap<String, String> appfeaturesConstraintsMap = new HashMap<String, String>();
		for (DIAppFeatureConstraints appFeatureConstraints : DIAppFeatureConstraints.values()) {
			appfeaturesConstraintsMap.put(appFeatureConstraints.getFeatureName(),
					appFeatureConstraints.getFeatureVersionEligibility());
		}
		return appfeaturesConstraintsMap;
	}

	public static HashMap<String, Boolean> getAppFeaturesAvailabiltyMap(HashMap<String, String> appFeatureConstraintsMap,
			String actualVersion) {
		HashMap<String, Boolean> availabiltyMap = new HashMap<String, Boolean>();
		for (Map.Entry<String, String> mapEntry : appFeatureConstraintsMap.entrySet()) {
			// The client version must be strictly greater: an actual version of "1.9.03" gives
			// false for loadSignature, while "1.9.04" gives true. A null actualVersion throws
			// NullPointerException on the first entry.
			int compareVersions = compareVersions(actualVersion, mapEntry.getValue());
			if (compareVersions > 0) {
				availabiltyMap.put(mapEntry.getKey(), true);
			} else {
				availabiltyMap.put(mapEntry.getKey(), false);
			}
		}
		return availabiltyMap;
	}

	/**
	 * Compares dot-separated parts in turn, numerically when both parts are digits. For example,
	 * "3.3.13" against "3.3.11" gives a positive result. A null version1 throws NullPointerException.
	 */
	public static int compareVersions(String version1, String version2) {
		String[] parts1 = version1.split("\\.");
		String[] parts2 = version2.split("\\.");
		// Runs to the longer length and pads the shorter version with "0" parts, so "2.0" and
		// "2.0.00" compare equal.
		for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
			String part1 = i < parts1.length ? parts1[i] : "0";
			String part2 = i < parts2.length ? parts2[i] : "0";
			int result = comparePart(part1, part2);
			// The first differing part decides the result; its magnitude is not a rank, and only
			// its sign matters.
			if (result != 0) {
				return result;
			}
		}
		return 0;
	}

	private static int comparePart(String part1, String part2) {
		// Digit-only parts are compared as numbers of any length without parsing, so they cannot
		// overflow.
		if (part1.matches("\\d+") && part2.matches("\\d+")) {
			// The lookahead keeps the last digit, so "000" becomes "0" and "06" becomes "6".
			String trimmed1 = part1.replaceFirst("^0+(?=.)", "");
			String trimmed2 = part2.replaceFirst("^0+(?=.)", "");
			// After trimming, the longer digit string is the larger number: "10" against "9"
			// returns 1.
			if (trimmed1.length() != trimmed2.length()) {
				return trimmed1.length() - trimmed2.length();
			}
			// Equal lengths are compared digit by digit, which matches numeric order.
			return trimmed1.compareTo(trimmed2);
		}
		// Any non-digit part, including an empty one from "1..2", falls back to String.compareTo,
		// so "2a" against "10" is positive because '2' sorts after '1'.
		return part1.compareTo(part2);
	}
}
