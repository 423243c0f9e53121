package app.location2;

import com.tallano.location.toolkit.model.Geometry;
import com.tallano.location.toolkit.model.q_2;
import com.tallano.location.toolkit.model.r;

import java.util.ArrayList;
import java.util.List;

public class PolygonGeoFence extends GeoFenceBase {
    public PolygonGeoFence() {
    }

    public final void setPoints(List<GeoPoint> points) {
        fenceModel.geometries = new ArrayList<>();
        List<r> pointsF = new ArrayList<>();
        for (GeoPoint point : points) {
            pointsF.add(point.toPoint());
        }
        Geometry geometry = new q_2();
        geometry.setCoordinates(pointsF);
        fenceModel.geometries.add(geometry);
    }

    public PolygonGeoFence(List<GeoPoint> points) {
        this();
        setPoints(points);
    }

}
