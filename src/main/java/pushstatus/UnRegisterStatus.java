/*
 * Result of unregistering: a single success flag on top of the BaseStatus fields, with static
 * helpers that write it to and read it from a JSON string. Both helpers run the shared BaseStatus
 * mapping first, log through PushLogger, and turn a JSONException into a null return.
 */
package pushstatus;

import org.json.JSONException;
import org.json.JSONObject;

import pushlog.PushLogger;

/**   
 * @title: UnRegisterStatus.java
 * @description: 注销的状态
 */
public class UnRegisterStatus extends BaseStatus {
    /**
     * 是否注销成功
     */
    public boolean unregisterSuccess;

    public UnRegisterStatus() {
    }

    public boolean isUnregisterSuccess() {
        return this.unregisterSuccess;
    }

    public void setUnregisterSuccess(boolean unregisterSuccess) {
        this.unregisterSuccess = unregisterSuccess;
    }

    /**
     * Returns the JSON text, or null when building it fails.
     */
    public static String unregisterStatusToJsonString(UnRegisterStatus unregisterStatus) {
        PushLogger.info("BasicStatus", "register status serialize unregisterStatusToString start, UnRegisterStatus=" + unregisterStatus);
        try {
            JSONObject jsonObject = toJson(new JSONObject(), unregisterStatus);
            // The flag is always written, so a failed unregister serializes as
            // is_unregister_success:false rather than omitting the key.
            jsonObject.put("is_unregister_success", unregisterStatus.isUnregisterSuccess());
            String statusString = jsonObject.toString();
            PushLogger.info("BasicStatus", "register status serialize unregisterStatusToString success, statusText=" + statusString);
            return statusString;
        } catch (JSONException e) {
            PushLogger.error("BasicStatus", "register status serialize unregisterStatusToString error, " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    public static UnRegisterStatus parseUnregisterStatus(String unregisterStatusText) {
        PushLogger.info("BasicStatus", "register status serialize stringToUnregisterStatus start, statusText=" + unregisterStatusText);
        try {
            UnRegisterStatus unregisterStatus = new UnRegisterStatus();
            // Text that is not a JSON object throws here, and the method returns null.
            JSONObject jsonObject = new JSONObject(unregisterStatusText);
            // fromJson gives back the same instance, so the cast succeeds.
            unregisterStatus = (UnRegisterStatus) fromJson(jsonObject, unregisterStatus);
            // An absent or null flag leaves unregisterSuccess false, the same value a failure
            // would carry.
            if (!jsonObject.isNull("is_unregister_success")) {
                unregisterStatus.setUnregisterSuccess(jsonObject.getBoolean("is_unregister_success"));
            }

            PushLogger.info("BasicStatus", "register status serialize stringToUnregisterStatus success, UnRegisterStatus=" + unregisterStatus);
            return unregisterStatus;
        } catch (JSONException e) {
            PushLogger.error("BasicStatus", "register status serialize stringToUnregisterStatus error, " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    public String toString() {
        // Adds the flag after the BaseStatus text.
        return super.toString() + " UnRegisterStatus{isUnRegisterSuccess=" + this.unregisterSuccess + '}';
    }
}
