// Stand-in for com.google.android.gms.location.SettingsClient (play-services-location): checks the
// device's location providers against the requests. High accuracy needs GPS; the other priorities
// need GPS or network location. A shortfall fails with a ResolvableApiException that opens the
// system location settings.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class SettingsClient {

    /** LocationSettingsStatusCodes.RESOLUTION_REQUIRED */
    static final int RESOLUTION_REQUIRED = 6;

    private final Context context;

    SettingsClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        TaskCompletionSource<LocationSettingsResponse> source = new TaskCompletionSource<LocationSettingsResponse>();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = isEnabled(manager, LocationManager.GPS_PROVIDER);
        boolean network = isEnabled(manager, LocationManager.NETWORK_PROVIDER);
        boolean satisfied = true;
        for (LocationRequest r : request.getLocationRequests()) {
            if (r.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY) {
                satisfied &= gps;
            } else if (r.getPriority() != LocationRequest.PRIORITY_NO_POWER) {
                satisfied &= gps || network;
            }
        }
        if (satisfied) {
            source.setResult(new LocationSettingsResponse(gps, network));
        } else {
            // The real resolution shows a dialog that switches location on in place; this one
            // opens the system location settings screen instead.
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            PendingIntent resolution = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            source.setException(new ResolvableApiException(RESOLUTION_REQUIRED, "RESOLUTION_REQUIRED", resolution));
        }
        // The task is already complete when returned, unlike the real client's asynchronous check.
        return source.getTask();
    }

    private static boolean isEnabled(LocationManager manager, String provider) {
        try {
            return manager != null && manager.isProviderEnabled(provider);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
