/*
 * Singleton that sends location results, geofence events and error codes to a Handler. Each
 * Message carries a Bundle in obj: what 4 holds a serialized location, 5 an error code and 17 a
 * geofence event list. It also keeps the last location it sent. isExpired drops that location once
 * its position timestamp is more than four hours old, and reuseCachedLocation sends it again with
 * fresh timestamps. Messages are dropped until setHandler has been called.
 */
package app.location5;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tallano.location.toolkit.model.GeoFenceEvent;
import com.tallano.location.toolkit.model.PlaceDetail;

import app.location.report.LocationReport;
import app.location.report.LocationSnapshot;
import app.location.report.NetworkState;

import http.HttpClient;

import java.util.ArrayList;
import java.util.List;

public class LocationReplySender {
    public static final LocationReplySender instance = new LocationReplySender();
    /**
     * Last location passed to updateLocation; read by the cache helpers and by sendScenarios.
     */
    public PlaceDetail cachedLocation;
    public Handler handler;

    public static LocationReplySender getInstance() {
        return instance;
    }

    /**
     * Returns true when nothing is cached, or when the cached position is more than four hours
     * old; in that second case it also clears the cache. For example, a position stamped 4 h 1 min
     * ago is expired. Expects the cached location to have a non-null location and position.
     */
    public boolean isExpired() {
        if (cachedLocation == null) {
            return true;
        }

        long now = System.currentTimeMillis();
        long delta = now - cachedLocation.location.position.timestamp;

        // four hours
        final long fourHoursInMillis = 14400000L;

        if (delta > fourHoursInMillis) {
            cachedLocation = null;
            return true;
        }

        return false;
    }

    public void release() {
        removeCallbacks();
    }

    public final void removeCallbacks() {
        if (null != handler) {
            try {
                handler.removeCallbacksAndMessages(null);
            } catch (Exception e) {
                //Ignore
            }
        }
    }


    public PlaceDetail getCachedLocation() {
        return cachedLocation;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public boolean hasCachedLocation() {
        return cachedLocation != null;
    }

    /**
     * The code travels in the Bundle in msg.obj under BUNDLE_ERROR, not in msg.arg1.
     */
    public void sendError(int code) {
        Message msg = Message.obtain();
        Bundle data = new Bundle();
        msg.what = 5;
        data.putInt("BUNDLE_ERROR", code);
        msg.obj = data;
        sendMessage(msg);
    }

    public void sendGeofenceEvents(List<GeoFenceEvent> events) {
        ArrayList<String> messageEvents = new ArrayList<>();
        // Each event is added to the list as its Base64 string.
        for (GeoFenceEvent event : events) {
            messageEvents.add(event.toBase64());
        }
        Message msg = Message.obtain();
        Bundle data = new Bundle();
        data.putStringArrayList("BUNDLE_GEOFENCE_EVENT_LIST", messageEvents);
        msg.what = 17;
        msg.obj = data;
        sendMessage(msg);
    }

    /**
     * Sends only when a handler is set. Otherwise, or if sending throws, the message is dropped.
     */
    public final void sendMessage(Message msg) {
        if (null != handler) {
            try {
                handler.sendMessage(msg);
            } catch (Exception e) {
                //Ignore
            }
        }

    }

    /**
     * Requires a cached location (see hasCachedLocation). It marks the location as coming from the
     * cache and refreshes both timestamps, which also restarts the four-hour window in isExpired.
     * It then sends the location like a new result.
     */
    public void reuseCachedLocation() {
        cachedLocation.source = "cache";
        if (null != cachedLocation.location && null != cachedLocation.location.position) {
            cachedLocation.location.position.timestamp = System.currentTimeMillis();
            cachedLocation.location.timestamp = System.currentTimeMillis();
        }
        updateLocation(cachedLocation);
    }

    public void updateLocation(final PlaceDetail loc) {
        if (null == loc) {
            return;
        }
        Message msg = Message.obtain();

        msg.what = 4;
        Bundle data = new Bundle();
        // The message carries a serialized snapshot of the location, and the object itself then
        // becomes the cache.
        data.putByteArray("BUNDLE_TRACK_BYTE_ARRAY", SerializationUtils.serialize(loc));
        msg.obj = data;
        sendMessage(msg);
        cachedLocation = loc;
    }

    /**
     * Does nothing when hosts is empty. Otherwise it needs a cached location whose location is
     * non-null. It builds one report from the cached position, posts it to each comma-separated
     * host in turn with a timeout argument of 10000, and logs each response body.
     */
    public void sendScenarios(NetworkState state, String hosts) {
        if (TextUtils.isEmpty(hosts)) {
            return;
        }
        LocationSnapshot snapshot = new LocationSnapshot();
        snapshot.position = cachedLocation.location.position;

        LocationReport request = RequestFactory.buildRequestFromState(state, snapshot, "4.4.0");

        for (String host : hosts.split(",")) {
            LogUtils.logLong("CONTROL_SERVICE", "response: " + HttpClient.request(host +
                    "/location/hub/v1/products/sdk/scenarios?access_key=YOUR_ACCESS_KEY", "POST", 10000, request.toJsonString(), true).body);
        }
    }
}
