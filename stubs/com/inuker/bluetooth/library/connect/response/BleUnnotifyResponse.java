// Stand-in for inuker BluetoothKit's BleUnnotifyResponse (BLE result callback); no device SDK here.
package com.inuker.bluetooth.library.connect.response;

public interface BleUnnotifyResponse {
    void onResponse(int code);
}
