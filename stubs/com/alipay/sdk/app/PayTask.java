// Stand-in for Alipay's PayTask: no Alipay here, so a payment comes back unpaid ("6001", cancelled) unless a test sets the next result.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Test-facing: the resultStatus the next payment answers with. */
    public static String nextResultStatus = "6001";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        String status = nextResultStatus;
        nextResultStatus = "6001";
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", "6001".equals(status) ? "cancelled" : "");
        return result;
    }
}
