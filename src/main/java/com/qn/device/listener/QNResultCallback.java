package com.qn.device.listener;

/** The result of an SDK call: a CheckStatus code and its message. */
public interface QNResultCallback {
    void onResult(int code, String msg);
}
