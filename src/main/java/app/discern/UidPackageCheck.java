/*
 * Flags running packages whose names do not contain DiscernConfig.targetPackage. discern asks
 * UidUtils for the list and does nothing on null. It calls fillResult for each non-matching name,
 * in list order. Any exception is reported and the result is returned as it stands.
 */
package app.discern;

import com.amap.location.support.handler.AmapLooper;
import com.amap.location.type.location.Location;

import java.util.List;

import app.location.discern.AbstractDiscernModule;
import app.location.discern.DiscernConfig;
import stats.StatsReporter;
import app.uid.UidUtils;
import result.LocationResult;

public class UidPackageCheck extends AbstractDiscernModule {
    public UidPackageCheck(AmapLooper looper, int interval, int minSwitches) {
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
            List<String> list = UidUtils.getRunningPackages();
            if (list != null) {
                for (String strPkg : list) {
                    // This is a substring test, not equality: with a target of "com.a",
                    // "com.a.remote" counts as matching and is skipped.
                    if (!strPkg.contains(DiscernConfig.targetPackage)) {
                        fillResult(result, 100, strPkg);
                    }
                }
            }
        } catch (Exception e) {
            StatsReporter.report(102143, ("UidPkg:" + e.getMessage()).getBytes());
        }
        return result;
    }
}
