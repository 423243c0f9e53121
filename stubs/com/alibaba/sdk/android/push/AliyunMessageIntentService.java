// Stand-in for Aliyun push's AliyunMessageIntentService: a service that hands push events to its callbacks.
package com.alibaba.sdk.android.push;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

public abstract class AliyunMessageIntentService extends IntentService implements PushEvents.Callbacks {
    public AliyunMessageIntentService() {
        super("AliyunMessageIntentService");
    }

    /** Whether a notification is shown at once. */
    protected abstract boolean showNotificationNow(Context context, Map<String, String> extras);

    @Override
    protected void onHandleIntent(Intent intent) {
        PushEvents.dispatch(this, this, intent);
    }
}
