package com.priralor.di.app.xml;

import org.simpleframework.xml.Root;

/**
 * The vehicle that serves a stop.
 */
@Root(name = "VehicleInfo", strict = false)
public class DIVehicle {

}
