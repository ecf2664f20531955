/*
 * Holds a transit time in minutes and a distance in miles. Both are boxed Doubles and stay null
 * until set.
 */
package com.priralor.di.integration;

public class TransitDistTime {
	Double transitTimeMins;

	public Double getTransitTimeMins() {
		return transitTimeMins;
	}

	public void setTransitTimeMins(Double transitTimeMins) {
		this.transitTimeMins = transitTimeMins;
	}

	public Double getTranistDistMiles() {
		return tranistDistMiles;
	}

	public void setTranistDistMiles(Double tranistDistMiles) {
		this.tranistDistMiles = tranistDistMiles;
	}

	/**
	 * Package-private, so classes in the same package can read or write it without the accessors.
	 */
	Double tranistDistMiles;
}
