/*
 * Builds a TunnelTypeCommand from JSON whose commandType is 1, and returns it only when its
 * tunnelType is 3 or 4; otherwise returns null.
 */
package app.tunnel.cmd;

import app.log.LogHelper;

import org.json.JSONObject;

public class TunnelCommandParser {
    public static TunnelCommand parse(JSONObject json) {
        TunnelTypeCommand command = null;
        // json must be non-null, since optInt is called on it; a missing commandType reads as -1.
        int type = json.optInt("commandType", -1);
        if (type == 1) {
            command = new TunnelTypeCommand(json);
        }

        if (command != null) {
            try {
                command.parseBody(json);
            } catch (Exception e) {
                LogHelper.logError(e);
            }

            if (command.isTunnelType()) {
                return command;
            }
        }
        return null;
    }
}
