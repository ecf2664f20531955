/*
 * Converts a stored LocationData record into a LocationInfo, filling gaps with defaults and with
 * values kept in app preferences. getLocationInfo copies each numeric and boolean field and takes
 * mileage from the record, or else from getMileageInString. It then adds the vehicle id from
 * preferences and sets the reported time through DINetworkUtility. getMileageInString combines two
 * stored preference values into one total in miles.
 */
package com.priralor.di.android.domain;

import com.priralor.android.libs.agentdb.domain.LocationData;
import com.priralor.di.android.DeliverItApplication;
import com.priralor.di.android.utility.AndroidUtility;
import com.priralor.di.android.utility.DINetworkUtility;
import com.priralor.mdm.iosagent.xml.info.LocationInfo;

import java.text.DateFormat;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DILocationData {

	private static Logger logger = LoggerFactory
			.getLogger(DILocationData.class);

	/**
	 * Null-safe unboxing helpers: a missing Double becomes 0.0 and a missing Boolean becomes
	 * false, so LocationInfo never receives null for these fields.
	 */
	private static Double getValue(Double value) {
		return null == value ? 0.0d : value;
	}

	private static Boolean getValue(Boolean value) {
		return null == value ? false : value;
	}

	public static LocationInfo getLocationInfo(DateFormat formatter,
			LocationData locationData) {
		LocationInfo locationInfo = new LocationInfo();

		locationInfo.setAccuracy(getValue(locationData.getAccuracy()));
		locationInfo.setAltitude(getValue(locationData.getAltitude()));
		locationInfo.setCourse(getValue(locationData.getCourse()));
		locationInfo.setInRegion(getValue(locationData.isInRegion()));
		locationInfo.setLatitude(getValue(locationData.getLatitude()));
		locationInfo.setLongitude(getValue(locationData.getLongitude()));
		locationInfo.setRegionLatitude(getValue(locationData
				.getRegionLatitude()));
		locationInfo.setRegionLongitude(getValue(locationData
				.getRegionLongitude()));
		locationInfo.setRegionRadius(getValue(locationData.getRegionRadius()));
		locationInfo.setSpeed(getValue(locationData.getSpeed()));

		// Mileage stored on the record is parsed as given, and otherwise the preference-based
		// total is used. Neither branch is inside the try below, so a NumberFormatException here
		// propagates to the caller.
		if (locationData.getMileage() != null) {
			locationInfo.setMileage(Double.parseDouble(locationData
					.getMileage()));
		} else {
			locationInfo
					.setMileage(Double.parseDouble(getMileageInString()));
		}

		// A non-numeric MileageVehicleID preference makes Integer.valueOf throw. The error is
		// logged and the vehicle id stays unset instead of failing the whole conversion.
		try {
			String mileageVehicleId = AndroidUtility.getStringPreference(
					DeliverItApplication.getInstance(),
					"MileageVehicleID");
			if (mileageVehicleId != null) {

				locationInfo.setVehicleId(Integer
						.valueOf(mileageVehicleId));
			}

		} catch (Exception e) {
			logger.error("Exception while Mileage or VehicleId calculation"
					+ e.toString());
		}

		if (locationData.getReportedDTTM() == null) {
			locationInfo.setReportedTime(DINetworkUtility
					.getTimeinTimeZone(null));
		} else {
			locationInfo.setReportedTime(DINetworkUtility
					.getTimeinTimeZone(locationData.getReportedDTTM()));
		}

		return locationInfo;
	}

	/**
	 * Reads the last recorded mileage and a distance in meters from preferences and returns their
	 * sum in miles, formatted by AndroidUtility.decimalFormat. Commas are replaced by dots before
	 * parsing, so values written with a comma decimal separator still parse.
	 */
	public static String getMileageInString() {
		String lastMileageCalculatedInMeter = AndroidUtility.getStringPreference(
				DeliverItApplication.getInstance(), "LastRecordedMileageInMeter");
		String lastMileage = AndroidUtility.getStringPreference(
				DeliverItApplication.getInstance(), "LastRecordedMileage");
		// On failure the value reached so far is returned
		String mileage = lastMileage;
        try {
        double mileageInMile=0;
        
        if(mileage!=null){
            if ( mileage.contains(",")) {
                mileage = mileage.replaceAll(",", ".");
            }
            try {
                mileage = AndroidUtility.decimalFormat(Double.parseDouble(mileage));
            } catch (NumberFormatException e) {
                logger.info("Non-numeric LastRecordedMileage, counted as 0:" + e.toString());
                mileage = "0";
            }
            
        }else{
            mileage = "0";
        }

		if (lastMileageCalculatedInMeter != null) {
			if (lastMileageCalculatedInMeter.contains(",")) {
				lastMileageCalculatedInMeter = lastMileageCalculatedInMeter
						.replaceAll(",", ".");
			}
			// One mile is 1609.344 meters, so a stored "3218.688" becomes 2.0 miles. With a stored
			// mileage of "10.5", the result is the formatted value of 12.5.
			mileageInMile = Double
					.parseDouble(lastMileageCalculatedInMeter) / 1609.344;
			
			if(mileage!=null){
				mileage = AndroidUtility.decimalFormat((mileageInMile + Double.parseDouble(mileage)));
            } else{
            	mileage = String.valueOf(mileageInMile);
            }
            
       
        }else  if(mileage == null) {
            logger.info("Mileage is NULL. Not sending in Location Data.");
        }

        } catch (Exception e) {
            logger.info("Exception while getMileageInString:" + e.toString());
        }
        return mileage;

	}

}
