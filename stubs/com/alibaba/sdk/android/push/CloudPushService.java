// Stand-in for Aliyun push's CloudPushService; PushServiceFactory hands out the working stand-in.
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {
    void register(Context context, CommonCallback callback);

    void bindAccount(String account, CommonCallback callback);

    void unbindAccount(CommonCallback callback);

    String getDeviceId();

    void setLogLevel(int level);

    void setPushIntentService(Class<? extends AliyunMessageIntentService> service);
}
