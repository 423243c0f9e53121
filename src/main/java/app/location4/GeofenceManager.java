package app.location4;

import android.content.Context;

import com.tallano.location.toolkit.model.Coordinate;
import com.tallano.location.toolkit.model.GeoFence;
import com.tallano.location.toolkit.model.GeoFenceEvent;
import com.tallano.location.toolkit.model.GeoFenceEventType;
import com.tallano.location.toolkit.model.GeoFenceTag;
import com.tallano.location.toolkit.model.Geometry;
import com.tallano.location.toolkit.model.LineStringGeometry;
import com.tallano.location.toolkit.model.PointGeometry;
import com.tallano.location.toolkit.storage.LocationDatabaseHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import filter.LocationFilter;

/**
 * Checks each new position against the fences kept in the location database. A fence the position
 * has come into gives ENTER, one it is still in gives STAY, one it has left gives OUT. A circle
 * fence holds a point within pointRadius metres of its centre; a polygon fence holds the points
 * inside its ring of corners.
 */
public class GeofenceManager {

    public static final GeofenceManager INSTANCE = new GeofenceManager();

    public LocationDatabaseHelper database;
    public int mode;
    public String baseUrl = "";
    public final Map<String, Boolean> inside = new HashMap<>();

    public static GeofenceManager getInstance() {
        return INSTANCE;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public synchronized void init(Context context) {
        if (database == null) {
            database = new LocationDatabaseHelper(context.getApplicationContext());
        }
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public synchronized List<GeoFenceEvent> checkFences(Coordinate point, String accessKey, String userId) {
        List<GeoFenceEvent> events = new ArrayList<>();
        if (database == null || point == null) {
            return events;
        }
        for (GeoFence fence : database.queryGeofences()) {
            boolean now = contains(fence, point);
            Boolean before = inside.put(fence.id, now);
            GeoFenceEventType type = null;
            if (now) {
                type = Boolean.TRUE.equals(before) ? GeoFenceEventType.STAY : GeoFenceEventType.ENTER;
            } else if (Boolean.TRUE.equals(before)) {
                type = GeoFenceEventType.OUT;
            }
            if (type != null) {
                GeoFenceEvent event = new GeoFenceEvent();
                event.type = type;
                event.tag = GeoFenceTag.OFFLINE;
                event.fence = fence;
                events.add(event);
            }
        }
        return events;
    }

    public static boolean contains(GeoFence fence, Coordinate point) {
        if (fence.geometries == null || fence.geometries.isEmpty()) {
            return false;
        }
        Geometry geometry = fence.geometries.get(0);
        if (fence.pointRadius > 0 && geometry instanceof PointGeometry) {
            Coordinate center = ((PointGeometry) geometry).getCoordinates();
            return center != null && LocationFilter.distance(center.latitude, center.longitude, point.latitude, point.longitude) <= fence.pointRadius;
        }
        if (geometry instanceof LineStringGeometry) {
            return insidePolygon(((LineStringGeometry) geometry).getCoordinates(), point);
        }
        return false;
    }

    /**
     * Ray casting: a ray to the east from the point crosses the ring an odd number of times when
     * the point is inside.
     */
    public static boolean insidePolygon(List<Coordinate> ring, Coordinate p) {
        if (ring == null || ring.size() < 3) {
            return false;
        }
        boolean in = false;
        for (int i = 0, j = ring.size() - 1; i < ring.size(); j = i++) {
            Coordinate a = ring.get(i);
            Coordinate b = ring.get(j);
            if ((a.latitude > p.latitude) != (b.latitude > p.latitude)
                    && p.longitude < (b.longitude - a.longitude) * (p.latitude - a.latitude) / (b.latitude - a.latitude) + a.longitude) {
                in = !in;
            }
        }
        return in;
    }
}
