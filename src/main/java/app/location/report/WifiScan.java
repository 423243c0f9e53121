package app.location.report;

import com.tallano.location.toolkit.model.MakeJSONObject;

import org.json.JSONObject;

/**
 * Adds a connected flag to a Wi-Fi observation and writes its signal fields as JSON.
 */
public class WifiScan extends WifiSignal implements MakeJSONObject {
    /**
     * 是否已连接
     */
    public boolean connected = false;

    @Override
    public JSONObject makeJSONObject() {
        JSONObject obj = new JSONObject();
        try {
            // Neither connected nor the inherited timestamp is written; any exception is
            // swallowed, so a failed put returns the keys set before it.
            obj.putOpt("signalStrength", this.signalStrength);
            obj.putOpt("macAddress", this.macAddress);
            obj.putOpt("ssid", this.ssid);
            obj.putOpt("frequency", this.frequency);
            obj.putOpt("channel", this.channel);
        } catch (Exception ignore) {
        }
        return obj;
    }
}
