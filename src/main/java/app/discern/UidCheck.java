/*
 * Flags a mismatch between the running process's uid and the uid recorded for
 * DiscernConfig.targetPackage. The lookup sits in its own try, so a missing package is only
 * reported and leaves info null, which skips the comparison. Other exceptions go to the outer
 * catch.
 */
package app.discern;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.amap.location.support.handler.AmapLooper;
import com.amap.location.type.location.Location;

import platform.GnssInfo;
import app.location.discern.AbstractDiscernModule;
import app.location.discern.DiscernConfig;
import stats.StatsReporter;
import app.uid.UidUtils;
import result.LocationResult;

public class UidCheck extends AbstractDiscernModule {
    public UidCheck(AmapLooper looper, int interval, int minSwitches) {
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
            ApplicationInfo info = null;
            try {
                info = GnssInfo.getPackageManager().getApplicationInfo(DiscernConfig.targetPackage, 8192);
            } catch (PackageManager.NameNotFoundException e) {
                StatsReporter.report(102143, ("getApplicationInfo:" + e.getMessage()).getBytes());
            }
            // Both conditions are needed: with info null there is no uid to compare, and equal
            // uids, such as 10123 and 10123, leave the result empty.
            if (info != null && UidUtils.getCurrentUid() != info.uid) {
                fillResult(result, 100, "");
            }
        } catch (Exception e) {
            StatsReporter.report(102143, ("uid:" + e.getMessage()).getBytes());
        }
        return result;
    }
}
