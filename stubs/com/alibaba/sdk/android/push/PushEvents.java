// Stand-in for Aliyun push's message delivery: turns a delivery intent into the callbacks of MessageReceiver / AliyunMessageIntentService.
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public final class PushEvents {
    public static final String ACTION = "com.alibaba.sdk.android.push.RECEIVE";
    public static final String TYPE_MESSAGE = "message";
    public static final String TYPE_NOTIFICATION = "notification";
    public static final String TYPE_NOTIFICATION_IN_APP = "notification_in_app";
    public static final String TYPE_OPENED = "opened";
    public static final String TYPE_CLICKED_NO_ACTION = "clicked_no_action";
    public static final String TYPE_REMOVED = "removed";

    public interface Callbacks {
        void onMessage(Context context, CPushMessage message);

        void onNotification(Context context, String title, String summary, Map<String, String> extras);

        void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extras,
                                         int openType, String openActivity, String openUrl);

        void onNotificationOpened(Context context, String title, String summary, String extraMap);

        void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap);

        void onNotificationRemoved(Context context, String messageId);
    }

    private PushEvents() {
    }

    /** Test-facing: the intent that delivers one push event of type with title, summary and extras. */
    public static Intent event(String type, String messageId, String title, String summary, HashMap<String, String> extras) {
        return new Intent(ACTION).putExtra("type", type).putExtra("messageId", messageId)
                .putExtra("title", title).putExtra("summary", summary).putExtra("extras", extras);
    }

    @SuppressWarnings("unchecked")
    static void dispatch(Callbacks target, Context context, Intent intent) {
        if (intent == null || !ACTION.equals(intent.getAction())) return;
        String title = intent.getStringExtra("title");
        String summary = intent.getStringExtra("summary");
        Serializable raw = intent.getSerializableExtra("extras");
        Map<String, String> extras = raw instanceof Map ? (Map<String, String>) raw : null;
        String extraMap = extras == null ? null : new org.json.JSONObject(extras).toString();
        String type = String.valueOf(intent.getStringExtra("type"));
        switch (type) {
            case TYPE_MESSAGE:
                target.onMessage(context, new CPushMessage(intent.getStringExtra("messageId"), title, summary));
                break;
            case TYPE_NOTIFICATION:
                target.onNotification(context, title, summary, extras);
                break;
            case TYPE_NOTIFICATION_IN_APP:
                // The open type, activity and URL are fixed at 0 and null here, whereas Aliyun's
                // SDK fills them from the pushed notification.
                target.onNotificationReceivedInApp(context, title, summary, extras, 0, null, null);
                break;
            case TYPE_OPENED:
                target.onNotificationOpened(context, title, summary, extraMap);
                break;
            case TYPE_CLICKED_NO_ACTION:
                target.onNotificationClickedWithNoAction(context, title, summary, extraMap);
                break;
            case TYPE_REMOVED:
                target.onNotificationRemoved(context, intent.getStringExtra("messageId"));
                break;
            default:
                break;
        }
    }
}
