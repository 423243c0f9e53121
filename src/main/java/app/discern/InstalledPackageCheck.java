/*
 * Flags the device when any package named in DiscernConfig.apps is installed. discern returns a
 * result with message "no pkg" when that list is null or empty. Otherwise it checks every
 * installed package against each configured name and fills the result on the first exact match.
 * Failures are logged and reported, and the result goes back unfilled.
 */
package app.discern;

import android.content.pm.PackageInfo;

import com.amap.location.support.handler.AmapLooper;
import com.amap.location.type.location.Location;

import java.util.List;

import platform.GnssInfo;
import app.location.discern.AbstractDiscernModule;
import app.location.discern.DiscernConfig;
import app.log.LogHelper;
import stats.StatsReporter;
import result.LocationResult;

public class InstalledPackageCheck extends AbstractDiscernModule {
    public InstalledPackageCheck(AmapLooper looper, int interval, int minSwitches) {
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
            String[] configured = DiscernConfig.apps;
            if (configured == null || configured.length == 0) {
                result.message = "no pkg";
                return result;
            }
            List<PackageInfo> list = GnssInfo.getPackageManager().getInstalledPackages(128);
            for (PackageInfo pkg : list) {
                // The list is read again for each package rather than reusing configured, so each
                // pass sees the current DiscernConfig.apps.
                String[] packages = DiscernConfig.apps;
                int count = packages.length;
                for (int i = 0; i < count; i++) {
                    String pName = packages[i];
                    if (pkg.packageName.equals(pName)) {
                        // The first hit wins: with two configured apps installed, only the one
                        // whose PackageInfo comes first in the list is named.
                        fillResult(result, 100, pName);
                        return result;
                    }
                }
            }
        } catch (Exception e) {
            LogHelper.logError(e);
            StatsReporter.report(102143, ("app:" + e.getMessage()).getBytes());
        }
        return result;
    }
}
