/*
 * Holds one sensor's sample series with name, rate, precision and time range, and can be copied or
 * written to JSON; toJsonString just stringifies the result of makeJSONObject.
 */
package app.location.report;

import com.tallano.location.toolkit.model.MakeJSONObject;
import com.tallano.location.toolkit.model.ToJson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SensorData implements MakeJSONObject, ToJson, Cloneable {

    public String name;

    public int frequency;

    public int precision;

    public List<Integer> values;

    public long startTime;

    public long endTime;

    /**
     * The copy gets its own values list (a null list stays null), so adding or removing entries on
     * either object does not affect the other. The Integer elements themselves are shared.
     */
    @Override
    public SensorData clone() {
        SensorData other = new SensorData();
        other.name = this.name;
        other.frequency = this.frequency;
        other.precision = this.precision;
        other.startTime = this.startTime;
        other.endTime = this.endTime;
        if (this.values != null) {
            other.values = new ArrayList<>();
            other.values.addAll(this.values);
        }
        return other;
    }


    @Override
    public JSONObject makeJSONObject() {
        JSONObject object = new JSONObject();
        try {
            // A null name is left out by putOpt, while the numeric keys are written even when
            // zero.
            object.putOpt("name", name);
            object.putOpt("frequency", frequency);
            object.putOpt("precision", precision);
            object.putOpt("startTime", startTime);
            object.putOpt("endTime", endTime);
            // values becomes a JSON array even when the list is null or empty, so in those cases
            // the values key holds an empty array.
            JSONArray array = new JSONArray();
            if (values != null && values.size() > 0) {
                for (Integer value : values) {
                    array.put(value);
                }
            }
            object.putOpt("values", array);
        } catch (JSONException e) {
        }
        return object;
    }

    @Override
    public String toJsonString() {
        return makeJSONObject().toString();
    }
}
