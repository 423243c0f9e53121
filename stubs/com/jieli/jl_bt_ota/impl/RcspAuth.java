// Stand-in for JieLi OTA's RcspAuth (device authentication): only its timeout setting; no OTA SDK here.
package com.jieli.jl_bt_ota.impl;

public class RcspAuth {
    private static int authTimeout = 3000;

    public static void setAuthTimeout(int timeoutMs) {
        authTimeout = timeoutMs;
    }

    public static int getAuthTimeout() {
        return authTimeout;
    }
}
