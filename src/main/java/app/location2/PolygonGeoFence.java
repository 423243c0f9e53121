/*
 * A polygon fence, stored as one line-string geometry of vertex coordinates.
 */
package app.location2;

import com.tallano.location.toolkit.model.Geometry;
import com.tallano.location.toolkit.model.LineStringGeometry;
import com.tallano.location.toolkit.model.Coordinate;

import java.util.ArrayList;
import java.util.List;

public class PolygonGeoFence extends GeoFenceBase {
    public PolygonGeoFence() {
    }

    public final void setPoints(List<GeoPoint> points) {
        // Earlier geometries are replaced. Each point is converted by its own toPoint, input order
        // is kept, and an empty list gives a geometry with an empty coordinate list.
        fenceModel.geometries = new ArrayList<>();
        List<Coordinate> pointsF = new ArrayList<>();
        for (GeoPoint point : points) {
            pointsF.add(point.toPoint());
        }
        Geometry geometry = new LineStringGeometry();
        geometry.setCoordinates(pointsF);
        fenceModel.geometries.add(geometry);
    }

    public PolygonGeoFence(List<GeoPoint> points) {
        this();
        setPoints(points);
    }

}
