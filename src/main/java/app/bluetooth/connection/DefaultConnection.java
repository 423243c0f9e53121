/*
 * Adapts a ScannerLock to the Connection interface, and init registers this object as its GATT and
 * state listener. After service discovery it collects the notification descriptors of one target
 * service, writes them one at a time, then requests an MTU and reports readiness through
 * finishConnect. The ready flag and mtu are shared between these callbacks and send, which refuses
 * to write until ready is true. Notifications and write results go straight to the packet
 * listener.
 */
package app.bluetooth.connection;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.talbeto.sdk.Connection;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class DefaultConnection implements Connection, ScannerLock.GattListener, ScannerLock.StateListener {

    public final android.content.Context appContext;
    public ScannerLock manager;
    public Callback callback;
    public OnPacketListener packetListener;
    /**
     * Zero means no MTU request has been made on this link, and 243 marks a request made by
     * enableNextDescriptor that is still waiting for its answer. Any other value is the MTU the
     * stack reported.
     */
    public int mtu = 0;
    /**
     * Set only by finishConnect with code 0 and cleared whenever the link leaves the connected
     * state; send checks it.
     */
    public boolean ready = false;

    // 描述符分批启用
    public int descriptorIndex = 0;
    /**
     * Rebuilt on every service discovery; descriptorIndex points at the next entry to write.
     */
    public final List<BluetoothGattDescriptor> pendingDescriptors = new ArrayList<>();

    public DefaultConnection(android.content.Context context) {
        this.appContext = context.getApplicationContext();
    }

    @Override
    public boolean init() {
        // Each call builds a new ScannerLock, and listeners are attached only when adapter setup
        // succeeds, so after a failed init no callbacks reach this object.
        manager = new ScannerLock(appContext);
        boolean ok = manager.tryInitAdapter();
        if (ok) {
            manager.setGattListener(this);
            manager.setStateListener(this);
        }
        return ok;
    }

    @Override
    public boolean connect(String address) {
        // Before init the manager is null, so this returns false.
        return manager != null && manager.connect(address);
    }

    @Override
    public void disconnect() {
        if (manager != null) manager.disconnect();
    }

    @Override
    public void close() {
        // Passing true for the first flag drops the stored address and cancels retries, whereas
        // disconnect keeps the address, so its later disconnect callback can schedule reconnect
        // attempts.
        if (manager != null) manager.closeGatt(true, false);
    }

    @Override
    public boolean isConnected() {
        return manager != null && manager.isConnected();
    }

    @Override
    public boolean send(byte[] data, int type) {
        if (!isConnected() || !ready) {
            isConnected();
            return false;
        }

        // Type 1 selects one characteristic and every other type selects a second one, both under
        // the same service.
        UUID serviceUUID = UUID.fromString("00000af0-0000-1000-8000-00805f9b34fb");
        UUID charUUID;

        if (type == 1) {
            charUUID = UUID.fromString("00000af6-0000-1000-8000-00805f9b34fb");
        } else {
            charUUID = UUID.fromString("00000af1-0000-1000-8000-00805f9b34fb");
        }

        BluetoothGatt gatt = manager.getGatt();
        BluetoothGattService service = gatt == null ? null : gatt.getService(serviceUUID);
        if (service == null) {
            return false;
        }

        BluetoothGattCharacteristic characteristic = service.getCharacteristic(charUUID);
        if (characteristic == null) {
            return false;
        }

        characteristic.setValue(data);
        // Completion still arrives through onCharacteristicWrite and is passed to the packet
        // listener with a success flag.
        characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);  // 明确指定无响应

        return manager.writeCharacteristic(characteristic);
    }

    @Override
    public void setOnPacketListener(OnPacketListener listener) {
        this.packetListener = listener;
    }

    @Override
    public void setCallback(Callback callback) {
        this.callback = callback;
    }


    @Override
    public void onConnectionStateChange(int state) {
        // 未处于已连接状态时重置MTU和就绪标志
        if (state != 2) {
            // Resetting mtu to 0 makes enableNextDescriptor request the MTU again on the next
            // connection.
            mtu = 0;
            ready = false;
        }
        if (callback != null) {
            // The callback receives ScannerLock's raw state values 0 to 3, where 2 is connected.
            callback.onConnectionStateChange(state);
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        // Cleared so descriptors queued by an earlier discovery are not written again.
        pendingDescriptors.clear();

        BluetoothGatt g = manager.getGatt();
        List<BluetoothGattService> services = (g == null) ? null : g.getServices();

        if (services == null || services.isEmpty()) {
            // No services at all is reported through callback.onError with code 10002.
            finishConnect(10002);
        } else {
            String targetService = "00000af0-0000-1000-8000-00805f9b34fb";

            for (BluetoothGattService service : services) {
                UUID serviceUuid = service.getUuid();
                serviceUuid.toString();

                if (!targetService.equalsIgnoreCase(serviceUuid.toString())) {
                    continue;
                }

                List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();

                for (BluetoothGattCharacteristic characteristic : characteristics) {

                        boolean canNotify = (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0;

                        if (canNotify) {
                            // Descriptors are queued only when local notification was enabled.
                            // The client configuration descriptor of that characteristic is queued
                            // and later written with ENABLE_NOTIFICATION_VALUE.
                            boolean ok = manager.setNotification(characteristic, true);
                            if (ok) {
                                BluetoothGattDescriptor cccd = characteristic.getDescriptor(
                                        UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
                                if (cccd != null) {
                                    pendingDescriptors.add(cccd);
                                }
                            }
                        }
                }
            }

            // 开始分批启用描述符
            descriptorIndex = 0;
            // If nothing was queued, the first call goes straight to the MTU step.
            enableNextDescriptor();
        }
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        // 描述符写入回调
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // 写入成功，继续下一个
            enableNextDescriptor();
        } else {
            // 写入失败，结束连接并报告错误
            finishConnect(10003);
        }
    }

    // 分批启用描述符的方法
    public final void enableNextDescriptor() {
        if (descriptorIndex < pendingDescriptors.size()) {
            BluetoothGattDescriptor descriptor = pendingDescriptors.get(descriptorIndex);
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            manager.writeDescriptor(descriptor);

            descriptor.getUuid().toString();
            // The index moves past the descriptor just written, so the next callback picks the
            // following one.
            descriptorIndex++;
        } else {
            // 所有描述符都已启用
            if (mtu == 0) {
                // The value is stored before the request so onMtuChanged can tell its answer apart
                // from other MTU changes. A request that cannot be sent reports code 1001.
                mtu = 243;
                boolean mtuResult = manager.requestMtu(243);
                if (!mtuResult) {
                    finishConnect(1001);
                }
            } else {
                finishConnect(0);
            }
        }
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        // Only the answer to the pending request completes the connection. ScannerLock forwards
        // only successful MTU changes and disconnects on failure.
        if (this.mtu == 243) {
            this.mtu = mtu;
            finishConnect(0);
        } else {
            this.mtu = mtu;
        }
    }

    @Override public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {}

    public final void finishConnect(int errorCode) {
        // Any nonzero code leaves ready false and is passed to onError unchanged.
        ready = (errorCode == 0);

        if (ready) {
            BluetoothDevice device = manager.getDevice();
            if (callback != null) {
                // Name and address come from ScannerLock's current device.
                callback.onReady(device.getName(), device.getAddress());
            }
        } else {
            if (callback != null) {
                callback.onError(errorCode);
            }
        }
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {}

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        if (packetListener != null) {
            packetListener.onSendPacket(characteristic.getValue(), status == BluetoothGatt.GATT_SUCCESS);
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        if (packetListener != null) {
            // Passes the notified value of whichever characteristic changed.
            packetListener.onRecvPacket(characteristic.getValue());
        }
    }
}
