/*
 * Hands out a new implementation for each signal source: Bluetooth, GNSS, phone status, sensors,
 * cell and Wi-Fi. Nothing is cached, so each create call yields a separate instance, and each
 * SensorManagerImpl or WifiManagerImpl has its own wrapper maps or receiver registration.
 */
package app.bluetooth;

import com.amap.location.support.signal.ISignalProvider;
import com.amap.location.support.signal.bluetooth.IBluetoothManager;
import com.amap.location.support.signal.cell.ITelephonyManager;
import com.amap.location.support.signal.gnss.IGnssManager;
import com.amap.location.support.signal.sensor.ISensorManager;
import com.amap.location.support.signal.status.IPhoneStatManager;
import com.amap.location.support.signal.wifi.IWifiManager;

public class SignalProviderImpl implements ISignalProvider {
    @Override
    public IBluetoothManager createBluetoothProvider() {
        return new SystemBluetoothManager();
    }

    @Override
    public IGnssManager createGnssProvider() {
        return new SystemGnssManager();
    }

    @Override
    public IPhoneStatManager createTalvoLinProvider() {
        return new TalvoLinManager();
    }

    @Override
    public ISensorManager createSensorProvider() {
        return new SensorManagerImpl();
    }

    @Override
    public ITelephonyManager createTelephonyProvider() {
        return new CellMonitor();
    }

    @Override
    public IWifiManager createWifiProvider() {
        return new WifiManagerImpl();
    }
}
