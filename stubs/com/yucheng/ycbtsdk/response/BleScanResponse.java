// Stand-in for the YCBT SDK's BleScanResponse (one scanned device); no device SDK here.
package com.yucheng.ycbtsdk.response;

import scan.ScanDevice;

public interface BleScanResponse {
    void onScanResponse(int code, ScanDevice device);
}
