/*
 * Holds push delivery identifiers (task id, sequence id and push timestamp), built through a
 * fluent Builder and serialized to a flat JSON object. The constructor turns null or empty builder
 * values into empty strings, so a freshly built message emits all three keys with string values.
 */
package push2;

import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class PushMessage {
    public String seqId;
    public String taskId;
    public String pushTimestamp;

    public PushMessage(Builder builder) {
        // TextUtils.isEmpty is true for both null and "", so either case becomes "".
        this.taskId = !TextUtils.isEmpty(Builder.getTaskId(builder)) ? Builder.getTaskId(builder) : "";
        this.seqId = !TextUtils.isEmpty(Builder.getSeqId(builder)) ? Builder.getSeqId(builder) : "";
        this.pushTimestamp = !TextUtils.isEmpty(Builder.getPushTimestamp(builder)) ? Builder.getPushTimestamp(builder) : "";
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public String taskId;
        public String seqId;
        public String pushTimestamp;

        /**
         * These static getters read the builder's public fields and are what the PushMessage
         * constructor uses to copy values.
         */
        public static String getTaskId(Builder builder) {
            return builder.taskId;
        }

        public static String getSeqId(Builder builder) {
            return builder.seqId;
        }

        public static String getPushTimestamp(Builder builder) {
            return builder.pushTimestamp;
        }

        public Builder setPushTimestamp(String pushTimestamp){
            this.pushTimestamp = pushTimestamp;
            return this;
        }

        public PushMessage build() {
            return new PushMessage(this);
        }

        public Builder setSeqId(String seqId) {
            this.seqId = seqId;
            return this;
        }

        public Builder setTaskId(String taskId) {
            this.taskId = taskId;
            return this;
        }
    }

    public String toJson(){
        HashMap<String, String> param = new HashMap<>();
        param.put("task_id", taskId);
        param.put("seq_id", seqId);
        param.put("push_timestamp", pushTimestamp);

        // Key order in the output follows HashMap iteration, not insertion order, so consumers
        // must look fields up by name.
        JSONObject jsonObject = new JSONObject(param);
        return jsonObject.toString();
    }
}
