// Stand-in for Aliyun push's CommonCallback (result of a push-service call); no push SDK here.
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
