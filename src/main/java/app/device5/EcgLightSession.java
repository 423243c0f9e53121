/*
 * Wraps one BLE client and device address to switch notifications on and off for the fixed service
 * and characteristic in BleUuids. startNotify first unsubscribes and then subscribes from inside
 * the unnotify callback. Each incoming packet is logged and offered to the green-light listener
 * when it starts with 0x82. Every packet is also handed raw to the ECG listener.
 */
package app.device5;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleUnnotifyResponse;
import com.evmero.protocol.listener.base.INotifyResponse;
import com.evmero.protocol.listener.data.IECGLightDataCallback;
import com.evmero.protocol.listener.data.ILightDataCallBack;

import app.log2.ByteUtils;
import app.log2.ValueDecoder;
import app.opcode.BleUuids;

import java.util.UUID;

public class EcgLightSession {

    public BluetoothClient client;
    public String mac;
    public ILightDataCallBack lightListener;
    public IECGLightDataCallback ecgListener;

    public EcgLightSession(BluetoothClient client, String mac) {
        this.client = client;
        this.mac = mac;
    }

    /**
     * 停止通知
     */
    public void stopNotify(INotifyResponse response) {
        client.unnotify(mac, BleUuids.serviceUuid, BleUuids.characteristicUuid, new BleUnnotifyResponse() {
            @Override
            public void onResponse(int code) {
                if (response != null) response.notifyState(code);
            }
        });
    }

    /**
     * 设置心电光电监听
     */
    public void setEcgListener(IECGLightDataCallback ecgListener) {
        this.ecgListener = ecgListener;
    }

    /**
     * 开始通知
     * 解析， 透传给外部数据
     */
    public void startNotify(INotifyResponse response) {
        // Subscribing only inside the unnotify callback keeps the order unnotify then notify. The
        // unnotify result code is ignored, and the caller sees only the notify code.
        stopNotify(new INotifyResponse() {
            @Override
            public void notifyState(int state) {
                client.notify(mac, BleUuids.serviceUuid, BleUuids.characteristicUuid, new BleNotifyResponse() {
                    @Override
                    public void onNotify(UUID service, UUID character, byte[] value) {
                        ByteUtils.logBytes(value);

                        // Only packets tagged 0x82 with at least one byte after the tag reach the
                        // green-light listener, which gets the first value decoded from offset 1.
                        if (lightListener != null && value != null && (value[0] == (byte) 0x82 & value.length > 1)) {
                            int velue = ValueDecoder.instance.decodeByMode(value, 1)[0];
                            lightListener.onGreenLightDataChange(velue);
                        }
                        // The ECG listener gets every packet unchanged, including 0x82 packets
                        // already passed to the light listener.
                        if (ecgListener != null) {
                            ecgListener.onEcgLightDataChange(value);
                        }
                    }

                    @Override
                    public void onResponse(int code) {
                        if (response != null) response.notifyState(code);
                    }
                });
            }
        });
    }
}
