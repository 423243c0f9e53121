/*
 * Assembles the default parameter object for a location request. buildParams first makes sure
 * DeviceInfoHolder has an adiu and tid, loading them from DeviceInfo when empty. Only then does it
 * fill a new JSONObject, so those two ids are in place before fillDefaults copies them.
 * fillDefaults adds device fields and flags the caller has not supplied, and overwrites a few
 * fixed flags.
 */
package app.location;

import java.net.URLEncoder;

import app.device.DeviceInfo;
import app.device6.DeviceInfoHolder;
import app.util2.StringUtils;

import org.json.JSONObject;

public class RequestParams {
    /**
     * Loads each id only while the holder's value is empty, so later calls reuse the stored ones.
     */
    public static void ensureDeviceIds() {
        if (StringUtils.isEmpty(DeviceInfoHolder.getAdiu())) {
            DeviceInfoHolder.setAdiu(DeviceInfo.loadAdiu());
        }
        if (StringUtils.isEmpty(DeviceInfoHolder.getTid())) {
            DeviceInfoHolder.setTid(DeviceInfo.loadTid());
        }
    }

    /**
     * Two tests are used. Device fields are replaced when missing or empty (optString with an
     * empty default), while the flag keys from die onward are added only when absent, so an
     * existing empty value is kept. Example: {"adiu":"","die":""} gets a new adiu but keeps die as
     * "".
     */
    public static void fillDefaults(JSONObject params) {
        // Any exception stops the filling where it occurs; later keys stay unset and the caller is
        // not told.
        try {
            if (StringUtils.isEmpty(params.optString("adiu", ""))) {
                params.put("adiu", DeviceInfoHolder.getAdiu());
            }
            if (StringUtils.isEmpty(params.optString("diu", ""))) {
                params.put("diu", DeviceInfoHolder.getDiu());
            }
            if (StringUtils.isEmpty(params.optString("tid", ""))) {
                params.put("tid", DeviceInfoHolder.getTid());
            }
            if (StringUtils.isEmpty(params.optString("channel", ""))) {
                params.put("channel", DeviceInfo.getChannel());
            }
            if (StringUtils.isEmpty(params.optString("dip", ""))) {
                // These six values (dip through diu3) are URL-encoded as UTF-8; adiu, diu, tid,
                // channel and cifa go in unencoded.
                params.put("dip", URLEncoder.encode(DeviceInfo.getDip(), "UTF-8"));
            }
            if (StringUtils.isEmpty(params.optString("div", ""))) {
                params.put("div", URLEncoder.encode(DeviceInfo.getDiv(), "UTF-8"));
            }
            if (StringUtils.isEmpty(params.optString("dibv", ""))) {
                params.put("dibv", URLEncoder.encode(DeviceInfo.getDibv(), "UTF-8"));
            }
            if (StringUtils.isEmpty(params.optString("dic", ""))) {
                params.put("dic", URLEncoder.encode(DeviceInfo.getDic(), "UTF-8"));
            }
            if (StringUtils.isEmpty(params.optString("diu2", ""))) {
                params.put("diu2", URLEncoder.encode(DeviceInfo.getDiu2(), "UTF-8"));
            }
            if (StringUtils.isEmpty(params.optString("diu3", ""))) {
                params.put("diu3", URLEncoder.encode(DeviceInfo.getDiu3(), "UTF-8"));
            }
            if (StringUtils.isEmpty(params.optString("cifa", ""))) {
                params.put("cifa", DeviceInfo.getCifa());
            }
            if (!params.has("die")) {
                params.put("die", "Unknown");
            }
            if (!params.has("did")) {
                params.put("did", "Unknown");
            }
            if (!params.has("from")) {
                params.put("from", "Unknown");
            }
            // Set unconditionally, overriding any caller value.
            params.put("netloc", "0");
            params.put("gpsstatus", "0");
            params.put("nbssid", "0");
            if (!params.has("reversegeo")) {
                params.put("reversegeo", "0");
            }
            if (!params.has("wait1stwifi")) {
                params.put("wait1stwifi", "0");
            }
            if (!params.has("autoup")) {
                params.put("autoup", "1");
            }
            if (!params.has("fetchoffdatamobile")) {
                params.put("fetchoffdatamobile", "1");
            }
            if (!params.has("enableofflineloc")) {
                params.put("enableofflineloc", "1");
            }
            // Stored as integers, unlike the string "0"/"1" flags above, and always overwritten.
            params.put("upcolmobile", 1);
            params.put("enablegetreq", 1);
            if (!params.has("loc_scene")) {
                params.put("loc_scene", "0");
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns a fresh object on each call; callers can add or override keys afterwards.
     */
    public static JSONObject buildParams() {
        ensureDeviceIds();
        JSONObject params = new JSONObject();
        fillDefaults(params);
        return params;
    }
}
