// Stand-in for OPPO (HeyTap) push's manager (R8 name d_2): registers this install (a register id kept in preferences) and keeps the push switch; no push SDK here.
package com.heytap.mcssdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.push.callback.ICallBackResultService;

import org.json.JSONObject;

import java.util.UUID;

public final class d_2 {
    private static final d_2 INSTANCE = new d_2();

    public static d_2 n() {
        return INSTANCE;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("heytap_push_stand_in", Context.MODE_PRIVATE);
    }

    /** Turns push on or off. */
    public void A(Context context, boolean enable) {
        prefs(context).edit().putBoolean("enabled", enable).apply();
    }

    /** Whether push is on. */
    public boolean C(Context context) {
        return prefs(context).getBoolean("enabled", true);
    }

    public void register(Context context, String appKey, String appSecret, JSONObject extras, ICallBackResultService callback) {
        if (callback == null) return;
        Handler main = new Handler(Looper.getMainLooper());
        if (appKey == null || appKey.isEmpty() || appSecret == null || appSecret.isEmpty()) {
            main.post(() -> callback.onRegister(-1, null));
            return;
        }
        SharedPreferences p = prefs(context);
        String id = p.getString("register_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            p.edit().putString("register_id", id).apply();
        }
        String registerId = id;
        main.post(() -> callback.onRegister(0, registerId));
    }
}
