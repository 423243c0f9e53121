// Stand-in for the YCBT SDK's BleAIDiagnosisHRVNormResponse (an HRV diagnosis result); no device SDK here.
package com.yucheng.ycbtsdk.response;

import com.yucheng.ycbtsdk.bean.AIDataBean;

public interface BleAIDiagnosisHRVNormResponse {
    void onAIDiagnosisResponse(AIDataBean result);
}
