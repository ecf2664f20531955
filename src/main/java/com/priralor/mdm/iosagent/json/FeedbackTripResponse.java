/*
 * Response pairing a session-valid flag with a Trip.
 */
package com.priralor.mdm.iosagent.json;

public class FeedbackTripResponse {
	/**
	 * A primitive boolean, so it is false until setSessionValid(true) is called.
	 */
	private boolean sessionValid;
	private Trip trip;

	public boolean isSessionValid() {
		return sessionValid;
	}

	public void setSessionValid(boolean sessionValid) {
		this.sessionValid = sessionValid;
	}

	public Trip getTrip() {
		return trip;
	}

	public void setTrip(Trip trip) {
		this.trip = trip;
	}
}
