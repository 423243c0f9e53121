/*
 * A circular fence, stored in the shared fence model as a single point geometry plus a radius.
 */
package app.location2;

import com.tallano.location.toolkit.model.Geometry;
import com.tallano.location.toolkit.model.PointGeometry;

import java.util.ArrayList;

/**
 * 圆形围栏，包含中心点和半径两个属性
 *
 */
public class CircleGeoFence extends GeoFenceBase {

    //设置围栏的中心点坐标
    public final void setCenterPoint(GeoPoint center) {
        // Any earlier geometries are replaced, so the model holds only this center, after the
        // point's own toPoint conversion.
        fenceModel.geometries = new ArrayList<>();
        Geometry geometry=new PointGeometry();
        geometry.setCoordinates(center.toPoint());
        fenceModel.geometries.add(geometry);
    }


    /**
     * GeoFence treats a positive pointRadius as the mark of a circle.
     */
    public CircleGeoFence(GeoPoint center , int radius) {
        super();
        setCenterPoint(center);
        fenceModel.pointRadius = radius;
    }


}
