/*
 * Pulls a few notification options out of a nested JSON payload; parse always returns an object
 * and falls back to field defaults when the text is empty or unreadable.
 */
package push.message;

import android.text.TextUtils;

import logging.Logger2;
import org.json.JSONObject;

public class NotificationCoreData {
    public int notifyId = 0;
    public String notifyKey;
    public String securityEncryption;

    /**
     * Null or empty input returns a fresh default object without logging. Otherwise data.extra.se
     * is required: if data, extra or se is missing, the exception is caught and logged, and the
     * object is returned with whatever was set so far. The no object is optional; inside it optInt
     * gives 0 and optString an empty string for a missing ni or nk.
     */
    public static NotificationCoreData parse(String jsonStr) {
        NotificationCoreData core = new NotificationCoreData();
        try {
            if (TextUtils.isEmpty(jsonStr)) {
                return core;
            }
            JSONObject jsonObject = new JSONObject(jsonStr);
            JSONObject extra = jsonObject.getJSONObject("data").getJSONObject("extra");
            core.securityEncryption = extra.getString("se");
            if (extra.has("no")) {
                JSONObject notifyObject = extra.getJSONObject("no");
                core.notifyId = notifyObject.optInt("ni");
                core.notifyKey = notifyObject.optString("nk");
            }
        } catch (Exception e) {
            Logger2.error("NotificationCoreData", "create error " + e.getMessage());
        }
        Logger2.info("NotificationCoreData", "current notify option is " + core);
        return core;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public String getNotifyKey() {
        return notifyKey;
    }

    public String getSecurityEncryption() {
        return securityEncryption;
    }

    @Override
    public String toString() {
        return "NotificationCoreData{" +
                "notifyId=" + notifyId +
                ", notifyKey=" + notifyKey +
                ", securityEncryption=" + securityEncryption +
                '}';
    }

}
