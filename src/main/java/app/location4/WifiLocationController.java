package app.location4;

import android.content.Context;
import android.os.Looper;

import com.tallano.location.toolkit.control.a_2;
import com.tallano.location.toolkit.model.aj_2;
import com.tallano.location.toolkit.model.n_2;
import com.tallano.location.toolkit.wifi.WifiNetwork;

import java.util.List;
import java.util.Vector;

import app.location5.LocationCache2;

import app.location.report.LocationSnapshot;

public class WifiLocationController extends a_2 {

    public final GeofenceManager helper;

    public WifiLocationController(Context context, Looper looper) {
        super(context, looper);
        helper = GeofenceManager.getInstance();
    }

    @Override
    public void a() {
    }

    @Override
    public boolean g(aj_2 place) {
        // Fences are checked only when location, position and point are all present, and a null
        // anywhere skips the check. The method returns true in every case.
        if (place != null
                && place.location != null
                && place.location.position != null
                && place.location.position.point != null) {

            // The base URL is refreshed from e on each call. Without e, an empty user id is passed
            // to the fence check.
            if (this.e != null) {
                helper.setBaseUrl(e.traceUrl);
            }

            List<n_2> geoFenceEvents = helper.checkFences(place.location.position.point,
                    f.a,
                    e != null ? e.userId : "");
            LocationCache2.getInstance().sendGeofenceEvents(geoFenceEvents);
        }
        return true;
    }

    @Override
    public void e(Vector<WifiNetwork> wifiList, LocationSnapshot locationReport) {
        // The wifi list is not used, and only the report is forwarded to f.
        f(locationReport);
    }
}
