// Stand-in for an AMap location SDK internal OfflineStrategy (when offline data may be downloaded or cleaned up).
package com.amap.location.offline;

/**
 * Plain flags and switch values: each starts at false or 0 until set, and the setters store
 * whatever they are given without checks.
 */
public class OfflineStrategy {
    private boolean enabled, offlineDownloadEnabled, cleanupEnabled;
    private int mobileSwitch, wifiSwitch, cleanupSwitch;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isOfflineDownloadEnabled() {
        return offlineDownloadEnabled;
    }

    public void setOfflineDownloadEnabled(boolean enabled) {
        offlineDownloadEnabled = enabled;
    }

    public boolean isCleanupEnabled() {
        return cleanupEnabled;
    }

    public void setCleanupEnabled(boolean enabled) {
        cleanupEnabled = enabled;
    }

    public int getMobileSwitch() {
        return mobileSwitch;
    }

    public void setMobileSwitch(int value) {
        mobileSwitch = value;
    }

    public int getWifiSwitch() {
        return wifiSwitch;
    }

    public void setWifiSwitch(int value) {
        wifiSwitch = value;
    }

    public int getCleanupSwitch() {
        return cleanupSwitch;
    }

    public void setCleanupSwitch(int value) {
        cleanupSwitch = value;
    }
}
