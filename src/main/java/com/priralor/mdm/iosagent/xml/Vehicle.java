/*
 * Maps a Vehicle element to a bean. The root is not strict, so reading ignores unknown child
 * elements.
 */
package com.priralor.mdm.iosagent.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The vehicle assigned to the driver, as the server reports it.
 */
@Root(name = "Vehicle", strict = false)
public class Vehicle {

	/**
	 * Boxed, so an absent VehicleId reads as null.
	 */
	@Element(name = "VehicleId", required = false)
	private Integer vehicleId;

	@Element(name = "Name", required = false)
	private String name;

	@Element(name = "LicensePlate", required = false)
	private String licensePlate;

	/**
	 * Unlike the other fields this is a primitive. An absent LastKnownMileage reads as 0.0 and
	 * cannot be told apart from a real zero, and the element is always written because a double is
	 * never null.
	 */
	@Element(name = "LastKnownMileage", required = false)
	private double lastKnownMileage;

	public Integer getVehicleId() {
		return vehicleId;
	}

	public void setVehicleId(Integer vehicleId) {
		this.vehicleId = vehicleId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLicensePlate() {
		return licensePlate;
	}

	public void setLicensePlate(String licensePlate) {
		this.licensePlate = licensePlate;
	}

	public double getLastKnownMileage() {
		return lastKnownMileage;
	}

	public void setLastKnownMileage(double lastKnownMileage) {
		this.lastKnownMileage = lastKnownMileage;
	}
}
