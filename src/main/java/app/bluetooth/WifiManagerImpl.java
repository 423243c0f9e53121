/*
 * Implements IWifiManager on top of Android's WifiManager obtained through GnssInfo.
 * addWifiChangedListener registers a receiver for scan-results broadcasts. Each broadcast reads
 * its success flag, then a background task calls getScanResults and passes a non-empty list to the
 * single stored listener and to IcecreamListeners. wifiListener and receiverRegistered are shared
 * between the add/remove calls and that task. The other methods are one-shot queries that log
 * failures and return null, false or 0 instead of throwing.
 */
package app.bluetooth;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.amap.location.support.bean.wifi.AmapDhcpInfo;
import com.amap.location.support.bean.wifi.AmapWifi;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.signal.wifi.AmapWifiListener;
import com.amap.location.support.signal.wifi.IWifiManager;

import platform.HandlerFactory;
import app.icecream.IcecreamListeners;
import app.log.LogHelper;
import stats.StatsReporter;
import platform.BackgroundExecutorProvider;
import app.system.CellListBuilder;
import platform.GnssInfo;
import platform.PermissionChecker;
import app.util2.ReflectUtils;

import java.util.ArrayList;
import java.util.List;

public class WifiManagerImpl implements IWifiManager {

    public AmapWifiListener wifiListener;

    /**
     * Prevents a second registerReceiver call. It is set only after registration succeeds and is
     * cleared by removeWifiChangedListener.
     */
    private boolean receiverRegistered;

    public BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || !WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {
                return;
            }
            // EXTRA_RESULTS_UPDATED is false when the scan failed and the results are stale. A
            // missing bundle or extra counts as success.
            boolean okFlag = true;
            if (intent.getExtras() != null) {
                okFlag = intent.getExtras().getBoolean(WifiManager.EXTRA_RESULTS_UPDATED, true);
            }
            final boolean finalOkFlag = okFlag;
            // Reading results is moved off the receiver's thread, which is the main thread because
            // no Handler is given to registerReceiver. wifiListener is read when the task runs,
            // not when the broadcast arrives.
            BackgroundExecutorProvider.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    List<AmapWifi> wifiList = getScanResults();
                    // Null lists (read failed) and empty lists (no permission or no networks) are
                    // not forwarded.
                    if (wifiList != null && wifiList.size() > 0) {
                        if (wifiListener != null) {
                            wifiListener.onWifiInfoChanged(wifiList, finalOkFlag);
                            IcecreamListeners.notifySignal(4L, wifiList, finalOkFlag);
                        }
                    }
                }
            });
        }
    };

    @Override
    public boolean addWifiChangedListener(final AmapWifiListener listener, AmapLooper looper) {
        // Only one listener is kept. Each call replaces it, and an already registered receiver
        // makes the call succeed without registering again.
        wifiListener = listener;
        if (receiverRegistered) {
            return true;
        }
        boolean ret = false;
        try {
            Context context = (Context) HandlerFactory.getContext();
            if (Build.VERSION.SDK_INT >= 34) {
                context.registerReceiver(scanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION), Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(scanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            }
            receiverRegistered = true;
            ret = true;
        } catch (Throwable throwable) {
            LogHelper.warnWithThrowable("syswifiprd", "", throwable);
        }
        return ret;
    }

    @Override
    public boolean enableWifiAlwaysScan() {
        try {
            ContentResolver resolver = ((Context) HandlerFactory.getContext()).getContentResolver();
            // Reads and writes Settings.Global by reflection. The result is true only when the
            // setting was 0 and putInt succeeds. An already non-zero setting, or any exception,
            // including unboxing a null result, yields false.
            int alwaysScan = (int) ReflectUtils.invokeStaticMethod("android.provider.Settings$Global", "getInt",
                    new Object[]{resolver, "wifi_scan_always_enabled"},
                    new Class<?>[]{ContentResolver.class, String.class});
            if (alwaysScan == 0) {
                boolean ret = (boolean) ReflectUtils.invokeStaticMethod("android.provider.Settings$Global", "putInt",
                        new Object[]{resolver, "wifi_scan_always_enabled", 1},
                        new Class<?>[]{ContentResolver.class, String.class, int.class});
                return ret;
            }
        } catch (Exception e) {
            LogHelper.logError(e);
        }
        return false;
    }

    @Override
    public AmapWifi getConnectionInfo() {
        try {
            WifiInfo wifiInfo = GnssInfo.getWifiManager().getConnectionInfo();
            return CellListBuilder.toAmapWifi(wifiInfo);
        } catch (Exception e) {
            LogHelper.warnWithThrowable("syswifiprd", "", e);
        }
        return null;
    }

    @Override
    public String getConnectionMacAddress() {
        // No MAC address is read, so this is always null.
        return null;
    }

    @Override
    public AmapDhcpInfo getDhcpInfo() {
        try {
            WifiManager wifiManager = GnssInfo.getWifiManager();
            // Only SecurityException is caught here. A null DhcpInfo gives null.
            DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
            if (dhcpInfo != null) {
                AmapDhcpInfo amapInfo = new AmapDhcpInfo();
                amapInfo.ipAddress = dhcpInfo.ipAddress;
                amapInfo.gateway = dhcpInfo.gateway;
                amapInfo.netmask = dhcpInfo.netmask;
                amapInfo.dns1 = dhcpInfo.dns1;
                amapInfo.dns2 = dhcpInfo.dns2;
                amapInfo.serverAddress = dhcpInfo.serverAddress;
                amapInfo.leaseDuration = dhcpInfo.leaseDuration;
                return amapInfo;
            }
        } catch (SecurityException e) {
            LogHelper.warnWithThrowable("syswifiprd", "", e);
        }
        return null;
    }

    @Override
    public List<AmapWifi> getScanResults() {
        // A missing permission gives an empty list, while a read failure gives null, so callers
        // must handle both.
        if (!PermissionChecker.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            LogHelper.logWithFlag("syswifiprd", "getScanResults: no loc permission", true);
            return new ArrayList<>();
        }
        List<AmapWifi> list = null;
        try {
            long startTime = System.currentTimeMillis();
            List<ScanResult> listScans = GnssInfo.getWifiManager().getScanResults();
            long startBuild = System.currentTimeMillis();
            list = CellListBuilder.toAmapWifiList(listScans);
            long endTime = System.currentTimeMillis();
            // Each phase reports one of two stat codes. For example, a 350 ms fetch and a 40 ms
            // build report 110161, then 110164.
            StatsReporter.report(startBuild - startTime > 300 ? 110161 : 110162);
            StatsReporter.report(endTime - startBuild > 100 ? 110163 : 110164);
        } catch (Exception e) {
            LogHelper.warnWithThrowable("syswifiprd", "", e);
        }
        return list;
    }

    @Override
    public int getWifiStandard() {
        try {
            // getWifiStandard exists from API 30. Older releases, a null WifiInfo or a failure
            // return 0, which equals WIFI_STANDARD_UNKNOWN.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WifiInfo wifiInfo = GnssInfo.getWifiManager().getConnectionInfo();
                if (wifiInfo != null) {
                    return wifiInfo.getWifiStandard();
                }
            }
        } catch (Exception e) {
            LogHelper.warnWithThrowable("syswifiprd", "", e);
        }
        return 0;
    }

    @Override
    public boolean isScanAlwaysAvailable() {
        try {
            return GnssInfo.getWifiManager().isScanAlwaysAvailable();
        } catch (Exception e) {
            LogHelper.warnWithThrowable("syswifiprd", "", e);
        }
        return false;
    }

    @Override
    public boolean isWifiEnabled() {
        try {
            return GnssInfo.getWifiManager().isWifiEnabled();
        } catch (Exception e) {
            LogHelper.warnWithThrowable("syswifiprd", "", e);
        }
        return false;
    }

    @Override
    public boolean removeWifiChangedListener(AmapWifiListener listener) {
        // The flag is cleared first so the next add re-registers even if unregisterReceiver throws
        // for a receiver that was never registered. The stored listener is kept, and true is
        // always returned.
        receiverRegistered = false;
        try {
            ((Context) HandlerFactory.getContext()).unregisterReceiver(scanReceiver);
        } catch (Throwable throwable) {
            LogHelper.warnWithThrowable("syswifiprd", "", throwable);
        }
        return true;
    }

    @Override
    public boolean startScan() {
        // Without CHANGE_WIFI_STATE the WifiManager is not touched and false is returned.
        if (!PermissionChecker.hasPermission(Manifest.permission.CHANGE_WIFI_STATE)) {
            LogHelper.logWithFlag("syswifiprd", "startScan: no loc permission", true);
            return false;
        }
        try {
            return GnssInfo.getWifiManager().startScan();
        } catch (Exception e) {
            LogHelper.warnWithThrowable("syswifiprd", "", e);
        }
        return false;
    }
}
