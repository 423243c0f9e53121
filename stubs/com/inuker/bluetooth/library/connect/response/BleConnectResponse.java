// Stand-in for inuker BluetoothKit's BleConnectResponse (connect result with the GATT profile); no device SDK here.
package com.inuker.bluetooth.library.connect.response;

public interface BleConnectResponse {
    void onResponse(int code, jd.c_2 profile);
}
