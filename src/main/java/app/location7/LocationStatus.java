/*
 * Holds one snapshot from the guarder's periodic check: time, fix class, reason code, satellite
 * level, and permission and device bitmaps. It writes that snapshot either as JSON with short keys
 * or as a dash-joined summary.
 */
package app.location7;

import app.log.LogHelper;

import org.json.JSONObject;

/**
 * 状态类型
 */
public class LocationStatus {
    public long timestampMillis;
    public int type;
    public int gnssErrorCode;
    public int satelliteCount;
    public int authState;
    public int deviceState;

    /**
     * Arguments are stored by position, so chpStatus goes to gnssErrorCode and satelliteStatus,
     * the 0–6 level from LocationGuarder, goes to satelliteCount.
     */
    public LocationStatus(long timestampMillis, int type, int chpStatus,
                   int satelliteStatus, int permissionStatus, int devStatus) {
        this.timestampMillis = timestampMillis;
        this.type = type;
        this.gnssErrorCode = chpStatus;
        this.satelliteCount = satelliteStatus;
        this.authState = permissionStatus;
        this.deviceState = devStatus;
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        // An exception from put is logged, and the object is returned with the keys added so far.
        try {
            jsonObject.put("time", timestampMillis);
            jsonObject.put("type", type);
            jsonObject.put("gnssError", gnssErrorCode);
            jsonObject.put("satellite", satelliteCount);
            jsonObject.put("auth", authState);
            jsonObject.put("dev", deviceState);
        } catch (Exception e) {
            LogHelper.logError(e);
        }
        return jsonObject;
    }

    public String toSummary(){
        // Example: type 200, code 0, level 6, auth 2, dev 387 give "200-0-6-2-387"; the time is
        // left out.
        return type+"-"+gnssErrorCode+"-"+satelliteCount+"-"+authState+"-"+deviceState;
    }
}
