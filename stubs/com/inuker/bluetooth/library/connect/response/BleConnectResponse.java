// Stand-in for inuker BluetoothKit's BleConnectResponse (connect result with the GATT profile); no device SDK here.
package com.inuker.bluetooth.library.connect.response;

import com.inuker.bluetooth.library.model.BleGattProfile;

public interface BleConnectResponse {
    void onResponse(int code, BleGattProfile profile);
}
