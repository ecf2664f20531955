package com.priralor.android.libs.nfilemanager;

/**
 * Common helpers for the file manager classes.
 */
public class NCommonUtils {

	/**
	 * Returns true if value is not null and not empty.
	 */
	public static boolean isValidString(String value) {
		return value != null && value.length() > 0;
	}
}
