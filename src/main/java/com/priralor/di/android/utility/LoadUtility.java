package com.priralor.di.android.utility;

import com.priralor.di.android.domain.Stop;
import com.priralor.di.app.xml.DIAppLoad;
import com.priralor.di.app.xml.DIAppStop;

import java.sql.SQLException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.DeliverItDatabaseHelper;
import unnamed.LoadDetail;

/**
 * Builds the card models of loads sent by the server (offered trips, dispatcher list).
 */
public class LoadUtility {

	private static Logger logger = LoggerFactory.getLogger(LoadUtility.class);

	/**
	 * The model comes from LoadDetail.fromLoad. A stop the server sent without coordinates takes
	 * those of the same stop stored in the database, when it is stored with both.
	 */
	public static LoadDetail getUpdatedAssignLoadServiceModelFromDB(DIAppLoad load, DeliverItDatabaseHelper dbHelper) {
		LoadDetail loadDetail = LoadDetail.fromLoad(load, false);
		List<DIAppStop> appStops = load.getStops();
		List<LoadDetail.StopInfo> stops = loadDetail.getStops();
		if (dbHelper == null || appStops == null || stops == null) {
			return loadDetail;
		}
		// fromLoad builds one StopInfo per stop in the load's order, so the indexes match.
		for (int i = 0; i < appStops.size() && i < stops.size(); i++) {
			LoadDetail.StopInfo stopInfo = stops.get(i);
			if (stopInfo.getLatitude() != null && stopInfo.getLongitude() != null) {
				continue;
			}
			try {
				Stop storedStop = dbHelper.getStopDao().queryForId(appStops.get(i).getStopId());
				if (storedStop != null && storedStop.getLatitude() != null && storedStop.getLongitude() != null) {
					stopInfo.setLatitude(storedStop.getLatitude());
					stopInfo.setLongitude(storedStop.getLongitude());
				}
			} catch (SQLException e) {
				logger.error("Error while reading the stored stop " + appStops.get(i).getStopId(), e);
			}
		}
		return loadDetail;
	}
}
