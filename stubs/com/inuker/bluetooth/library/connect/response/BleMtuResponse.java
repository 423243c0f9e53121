// Stand-in for inuker BluetoothKit's BleMtuResponse (MTU request result); no device SDK here.
package com.inuker.bluetooth.library.connect.response;

public interface BleMtuResponse {
    void onResponse(int code, Integer mtu);
}
