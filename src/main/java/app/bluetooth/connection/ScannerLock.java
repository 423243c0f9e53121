/*
 * Owns the Bluetooth adapter, one BluetoothGatt client and a connection state guarded by
 * stateLock. GATT callbacks go to one GattListener, and state changes go to one StateListener on
 * the main thread. connect opens a client and remembers the address, and a successful link
 * schedules service discovery after 2 seconds. On a disconnect the client is closed, and while an
 * address is kept and the adapter is not going off, a ReconnectTask retries with growing delays. A
 * broadcast receiver follows the adapter turning on and off.
 */
package app.bluetooth.connection;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

import app.util3.ByteUtils;

public class ScannerLock {
    /**
     * The application context is kept so the receiver and GATT clients are not bound to a
     * shorter-lived component.
     */
    public final Context context;

    public BluetoothAdapter adapter;
    public BluetoothManager manager;

    public BluetoothDevice device = null;
    public BluetoothGatt gatt;
    public StateListener stateListener = null;
    public GattListener gattListener = null;

    /**
     * These values equal BluetoothProfile's STATE_DISCONNECTED to STATE_DISCONNECTING, so the GATT
     * callback can store newState directly in connectionState.
     */
    private static final int STATE_DISCONNECTED = 0;
    private static final int STATE_CONNECTING   = 1;
    private static final int STATE_CONNECTED    = 2;
    private static final int STATE_DISCONNECTING= 3;
    public int connectionState = STATE_DISCONNECTED;

    // 锁对象（用于同步连接状态变更）
    public final Object stateLock = new Object();

    // 蓝牙适配器状态
    public int bluetoothState = BluetoothAdapter.STATE_OFF;

    // 存储最后的地址（用于重连）
    public String address;

    /**
     * Discovery, retries and posted listener notifications all run on the main thread through this
     * handler.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Non-null while a retry series is active; cancelReconnect removes its pending run and sets it
     * back to null.
     */
    public ReconnectTask reconnectTask;

    /**
     * Kept as a field so closeGatt can remove a discovery still waiting on the handler.
     */
    public final Runnable discoverRunnable = this::discoverServices;

    public final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                // A missing extra is read as STATE_OFF.
                bluetoothState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);

                String.format(Locale.getDefault(), "bluetoothState=%d", bluetoothState);

                switch (bluetoothState) {
                    case BluetoothAdapter.STATE_ON:
                        // 蓝牙开启，尝试自动重连
                        if (address != null) {
                            // Reconnects to the last address whenever the adapter comes back on;
                            // connect returns false if a connection is already in progress.
                            connect(address);
                        }
                        break;

                    case BluetoothAdapter.STATE_OFF:
                        // 蓝牙关闭，立即关闭GATT
                        closeGatt(false, false);
                        break;

                    case BluetoothAdapter.STATE_TURNING_ON:
                        break;

                    case BluetoothAdapter.STATE_TURNING_OFF:
                        // 蓝牙正在关闭，不需要操作，等待STATE_OFF
                        break;
                }
            }
        }
    };

    // BLE 连接重试
    public class ReconnectTask {
        /**
         * Fixed when the task is created, so the backoff is measured from the first scheduled
         * retry of the series.
         */
        public final long startTime = System.currentTimeMillis();

        public final Runnable retryTask = this::retry;

        /**
         * Delays grow in tiers: every 2 seconds for the first 5 minutes, every 60 seconds until 35
         * minutes, every 5 minutes until 155 minutes, then nothing. For example, at 600000 ms
         * elapsed the next try is 60 seconds away. Past the last tier reconnectTask stays set, so
         * closeGatt starts no new series until cancelReconnect clears it.
         */
        public void scheduleRetry() {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed < 300000L) {
                handler.postDelayed(retryTask, 2000);
            }
            else if (elapsed < 2100000L) {
                handler.postDelayed(retryTask, 60000);
            }
            else if (elapsed < 9300000L) {
                handler.postDelayed(retryTask, 300000);
            }
        }

        /**
         * Skips the attempt while the address is cleared or a link is connecting or connected, but
         * always reschedules, so the series continues until cancelReconnect removes retryTask.
         */
        public final void retry() {
            synchronized (stateLock) {
                // 地址已清除、已经在连接中或已连接时不重连
                if (address != null
                        && connectionState != STATE_CONNECTING && connectionState != STATE_CONNECTED) {
                    // 关闭GATT时设备已被清除，重新获取
                    if (device == null) {
                        device = adapter.getRemoteDevice(address);
                    }

                    // 开始重连
                    setState(STATE_CONNECTING);
                    // A gatt whose disconnect is still pending is closed before it is replaced.
                    if (gatt != null) {
                        gatt.close();
                    }
                    // autoConnect is false, so this is a direct connection attempt.
                    gatt = device.connectGatt(context, false, gattCallback);
                }
            }
            scheduleRetry();
        }
    }

    public final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            // On a successful link, the state is stored, listeners are told, pending retries stop,
            // and discovery is posted 2 seconds later.
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                synchronized (stateLock) {
                    if (connectionState != newState) {
                        connectionState = newState;
                    }
                    notifyStateChanged();
                    cancelReconnect();
                }
                // Because discoverRunnable is removable, a link that drops within those 2 seconds
                // has its discovery cancelled by closeGatt.
                handler.postDelayed(discoverRunnable, 2000);
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Any disconnected state, whatever the status, closes the client. Retries are
                // scheduled only when shouldReconnect holds.
                boolean shouldReconnect = shouldReconnect(ScannerLock.this);
                // 这次并不清理地址和任务，因为可能会重连
                closeGatt(false, shouldReconnect);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (gattListener != null) {
                    gattListener.onServicesDiscovered(g, status);
                }
            } else {
                // A failed discovery disconnects, and the resulting disconnect callback closes the
                // client and may schedule retries.
                disconnect();
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            if (gattListener != null) {
                gattListener.onCharacteristicRead(g, characteristic, status);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            byte[] v = characteristic.getValue();
            String.format(Locale.getDefault(), "%s => %s(%d)",
                    characteristic.getUuid().toString(),
                    ByteUtils.bytesToHexString(v),
                    status);

            if (gattListener != null) {
                gattListener.onCharacteristicWrite(g, characteristic, status);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            byte[] data = characteristic.getValue();
            String.format(Locale.getDefault(), "%s <= %s",
                    characteristic.getUuid().toString(),
                    ByteUtils.bytesToHexString(data));

            if (gattListener != null) {
                gattListener.onCharacteristicChanged(g, characteristic);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            descriptor.getUuid().toString();
            if (gattListener != null) {
                gattListener.onDescriptorWrite(gatt, descriptor, status);
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (gattListener != null) {
                    gattListener.onMtuChanged(gatt, mtu, status);
                }
            } else {
                // A failed MTU change disconnects instead of being forwarded, so the listener only
                // ever sees successful MTU values.
                disconnect();
            }
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            if (gattListener != null) {
                gattListener.onReadRemoteRssi(gatt, rssi, status);
            }
        }
    };


    public ScannerLock(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Once the adapter is set, later calls return true without registering the receiver again.
     */
    public boolean tryInitAdapter() {
        boolean adapterOK = true;

        if (adapter == null) {
            if (manager == null) {
                manager = (BluetoothManager) context.getSystemService(android.content.Context.BLUETOOTH_SERVICE);
            }

            if (manager != null) {
                adapter = manager.getAdapter();
                // A device without Bluetooth has no adapter: nothing to read or listen to.
                if (adapter == null) {
                    return false;
                }
                bluetoothState = adapter.getState();

                IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
                context.registerReceiver(stateReceiver, filter);

                adapterOK = adapter != null;
            }
            else {
                adapterOK = false;
            }
        }

        return adapterOK;
    }

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setGattListener(GattListener gattListener) {
        this.gattListener = gattListener;
    }

    /**
     * Returns false for a null adapter or address, or while a connection is in progress. Otherwise
     * it marks the state connecting, stops retries, stores the address and opens a new client.
     * getRemoteDevice throws IllegalArgumentException for a malformed address.
     */
    public boolean connect(String mac) {
        if (adapter != null && mac != null) {
            device = adapter.getRemoteDevice(mac);
            if (device ==  null) {
                return false;
            }

            synchronized (stateLock) {
                // Only CONNECTING blocks the call; a call while connected replaces the current
                // client.
                if (connectionState == STATE_CONNECTING) {
                    return false;
                }

                setState(STATE_CONNECTING);
                cancelReconnect();

                address = mac;
                // A gatt still connected or disconnecting is closed before it is replaced.
                if (gatt != null) {
                    gatt.close();
                }
                gatt = device.connectGatt(context, false, gattCallback);
            }

            return true;
        }
        else {
            return false;
        }
    }

    /**
     * The state becomes disconnecting even without a client. The client is closed later, when the
     * disconnect callback arrives.
     */
    public void disconnect() {
        synchronized (stateLock) {
            if (gatt != null) {
                gatt.disconnect();
            }

            setState(STATE_DISCONNECTING);
        }
    }

    public boolean isConnected() {
        return connectionState == STATE_CONNECTED;
    }

    public BluetoothGatt getGatt() {
        return this.gatt;
    }

    public BluetoothDevice getDevice() {
        return this.device;
    }

    /**
     * Dropping the task means the next disconnect starts a new series with a fresh startTime.
     */
    public final void cancelReconnect() {
        if (reconnectTask != null) {
            handler.removeCallbacks(reconnectTask.retryTask);
            reconnectTask = null;
        }
    }

    /**
     * Flag combinations: with the first flag true, the address is cleared and retries are
     * cancelled; with false and true, a retry series starts unless one exists; with false and
     * false, the address is kept and retries are cancelled. close() uses the first case, adapter
     * off the third, and link loss passes shouldReconnect as the second flag.
     */
    public final void closeGatt(boolean hasClearAddress, boolean hasScheduleRetry) {
        synchronized (stateLock) {
            setState(STATE_DISCONNECTED);

            if (gatt != null) {
                gatt.close();
                gatt = null;
                // The device is cleared with the client; retry and connect fetch it again from the
                // address.
                device = null;
            }
            handler.removeCallbacks(discoverRunnable);

            if (hasClearAddress) {
                address = null;
                cancelReconnect();
            }
            else if (hasScheduleRetry) {
                if (reconnectTask == null) {
                    reconnectTask = new ReconnectTask();
                    reconnectTask.scheduleRetry();
                }
            }
            else {
                cancelReconnect();
            }
        }
    }

    public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        // True only means the write was started; its outcome arrives in onCharacteristicWrite.
        return (adapter != null && gatt != null) && gatt.writeCharacteristic(characteristic);
    }

    public boolean setNotification(BluetoothGattCharacteristic characteristic, boolean enable) {
        return (adapter != null && gatt != null)
                && gatt.setCharacteristicNotification(characteristic, enable);
    }

    public boolean writeDescriptor(BluetoothGattDescriptor descriptor) {
        return gatt != null && gatt.writeDescriptor(descriptor);
    }

    public boolean requestMtu(int mtu) {
        // Unlike the other GATT helpers, this one also requires the connected state.
        return (adapter != null && gatt != null && isConnected()) && gatt.requestMtu(mtu);
    }

    private void discoverServices() {
        if (gatt != null) {
            gatt.discoverServices();
        }
    }

    /**
     * Listeners are notified even when the state is unchanged, so they may see the same value
     * twice.
     */
    public final void setState(int newState) {
        if (connectionState != newState) {
            connectionState = newState;
        }

        notifyStateChanged();
    }

    public final void notifyState() {
        if (stateListener != null) {
            stateListener.onConnectionStateChange(connectionState);
        }
    }

    /**
     * Calls the listener directly on the main thread and posts otherwise. A posted call reads
     * connectionState when it runs, so it may report a later state.
     */
    public final void notifyStateChanged() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            notifyState();
        }
        else {
            handler.post(this::notifyState);
        }
    }

    /**
     * True when an address is kept and the adapter is neither off nor turning off.
     */
    public static boolean shouldReconnect(ScannerLock lock) {
        return lock.address != null &&
                lock.bluetoothState != BluetoothAdapter.STATE_OFF &&
                lock.bluetoothState != BluetoothAdapter.STATE_TURNING_OFF;
    }

    /**
     * onServicesDiscovered and onMtuChanged reach this listener only with a success status; the
     * other methods are forwarded whatever the status.
     */
    public interface GattListener {
        void onServicesDiscovered(BluetoothGatt gatt, int status);
        void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);
        void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);
        void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);
        void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status);
        void onMtuChanged(BluetoothGatt gatt, int mtu, int status);
        void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status);
    }

    /**
     * Receives the state values 0 to 3 declared above.
     */
    public interface StateListener {
        void onConnectionStateChange(int newState);
    }

}
