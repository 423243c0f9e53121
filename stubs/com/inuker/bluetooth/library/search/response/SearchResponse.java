// Stand-in for inuker BluetoothKit's SearchResponse (BLE scan callbacks); no device SDK here.
package com.inuker.bluetooth.library.search.response;

public interface SearchResponse {
    void onSearchStarted();

    void onDeviceFounded(md.g_2 device);

    void onSearchStopped();

    void onSearchCanceled();
}
