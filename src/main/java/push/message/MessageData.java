/*
 * Turns a push message's JSON text into a flat object with one public field per recognised key, a
 * string map of extra parameters and an optional nested notification payload. parse is the way in
 * here: it copies each key that is present and not JSON null through the matching setter, so a key
 * that is left out keeps its field default. The notification text is kept both raw and as a
 * NotificationCoreData built from it. Any JSONException during parsing discards the partly filled
 * object and yields null, so callers must check the result.
 */
package push.message;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import logging.Logger2;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageData {
    public String taskId;
    public String seqId;
    public String title;
    public String content;
    public String packageName;
    public int clickType;
    public String activity;
    public String webUrl;
    public String clickPackageName;
    public String pushTimestamp;
    /**
     * Starts as an empty map, so a message without a parameters object still gives a non-null map
     * until setParamsMap replaces it.
     */
    public Map<String, String> paramsMap = new HashMap<>();

    public String throughMessage;
    public String notificationMessage;
    public NotificationCoreData notificationCoreData;
    /**
     * Stays 0 when the message has no delayed_report_millis key.
     */
    public long delayedReportMillis;

    /**
     * Logs the full input text on entry and the built object on success. isNull is true both for a
     * missing key and for an explicit JSON null, so either case skips that field. A value the
     * getter can't convert, such as a non-numeric clickType, throws JSONException, and the whole
     * call then returns null rather than a partial object.
     */
    public static MessageData parse(String jsonStr) {
        Logger2.info("MessageData", "stringToMessageData start, messageText=" + jsonStr);
        try {
            MessageData messageData = new MessageData();
            JSONObject jsonObject = new JSONObject(jsonStr);

            if (!jsonObject.isNull("task_id")) {
                messageData.setTaskId(jsonObject.getString("task_id"));
            }

            if (!jsonObject.isNull("seq_id")) {
                messageData.setSeqId(jsonObject.getString("seq_id"));
            }

            if (!jsonObject.isNull("title")) {
                messageData.setTitle(jsonObject.getString("title"));
            }

            if (!jsonObject.isNull("content")) {
                messageData.setContent(jsonObject.getString("content"));
            }

            if (!jsonObject.isNull("upload_data_package_name")) {
                messageData.setPackageName(jsonObject.getString("upload_data_package_name"));
            }

            if (!jsonObject.isNull("clickType")) {
                // Left at 0 when absent, so a clickType of 0 cannot be told apart from a missing
                // one.
                messageData.setClickType(jsonObject.getInt("clickType"));
            }

            if (!jsonObject.isNull("activity")) {
                messageData.setActivity(jsonObject.getString("activity"));
            }

            if (!jsonObject.isNull("url")) {
                messageData.setWebUrl(jsonObject.getString("url"));
            }

            if (!jsonObject.isNull("pk")) {
                messageData.setClickPackageName(jsonObject.getString("pk"));
            }

            if (!jsonObject.isNull("push_timestamp")) {
                messageData.setPushTimestamp(jsonObject.getString("push_timestamp"));
            }

            // Each value inside parameters is read with getString; a parameters value that is not
            // an object throws, and parse returns null.
            if (!jsonObject.isNull("parameters")) {
                JSONObject parametersObject = jsonObject.getJSONObject("parameters");
                Map<String, String> parametersMap = new HashMap<>(parametersObject.length());
                Iterator<String> iterator = parametersObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    parametersMap.put(key, parametersObject.getString(key));
                }
                // The new map replaces the default one, so for example {"a":"1","b":"2"} leaves
                // exactly those two entries.
                messageData.setParamsMap(parametersMap);
            }

            if (!jsonObject.isNull("through_message")) {
                messageData.setThroughMessage(jsonObject.getString("through_message"));
            }

            if (!jsonObject.isNull("notification_message")) {
                String notificationString = jsonObject.getString("notification_message");
                messageData.setNotificationMessage(notificationString);
                // NotificationCoreData.parse catches its own errors, so a malformed notification
                // payload still gives a non-null core object holding whatever it managed to read,
                // and does not make this method return null.
                messageData.setNotificationCoreData(NotificationCoreData.parse(notificationString));
            }
            if (!jsonObject.isNull("delayed_report_millis")) {
                // Read with getInt and widened into the long field.
                messageData.setDelayedReportMillis(jsonObject.getInt("delayed_report_millis"));
            }

            Logger2.info("MessageData", "stringToMessageData success, messageData=" + messageData);
            return messageData;
        } catch (JSONException e) {
            Logger2.error("MessageData", "stringToMessageData error， " + e.getMessage());
            e.printStackTrace();
        }
        // Reached only after the catch block above has logged the error.
        return null;
    }

    public String getActivity() {
        return activity;
    }

    public String getClickPackageName() {
        return clickPackageName;
    }

    public int getClickType() {
        return clickType;
    }

    public String getContent() {
        return content;
    }

    /**
     * Null when the message had no notification_message.
     */
    public NotificationCoreData getNotificationCoreData() {
        return notificationCoreData;
    }

    public String getPackageName() {
        return packageName;
    }

    public Map<String, String> getParamsMap() {
        return paramsMap;
    }

    public String getPushTimestamp() {
        return pushTimestamp;
    }

    public String getSeqId() {
        return seqId;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getThroughMessage() {
        return throughMessage;
    }

    public String getTitle() {
        return title;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public void setClickPackageName(String clickPackageName) {
        this.clickPackageName = clickPackageName;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDelayedReportMillis(long delayedReportMillis) {
        this.delayedReportMillis = delayedReportMillis;
    }

    public void setNotificationCoreData(NotificationCoreData notificationCoreData) {
        this.notificationCoreData = notificationCoreData;
    }

    public void setNotificationMessage(String notificationMessage) {
        this.notificationMessage = notificationMessage;
    }

    /**
     * Lists every field, including the nested core data and the parameter map through their own
     * toString.
     */
    @Override
    public String toString() {
        return "MessageData{taskId=" + this.taskId + "seqId=" + this.seqId + "title=" + this.title
                + "content=" + this.content + "packageName=" + this.packageName
                + "clickType=" + this.clickType
                + "activity=" + this.activity + "webUrl=" + this.webUrl + "clickPackageName="
                + this.clickPackageName + "pushTimestamp=" + this.pushTimestamp + "paramsMap="
                + this.paramsMap + "throughMessage=" + this.throughMessage + "notificationMessage="
                + this.notificationMessage + "notificationCoreData=" + this.notificationCoreData
                +"delayedReportMillis=" + this.delayedReportMillis
                + "}";
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Stores the passed map reference itself, not a copy.
     */
    public void setParamsMap(Map<String, String> paramsMap) {
        this.paramsMap = paramsMap;
    }

    public void setPushTimestamp(String pushTimestamp) {
        this.pushTimestamp = pushTimestamp;
    }

    public void setSeqId(String seqId) {
        this.seqId = seqId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setThroughMessage(String throughMessage) {
        this.throughMessage = throughMessage;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
