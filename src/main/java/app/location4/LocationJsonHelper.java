package app.location4;

import android.content.Context;
import android.text.TextUtils;

import com.tallano.location.toolkit.model.AppConfig;
import com.tallano.location.toolkit.model.PlaceDetail;

import org.json.JSONObject;

import app.location.report.LocationReport;
import app.location5.LocationCache;
import app.location5.LogUtils;

/**
 * Reads the positioning service's reply: a place detail as JSON, under the request's id unless
 * the reply names its own.
 */
public class LocationJsonHelper {

    /**
     * Null when the reply is not a JSON object.
     */
    public static PlaceDetail parseLocation(String body, AppConfig config, LocationReport request) {
        try {
            PlaceDetail detail = new PlaceDetail(new JSONObject(body), "");
            if (TextUtils.isEmpty(detail.id) && request != null) {
                detail.id = request.id;
            }
            return detail;
        } catch (Exception e) {
            LogUtils.logLong("HTTP", "unreadable location reply: " + e);
            return null;
        }
    }

    /**
     * Keeps a quick (cell-only) answer as the fast-location cache, when it holds a position.
     */
    public static void saveLocation(String body, AppConfig config, LocationReport request, Context context) {
        PlaceDetail detail = parseLocation(body, config, request);
        if (detail == null || detail.location == null || detail.location.position == null
                || detail.location.position.point == null) {
            return;
        }
        LocationCache.cacheFastLocation(detail.toJsonString(), config != null && config.isNeedLocationid ? detail.id : "", context);
    }
}
