// Stand-in for Aliyun push's PushServiceFactory: a local push service that registers this install (a device id kept in preferences) and binds accounts; callbacks report success once init has run.
package com.alibaba.sdk.android.push.noonesdk;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.push.AliyunMessageIntentService;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.UUID;

public final class PushServiceFactory {
    private static final Service SERVICE = new Service();
    private static PushInitConfig config;

    private PushServiceFactory() {
    }

    public static void init(PushInitConfig initConfig) {
        config = initConfig;
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }

    /** Test-facing: the push channel delivers event (see PushEvents.event) to the app. */
    public static void deliver(Context context, Intent event) {
        if (SERVICE.intentService != null) {
            context.startService(new Intent(event).setClass(context, SERVICE.intentService));
        } else {
            context.sendBroadcast(new Intent(event).setPackage(context.getPackageName()));
        }
    }

    private static final class Service implements CloudPushService {
        private String deviceId;
        private String account;
        private int logLevel;
        private Class<? extends AliyunMessageIntentService> intentService;

        private static void post(Runnable r) {
            new Handler(Looper.getMainLooper()).post(r);
        }

        private static boolean ready(CommonCallback callback) {
            if (config != null && config.application != null) return true;
            post(() -> callback.onFailed("PUSH_NOT_INIT", "PushServiceFactory.init was not called"));
            return false;
        }

        @Override
        public void register(Context context, CommonCallback callback) {
            if (!ready(callback)) return;
            Application app = config.application;
            SharedPreferences prefs = app.getSharedPreferences("cloud_push_stand_in", Context.MODE_PRIVATE);
            String id = prefs.getString("device_id", null);
            if (id == null) {
                // The id is a random UUID kept in preferences, where Aliyun's SDK gets its device
                // id from its push server.
                id = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("device_id", id).apply();
            }
            deviceId = id;
            String result = id;
            post(() -> callback.onSuccess(result));
        }

        @Override
        public void bindAccount(String account, CommonCallback callback) {
            if (!ready(callback)) return;
            if (account == null || account.isEmpty()) {
                post(() -> callback.onFailed("PUSH_ACCOUNT_EMPTY", "account is empty"));
                return;
            }
            // Held only in memory, so the binding is lost with the process and no server learns of
            // it, unlike with Aliyun's SDK.
            this.account = account;
            post(() -> callback.onSuccess(account));
        }

        @Override
        public void unbindAccount(CommonCallback callback) {
            if (!ready(callback)) return;
            String old = account;
            account = null;
            post(() -> callback.onSuccess(old));
        }

        @Override
        public String getDeviceId() {
            return deviceId;
        }

        @Override
        public void setLogLevel(int level) {
            logLevel = level;
        }

        @Override
        public void setPushIntentService(Class<? extends AliyunMessageIntentService> service) {
            intentService = service;
        }
    }
}
