// Stand-in for Aliyun push's MessageReceiver: a broadcast receiver that hands push events to its callbacks.
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class MessageReceiver extends BroadcastReceiver implements PushEvents.Callbacks {
    @Override
    public void onReceive(Context context, Intent intent) {
        PushEvents.dispatch(this, context, intent);
    }
}
