// Stand-in for inuker BluetoothKit's BleWriteResponse (BLE result callback); no device SDK here.
package com.inuker.bluetooth.library.connect.response;

public interface BleWriteResponse {
    void onResponse(int code);
}
