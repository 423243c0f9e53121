/*
 * Base broadcast receiver for a push SDK. Each incoming broadcast goes to a background executor,
 * which passes the intent to the shared MessageDispatcher with this receiver as the
 * MessageListener. The dispatcher then calls the listener methods, which here only log the event
 * under a fixed tag. Subclasses override the ones they need.
 */
package push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.response.MessageListener;

import dispatch.MessageDispatcher;
import logging.Logger2;
import pushmessage.LogBase;
import pushstatus.PushSwitchStatus;
import pushstatus.RegisterStatus;
import pushstatus.SubAliasStatus;
import pushstatus.SubTagsStatus;
import pushstatus.UnRegisterStatus;
import task.TaskExecutor;

public abstract class BasePushReceiver extends BroadcastReceiver implements MessageListener {
    private static final String TAG = "MzPushMessageReceiver";

    public BasePushReceiver() {
    }

    /**
     * Runs on the executor thread, not the main thread; this receiver is the listener the
     * dispatcher reports results to.
     */
    private void onHandleIntent(Context context, Intent intent) {
        MessageDispatcher.getInstance().dispatch(context, intent, this);
    }

    /**
     * Each default handler only logs; overriding one replaces the log line for that event.
     */
    @Override
    public void onMessage(Context context, String message, String platformExtra) {
        Logger2.info("MzPushMessageReceiver", "onMessage, message: " + message + ", platformExtra: " + platformExtra);
    }

    @Override
    public void onNotificationArrived(Context context, LogBase mzPushMessage) {
        Logger2.info("MzPushMessageReceiver", "onNotificationArrived, mzPushMessage: " + mzPushMessage);
    }

    @Override
    public void onNotificationClicked(Context context, LogBase mzPushMessage) {
        Logger2.info("MzPushMessageReceiver", "onNotificationClicked,  mzPushMessage: " + mzPushMessage);
    }

    @Override
    public void onNotificationDeleted(Context context, LogBase mzPushMessage) {
        Logger2.info("MzPushMessageReceiver", "onNotificationDeleted, mzPushMessage: " + mzPushMessage);
    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
        Logger2.info("MzPushMessageReceiver", "onPushStatus, pushSwitchStatus: " + pushSwitchStatus);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Work is moved off onReceive, which runs on the main thread. The application context is
        // taken so the background task does not keep the short-lived context passed to onReceive.
        TaskExecutor.getExecutor().execute(() -> onHandleIntent(context.getApplicationContext(), intent));
    }

    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        Logger2.info("MzPushMessageReceiver", "onRegisterStatus, registerStatus: " + registerStatus);
    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
        Logger2.info("MzPushMessageReceiver", "onSubAliasStatus, subAliasStatus: " + subAliasStatus);
    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {
        Logger2.info("MzPushMessageReceiver", "onSubTagsStatus, subTagsStatus: " + subTagsStatus);
    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
        Logger2.info("MzPushMessageReceiver", "onUnRegisterStatus, unRegisterStatus: " + unRegisterStatus);
    }
}
