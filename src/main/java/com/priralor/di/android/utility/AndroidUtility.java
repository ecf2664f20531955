package com.priralor.di.android.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.widget.Toast;

import com.google.common.io.ByteStreams;
import com.priralor.di.android.DeliverItApplication;
import com.priralor.di.android.domain.DILoad;
import com.priralor.di.android.domain.Document;
import com.priralor.di.android.domain.Stop;
import com.priralor.di.app.xml.DIAppLoad;
import com.priralor.di.app.xml.DIAppStop;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static helpers of the app: string checks, the "DI_PREFS" preferences, local/GMT date
 * conversion, the sorting dates of loads and stops, and small location and bitmap helpers.
 */
public class AndroidUtility {

	private static Logger logger = LoggerFactory.getLogger(AndroidUtility.class);

	private static final String PREFS_NAME = "DI_PREFS";

	public static boolean isValidString(String value) {
		return value != null && value.length() > 0;
	}

	public static boolean isValidTrimmedString(String value) {
		return value != null && value.trim().length() > 0;
	}

	/**
	 * Returns the whole number in the text, or null for a null or blank text. Other text throws
	 * NumberFormatException.
	 */
	public static Integer getValidInt(String value) {
		return isValidTrimmedString(value) ? Integer.valueOf(value.trim()) : null;
	}

	public static boolean isOreoSupported() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
		return networkInfo != null && networkInfo.isConnected();
	}

	/**
	 * A toast that is not meant for every user (showAlways false) is shown on debug builds only.
	 */
	public static void showDIToastNotification(Context context, String message, int duration, boolean showAlways) {
		DeliverItApplication application = DeliverItApplication.getInstance();
		if (showAlways || (application != null && application.debugBuild)) {
			Toast.makeText(context, message, duration).show();
		}
	}

	// ---------------------------------------------------------------------------------------
	// Preferences. Every value lives in the private "DI_PREFS" file. A write with sync set is
	// committed at once, otherwise applied in the background; a read with sync set reloads the
	// file, so it sees a value another process wrote.
	// ---------------------------------------------------------------------------------------

	private static SharedPreferences getPreferences(Context context, boolean sync) {
		return context.getSharedPreferences(PREFS_NAME, sync ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
	}

	private static void save(SharedPreferences.Editor editor, boolean sync) {
		if (sync) {
			editor.commit();
		} else {
			editor.apply();
		}
	}

	public static String getStringPreference(Context context, String key) {
		return getStringPreference(context, key, false);
	}

	public static String getStringPreference(Context context, String key, boolean sync) {
		return getPreferences(context, sync).getString(key, null);
	}

	public static void setStringPreference(Context context, String key, String value) {
		setStringPreference(context, key, value, true);
	}

	public static void setStringPreference(Context context, String key, String value, boolean sync) {
		save(getPreferences(context, false).edit().putString(key, value), sync);
	}

	public static boolean getBooleanPreference(Context context, String key) {
		return getPreferences(context, false).getBoolean(key, false);
	}

	public static void setBooleanPreference(Context context, String key, boolean value) {
		save(getPreferences(context, false).edit().putBoolean(key, value), true);
	}

	/**
	 * Returns 0 when nothing is stored under the key.
	 */
	public static long getLongPreference(Context context, String key) {
		return getPreferences(context, false).getLong(key, 0L);
	}

	public static void setLongPreference(Context context, String key, long value) {
		save(getPreferences(context, false).edit().putLong(key, value), true);
	}

	/**
	 * The date is kept as its epoch milliseconds; null comes back when nothing is stored.
	 */
	public static Date getDateInPreference(Context context, String key) {
		SharedPreferences preferences = getPreferences(context, false);
		return preferences.contains(key) ? new Date(preferences.getLong(key, 0L)) : null;
	}

	public static void setDateInPreference(Context context, String key, Date date) {
		save(getPreferences(context, false).edit().putLong(key, date.getTime()), true);
	}

	public static void removePreference(Context context, String key, boolean sync) {
		save(getPreferences(context, false).edit().remove(key), sync);
	}

	public static void clearPreferences(Context context) {
		save(getPreferences(context, false).edit().clear(), true);
	}

	// ---------------------------------------------------------------------------------------
	// Dates
	// ---------------------------------------------------------------------------------------

	/**
	 * Adds the default zone's offset at that instant: at UTC+2, 08:00 GMT becomes 10:00. Null
	 * stays null.
	 */
	public static Date convertGMTToLocalDateTime(Date gmtDate) {
		if (gmtDate == null) {
			return null;
		}
		return new Date(gmtDate.getTime() + TimeZone.getDefault().getOffset(gmtDate.getTime()));
	}

	/**
	 * Subtracts the default zone's offset at that instant: at UTC+2, 10:00 becomes 08:00 GMT. Null
	 * stays null.
	 */
	public static Date convertLocalDateToGMT(Date localDate) {
		if (localDate == null) {
			return null;
		}
		return DIDateUtility.getDateToUTC(localDate);
	}

	public static Date getCurrentDateinGMT() {
		return convertLocalDateToGMT(new Date());
	}

	public static String getCurrentDateInFormat(String pattern) {
		return getDateTimeStamp(pattern, new Date());
	}

	public static String getDateTimeStamp(String pattern, Date date) {
		return DIDateUtility.getDateFormatter(pattern).format(date);
	}

	/**
	 * True when the date lies before now.
	 */
	public static boolean isPastDate(Date date) {
		return date.before(new Date());
	}

	public static boolean areDatesEqualWithoutTime(Date first, Date second) {
		Calendar firstDay = Calendar.getInstance();
		firstDay.setTime(first);
		Calendar secondDay = Calendar.getInstance();
		secondDay.setTime(second);
		return firstDay.get(Calendar.YEAR) == secondDay.get(Calendar.YEAR)
				&& firstDay.get(Calendar.DAY_OF_YEAR) == secondDay.get(Calendar.DAY_OF_YEAR);
	}

	/**
	 * Whole days from the second date to the first one, e.g. 3 for a first date 3.5 days later.
	 */
	public static long getDifferenceInDaysBetweenTwoDates(Date first, Date second) {
		return TimeUnit.MILLISECONDS.toDays(first.getTime() - second.getTime());
	}

	/**
	 * Whole minutes from the second date to the first one.
	 */
	public static long getTimeDifference(Date first, Date second) {
		return TimeUnit.MILLISECONDS.toMinutes(first.getTime() - second.getTime());
	}

	/**
	 * Places the load's sorting date against today: "01" today, "03" a later day, "05" an earlier
	 * day; null for a missing date.
	 */
	public static String comparesDate(Date sortingDate, DIAppLoad load) {
		if (sortingDate == null) {
			logger.warn("No sorting date for load " + (load != null ? load.getLoadHeader().getLoadId() : null));
			return null;
		}
		switch (DIDateUtility.checkDate(sortingDate)) {
			case 2:
				return "05";
			case 3:
				return "03";
			default:
				return "01";
		}
	}

	// ---------------------------------------------------------------------------------------
	// Sorting dates. The company setting TRIP_SORTING_ORDER "01" orders loads by their route plan
	// start; any other value by their earliest start. Stops are ordered by their latest start.
	// ---------------------------------------------------------------------------------------

	private static boolean isRoutePlanOrder() {
		DeliverItApplication application = DeliverItApplication.getInstance();
		return application != null && "01".equals(application.getTripSortingOrder());
	}

	public static Date getLoadSortingOrderDate(DIAppLoad load) {
		if (isRoutePlanOrder() && load.getLoadHeader().getRoutePlanStartDTTM() != null) {
			return load.getLoadHeader().getRoutePlanStartDTTM();
		}
		return load.getLoadHeader().getEarliestStartDttm();
	}

	public static Date getLocalLoadSortingOrderDate(DIAppLoad load) {
		if (isRoutePlanOrder() && load.getLoadHeader().getRoutePlanStartLocalDTTM() != null) {
			return load.getLoadHeader().getRoutePlanStartLocalDTTM();
		}
		return load.getLoadHeader().getEarliestStartLocalDttm();
	}

	public static Date getStopSortingOrderDate(DIAppLoad load, DIAppStop stop) {
		return stop.getLatestStartDttm();
	}

	public static Date getLocalStopSortingOrderDate(DIAppLoad load, DIAppStop stop) {
		return stop.getLatestStartLocalDttm();
	}

	public static Date getStopSortingOrderDate(Stop stop, DILoad load) {
		return getStopSortingOrderDate(stop);
	}

	public static Date getLocalStopSortingOrderDate(Stop stop, DILoad load) {
		return getLocalStopSortingOrderDate(stop);
	}

	public static Date getStopSortingOrderDate(Stop stop) {
		return stop.getLatestStartDttm();
	}

	public static Date getLocalStopSortingOrderDate(Stop stop) {
		return stop.getLatestStartLocalDttm();
	}

	/**
	 * "40" is the status of a load whose trip has started.
	 */
	public static boolean isLoadInprogressStatus(String loadStatus) {
		return "40".equals(loadStatus);
	}

	// ---------------------------------------------------------------------------------------
	// Location and numbers
	// ---------------------------------------------------------------------------------------

	/**
	 * Distance between two fixes, in metres for unit "M" and in kilometres for "K".
	 */
	public static double distance(Location source, Location destination, String unit) {
		double meters = source.distanceTo(destination);
		return "K".equalsIgnoreCase(unit) ? meters / 1000 : meters;
	}

	/**
	 * Two decimals at most, in the default locale: 150.75, 120.5, 3.
	 */
	public static String decimalFormat(double value) {
		return new DecimalFormat("#.##").format(value);
	}

	/**
	 * Cuts (does not round) the value to six decimals: 12.3456789 gives 12.345678.
	 */
	public static double roundDown6(double value) {
		return BigDecimal.valueOf(value).setScale(6, RoundingMode.DOWN).doubleValue();
	}

	/**
	 * A fix is published when none was published yet, when the device moved at least the short
	 * publish distance (metres) and the short publish interval (seconds) passed, or when the long
	 * publish interval passed.
	 */
	public static boolean shldSendMQTTLocation(Location lastSent, Location current) {
		if (current == null) {
			return false;
		}
		if (lastSent == null) {
			return true;
		}
		DeliverItApplication application = DeliverItApplication.getInstance();
		long elapsedSeconds = TimeUnit.MILLISECONDS.toSeconds(current.getTime() - lastSent.getTime());
		if (elapsedSeconds >= application.getPublishIntervalLong()) {
			return true;
		}
		return elapsedSeconds >= application.getPublishIntervalShort()
				&& lastSent.distanceTo(current) >= application.getPublishDistanceShort();
	}

	// ---------------------------------------------------------------------------------------
	// Files and bitmaps
	// ---------------------------------------------------------------------------------------

	/**
	 * The name a document's file is stored under: its GUID and its extension, e.g. "ab12.png".
	 */
	public static String getDocumentFileName(Document document) {
		return document.getFileGUID() + "." + document.getDocumentExtType();
	}

	/**
	 * Decodes the image read from the stream, scaled down by a power of two so that it still
	 * covers the requested size. The stream is closed afterwards; null comes back for a null
	 * stream or a read failure.
	 */
	public static Bitmap decodeSampledBitmapFromResourceMemOpt(InputStream inputStream, int reqWidth, int reqHeight) {
		if (inputStream == null) {
			return null;
		}
		try {
			byte[] data = ByteStreams.toByteArray(inputStream);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(new ByteArrayInputStream(data), null, options);
			options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
			options.inJustDecodeBounds = false;
			return BitmapFactory.decodeStream(new ByteArrayInputStream(data), null, options);
		} catch (IOException e) {
			logger.error("Exception while decoding the image stream", e);
			return null;
		} finally {
			try {
				inputStream.close();
			} catch (IOException e) {
				logger.warn("Exception while closing the image stream");
			}
		}
	}

	private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int inSampleSize = 1;
		if (reqWidth > 0 && reqHeight > 0) {
			while ((options.outHeight / (inSampleSize * 2)) >= reqHeight
					&& (options.outWidth / (inSampleSize * 2)) >= reqWidth) {
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}
}
