/*
 * Status of the notification and pass-through message switches for a push id, with static helpers
 * that turn it into a JSON string and back. Both helpers reuse the shared BaseStatus mapping for
 * app_id, code and message, then handle push_id and the two switch flags. Both log their start and
 * their result through PushLogger.
 */
package pushstatus;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import pushlog.PushLogger;

/**   
 * @title: PushSwitchStatus.java
 * @description: 设置状态
 */
public class PushSwitchStatus extends BaseStatus {
    /**
     * 是否接收通知栏消息
     */
    public boolean switchNotification;
    /**
     * 是否接收透传消息
     */
    public boolean switchThrough;
    /**
     * 推送ID
     */
    public String pushId;

    public PushSwitchStatus() {
    }

    public String getPushId() {
        return this.pushId;
    }

    public boolean isSwitchNotification() {
        return this.switchNotification;
    }

    public boolean isSwitchThrough() {
        return this.switchThrough;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public void setSwitchNotification(boolean switchNotification) {
        this.switchNotification = switchNotification;
    }

    public void setSwitchThrough(boolean switchThrough) {
        this.switchThrough = switchThrough;
    }

    /**
     * Serializes the status to a JSON string, or returns null if building the JSON fails.
     */
    public static String switchStatusToString(PushSwitchStatus pushSwitchStatus) {
        PushLogger.info("BasicStatus", "register status serialize switchStatusToString start, PushSwitchStatus=" + pushSwitchStatus);
        try {
            JSONObject jsonObject = toJson(new JSONObject(), pushSwitchStatus);
            // push_id is written only when the id is non-null and non-empty. For example, pushId
            // "" with both switches false gives only the base keys plus
            // is_switch_notification:false and is_switch_through:false.
            if (!TextUtils.isEmpty(pushSwitchStatus.getPushId())) {
                jsonObject.put("push_id", pushSwitchStatus.getPushId());
            }

            jsonObject.put("is_switch_notification", pushSwitchStatus.isSwitchNotification());
            jsonObject.put("is_switch_through", pushSwitchStatus.isSwitchThrough());
            String statusString = jsonObject.toString();
            PushLogger.info("BasicStatus", "register status serialize switchStatusToString success, statusText=" + statusString);
            return statusString;
        } catch (JSONException e) {
            PushLogger.error("BasicStatus", "register status serialize switchStatusToString error, " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    public static PushSwitchStatus parseSwitchStatus(String switchStatusText) {
        PushLogger.info("BasicStatus", "register status serialize stringToSwitchStatus start, statusText=" + switchStatusText);
        try {
            PushSwitchStatus pushSwitchStatus = new PushSwitchStatus();
            // Text that is not a JSON object throws JSONException here, so the method returns
            // null.
            JSONObject jsonObject = new JSONObject(switchStatusText);
            // fromJson returns the same instance it was given, so the cast back to
            // PushSwitchStatus holds.
            pushSwitchStatus = (PushSwitchStatus) fromJson(jsonObject, pushSwitchStatus);
            if (!jsonObject.isNull("push_id")) {
                pushSwitchStatus.setPushId(jsonObject.getString("push_id"));
            }

            // An absent or null flag leaves the field at its default of false.
            if (!jsonObject.isNull("is_switch_notification")) {
                pushSwitchStatus.setSwitchNotification(jsonObject.getBoolean("is_switch_notification"));
            }

            if (!jsonObject.isNull("is_switch_through")) {
                pushSwitchStatus.setSwitchThrough(jsonObject.getBoolean("is_switch_through"));
            }

            PushLogger.info("BasicStatus", "register status serialize stringToSwitchStatus success, PushSwitchStatus=" + pushSwitchStatus);
            return pushSwitchStatus;
        } catch (JSONException e) {
            PushLogger.error("BasicStatus", "register status serialize stringToSwitchStatus error, " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Appends the switch fields and push id after the BaseStatus text.
     */
    public String toString() {
        return super.toString() + "PushSwitchStatus{switchNotificationMessage=" + this.switchNotification + ", switchThroughMessage=" + this.switchThrough + ", pushId='" + this.pushId + '\'' + '}';
    }
}
