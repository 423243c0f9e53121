/*
 * Result of setting an alias for a push id, with static helpers that convert it to and from a JSON
 * string. They share the BaseStatus handling of app_id, code and message and add push_id and alias
 * on top. They log each step through PushLogger and return null on a JSONException.
 */
package pushstatus;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import pushlog.PushLogger;

/**   
 * @title: SubAliasStatus.java
 * @description: 设置别名状态
 */
public class SubAliasStatus extends BaseStatus {
    /**
     * 推送ID
     */
    public String pushId;

    /**
     * 别名
     */
    public String alias;

    public SubAliasStatus() {
    }

    public String getPushId() {
        return this.pushId;
    }

    public String getAlias() {
        return this.alias;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public static String subAliasStatusToJsonString(SubAliasStatus subAliasStatus) {
        PushLogger.info("BasicStatus", "register status serialize subAliasStatusToString start, SubAliasStatus=" + subAliasStatus);
        try {
            JSONObject jsonObject = toJson(new JSONObject(), subAliasStatus);
            // push_id is skipped when it is null or empty.
            if (!TextUtils.isEmpty(subAliasStatus.getPushId())) {
                jsonObject.put("push_id", subAliasStatus.getPushId());
            }

            // alias is written unconditionally, but a null alias removes the key, since put with
            // null drops the mapping. An alias of "" is kept as an empty string.
            jsonObject.put("alias", subAliasStatus.getAlias());
            String statusString = jsonObject.toString();
            PushLogger.info("BasicStatus", "register status serialize subAliasStatusToString success, statusText=" + statusString);
            return statusString;
        } catch (JSONException e) {
            PushLogger.error("BasicStatus", "register status serialize subAliasStatusToString error, " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    public static SubAliasStatus parseSubAliasStatus(String subAliasStatusText) {
        PushLogger.info("BasicStatus", "register status serialize stringToSubAliasStatus start, statusText=" + subAliasStatusText);
        try {
            SubAliasStatus subAliasStatus = new SubAliasStatus();
            JSONObject jsonObject = new JSONObject(subAliasStatusText);
            // fromJson returns the instance passed in, so the cast back is valid.
            subAliasStatus = (SubAliasStatus) fromJson(jsonObject, subAliasStatus);
            if (!jsonObject.isNull("push_id")) {
                subAliasStatus.setPushId(jsonObject.getString("push_id"));
            }

            // A missing or null alias leaves the field null, which matches what serializing a null
            // alias produces.
            if (!jsonObject.isNull("alias")) {
                subAliasStatus.setAlias(jsonObject.getString("alias"));
            }

            PushLogger.info("BasicStatus", "register status serialize stringToSubAliasStatus success, SubAliasStatus=" + subAliasStatus);
            return subAliasStatus;
        } catch (JSONException e) {
            // Parse failures are logged and reported as a null result.
            PushLogger.error("BasicStatus", "register status serialize stringToSubAliasStatus error, " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    public String toString() {
        // Adds pushId and alias after the BaseStatus text.
        return super.toString() + " SubAliasStatus{pushId='" + this.pushId + '\'' + ", alias='" + this.alias + '\'' + '}';
    }
}
