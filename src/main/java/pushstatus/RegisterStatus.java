/*
 * Registration result carrying a push id and an expiry in seconds, with static helpers that
 * serialize it to a JSON string and parse it back. Both helpers delegate app_id, code and message
 * to BaseStatus and handle push_id and expire_time themselves. They log through PushLogger and
 * return null on a JSONException.
 */
package pushstatus;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import pushlog.PushLogger;

/**   
 * @title: RegisterStatus.java
 * @description: 注册状态
 */
public class RegisterStatus extends BaseStatus {
    /**
     * 推送ID
     */
    public String pushId;

    /**
     * 过期时间
     * 单位：秒
     */
    public int expireTime;

    public RegisterStatus() {
    }

    public String getPushId() {
        return this.pushId;
    }

    public int getExpireTime() {
        return this.expireTime;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public void setExpireTime(int expireTime) {
        this.expireTime = expireTime;
    }

    public static String registerStatusToJsonString(RegisterStatus registerStatus) {
        PushLogger.info("BasicStatus", "register status serialize registerStatusToString start, RegisterStatus=" + registerStatus);
        try {
            JSONObject jsonObject = toJson(new JSONObject(), registerStatus);
            // The id is written only when it is non-null and non-empty.
            if (!TextUtils.isEmpty(registerStatus.getPushId())) {
                jsonObject.put("push_id", registerStatus.getPushId());
            }

            // expire_time is written only when positive. An expireTime of 0 or -5 is therefore
            // dropped and parses back as the default 0.
            if (registerStatus.getExpireTime() > 0) {
                jsonObject.put("expire_time", registerStatus.getExpireTime());
            }

            String statusString = jsonObject.toString();
            PushLogger.info("BasicStatus", "register status serialize registerStatusToString success, statusText=" + statusString);
            return statusString;
        } catch (JSONException e) {
            PushLogger.error("BasicStatus", "register status serialize registerStatusToString error, " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    public static RegisterStatus parseRegisterStatus(String registerStatusText) {
        PushLogger.info("BasicStatus", "register status serialize stringToRegisterStatus start, statusText=" + registerStatusText);
        try {
            RegisterStatus registerStatus = new RegisterStatus();
            JSONObject jsonObject = new JSONObject(registerStatusText);
            // fromJson hands back this same instance, so the cast holds.
            registerStatus = (RegisterStatus) fromJson(jsonObject, registerStatus);
            if (!jsonObject.isNull("push_id")) {
                registerStatus.setPushId(jsonObject.getString("push_id"));
            }

            // getInt throws JSONException when the value cannot be read as an int, which makes the
            // whole parse return null.
            if (!jsonObject.isNull("expire_time")) {
                registerStatus.setExpireTime(jsonObject.getInt("expire_time"));
            }

            PushLogger.info("BasicStatus", "register status serialize stringToRegisterStatus success, RegisterStatus=" + registerStatus);
            return registerStatus;
        } catch (JSONException e) {
            // On malformed text the error is logged and null is returned instead of a partial
            // status.
            PushLogger.error("BasicStatus", "register status serialize stringToRegisterStatus error, " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    public String toString() {
        // Appends pushId and expireTime after the BaseStatus text.
        return super.toString() + "pushId='" + this.pushId + '\'' + ", Become invalid after " + this.expireTime + " seconds " + '}';
    }
}
