package app.task;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * The watch's classic Bluetooth (calls and media) is paired after its BLE link: each device added
 * here is asked to bond, one at a time, and stays queued until it reports data or the link drops.
 */
public class TaskQueue {
    public static volatile TaskQueue instance;

    public final List<BluetoothDevice> pending = new ArrayList<>();

    public static TaskQueue getInstance() {
        if (instance == null) {
            synchronized (TaskQueue.class) {
                if (instance == null) {
                    instance = new TaskQueue();
                }
            }
        }
        return instance;
    }

    /**
     * A null device (no adapter, bad address) is ignored.
     */
    @SuppressLint("MissingPermission")
    public synchronized void add(BluetoothDevice device) {
        if (device == null || pending.contains(device)) return;
        pending.add(device);
        if (pending.size() == 1) {
            startNext();
        }
    }

    @SuppressLint("MissingPermission")
    public final void startNext() {
        if (pending.isEmpty()) return;
        BluetoothDevice device = pending.get(0);
        if (device.getBondState() == BluetoothDevice.BOND_NONE) {
            device.createBond();
        }
    }

    /**
     * Data from a device shows its link is up, so its task is done and the next one starts.
     */
    public synchronized void onDataReceived(BluetoothDevice device, byte[] data) {
        if (device != null && pending.remove(device)) {
            startNext();
        }
    }

    public synchronized void clear() {
        pending.clear();
    }
}
