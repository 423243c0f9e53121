// Stand-in for the YCBT SDK's BleConnectResponse (connection state changes); no device SDK here.
package com.yucheng.ycbtsdk.response;

public interface BleConnectResponse {
    void onConnectResponse(int state);
}
