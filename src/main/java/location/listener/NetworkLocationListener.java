/*
 * Carries the settings of one network location request in public fields with setters, plus the
 * abstract callback through which a subclass receives each result. The type is fixed at
 * construction, and every other field may change later. No setter checks or clamps its value, so
 * any range rule rests with the code that reads these fields.
 */
package location.listener;

import com.amap.location.support.bean.AmapFps;
import com.amap.location.support.bean.location.AmapLocationNetwork;

/**
 * A request for network locations and where they go. The type is the requester's bit; the
 * setters shape the request (how often, single or continuous, which signals).
 */
public abstract class NetworkLocationListener {

    public final int type;
    /**
     * Starts at 2000 and keeps that value unless setInterval replaces it.
     */
    public int interval = 2000;
    public boolean singleRequest;
    public boolean forceRequest;
    /**
     * Caching starts on, while every other boolean here starts false.
     */
    public boolean cacheEnabled = true;
    public boolean passiveOnly;
    /**
     * Both timeouts and both Wi-Fi scan intervals start at 0 until their setters run.
     */
    public long timeout;
    public long fastTimeout;
    public boolean bluetoothEnabled;
    public boolean indoorEnabled;
    public boolean sortByAge;
    public int wifiScanInterval;
    public int wifiScanMinInterval;

    public NetworkLocationListener(int type) {
        this.type = type;
    }

    /**
     * Each result arrives together with the AmapFps passed alongside it.
     */
    public abstract void onNetworkLocation(AmapLocationNetwork location, AmapFps fps);

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setSingleRequest(boolean singleRequest) {
        this.singleRequest = singleRequest;
    }

    public void setForceRequest(boolean forceRequest) {
        this.forceRequest = forceRequest;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public void setPassiveOnly(boolean passiveOnly) {
        this.passiveOnly = passiveOnly;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public void setFastTimeout(long fastTimeout) {
        this.fastTimeout = fastTimeout;
    }

    public void setBluetoothEnabled(boolean bluetoothEnabled) {
        this.bluetoothEnabled = bluetoothEnabled;
    }

    public void setIndoorEnabled(boolean indoorEnabled) {
        this.indoorEnabled = indoorEnabled;
    }

    public void setSortByAge(boolean sortByAge) {
        this.sortByAge = sortByAge;
    }

    public void setWifiScanInterval(int wifiScanInterval) {
        this.wifiScanInterval = wifiScanInterval;
    }

    public void setWifiScanMinInterval(int wifiScanMinInterval) {
        this.wifiScanMinInterval = wifiScanMinInterval;
    }
}
