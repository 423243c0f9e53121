package app.location4;

import android.content.Context;
import android.os.Looper;

import com.tallano.location.toolkit.control.BaseLocationController;
import com.tallano.location.toolkit.model.PlaceDetail;
import com.tallano.location.toolkit.model.GeoFenceEvent;
import com.tallano.location.toolkit.wifi.WifiNetwork;

import java.util.List;
import java.util.Vector;

import app.location5.LocationReplySender;

import app.location.report.LocationSnapshot;

public class WifiLocationController extends BaseLocationController {

    public final GeofenceManager helper;

    public WifiLocationController(Context context, Looper looper) {
        super(context, looper);
        helper = GeofenceManager.getInstance();
    }

    @Override
    public void tick() {
    }

    @Override
    public boolean handleLocation(PlaceDetail place) {
        // Fences are checked only when location, position and point are all present, and a null
        // anywhere skips the check. The method returns true in every case.
        if (place != null
                && place.location != null
                && place.location.position != null
                && place.location.position.point != null) {

            // The base URL is refreshed from config on each call. Without config, an empty user id is passed
            // to the fence check.
            if (this.config != null) {
                helper.setBaseUrl(config.traceUrl);
            }

            List<GeoFenceEvent> geoFenceEvents = helper.checkFences(place.location.position.point,
                    locationListener.accessKey,
                    config != null ? config.userId : "");
            LocationReplySender.getInstance().sendGeofenceEvents(geoFenceEvents);
        }
        return true;
    }

    @Override
    public void onLocationResult(Vector<WifiNetwork> wifiList, LocationSnapshot locationReport) {
        // The wifi list is not used, and only the report is forwarded to requestLocation.
        requestLocation(locationReport);
    }
}
