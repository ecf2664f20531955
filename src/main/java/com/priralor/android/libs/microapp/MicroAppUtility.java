package com.priralor.android.libs.microapp;

/**
 * Utility class for MicroApp
 */
public class MicroAppUtility {

    /**
     * Returns true if value is not null and not empty.
     */
    public static boolean isValidString(String value) {
        if (value == null) {
            return false;
        } else if (value != null && value.length() == 0) {
            return false;
        } else {
            return true;
        }
    }
}
