/*
 * Mutable holder for an address and its coordinates, filled through setters or from a Google Maps
 * LatLng. Every field starts null, and the coordinates are boxed so that an unset position stays
 * null rather than 0.0.
 */
package com.priralor.di.android.domain;

import com.google.android.gms.maps.model.LatLng;

/**
 * Plain holder of a rider's address and its coordinates. It carries no ORMLite annotations.
 */
public class AddressInfo {

	private String addressLine1;
	private String addressLine2;
	private String city;
	private String state;
	private String zipCode;
	private String country;
	private Double latitude;
	private Double longitude;

	public String getAddressLine1() {
		return addressLine1;
	}

	public void setAddressLine1(String addressLine1) {
		this.addressLine1 = addressLine1;
	}

	public String getAddressLine2() {
		return addressLine2;
	}

	public void setAddressLine2(String addressLine2) {
		this.addressLine2 = addressLine2;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	/**
	 * Country can be set but has no getter in this class.
	 */
	public void setCountry(String country) {
		this.country = country;
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	/**
	 * Takes both coordinates from the point.
	 */
	public void setLatLong(LatLng latLng) {
		// A null point throws NullPointerException before either coordinate changes, so the pair
		// is never left half updated.
		this.latitude = latLng.latitude;
		this.longitude = latLng.longitude;
	}
}
