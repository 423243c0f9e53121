/*
 * Each getter is synchronized on the manager, so two first calls at once still ask the provider
 * only once. Later calls return the stored object without asking again. A source stays null until
 * its getter first runs, and if the provider returns null, the next call asks again. The work
 * looper is only stored and returned here.
 */
package platform;

import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.signal.ISignalProvider;
import com.amap.location.support.signal.bluetooth.IBluetoothManager;
import com.amap.location.support.signal.cell.ITelephonyManager;
import com.amap.location.support.signal.gnss.IGnssManager;
import com.amap.location.support.signal.sensor.ISensorManager;
import com.amap.location.support.signal.status.IPhoneStatManager;
import com.amap.location.support.signal.wifi.IWifiManager;

/**
 * The location SDK's signal sources: each made once, on first use, by the app's signal provider,
 * and then shared by every caller.
 */
public class SignalManager {

    public ISignalProvider provider;
    public AmapLooper workLooper;
    public IGnssManager gnss;
    public IPhoneStatManager talvoLin;
    public ITelephonyManager telephony;
    public IWifiManager wifi;
    public IBluetoothManager bluetooth;
    public ISensorManager sensor;

    public SignalManager(ISignalProvider provider) {
        this.provider = provider;
    }

    /**
     * Only stored and returned; this class does not hand it to the sources it creates.
     */
    public void setWorkLooper(AmapLooper looper) {
        this.workLooper = looper;
    }

    public AmapLooper getWorkLooper() {
        return workLooper;
    }

    public synchronized IGnssManager getGnss() {
        // The null check under the lock is what makes creation happen once per manager.
        if (gnss == null) {
            gnss = provider.createGnssProvider();
        }
        return gnss;
    }

    public synchronized IPhoneStatManager getTalvoLin() {
        if (talvoLin == null) {
            talvoLin = provider.createTalvoLinProvider();
        }
        return talvoLin;
    }

    public synchronized ITelephonyManager getTelephony() {
        if (telephony == null) {
            telephony = provider.createTelephonyProvider();
        }
        return telephony;
    }

    public synchronized IWifiManager getWifi() {
        if (wifi == null) {
            wifi = provider.createWifiProvider();
        }
        return wifi;
    }

    public synchronized IBluetoothManager getBluetooth() {
        if (bluetooth == null) {
            bluetooth = provider.createBluetoothProvider();
        }
        return bluetooth;
    }

    public synchronized ISensorManager getSensor() {
        if (sensor == null) {
            sensor = provider.createSensorProvider();
        }
        return sensor;
    }

    /**
     * Starts the GNSS request again after it was lost, e.g. when the app comes to the foreground.
     */
    public void retryStart() {
        // Resets only a GNSS source that already exists; retryStart never creates one.
        if (gnss != null) {
            gnss.resetGnssRequest();
        }
    }
}
