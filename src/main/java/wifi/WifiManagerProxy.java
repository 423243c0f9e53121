/*
 * Fans wifi change events out from the single WifiService to any number of client listeners, each
 * wrapped in a WifiChangeDispatcher for its own looper. Queries such as scan results and
 * connection info are forwarded straight to WifiService. The proxy subscribes itself to
 * WifiService only while its registry holds listeners, tracked by the inherited active flag.
 * Incoming events are rebroadcast as message 1. startScan throttles requests using lastScanTime
 * and ScanConfig.minScanInterval.
 */
package wifi;

import com.amap.location.support.bean.wifi.AmapDhcpInfo;
import com.amap.location.support.bean.wifi.AmapWifi;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.signal.wifi.AmapWifiListener;
import com.amap.location.support.signal.wifi.IWifiManager;

import platform.HandlerFactory;
import util.listeners.ListenerRegistry;
import util.listeners.ListenerEntry;
import wifi.config.ScanConfig;
import wifi.core.WifiService;

import java.util.List;

public class WifiManagerProxy extends ListenerRegistry implements
        AmapWifiListener, IWifiManager {

    /**
     * Holds the getElapsedRealtime value of the last scan that was passed on. It starts at 0, so
     * the first scan goes ahead only once elapsed realtime has reached minScanInterval.
     */
    public long lastScanTime;

    @Override
    public boolean addWifiChangedListener(AmapWifiListener listener,
            AmapLooper looper) {
        return add(listener, looper);
    }

    @Override
    public boolean enableWifiAlwaysScan() {
        return WifiService.getInstance().enableWifiAlwaysScan();
    }

    @Override
    public ListenerEntry createListener(Object listener, AmapLooper looper) {
        return this.createWrapper((AmapWifiListener) listener, looper);
    }

    @Override
    public AmapWifi getConnectionInfo() {
        return WifiService.getInstance().getConnectionInfo();
    }

    @Override
    public String getConnectionMacAddress() {
        return WifiService.getInstance().getConnectionMacAddress();
    }

    @Override
    public AmapDhcpInfo getDhcpInfo() {
        return WifiService.getInstance().getDhcpInfo();
    }

    @Override
    public List<AmapWifi> getScanResults() {
        return WifiService.getInstance().getScanResults();
    }

    @Override
    public int getWifiStandard() {
        return WifiService.getInstance().getWifiStandard();
    }

    @Override
    public boolean isScanAlwaysAvailable() {
        return WifiService.getInstance().isScanAlwaysAvailable();
    }

    @Override
    public boolean isWifiEnabled() {
        return WifiService.getInstance().isWifiEnabled();
    }

    public ListenerEntry<AmapWifiListener> createWrapper(
            AmapWifiListener listener, AmapLooper looper) {
        return new WifiChangeDispatcher(listener, looper);
    }

    // Registers with the wifi service only while there are listeners of our own.
    @Override
    public void onChanged() {
        if (size() > 0 && !active) {
            // active takes the service's return value, so a failed registration leaves it false
            // and a later onChanged tries again.
            active = WifiService.getInstance().addWifiChangedListener(this,
                    HandlerFactory.getLooper());
        } else if (size() == 0 && active) {
            active = false;
            WifiService.getInstance().removeWifiChangedListener(this);
        }
    }

    @Override
    public void onWifiInfoChanged(List<AmapWifi> results, boolean success) {
        // Success is encoded as 1 or 0 in arg1, which WifiChangeDispatcher decodes as arg1 > 0.
        broadcast(1, success ? 1 : 0, 0, results);
    }

    @Override
    public boolean removeWifiChangedListener(AmapWifiListener listener) {
        return remove(listener);
    }

    // Skips the scan if the previous one is more recent than the minimum interval.
    @Override
    public boolean startScan() {
        // An interval of zero or less turns throttling off.
        if (ScanConfig.minScanInterval > 0) {
            if (HandlerFactory.getClock().getElapsedRealtime()
                    - lastScanTime < ScanConfig.minScanInterval) {
                // For example, with an interval of 10000, lastScanTime 5000 and now 12000, the gap
                // is 7000 < 10000, so the scan is refused.
                return false;
            }
        }
        // The time is recorded before the service is asked, so a scan that the service rejects
        // still counts toward the interval.
        lastScanTime = HandlerFactory.getClock().getElapsedRealtime();
        return WifiService.getInstance().startScan();
    }
}
