// Stand-in for the YCBT SDK's BleRealDataResponse (real-time data of a type); no device SDK here.
package com.yucheng.ycbtsdk.response;

import java.util.HashMap;

public interface BleRealDataResponse {
    void onRealDataResponse(int dataType, HashMap map);
}
