package gps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import app.location5.LogUtils;

/**
 * Listens to the platform's GPS provider and keeps its latest fix for the location controller.
 * The fix is dropped when listening stops or the provider is switched off.
 */
public class GpsLocationProvider implements LocationListener {

    public final LocationManager locationManager;
    public final Looper looper;
    public volatile Location location;
    public boolean listening;

    public GpsLocationProvider(Context context, Looper looper) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.looper = looper != null ? looper : Looper.getMainLooper();
    }

    public Location getLocation() {
        return location;
    }

    @SuppressLint("MissingPermission")
    public synchronized void startListening() {
        if (listening || locationManager == null) {
            return;
        }
        try {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, this, looper);
            listening = true;
        } catch (Exception e) {
            // No permission or no GPS provider: the controller goes on without GPS.
            LogUtils.logLong("WzException", e.toString());
        }
    }

    public synchronized void stopListening() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        listening = false;
        location = null;
    }

    @Override
    public void onLocationChanged(Location location) {
        this.location = location;
    }

    @Override
    public void onProviderDisabled(String provider) {
        location = null;
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
