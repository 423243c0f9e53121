/*
 * Adds a connected flag to a cell observation and writes the cell's identity codes, signal
 * strength and radio type as JSON.
 */
package app.location.report;

import com.tallano.location.toolkit.model.MakeJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

public class CellScan extends CellSignal implements MakeJSONObject {

    public boolean connected = false;

    @Override
    public JSONObject makeJSONObject() {
        JSONObject obj = new JSONObject();
        try {
            obj.putOpt("cellId", this.cellId);
            // The connected key appears only when true, so a cell that is not connected has no
            // such key rather than false; the inherited timestamp is not written.
            if (this.connected) {
                obj.putOpt("connected", Boolean.TRUE);
            }
            obj.putOpt("signalStrength", this.signalStrength);
            obj.putOpt("radioType", this.radioType);
            obj.putOpt("mobileCountryCode", this.mobileCountryCode);
            obj.putOpt("mobileNetworkCode", this.mobileNetworkCode);
            obj.putOpt("locationAreaCode", this.locationAreaCode);
        } catch (JSONException ignore) {
        }
        return obj;
    }
}
