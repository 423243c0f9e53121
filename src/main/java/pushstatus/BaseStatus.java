/*
 * Holds the app id, code and message shared by every push status type, and maps them to and from
 * the JSON keys app_id, code and message. Subclasses first pass a fresh object to toJson or
 * fromJson, then add or read their own keys on the same JSON object.
 */
package pushstatus;

import org.json.JSONException;
import org.json.JSONObject;

/**   
 * @description: 公共状态
 */
public abstract class BaseStatus {
    /**
     * 应用ID
     */
    public String appId;
    /**
     * 错误码
     */
    public String code;
    /**
     * 描述信息
     */
    public String message;

    /**
     * 公共参数封装
     */
    public static JSONObject toJson(JSONObject jsonObject, BaseStatus baseStatus) throws JSONException {
        // If either argument is null, the method returns null instead of a filled object.
        if (jsonObject != null && baseStatus != null) {
            // A null field leaves its key out, because JSONObject.put with a null value removes
            // the mapping.
            jsonObject.put("app_id", baseStatus.getAppId());
            jsonObject.put("code", baseStatus.getCode());
            jsonObject.put("message", baseStatus.getMessage());
            return jsonObject;
        } else {
            return null;
        }
    }

    /**
     * 公共参数封装
     */
    public static BaseStatus fromJson(JSONObject jsonObject, BaseStatus basicStatus) throws JSONException {
        if (jsonObject != null && basicStatus != null) {
            // isNull is true for an absent key or a JSON null, so such keys keep the field's
            // current value.
            if (!jsonObject.isNull("app_id")) {
                basicStatus.setAppId(jsonObject.getString("app_id"));
            }

            if (!jsonObject.isNull("code")) {
                basicStatus.setCode(jsonObject.getString("code"));
            }

            if (!jsonObject.isNull("message")) {
                basicStatus.setMessage(jsonObject.getString("message"));
            }

            return basicStatus;
        } else {
            return null;
        }
    }

    public String getAppId() {
        return this.appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String toString() {
        return "BasicStatus{appId='" + this.appId + '\'' + "code='" + this.code + '\'' + ", message='" + this.message + '\'' + '}';
    }
}
