package com.priralor.di.android.utility;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Converts between Date, epoch milliseconds and pattern strings. Each call builds its own
 * formatter through getDateFormatter, so no SimpleDateFormat instance is shared between calls or
 * threads.
 */
public class DIDateUtility {

	/**
	 * In SimpleDateFormat, S counts milliseconds, so SSSSSS pads them to six digits: 5 ms formats
	 * as "000005", and a parsed fraction "123456" is read as 123456 ms.
	 */
	public static final String	DB_DATE_PATTERN			= "yyyy-MM-dd HH:mm:ss.SSSSSS";
	/**
	 * The quoted 'Z' is a literal letter, so the zone comes from the formatter, not the text.
	 */
	public static final String	GMT_DATE_FORMAT			= "yyyy'-'MM'-'dd'T'HH'-'mm'-'ss'Z'";
	public static final String	TIMEZONE_VAL_GMT		= "GMT";
	
	private static Logger logger = LoggerFactory.getLogger(DIDateUtility.class);

	/**
	 * This method will convert the first argument to String and change the
	 * timezone to GMT format and return the new String
	 * 
	 * @param srcDate
	 * @param srcTimeZone
	 *            not used
	 */

	public static String convertDateToGMTString(Date srcDate, Date srcTimeZone) {
		String dateStr = null;
		if (srcDate != null) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(srcDate);
			cal.getTime();
			// Output is always in GMT, whatever the device zone. A null srcDate gives null.
			SimpleDateFormat formatter = getDateFormatter(DB_DATE_PATTERN);
			formatter.setTimeZone(TimeZone.getTimeZone(TIMEZONE_VAL_GMT));
			dateStr = formatter.format(srcDate);
		}
		return dateStr;
	}

	/**
	 * Reads a DB_DATE_PATTERN string as GMT. Returns null for blank input, or after logging a
	 * parse failure.
	 */
	public static Date convertStringTOGMTDate(String srcDate) {
		Date date = null;

		if (AndroidUtility.isValidTrimmedString(srcDate)) {
			DateFormat formatter = null;
			try {
				formatter = getDateFormatter(DB_DATE_PATTERN);
				formatter.setTimeZone(TimeZone.getTimeZone(TIMEZONE_VAL_GMT));
				date = formatter.parse(srcDate);

			} catch (ParseException exp) {
				logger.error("convertStringTOGMTDate failed for srcDate = "
						+ srcDate + " Exception = "+ exp.toString());
			}
		}
		return date;
	}

	/**
	 * Unlike convertStringTOGMTDate, this parses in the device's default time zone.
	 */
	public static Date convertEventStringDateToDateObj(String srcDate) {
		Date date = null;
		if (AndroidUtility.isValidTrimmedString(srcDate)) {
			DateFormat formatter = getDateFormatter(DB_DATE_PATTERN);
			try {
				date = formatter.parse(srcDate);
			} catch (ParseException exp) {
				logger.error("Exception while convertStringToDate : "
						+ srcDate);
			}
		}
		return date;
	}

	/**
	 * Formats the date with DB_DATE_PATTERN in the default timezone, parses it
	 * back and returns its time in milliseconds
	 * 
	 * @param date
	 * @param time
	 *            not used
	 */
	public static Long convertDateToGMTLong(Date date, Date time) {
		if (date != null) {
			try {
				// Format and parse both use the default zone. Returns null when date is null or
				// either step throws.
				DateFormat formatter = getDateFormatter(DB_DATE_PATTERN);
				Date gmtDate = formatter.parse(formatter.format(date));
				long dateTimeMillis = gmtDate.getTime();
				return dateTimeMillis;
			} catch (Exception exp) {
				logger.error("Exception while convertDateToGMTLong : " + date);
			}
		}
		return null;
	}

	/**
	 * Returns Date Obj from Long. Note: It will convert Long to date and change
	 * the date to GMT format and return the date Obj
	 * 
	 * @param srcDate
	 */

	public static Date convertLongTOGMTDate(Long srcDate) {
		Date convertedDate = null;
		if (srcDate != null) {
			try {
				Date date = new Date(srcDate);
				// The round trip keeps only whole seconds because the pattern has no fraction:
				// 1500 ms comes back as 1000 ms.
				DateFormat formatter = getDateFormatter(GMT_DATE_FORMAT);
				TimeZone gmt = TimeZone.getTimeZone(TIMEZONE_VAL_GMT);
				formatter.setTimeZone(gmt);
				String gmtDateStr = formatter.format(date);
				formatter = getDateFormatter(GMT_DATE_FORMAT);
				formatter.setTimeZone(gmt);
				convertedDate = formatter.parse(gmtDateStr);
			} catch (ParseException e) {
				logger.error("Exception while convertLongTOGMTDate : "
						+ srcDate);
			}
		}
		return convertedDate;
	}

	/**
	 * Returns Date Obj from Long.
	 * 
	 * @param srcDate
	 */
	public static Date convertLongTODate(Long srcDate) {
		Date convertedDate = null;
		if (srcDate != null) {
			convertedDate = new Date(srcDate);
		}
		return convertedDate;
	}

	/**
	 * Adds the default zone's offset at that instant. In a zone at UTC+2, 0 becomes 7200000.
	 */
	public static long addTimeZoneOffset(long dateInMs) {
		TimeZone timeZone = TimeZone.getDefault();
		int requiredOffsetInMillies = timeZone.getOffset(dateInMs);

		logger.info("requiredOffsetInMillies = "
				+ requiredOffsetInMillies + " Before Offset addition time = "
				+ dateInMs);
		dateInMs += requiredOffsetInMillies;

		logger.info("after Offset add time = " + dateInMs);
		return dateInMs;
	}

	/**
	 * Compares the day of the passed date with the current day, ignoring the
	 * time of day
	 * 
	 * @param dt
	 *            Date
	 * @return 2 if the date is before today, 3 if it is after today, else 1
	 */
	public static int checkDate(Date dt) {
		// dt must be non-null. Both calendars are cut to midnight in the default zone, so only the
		// calendar day is compared.
		Calendar cal1 = Calendar.getInstance();
		cal1.setTime(dt);
		cal1.set(Calendar.HOUR_OF_DAY, 0);
		cal1.set(Calendar.MINUTE, 0);
		cal1.set(Calendar.SECOND, 0);
		cal1.set(Calendar.MILLISECOND, 0);

		Calendar cal2 = Calendar.getInstance();
		cal2.set(Calendar.HOUR_OF_DAY, 0);
		cal2.set(Calendar.MINUTE, 0);
		cal2.set(Calendar.SECOND, 0);
		cal2.set(Calendar.MILLISECOND, 0);

		if (cal1.before(cal2))
			return 2;
		else if (cal1.after(cal2))
			return 3;
		else
			return 1;
	}

	public static long getDateAsLong(Date dt) {
		Calendar cal = Calendar.getInstance();
		// A null dt yields the current time. setTimeZone does not move the instant, so the result
		// equals dt.getTime().
		if (dt != null)
			cal.setTime(dt);
		cal.setTimeZone(TimeZone.getTimeZone(TIMEZONE_VAL_GMT));
		return cal.getTimeInMillis();
	}

	public static SimpleDateFormat getDateFormatter(String pattern) {
		SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.ENGLISH);
		return formatter;
	}

	/***
	 * This method is used to get {@link Date} by converting given {@link Date}
	 * to {@link TimeZone} "UTC".
	 * 
	 * @param srcDate
	 * @return Date
	 */
	public static Date getDateToUTC(Date srcDate) {
		// Subtracts the default zone's offset at srcDate. At UTC+2, 10:00 local becomes 08:00
		// local. srcDate must be non-null.
		Calendar cal = Calendar.getInstance();
		TimeZone timeZone = cal.getTimeZone();
		long requiredOffset = timeZone.getOffset(srcDate.getTime());
		return new Date(srcDate.getTime() - requiredOffset);
	}

}
