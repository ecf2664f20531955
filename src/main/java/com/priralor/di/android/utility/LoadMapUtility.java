package com.priralor.di.android.utility;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.priralor.di.app.xml.DIAppLoad;
import com.priralor.di.app.xml.DIAppLoadHeader;
import com.priralor.di.app.xml.DIAppStop;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Gives a load the origin coordinates its map marker is placed at.
 */
public class LoadMapUtility {

	private static Logger logger = LoggerFactory.getLogger(LoadMapUtility.class);

	/**
	 * A load without origin coordinates takes those of its first pickup stop ("01") that has
	 * them, else those the geocoder finds for the origin address, else 0/0. Afterwards both
	 * origin coordinates are set.
	 */
	public static void updateCoordinatesForLoad(DIAppLoad load, Context context) {
		DIAppLoadHeader loadHeader = load.getLoadHeader();
		if (loadHeader.getOriginLatitude() != null && loadHeader.getOriginLongitude() != null) {
			return;
		}
		if (load.getStops() != null) {
			for (DIAppStop stop : load.getStops()) {
				if ("01".equals(stop.getStopType()) && stop.getLatitude() != null && stop.getLongitude() != null) {
					loadHeader.setOriginLatitude(stop.getLatitude());
					loadHeader.setOriginLongitude(stop.getLongitude());
					return;
				}
			}
		}
		double latitude = 0;
		double longitude = 0;
		String originAddress = new DIAddress.LoadAddressBuilder(loadHeader).setOriginRequired(true).buildLoadAddress();
		if (AndroidUtility.isValidTrimmedString(originAddress) && Geocoder.isPresent()) {
			try {
				List<Address> addresses = new Geocoder(context).getFromLocationName(originAddress, 1);
				if (addresses != null && !addresses.isEmpty()) {
					latitude = addresses.get(0).getLatitude();
					longitude = addresses.get(0).getLongitude();
				}
			} catch (Exception e) {
				logger.error("Exception while finding the coordinates of the origin address of load "
						+ loadHeader.getLoadId(), e);
			}
		}
		loadHeader.setOriginLatitude(latitude);
		loadHeader.setOriginLongitude(longitude);
	}
}
