package z1;

import com.amap.location.gnss.algo.g_2;
import com.amap.location.support.bean.location.AmapLocation;

import org.json.JSONObject;

import geofence.GeoRect;

/**
 * Watches the GPS fixes inside a fence. Three fixes in a row inside the region and within the
 * config's accuracy ("accuracy", 10 m by default) lock the fix (event 2); a fix that breaks the
 * run after a lock loses it (event 1).
 */
public class FixCollector {

    public g_2 listener;
    public GeoRect region;
    public JSONObject config = new JSONObject();
    public String fenceId;
    public int goodFixes;
    public boolean locked;

    public void setListener(g_2 listener) {
        this.listener = listener;
    }

    public void setRegion(GeoRect region) {
        this.region = region;
        goodFixes = 0;
        locked = false;
    }

    public void setConfig(JSONObject config) {
        this.config = config != null ? config : new JSONObject();
    }

    public void setFenceId(String fenceId) {
        this.fenceId = fenceId;
    }

    public void onFix(AmapLocation location) {
        boolean good = location != null && region != null
                && region.contains(location.getLongitude(), location.getLatitude())
                && location.getAccuracy() > 0 && location.getAccuracy() <= config.optDouble("accuracy", 10.0);
        if (good) {
            goodFixes++;
            if (!locked && goodFixes >= 3) {
                locked = true;
                notify(2, location);
            }
        } else {
            goodFixes = 0;
            if (locked) {
                locked = false;
                notify(1, location);
            }
        }
    }

    public void notify(int event, AmapLocation location) {
        if (listener != null) {
            listener.a(event, location);
        }
    }
}
