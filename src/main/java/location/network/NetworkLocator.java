/*
 * Wraps a NetworkLocationManager as a location provider. The constructor fills its config from
 * DeviceInfoHolder and the JSON configuration, and onStart and onStop subscribe and unsubscribe
 * netListener. Each network fix is validated, passed through a ShakeFilter unless paused, tagged
 * "amapnl", cached in RecentLocCache and delivered. RequestStrategy is shared state steered by the
 * pause, low-power and special-mode signals. In on-demand mode a fix from another source stops
 * this provider, and a timeout starts it again.
 */
package location.network;

import androidx.annotation.NonNull;

import com.amap.location.protocol.aos.RecentLocCache;
import com.amap.location.support.bean.AmapFps;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.bean.location.AmapLocationNetwork;
import com.amap.location.support.handler.AmapLooper;

import location.netloc.NetworkLocationConfig;
import location.netloc.NetworkLocationManager;

import location.netconfig.NetworkConfigParser;
import location.netconfig.RequestStrategy;

import location.filter.ShakeFilter;

import app.util2.StringUtils;
import app.log.LogHelper;
import app.device6.DeviceInfoHolder;
import location.listener.NetworkLocationListener;
import platform.HandlerFactory;
import stats.StatsReporter;
import location.provider.LocationProvider;
import location.state.LocationStatus;

import org.json.JSONObject;

/**
 * Collects network locations.
 */
public class NetworkLocator extends LocationProvider {

    private ShakeFilter locator = new ShakeFilter();
    private NetworkLocationConfig config;
    private NetworkLocationManager locationManager;
    private AmapLooper looper;

    private int lastCode = -1;
    private boolean forceRefresh = false;
    private boolean lastSpecialFlag = false;
    private boolean initialRequest = true;
    private boolean running = false;

    public NetworkLocator(boolean isIndoor, JSONObject configuration, @NonNull AmapLooper looper) {
        this.looper = looper;
        this.config = new NetworkLocationConfig();
        this.config.appKey = DeviceInfoHolder.getAppKey();
        this.config.deviceId = DeviceInfoHolder.getDeviceId();
        // Product id 0 gets a fixed client version string; every other id reports the system
        // version string.
        this.config.clientVersion = DeviceInfoHolder.getProductId() == 0
                ? "AmapSS_v2.0_R131029" : DeviceInfoHolder.getSystemVersionString();
        this.config.productVersion = DeviceInfoHolder.getProductVersion();
        this.config.appSignature = DeviceInfoHolder.getAppSignature();
        // Product-specific configuration is parsed only for ids 0, 3 and 8; the ids 6 and 12 set
        // by SdkInitializer skip this parse.
        if (DeviceInfoHolder.getProductId() == 0
                || DeviceInfoHolder.getProductId() == 3
                || DeviceInfoHolder.getProductId() == 8) {
            this.config.productConfig = NetworkConfigParser.parseProductConfig(configuration);
        }
        this.config.extras = NetworkConfigParser.createExtras();
        this.config.strategy = new RequestStrategy(isIndoor);
        NetworkLocationConfig config = this.config;
        config.cacheEnabled = false;
        config.uploadEnabled = true;
        NetworkConfigParser.applyConfig(configuration, config.params, (RequestStrategy) config.strategy);

        locationManager = new NetworkLocationManager(this.config);
        HandlerFactory.setNetworkLocationManager(locationManager);
        locationManager.init();
    }

    @Override
    public void init() {
        // do nothing
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void onStart() {
        // Guarding on running makes a repeated start a no-op, so no second update request is
        // issued.
        if (!running) {
            running = true;
            netListener.setInterval((int) getInterval3());
            netListener.setSingleRequest(false);
            updateRequestTimeouts();

            if (DeviceInfoHolder.isDebug()) {
                // In debug builds every start counts as initial; otherwise only the first start
                // after construction passes true.
                initialRequest = true;
            }

            locationManager.requestLocationUpdates(netListener, initialRequest, looper);
            initialRequest = false;
            LogHelper.info("netloc", "req net update");
        }
    }

    @Override
    public void onStop() {
        if (running) {
            running = false;
            locationManager.removeUpdates(netListener);
            // Clearing the shake filter keeps fixes from the previous session from filtering the
            // first fixes of the next one.
            locator.reset();
        }
    }

    @Override
    public void reset() {
        // do nothing
    }

    @Override
    public void release() {
        locationManager.destroy();
    }

    @Override
    public void onLocation(AmapLocation loc) {
        // Fixes tagged "amapnl" come from this provider itself, so only another source's fix can
        // stop it, and only in on-demand mode; onTimeout restarts it.
        if (loc != null && !"amapnl".equals(loc.getSource())) {
            // 如果不需要切换，则关闭网络定位
            if (isOnDemand()) {
                stop();
            }
        }
    }

    @Override
    public void setPaused(boolean isPause) {
        // While paused, incoming fixes skip shake filtering and only update the filter's state.
        forceRefresh = isPause;
        if (DeviceInfoHolder.isSupportedProduct()) {
            ((RequestStrategy) config.strategy).setPaused(isPause);
            updateRequestTimeouts();
        }
    }

    @Override
    public void setLowPower(boolean isLowPower) {
        ((RequestStrategy) config.strategy).setLowPower(isLowPower);
    }

    public boolean isOnDemand() {
        return ((RequestStrategy) config.strategy).isOnDemand();
    }

    @Override
    public void onTimeout() {
        if (isOnDemand()) {
            start();
        }
    }

    private NetworkLocationListener netListener = new NetworkLocationListener(1) {

        @Override
        public void onNetworkLocation(AmapLocationNetwork result, AmapFps fps) {
            String info = StringUtils.toLogString(result);
            // Null or incorrect fixes are counted and dropped before they reach the filter, the
            // cache or delivery.
            if (result == null || !result.isCorrect()) {
                StatsReporter.count(112);
                LogHelper.info("netloc", "receive wrong net loc:"
                        + info);
                return;
            }
            if (!forceRefresh) {
                // 获取当时时间戳
                long now = result.getLocationUtcTime();
                result = locator.filter(result);
                int code = locator.getCode();
                // A timestamp different from the incoming one marks a substituted result from the
                // filter. That result is flagged with setLast and setFilterOther and counted.
                if (result != null && result.getLocationUtcTime() != now) {
                    result.setLast(true);
                    result.setFilterOther(true);
                    StatsReporter.count(100231);
                    LogHelper.info("netloc", "net loc filter shake:" + info);
                    // The detailed report goes out only when the filter code differs from the
                    // previous fix's code. Starting from lastCode -1, a substitution with code 2
                    // reports, a following one with code 2 does not, and one with code 5 reports.
                    if (code != lastCode) {
                        StringBuffer buffer = new StringBuffer();
                        buffer.append("code:").append(code);
                        buffer.append("|").append(info);
                        buffer.append("|").append(StringUtils.toLogString(result));
                        StatsReporter.report(110113, buffer.toString().getBytes());
                    }
                }
                lastCode = code;
            } else {
                locator.update(result);
            }

            RecentLocCache.getInstance().add(result);
            // onLocation checks this tag to recognise the provider's own fixes.
            result.setSource("amapnl");

            // 普通定位
            NetworkLocator.this.deliver(result);

            checkSpecialFlag(result);

            logLocType(result);
        }

        private void logLocType(AmapLocationNetwork result) {
            // Types 2 and 3 each add to their own counter plus the shared counter 107; unlisted
            // types are not counted.
            switch (result.getLocType()) {
                case 1:
                    StatsReporter.count(108);
                    break;
                case 2:
                    StatsReporter.count(100042);
                    StatsReporter.count(107);
                    break;
                case 3:
                    StatsReporter.count(100048);
                    StatsReporter.count(107);
                    break;
                case 4:
                    StatsReporter.count(100044);
                    break;
                default:
                    break;
            }
        }
    };

    private void updateRequestTimeouts() {
        netListener.setFastTimeout(3000);
        // The normal timeout drops from 10000 to 3000 ms while navigation is enabled. It is
        // recomputed only on start and on pause changes.
        int timeout = LocationStatus.isNaviEnabled() ? 3000 : 10000;
        netListener.setTimeout(timeout);
    }

    private void checkSpecialFlag(AmapLocationNetwork result) {
        if (result == null) {
            return;
        }

        String retype = result.getRetype();
        String subtype = result.getResubtype();
        boolean special = false;
        // Special mode holds only for retype "-1" with resubtype "3". The strategy is told only
        // when this differs from the last fix, so a run of fixes of one kind causes one call.
        if ("-1".equals(retype) && "3".equals(subtype)) {
            special = true;
        }
        if (special != lastSpecialFlag) {
            ((RequestStrategy) config.strategy).setSpecialMode(special);
            lastSpecialFlag = special;
        }
    }
}
