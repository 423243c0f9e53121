// Stand-in for the YCBT SDK's BleAIDiagnosisResponse (an ECG AI diagnosis result); no device SDK here.
package com.yucheng.ycbtsdk.response;

import com.yucheng.ycbtsdk.bean.AIDataBean;

public interface BleAIDiagnosisResponse {
    void onAIDiagnosisResponse(AIDataBean result);
}
