/*
 * Tells whether a location lies in the loaded city grid, first passing each queried location to a
 * fence loader whose file-ready callback reloads CityGridDecoder's shared grid.
 */
package hotarea;

import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.handler.AmapLooper;

import java.io.File;

import collector.CollectorConfig;
import app.device6.DeviceInfoHolder;
import app.log.LogHelper;
import app.util2.FileUtils;
import app.util2.StringUtils;
import geofence.FenceLoader;

public class HotAreaManager {

    public FenceLoader cache;

    public HotAreaManager(AmapLooper amapLooper) {
        try {
            // Cache files sit in a v1 folder under the data dir, split per city; when the loader
            // reports a file that exists, its contents replace the decoded grid.
            this.cache = new FenceLoader("hot_area_v1", FileUtils.getBaseDir() + "/hot_area", CollectorConfig.Dirs.getBaseDir(), amapLooper) {
                public String getCacheDir() {
                    return CollectorConfig.Dirs.getDataDir() + File.separator + "v1";
                }

                public boolean usesCityDir() {
                    return true;
                }

                public void onFenceReady(File file, AmapLocation amapLocation) {
                    if (file != null && file.exists()) {
                        CityGridDecoder.loadGridFile(file);
                    }
                }
            };
        } catch (Throwable t) {
            // If construction fails, cache stays null and isInHotArea later fails inside its own
            // catch, returning false.
            LogHelper.errorThrowable("HotAreaManager", t);
        }
    }

    public boolean isInHotArea(AmapLocation amapLocation) {
        boolean inArea = false;
        try {
            String sessionId = DeviceInfoHolder.getSessionId();
            if (amapLocation == null || StringUtils.isEmpty(sessionId)) {
                return false;
            }
            // The loader sees the location before the grid is checked; the session id is the code
            // compared with the grid's city code.
            this.cache.onLocation(amapLocation);
            if (CityGridDecoder.isLoaded()) {
                inArea = CityGridDecoder.containsLocation(sessionId, amapLocation.getLongitude(), amapLocation.getLatitude());
            }
        } catch (Throwable t) {
            LogHelper.errorThrowable("HotAreaManager", t);
        }
        return inArea;
    }
}
