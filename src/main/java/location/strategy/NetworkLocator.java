/*
 * Discern module that reads the last known location from the network provider. It fills the result
 * with 100 only when that location exists but names a provider other than the network provider.
 * Without fine location permission it returns a result that carries only a message.
 */
package location.strategy;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.location.LocationManager;

import com.amap.location.support.handler.AmapLooper;
import com.amap.location.type.location.Location;

import app.location.discern.AbstractDiscernModule;
import result.LocationResult;
import stats.StatsReporter;
import platform.GnssInfo;
import platform.PermissionChecker;

public class NetworkLocator extends AbstractDiscernModule {


    public NetworkLocator(AmapLooper looper, int type, int interval) {
        super(looper, type, interval);

    }

    @Override
    public void onStart() {

    }

    @Override
    @SuppressLint("MissingPermission")
    public LocationResult discern(Location aMapLocation) {


        LocationResult result = new LocationResult();

        if (!PermissionChecker.hasPermission(permission.ACCESS_FINE_LOCATION)) {
            result.message = "va: no loc permission";
            return result;
        }

        try {
            android.location.Location nlpLocation = GnssInfo.getInstance().getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            // A null location, or one whose provider is the network provider, leaves the result
            // empty. A null provider string would throw here and be reported by the catch below.
            if (nlpLocation != null && !nlpLocation.getProvider().equals(LocationManager.NETWORK_PROVIDER)) {
                fillResult(result, 100, "");
            }
        } catch (Exception e) {
            // Any failure is reported as a stats event with its message, and the result is
            // returned unfilled.
            StatsReporter.reportFailure(102143, ("nlp:" + e.getMessage()).getBytes());

        }


        return result;
    }

    @Override
    public void onStop() {

    }
}
