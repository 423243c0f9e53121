package com.evmero.protocol.listener.base;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;

/**
 * A command handler: it writes its command bytes and decodes the device's reply.
 */
public interface IOperate {
    int send(byte[] value, BluetoothClient client, String mac, BleWriteResponse response);

    void handler(byte[] value);
}
