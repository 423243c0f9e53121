/*
 * Base for commands parsed from JSON; keeps the source object and a type code that subclasses set.
 */
package app.tunnel.cmd;

import org.json.JSONObject;

public abstract class TunnelCommand {
    public int commandType;
    public JSONObject json;

    public TunnelCommand(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJson() {
        return json;
    }
}
