/*
 * Abstract base for indoor locators fed by a network location listener. Construction reads
 * interval settings from the "indoorconfig" section; onStart registers the status listener and
 * requests updates, and onStop undoes both. A null or incorrect result is dropped. Any other
 * result goes to the subclass's matchesNetwork, which decides acceptance and tags it. Accepted
 * results become an "indoor" AmapLocation carrying GCJ-02 coordinates and are delivered, with a
 * stat reported in every case.
 */
package app.location3;

import com.amap.location.support.app.MessageCenterListener;
import com.amap.location.support.bean.AmapFps;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.bean.location.AmapLocationNetwork;

import org.json.JSONObject;

import app.log.LogHelper;
import location.aps.ApsConfig;
import config.ConfigManager;
import app.location5.CoordTransform;
import location.state.LocationStatus;
import locator.BaseLocator;
import location.listener.NetworkLocationListener;
import platform.HandlerFactory;
import stats.StatsReporter;

public abstract class IndoorLocationProvider extends BaseLocator {
    public String providerName = "amap_indoor";
    /**
     * Listens only for status action 4, as getAction declares, and lets the subclass rebuild its
     * request.
     */
    public MessageCenterListener centerListener = new MessageCenterListener() {
        @Override
        public void onChange(int action) {
            if (action == 4) {
                restartUpdates();
            }
        }

        @Override
        public long getAction() {
            return 4L;
        }
    };
    public NetworkLocationListener networkListener = new NetworkLocationListener(1024) {
        @Override
        public void onNetworkLocation(AmapLocationNetwork amapLocationNetwork, AmapFps amapFps) {
            // Filtered results report the same stat as unmatched ones in handleNetwork.
            if (IndoorLocationProvider.this.isFiltered(amapLocationNetwork)) {
                StatsReporter.report(102141);
            } else {
                IndoorLocationProvider.this.handleNetwork(amapLocationNetwork);
            }
        }
    };
    /**
     * These are set before any subclass constructor body runs, so subclasses can read them to
     * configure networkListener.
     */
    public final int blueNaviTer;
    public final int blueUnnaTer;
    public final int wifiReqTer;
    public final int wifiScanTer;
    public final String wifiSortStr;

    public IndoorLocationProvider() {
        // A missing section becomes an empty object, so each opt call falls back to its default.
        JSONObject indoorConf = ConfigManager.getInstance().optJSONObject("indoorconfig", new JSONObject());
        this.blueNaviTer = indoorConf.optInt("bl_navi_ter", 400);
        this.blueUnnaTer = indoorConf.optInt("bl_unna_ter", 800);
        this.wifiReqTer = indoorConf.optInt("wi_req_ter", 1000);
        this.wifiScanTer = indoorConf.optInt("wi_scan_ter", 1000);
        this.wifiSortStr = indoorConf.optString("wifi_sort_str", "rssi");
        // Writes a static setting, so each provider constructed overwrites the value for all of
        // them.
        ApsConfig.sampleCount = indoorConf.optInt("wifi_window", 5);
    }

    @Override
    public boolean isRunning() {
        return isStarted();
    }

    @Override
    public void onStart() {
        LogHelper.log(this.providerName, "req amap indoor");
        LocationStatus.addListener(this.centerListener);
        HandlerFactory.getLocationManager().requestLocationUpdates(this.networkListener, false, HandlerFactory.getLooper());
    }

    @Override
    public void onStop() {
        LogHelper.log(this.providerName, "remove amap indoor");
        LocationStatus.removeListener(this.centerListener);
        HandlerFactory.getLocationManager().removeUpdates(this.networkListener);
    }

    @Override
    public void init() {
    }

    /**
     * A missing or incorrect result is not used.
     */
    public boolean isFiltered(AmapLocationNetwork amapLocationNetwork) {
        return amapLocationNetwork == null || !amapLocationNetwork.isCorrect();
    }

    public void handleNetwork(AmapLocationNetwork amapLocationNetwork) {
        if (matchesNetwork(amapLocationNetwork)) {
            AmapLocation amapLocation = new AmapLocation(amapLocationNetwork);
            amapLocation.setProvider("indoor");
            // Passes longitude, then latitude; the result is read with index 1 as latitude and
            // index 0 as longitude.
            Double[] gcjlatlng = CoordTransform.wgs84ToGcj02(amapLocation.getLongitude(), amapLocation.getLatitude());
            amapLocation.putOptAttr("hasgcj", Boolean.TRUE);
            amapLocation.putOptAttr("gcjlat", gcjlatlng[1]);
            amapLocation.putOptAttr("gcjlng", gcjlatlng[0]);
            // The raw coordinates stay as given; the GCJ-02 values travel only as optional
            // attributes.
            deliver(amapLocation);
            StatsReporter.report(100207);
            StatsReporter.report(102140);
        } else {
            StatsReporter.report(102141);
        }
    }

    public abstract boolean matchesNetwork(AmapLocationNetwork amapLocationNetwork);

    public abstract void restartUpdates();

    @Override
    public void release() {
    }
}
