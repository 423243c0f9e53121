/*
 * Turns events for network 5 into poscol_cmd JSON commands sent to IcecreamListeners. lastState
 * holds the command last issued by events 1 and 2.
 */
package app.collect;

import app.icecream.IcecreamListeners;
import app.log.LogHelper;
import app.session.SessionRegistry;

import org.json.JSONException;
import org.json.JSONObject;

public class PosColReporter {
    public static int lastState = -1;

    public static void sendCommand(int cmd) {
        JSONObject json = new JSONObject();
        try {
            json.put("poscol_cmd", cmd);
        } catch (JSONException e) {
            LogHelper.errorThrowable("GatherWrapper", e);
        }
        IcecreamListeners.notifyParamChanged(json.toString());
    }

    public static void onEvent(int network, int event, long code, long ts, String ver) {
        // Event 1 stores ver as the session id and sends 0, and event 2 sends 2. Events 3 and 4
        // send 2 or 0 only while the last of those was event 1. For example, 1 then 3 sends 2, but
        // 2 then 3 sends nothing.
        if (network == 5) {
            if (event == 1) {
                SessionRegistry.sessionId = ver == null ? "" : ver;
                sendCommand(0);
                lastState = 0;
            } else if (event == 2) {
                sendCommand(2);
                lastState = 2;
            } else if (event == 3) {
                if (lastState == 0) {
                    sendCommand(2);
                }
            } else if (event == 4) {
                if (lastState == 0) {
                    sendCommand(0);
                }
            }
        }
    }
}
