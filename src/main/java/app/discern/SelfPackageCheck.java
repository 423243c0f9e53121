/*
 * Reports when the package manager cannot find DiscernConfig.targetPackage. A successful lookup
 * returns an empty result. NameNotFoundException fills the result with 100 and "no self" and sends
 * the message to StatsReporter. Any other failure is reported but leaves the result empty.
 */
package app.discern;

import android.content.pm.PackageManager;

import com.amap.location.support.handler.AmapLooper;
import com.amap.location.type.location.Location;

import platform.GnssInfo;
import app.location.discern.AbstractDiscernModule;
import app.location.discern.DiscernConfig;
import stats.StatsReporter;
import result.LocationResult;

public class SelfPackageCheck extends AbstractDiscernModule {
    public SelfPackageCheck(AmapLooper looper, int interval, int minSwitches) {
        super(looper, interval, minSwitches);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public LocationResult discern(Location lastLoc) {
        LocationResult result = new LocationResult();
        try {
            GnssInfo.getPackageManager().getApplicationInfo(DiscernConfig.targetPackage, 8192);
            // The returned ApplicationInfo is unused; only whether the lookup throws matters.
            return result;
        } catch (PackageManager.NameNotFoundException e) {
            fillResult(result, 100, "no self");
            StatsReporter.report(102143, ("getApplicationInfo:" + e.getMessage()).getBytes());
            return result;
        } catch (Exception e) {
            StatsReporter.report(102143, ("SelfDiscern:" + e.getMessage()).getBytes());
            return result;
        }
    }
}
