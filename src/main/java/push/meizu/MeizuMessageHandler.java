/*
 * Reads push payload fields from an Intent into a MessageData. handleMessage then passes the
 * message body and a JSON tag of its ids to a MessageListener, and handleClick reports a click
 * through UsageStatsUtils. Both handlers cast their object to MessageData, so they expect what
 * getMessage produced.
 */
package push.meizu;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meizu.cloud.pushsdk.response.MessageListener;

import logging.Logger2;
import push.message.MessageData;
import push2.PushMessage;
import handler.BaseMessageHandler;
import usage.UsageStatsUtils;

public class MeizuMessageHandler extends BaseMessageHandler {

    @Override
    public MessageData getMessage(Context context, Intent intent) {
        Logger2.info("ThroughMessageHandler", "getMessage start");
        // Any exception while reading the extras is logged and yields null instead of propagating.
        try {
            MessageData messageData = new MessageData();
            messageData.setTaskId(intent.getStringExtra("extra_app_push_task_Id"));
            messageData.setSeqId(intent.getStringExtra("extra_app_push_seq_Id"));
            messageData.setThroughMessage(intent.getStringExtra("message"));
            messageData.setPushTimestamp(intent.getStringExtra("extra_app_push_task_timestamp"));
            messageData.setPackageName(context.getPackageName());
            Logger2.info("ThroughMessageHandler", "getMessage success");
            return messageData;
        } catch (Exception e) {
            Logger2.error("ThroughMessageHandler", "getMessage error, " + e.getMessage());
        }
        return null;
    }

    @Override
    public String getType() {
        // Fixed type key for this handler.
        return "message";
    }

    @Override
    public void handleMessage(Context context, Object obj, MessageListener listener) {
        dispatchMessage(context, (MessageData) obj, listener);
    }

    @Override
    public void handleClick(Context context, Object obj) {
        reportClicked(context, (MessageData) obj);
    }

    public void dispatchMessage(Context context, MessageData messageData, MessageListener listener) {
        // Skips a null message, a null listener or an empty body, so the listener never gets blank
        // content.
        if (messageData == null || listener == null || TextUtils.isEmpty(messageData.getThroughMessage())) return;
        // The tag carries the task id, sequence id and timestamp, but not the body, which is
        // passed separately.
        PushMessage pushMessage = PushMessage.builder().taskId(messageData.getTaskId()).seqId(messageData.getSeqId())
                .pushTimestamp(messageData.getPushTimestamp()).build();
        String tagMessage = pushMessage.toJson();
        listener.onMessage(context, messageData.getThroughMessage(), tagMessage);
    }

    public void reportClicked(Context context, MessageData messageData) {
        // A null message is ignored.
        if (messageData == null) return;
        UsageStatsUtils.reportRpe(context, messageData.getPackageName(), messageData.getTaskId(), messageData.getSeqId(),
                messageData.getPushTimestamp());
    }
}
