// Stand-in for the YCBT SDK's BleDataResponse (a command's reply: code, progress, data map); no device SDK here.
package com.yucheng.ycbtsdk.response;

import java.util.HashMap;

public interface BleDataResponse {
    void onDataResponse(int code, float progress, HashMap map);
}
