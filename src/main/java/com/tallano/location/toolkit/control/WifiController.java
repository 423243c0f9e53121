/*
 * Drives periodic Wi-Fi scans for location. On each process call while running, it requests a scan
 * unless the previous request was within the scan interval, and it caches results delivered
 * through the scan listener. initialize must run before start, since start registers the Wi-Fi
 * manager that initialize creates. In service mode 1, scans after the first happen only while the
 * speed controller reports activity. Callers read the cache through getScanResults, which returns
 * null once results are too old relative to the interval.
 */
package com.tallano.location.toolkit.control;

import android.content.Context;
import android.os.Build;

import app.location4.LocationController;
import app.location4.SensorSpeedController;
import app.location5.LogUtils;

import com.tallano.location.toolkit.model.AppConfig;
import com.tallano.location.toolkit.wifi.DefaultWifiManager;
import com.tallano.location.toolkit.wifi.WifiManager;
import com.tallano.location.toolkit.wifi.WifiNetwork;
import com.tallano.location.toolkit.wifi.WifiScanListener;

import java.util.Vector;

public class WifiController extends LocationController implements WifiScanListener {

    public WifiManager wifiManager;
    public Context context;

    /**
     * True from each start until the first scan completes; it gates the first-scan callback and
     * the unconditional first scan in mode 1.
     */
    public boolean firstScan = true;

    /**
     * Latest non-null results and the time they arrived; lastScanTime drives the staleness check
     * in getScanResults.
     */
    public volatile Vector<WifiNetwork> scanResults;
    public volatile long lastScanTime = 0L;

    /**
     * Time of the last scan attempt in milliseconds and the minimum gap between attempts; an
     * interval of 0 disables throttling.
     */
    public volatile long lastRequestTime = 0L;
    public volatile int scanInterval = 0;

    public BatterySavingManager batterySaver;
    public FirstScanCallback firstScanCallback;

    public synchronized void adjustInterval(int interval) {
        // -1 and 0 leave the current interval untouched.
        if (interval != -1 && interval != 0) {
            try{
                // On API 28 and later any interval below 40 s is raised, so 15000 becomes 40000,
                // while 60000 is kept.
                if (Build.VERSION.SDK_INT >= 28 && interval < 40000) {
                    interval = 40000;
                }
                LogUtils.logLong("CONTROL_SERVICE", "[wifi]adjustInterval调整wifi扫描间隔：" + interval);
                this.scanInterval = interval;
            }catch (Exception e){
                LogUtils.logLong("WzException", e.toString());
            }

        }
    }

    public final boolean isThrottled() {
        long curTime = System.currentTimeMillis();
        long passedTime = curTime - this.lastRequestTime;
        // Throttled only when the last request lies in the past and less than one interval ago.
        // With interval 40000, a request 10000 ms ago gives true. A clock set backwards (passed <=
        // 0) or the initial lastRequestTime of 0 lets the scan through.
        return passedTime > 0L && passedTime < (long)(this.scanInterval - 0);
    }

    public final void requestScan() {
        if (!this.isThrottled()) {
            try{
                boolean success;
                // In mode 1 the first scan always runs; later ones need a manager and an active
                // speed controller.
                if (this.config.serviceMode == 1){
                    if(this.firstScan){
                        wifiManager.setWifiChangeListener(this);
                        success = this.wifiManager.requestWifiScan();
                        LogUtils.logLong("TAG_WIFISCAN","[wifi]初始状态 开始扫描Wi-Fi 扫描：" + success);
                    }else{
                        if(wifiManager != null && this.batterySaver.isActive()){
                            wifiManager.setWifiChangeListener(this);
                            success = this.wifiManager.requestWifiScan();
                            LogUtils.logLong("TAG_WIFISCAN","[wifi]活跃状态 开始扫描Wi-Fi 扫描：" + success);
                        }
                    }
                }else {
                    success = this.wifiManager.requestWifiScan();
                    LogUtils.logLong("TAG_WIFISCAN","[wifi]活跃状态 开始扫描Wi-Fi 扫描：" + success);
                }
                // Stamped even when mode 1 skipped the scan, so the next attempt waits a full
                // interval.
                this.lastRequestTime = System.currentTimeMillis();

            }catch (Exception e){
                LogUtils.logLong("WzException", e.toString());
            }

        }
    }

    public Vector<WifiNetwork> getScanResults() {
        // Results are stale past 1.4 intervals or 60 s, whichever is shorter: interval 40000 gives
        // 56000 ms, interval 10000 gives 14000 ms. Before any scan lastScanTime is 0 and the
        // cached value, null at first, is returned.
        if (this.lastScanTime > 0L && this.scanInterval > 0 && (double)(System.currentTimeMillis() - this.lastScanTime) > (double)this.scanInterval * 1.4D || this.lastScanTime > 0L && System.currentTimeMillis() - this.lastScanTime > 60000L) {
            LogUtils.logLong("TAG_WIFISCAN", "[wifi]结果超时 返回null");
            return null;
        }
        LogUtils.logLong("TAG_WIFISCAN","[wifi]结果未超时");
        return this.scanResults;
    }

    /**
     * An already set wifiManager is kept; otherwise the default one is created here.
     */
    public void initialize(Context context, FirstScanCallback cb) {
        this.firstScanCallback = cb;
        this.context = context;
        batterySaver = SensorSpeedController.getInstance();
        batterySaver.init(context);
        if (wifiManager == null) {
            this.wifiManager = new DefaultWifiManager(context);
        }
    }

    @Override
    public void onDestroy() {
        try{
            this.stop();
            if(this.wifiManager != null) {
                this.wifiManager.cancelWifiScan();
                this.wifiManager.deregister();
            }
        }catch (Exception e){
            LogUtils.logLong("WzException", e.toString());
        }

    }

    @Override
    public void onWifiScanComplete(Vector<WifiNetwork> scanResults) {
        // Null results keep the previous cache and timestamp but still end the first-scan phase
        // below.
        if (scanResults != null){
            LogUtils.logLong("TAG_WIFISCAN", "[wifi]扫描结果:" + scanResults.size());
            this.scanResults = scanResults;
            this.lastScanTime = System.currentTimeMillis();
        }

        // Fires once per start, on the first completed scan, because start re-arms firstScan.
        if (this.firstScan && this.firstScanCallback != null) {
            this.firstScanCallback.onFirstScan();
        }

        this.firstScan = false;
    }

    @Override
    public void process() {
        if (this.isRunning()) {
            this.requestScan();
        }
    }

    @Override
    public void start(int serviceType, int operationMode, AppConfig cfg) {
        // Reset before the running check, so calling start again re-arms the first-scan callback
        // and replaces the config even when the controller is already running.
        this.firstScan = true;
        try{
            this.config = cfg;
            if (this.isRunning()) {
                return;
            }

            super.start(serviceType, operationMode, cfg);
            this.wifiManager.register();
            this.wifiManager.setWifiChangeListener(this);
            // Each real start restores the default interval, discarding any value set by
            // adjustInterval.
            if (Build.VERSION.SDK_INT >= 28) {
                this.scanInterval = 40000;
            } else {
                this.scanInterval = 10000;
            }

            LogUtils.logLong("CONTROL_SERVICE", "[wifi]开始Wi-Fi扫描计时器，当前扫描间隔：" + this.scanInterval);
            // Skipped if register or setWifiChangeListener throws. Running only once the base start
            // has scheduled the ticks: with the screen off it schedules nothing, so a later start
            // tries again.
            this.running = scheduledTask != null;
        }catch (Exception e){
            LogUtils.logLong("WzException", e.toString());
        }

    }

    @Override
    public void stop() {
        try{
            if (this.isRunning()) {
                super.stop();
                this.wifiManager.deregister();
                LogUtils.logLong("CONTROL_SERVICE", "[wifi]停止Wi-Fi扫描计时器");
            }
        }catch (Exception e){
            LogUtils.logLong("WzException", e.toString());
        }

    }

    @Override
    public void tick() {
    }

    /**
     * Refreshes the staleness timestamp without new results, so the cached results stay returnable
     * for another window.
     */
    public void updateLastScanTime() {
        this.lastScanTime = System.currentTimeMillis();
    }

    public String getConnectingMacAddress() {
        return this.wifiManager.getConnectingWifiMacAddress();
    }

    public interface FirstScanCallback {
        void onFirstScan();
    }
}
