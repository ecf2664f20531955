package unnamed;

import android.Manifest;

/**
 * The runtime permissions the app asks for, by feature. The app cannot run without the location
 * permissions; calling a rider and taking a picture ask for theirs when used.
 */
public class PermissionSet {

    private static final String[] LOCATION_PERMISSIONS = { Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION };

    public static String[] getLocationPermissions() {
        return LOCATION_PERMISSIONS.clone();
    }

    public static String[] getRequiredPermissions() {
        return getLocationPermissions();
    }

    public static String[] getCallPermissions() {
        return new String[] { Manifest.permission.CALL_PHONE };
    }

    public static String[] getCameraPermissions() {
        return new String[] { Manifest.permission.CAMERA };
    }
}
