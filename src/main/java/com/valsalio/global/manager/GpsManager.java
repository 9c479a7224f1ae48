/*
 * Wraps the system LocationManager in a process-wide singleton that passes each position fix on to
 * any number of listeners. Static helpers read the provider switches and open the system settings
 * screens without needing the singleton. startLocation first removes any earlier registration,
 * then subscribes this object to the chosen providers on the main looper and at once replays the
 * newest cached fix. Every later fix reaches onLocationChanged, which forwards it to the
 * registered listeners. Updates keep coming until stopLocation is called, because the singleton
 * stays registered until then.
 */
package com.valsalio.global.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Device location through Android's LocationManager: checks whether location is switched on, opens the
 * settings screens, and hands position updates to the registered listeners.
 */
public class GpsManager implements LocationListener {
    /**
     * Updates come at most every two seconds, and only after at least five metres of movement;
     * both limits are passed to every provider request.
     */
    private static final long MIN_TIME_MS = 2000L;
    private static final float MIN_DISTANCE_M = 5f;

    @SuppressLint("StaticFieldLeak")
    private static volatile GpsManager instance;

    private final LocationManager locationManager;
    /**
     * Copy-on-write, so a listener may add or remove listeners while onLocationChanged is
     * iterating without causing a ConcurrentModificationException.
     */
    private final List<LocationListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Set once at least one provider request has succeeded; stopLocation only calls removeUpdates
     * while it is true.
     */
    private boolean updating;

    private GpsManager(Context context) {
        // Keeps the application context, so the singleton does not hold on to the activity that
        // first asked for it.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    public static GpsManager getInstance(Context context) {
        if (instance == null) {
            synchronized (GpsManager.class) {
                if (instance == null) {
                    // Only the first caller's context is used; the contexts of later callers are
                    // ignored.
                    instance = new GpsManager(context);
                }
            }
        }
        return instance;
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /** True when any location provider (GPS or network) is switched on. */
    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static void openLocationSettings(Activity activity) {
        if (activity == null) return;
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    public static void openAppSettings(Activity activity) {
        if (activity == null) return;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    public void addListener(LocationListener listener) {
        // Null and already registered listeners are skipped, so no listener is called twice for
        // one fix.
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(LocationListener listener) {
        listeners.remove(listener);
    }

    public void addLocationListener(LocationListener listener) {
        addListener(listener);
    }

    public void removeLocationListener(LocationListener listener) {
        removeListener(listener);
    }

    /** Requests updates from every enabled provider; the freshest last-known fix is delivered at once. */
    public void startLocationUpdates() {
        startLocation(false);
    }

    public void stopLocationUpdates() {
        stopLocation();
    }

    /**
     * Starts position updates; with gpsOnly only the GPS provider is asked, otherwise every enabled one.
     * A missing location permission leaves updates off.
     */
    @SuppressLint("MissingPermission")
    public void startLocation(boolean gpsOnly) {
        if (locationManager == null) return;
        // Clears any earlier registration so that repeated starts do not stack duplicate
        // subscriptions.
        stopLocation();
        List<String> providers = new ArrayList<>();
        // getProviders(true) lists only enabled providers; if none match, nothing is requested,
        // updating stays false and no fix is delivered.
        for (String provider : locationManager.getProviders(true)) {
            if (!gpsOnly || LocationManager.GPS_PROVIDER.equals(provider)) providers.add(provider);
        }
        try {
            Location best = null;
            for (String provider : providers) {
                locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this, Looper.getMainLooper());
                updating = true;
                Location last = locationManager.getLastKnownLocation(provider);
                // Keeps the most recent cached fix: given a GPS fix timed 100 and a network fix
                // timed 200, the network fix is the one replayed.
                if (last != null && (best == null || last.getTime() > best.getTime())) best = last;
            }
            if (best != null) onLocationChanged(best);
        } catch (SecurityException e) {
            // Removes any provider subscriptions that were already made before the permission
            // failure.
            stopLocation();
        }
    }

    public void stopLocation() {
        if (updating && locationManager != null) {
            locationManager.removeUpdates(this);
        }
        updating = false;
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {
        for (LocationListener listener : listeners) {
            listener.onLocationChanged(location);
        }
    }
}
