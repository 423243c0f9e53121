/*
 * Runs one GATT connection and puts every GATT operation through a single queue that runs on the
 * main-thread handler. connect() closes any earlier link first, and gattCallback moves each
 * framework event onto the main thread. Service discovery queues one descriptor write per
 * notifying characteristic, then a final ready step. onReady and onDeviceReady therefore come only
 * after those writes have been started. write() and read() add to the same queue, and close()
 * empties it, so each new connection starts with no pending operations.
 */
package com.dravanex.qnble.blemanage.profile;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import bluetooth.BluetoothHelper;
import logging.Logger2;

/**
 * One GATT link to a scale. connect() opens it; once services are discovered, notifications are
 * switched on for every characteristic that notifies or indicates (outside the standard GAP/GATT
 * services), then the callbacks hear onDeviceReady. Incoming values go to
 * {@link #onDataReceived}. Writes are queued and sent one at a time (the next one after
 * onCharacteristicWrite, or after 100 ms when no confirmation comes).
 */
public abstract class BleManager {

    /**
     * What the owner of a link hears: onDeviceConnecting / onServicesDiscovered here, and
     * onDeviceConnected, onDeviceReady, onDeviceDisconnected, onError(message, code) and
     * onMtuChanged(mtu) from {@link com.dravanex.scale.decoder.ScaleEvents}.
     */
    public interface BleManagerCallbacks extends com.dravanex.scale.decoder.ScaleEvents {
        default void onDeviceConnecting() {
        }

        default void onServicesDiscovered() {
        }
    }

    /**
     * How long the queue waits before the next op when the current one started but no confirmation
     * came. onCharacteristicWrite and onDescriptorWrite cancel this wait and move on at once.
     */
    private static final long WRITE_GAP_MS = 100;

    protected final Context context;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected BleManagerCallbacks callbacks;
    protected BluetoothGatt gatt;
    protected String address;
    protected volatile boolean connected;
    /**
     * Starts at 23, the default BLE ATT MTU, until onMtuChanged stores the negotiated size. This
     * class only records it.
     */
    protected int mtu = 23;
    /**
     * Pending GATT operations, guarded by synchronizing on the deque itself. Each entry is wrapped
     * so that, after it runs, it schedules the next.
     */
    private final ArrayDeque<Runnable> ops = new ArrayDeque<>();
    /**
     * True while a nextOp chain is scheduled or running. enqueue starts a new chain only when this
     * is false, and nextOp clears it once the queue is empty.
     */
    private boolean busy;
    /**
     * A single shared Runnable, so handler.removeCallbacks(next) can cancel the pending delayed
     * step.
     */
    private final Runnable next = this::nextOp;

    protected BleManager(Context context) {
        // Keeps only the application context, so the link holds no shorter-lived context.
        this.context = context.getApplicationContext();
    }

    public void setGattCallbacks(BleManagerCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public boolean isConnected() {
        return connected;
    }

    public BluetoothGatt getBluetoothGatt() {
        return gatt;
    }

    public String getAddress() {
        return address;
    }

    @SuppressLint("MissingPermission")
    public void connect(String address) {
        BluetoothAdapter adapter = BluetoothHelper.getAdapter(context);
        // With no adapter or no address, reports error code 1 and returns, leaving the current
        // gatt untouched.
        if (adapter == null || address == null) {
            if (callbacks != null) {
                callbacks.onError("no bluetooth adapter or address", 1);
            }
            return;
        }
        // Drops any earlier GATT and its queued ops before opening a new one, so a stale op cannot
        // write to the new link.
        close();
        this.address = address;
        BluetoothDevice device = adapter.getRemoteDevice(address);
        if (callbacks != null) {
            callbacks.onDeviceConnecting();
        }
        // autoConnect is false, so this is a direct connection attempt; state changes arrive on
        // gattCallback.
        gatt = device.connectGatt(context, false, gattCallback);
    }

    @SuppressLint("MissingPermission")
    public void disconnect() {
        if (gatt != null) {
            gatt.disconnect();
        }
        // Reports a disconnect only when connected was still true. Calling this twice, or after
        // close(), notifies no one.
        if (connected) {
            connected = false;
            if (callbacks != null) {
                callbacks.onDeviceDisconnected();
            }
        }
    }

    /** This link does not reconnect by itself; nothing to cancel. */
    public void cancelReconnect() {
    }

    @SuppressLint("MissingPermission")
    public void close() {
        // Clears the queue and busy under the lock, then cancels any pending next step, so no
        // queued op runs against the closed gatt.
        synchronized (ops) {
            ops.clear();
            busy = false;
        }
        handler.removeCallbacks(next);
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
        connected = false;
    }

    /** Closes the link for good. */
    public void release() {
        // Disconnects first, while connected is still true, so listeners hear
        // onDeviceDisconnected. close() clears that flag, and calling it first would silence the
        // event.
        disconnect();
        close();
    }

    // ------------------------------------------------------------------ writes and reads

    /** Finds a characteristic by UUID in any service. */
    public BluetoothGattCharacteristic findCharacteristic(UUID uuid) {
        if (gatt == null || uuid == null) {
            return null;
        }
        // Returns the first match in service order, so a UUID present in two services resolves to
        // the earlier one. Returns null before connect or after close.
        for (BluetoothGattService s : gatt.getServices()) {
            BluetoothGattCharacteristic c = s.getCharacteristic(uuid);
            if (c != null) {
                return c;
            }
        }
        return null;
    }

    /** The first writable characteristic outside the standard services. */
    public BluetoothGattCharacteristic findWritable() {
        if (gatt == null) {
            return null;
        }
        for (BluetoothGattService s : gatt.getServices()) {
            if (isStandardService(s.getUuid())) {
                continue;
            }
            for (BluetoothGattCharacteristic c : s.getCharacteristics()) {
                int p = c.getProperties();
                // The first characteristic with either write bit wins, so which one is picked
                // depends on the order the stack lists services and characteristics.
                if ((p & (BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                    return c;
                }
            }
        }
        return null;
    }

    /** Queues a write to this characteristic (the first writable one when uuid is null). */
    public void write(UUID uuid, byte[] data) {
        // Null data is dropped without queuing anything.
        if (data == null) {
            return;
        }
        enqueue(() -> {
            // The characteristic is looked up when the op runs, not when it is queued, so it sees
            // the services known at that moment.
            BluetoothGattCharacteristic c = uuid == null ? findWritable() : findCharacteristic(uuid);
            if (c == null || gatt == null) {
                Logger2.error("BleManager", "no characteristic to write " + uuid);
                // Returning false makes the queue move on at once instead of waiting 100 ms.
                return false;
            }
            return writeNow(c, data);
        });
    }

    /** Queues a read of this characteristic; the value arrives through onDataReceived. */
    @SuppressLint("MissingPermission")
    public void read(UUID uuid) {
        enqueue(() -> {
            BluetoothGattCharacteristic c = findCharacteristic(uuid);
            // Returns false when the characteristic is missing or the read was not started. A
            // started read still waits the full 100 ms, because onCharacteristicRead does not
            // advance the queue.
            return c != null && gatt != null && gatt.readCharacteristic(c);
        });
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("MissingPermission")
    private boolean writeNow(BluetoothGattCharacteristic c, byte[] data) {
        int p = c.getProperties();
        // Uses a write with response whenever the characteristic allows it. For example,
        // properties 0x0C (WRITE plus WRITE_NO_RESPONSE) give WRITE_TYPE_DEFAULT, and only 0x04
        // alone gives WRITE_TYPE_NO_RESPONSE.
        c.setWriteType((p & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0
                ? BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT : BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        // The hook sees each value before the stack is asked to send it, even when that send then
        // fails.
        onDataWritten(c, data);
        // From API 33, writeCharacteristic takes the value and type and returns a status code.
        // Older releases send the value stored on the characteristic and return a boolean.
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            return gatt.writeCharacteristic(c, data, c.getWriteType()) == BluetoothGatt.GATT_SUCCESS;
        }
        c.setValue(data);
        return gatt.writeCharacteristic(c);
    }

    /**
     * Reports whether a GATT operation was started, which decides how long the queue waits before
     * the next op.
     */
    private interface Op {
        boolean run();
    }

    private void enqueue(Op op) {
        synchronized (ops) {
            // Whatever the op returns or throws, the next step is posted: after 100 ms if it
            // started an operation, otherwise at once. A RuntimeException is logged and counted as
            // not started.
            ops.add(() -> {
                boolean started = false;
                try {
                    started = op.run();
                } catch (RuntimeException e) {
                    Logger2.error("BleManager", "gatt operation failed " + e);
                }
                handler.postDelayed(next, started ? WRITE_GAP_MS : 0);
            });
            // Starts a chain only when idle; otherwise the running chain reaches this op in order.
            if (!busy) {
                busy = true;
                handler.post(next);
            }
        }
    }

    private void nextOp() {
        Runnable r;
        synchronized (ops) {
            // Polls under the lock but runs the op outside it, so other threads calling enqueue
            // are not held up while a GATT call runs.
            r = ops.poll();
            if (r == null) {
                busy = false;
                return;
            }
        }
        r.run();
    }

    // ------------------------------------------------------------------ hooks

    /** A value the scale sent (notification, indication or read). */
    protected abstract void onDataReceived(BluetoothGattCharacteristic characteristic, byte[] value);

    /** Called with each value just before it is written. */
    protected void onDataWritten(BluetoothGattCharacteristic characteristic, byte[] value) {
    }

    /** Called once notifications are on, before the callbacks hear onDeviceReady. */
    protected void onReady() {
    }

    protected static boolean isStandardService(UUID uuid) {
        String s = uuid.toString();
        // Skips the Generic Access (0x1800) and Generic Attribute (0x1801) services by the prefix
        // of their UUID string.
        return s.startsWith("00001800-") || s.startsWith("00001801-");
    }

    // ------------------------------------------------------------------ GATT callback

    @SuppressWarnings("deprecation")
    @SuppressLint("MissingPermission")
    private void enableNotifications(BluetoothGatt g) {
        // Collects the targets first, then queues one descriptor write per target. GATT allows
        // only one outstanding operation at a time.
        List<BluetoothGattCharacteristic> targets = new ArrayList<>();
        for (BluetoothGattService s : g.getServices()) {
            if (isStandardService(s.getUuid())) {
                continue;
            }
            for (BluetoothGattCharacteristic c : s.getCharacteristics()) {
                int p = c.getProperties();
                if ((p & (BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0) {
                    targets.add(c);
                }
            }
        }
        for (BluetoothGattCharacteristic c : targets) {
            // Enables delivery on this side, so the stack passes the characteristic's values to
            // onCharacteristicChanged. The scale itself is switched on by the descriptor write
            // below.
            g.setCharacteristicNotification(c, true);
            // The Client Characteristic Configuration Descriptor (0x2902). A characteristic
            // without it gets only the local enable.
            BluetoothGattDescriptor d = c.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
            if (d != null) {
                // When both bits are set, indication is chosen.
                boolean indicate = (c.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0;
                byte[] v = indicate ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
                enqueue(() -> {
                    if (android.os.Build.VERSION.SDK_INT >= 33) {
                        return g.writeDescriptor(d, v) == BluetoothGatt.GATT_SUCCESS;
                    }
                    d.setValue(v);
                    return g.writeDescriptor(d);
                });
            }
        }
    }

    /**
     * Hands a copy of the characteristic (its UUID and this value) to onDataReceived, at once on
     * the main thread, else posted there; later values cannot overwrite one not yet handled.
     */
    @SuppressWarnings("deprecation")
    private void deliver(BluetoothGattCharacteristic c) {
        // A null value is passed on as an empty array rather than null.
        byte[] v = c.getValue() == null ? new byte[0] : c.getValue().clone();
        BluetoothGattCharacteristic copy = new BluetoothGattCharacteristic(c.getUuid(), c.getProperties(), c.getPermissions());
        copy.setValue(v);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            onDataReceived(copy, v);
        } else {
            handler.post(() -> onDataReceived(copy, v));
        }
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @SuppressLint("MissingPermission")
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            // Everything below runs on the main thread, in line with the queue's steps.
            handler.post(() -> {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    connected = true;
                    if (callbacks != null) {
                        callbacks.onDeviceConnected();
                    }
                    // Discovery starts right after connecting; its result leads to the
                    // notification set-up.
                    g.discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    // A drop from a connected link counts as a disconnect. A failure that never
                    // connected closes the link and reports onError with the GATT status as the
                    // code, but only for the current gatt. Events from an earlier gatt object are
                    // ignored.
                    boolean was = connected;
                    connected = false;
                    if (was && callbacks != null) {
                        callbacks.onDeviceDisconnected();
                    } else if (!was && status != BluetoothGatt.GATT_SUCCESS && g == gatt) {
                        close();
                        if (callbacks != null) {
                            callbacks.onError("connection failed", status);
                        }
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            handler.post(() -> {
                if (callbacks != null) {
                    callbacks.onServicesDiscovered();
                }
                // The descriptor writes are queued before the ready step. onReady therefore runs
                // only after each of them has been confirmed or has timed out.
                enableNotifications(g);
                enqueue(() -> {
                    onReady();
                    if (callbacks != null) {
                        callbacks.onDeviceReady();
                    }
                    // Returns false because nothing was started, so the queue continues at once.
                    return false;
                });
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            deliver(c);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                deliver(c);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            // Cancels the 100 ms fallback and runs the next op now, whatever the write status.
            handler.removeCallbacks(next);
            handler.post(next);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            handler.removeCallbacks(next);
            handler.post(next);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int newMtu, int status) {
            // Stored on the callback's thread; listeners hear the new size on the main thread.
            mtu = newMtu;
            handler.post(() -> {
                if (callbacks != null) {
                    callbacks.onMtuChanged(newMtu);
                }
            });
        }
    };
}
