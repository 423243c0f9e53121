package flow;

import android.util.Pair;

import com.dravanex.struct.blecenter.abstraction.BleCenterScanListener;
import com.dravanex.struct.blecenter.abstraction.DeviceScanListener;
import com.dravanex.struct.blecenter.abstraction.ExtendTag;
import com.dravanex.struct.blecenter.exception.LibBleResponse;
import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;

import java.util.concurrent.ConcurrentHashMap;

import app.model2.BleLogger;
import app.model2.DeviceBase;
import ble.core.BaseTask;

/**
 * Keeps one link task per connected device (by mac) for a family of scales and routes calls for
 * a device to its task.
 */
public abstract class DeviceManager<R extends BaseTask<?>, D extends DeviceBase> implements ExtendTag, BleCenterScanListener {

    public final ConcurrentHashMap<String, R> sessions = new ConcurrentHashMap<>();
    public DeviceScanListener<D> scanListener;

    public void setScanListener(DeviceScanListener<D> scanListener) {
        this.scanListener = scanListener;
    }

    public void register(String mac, R task) {
        if (mac != null && task != null) {
            sessions.put(mac, task);
        }
    }

    public R getSession(String mac) {
        return mac == null ? null : sessions.get(mac);
    }

    /**
     * The task for this device, or null with the reason: PARAMETER_INVALID for no device,
     * DEVICE_NOT_CONNECTED when it has no task.
     */
    public Pair<LibResponse, R> checkSession(D device, String action) {
        if (device == null || device.getMacAddress() == null) {
            BleLogger.error(getModuleTag(), action + ": no device");
            return new Pair<>(LibCommonResponse.PARAMETER_INVALID, null);
        }
        R task = sessions.get(device.getMacAddress());
        if (task == null) {
            BleLogger.error(getModuleTag(), action + ": device not connected " + device.getMacAddress());
            return new Pair<>(LibBleResponse.DEVICE_NOT_CONNECT, null);
        }
        return new Pair<>(LibCommonResponse.SUCCESS, task);
    }

    /** Forgets the task of this mac (when it is that task). */
    public void release(String mac, BaseTask<?> task) {
        if (mac != null) {
            sessions.remove(mac, task);
        }
    }

    @Override
    public void onStartScan() {
    }

    @Override
    public void onStopScan() {
    }

    @Override
    public void onBleSwitchOff() {
        for (R task : sessions.values()) {
            task.disconnect();
        }
    }
}
