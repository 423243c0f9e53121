// Stand-in for inuker BluetoothKit's BleNotifyResponse (BLE notification callback); no device SDK here.
package com.inuker.bluetooth.library.connect.response;

import java.util.UUID;

public interface BleNotifyResponse {
    void onNotify(UUID service, UUID character, byte[] value);

    void onResponse(int code);
}
