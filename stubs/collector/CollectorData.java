// Stand-in for the AMap collection SDK's CollectorData (the crowd-sourcing collector): it runs but collects nothing, so there is never a payload to upload.
package collector;

import org.json.JSONObject;

import payload.Payload;

public class CollectorData {

    private CollectorConfig config;

    public static String getVersion() {
        return "0";
    }

    public void start(CollectorConfig config) {
        this.config = config;
    }

    public void updateConfig(JSONObject json) {
    }

    public Payload fetchPayload() {
        return null;
    }

    public void onUploadResult(boolean success, Payload payload) {
    }
}
