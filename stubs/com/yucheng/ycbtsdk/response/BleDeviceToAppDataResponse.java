// Stand-in for the YCBT SDK's BleDeviceToAppDataResponse (data the device sends unasked); no device SDK here.
package com.yucheng.ycbtsdk.response;

import java.util.HashMap;

public interface BleDeviceToAppDataResponse {
    void onDataResponse(int dataType, HashMap map);
}
