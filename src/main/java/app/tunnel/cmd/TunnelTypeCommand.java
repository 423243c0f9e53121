/*
 * Command type 1, carrying a tunnelType read from the "cmdBody" object.
 */
package app.tunnel.cmd;

import org.json.JSONObject;

public class TunnelTypeCommand extends TunnelCommand {
    public int tunnelType;

    public TunnelTypeCommand(JSONObject json) {
        super(json);
        commandType = 1;
    }

    public void parseBody(JSONObject json) {
        JSONObject body = json.optJSONObject("cmdBody");
        // Without cmdBody, tunnelType keeps its default 0; with cmdBody but no tunnelType key it
        // becomes -1. Both values fail isTunnelType.
        if (body != null) {
            tunnelType = body.optInt("tunnelType", -1);
        }
    }

    public boolean isTunnelType() {
        return tunnelType == 3 || tunnelType == 4;
    }

    public int getTunnelType() {
        return tunnelType;
    }
}
