// Stand-in for com.google.android.gms.location.FusedLocationProviderClient (play-services-location):
// fuses the fixes of android.location.LocationManager's providers (GPS and network, as the priority
// asks) and hands each to the callback as a LocationResult on the given looper (main looper when
// null). Fixes closer together than the fastest interval are dropped. Without a location permission
// LocationManager throws SecurityException, as the real client does.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class FusedLocationProviderClient {

    /** Registrations are per process, as in the real service, so any client can remove them. */
    private static final Map<LocationCallback, LocationListener> REGISTRATIONS =
            Collections.synchronizedMap(new IdentityHashMap<LocationCallback, LocationListener>());

    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private LocationManager manager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<Void> requestLocationUpdates(final LocationRequest request, final LocationCallback callback, Looper looper) {
        removeRegistration(callback);
        LocationManager manager = manager();
        List<String> providers = new ArrayList<String>();
        switch (request.getPriority()) {
            case LocationRequest.PRIORITY_HIGH_ACCURACY:
                providers.add(LocationManager.GPS_PROVIDER);
                providers.add(LocationManager.NETWORK_PROVIDER);
                break;
            case LocationRequest.PRIORITY_NO_POWER:
                providers.add(LocationManager.PASSIVE_PROVIDER);
                break;
            // Low and balanced power both land here, so low power may also start GPS, which the
            // real client avoids.
            default:
                providers.add(LocationManager.NETWORK_PROVIDER);
                providers.add(LocationManager.GPS_PROVIDER);
                break;
        }
        LocationListener listener = new LocationListener() {
            private long lastTime = Long.MIN_VALUE;

            @Override
            public void onLocationChanged(Location location) {
                long now = location.getElapsedRealtimeNanos() / 1000000L;
                if (now == 0) {
                    now = location.getTime();
                }
                if (lastTime != Long.MIN_VALUE && now - lastTime < request.getFastestInterval()) {
                    return;
                }
                lastTime = now;
                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        Looper target = looper != null ? looper : Looper.getMainLooper();
        for (String provider : providers) {
            if (manager.getProvider(provider) != null) {
                manager.requestLocationUpdates(provider, request.getInterval(),
                        request.getSmallestDisplacement(), listener, target);
            }
        }
        REGISTRATIONS.put(callback, listener);
        TaskCompletionSource<Void> source = new TaskCompletionSource<Void>();
        // Succeeds at once, even when no listed provider exists on the device; the real task
        // completes asynchronously.
        source.setResult(null);
        return source.getTask();
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        removeRegistration(callback);
        TaskCompletionSource<Void> source = new TaskCompletionSource<Void>();
        source.setResult(null);
        return source.getTask();
    }

    private void removeRegistration(LocationCallback callback) {
        LocationListener old = REGISTRATIONS.remove(callback);
        if (old != null) {
            manager().removeUpdates(old);
        }
    }
}
