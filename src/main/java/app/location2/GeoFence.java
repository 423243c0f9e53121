/*
 * Wraps a fence event and derives from it the event type, the online flag and a concrete circle or
 * polygon shape. fromBundle rebuilds a list of these from base64 strings stored in a Bundle. The
 * no-argument constructor instead starts an empty event and fence model for the setters to fill.
 */
package app.location2;

import android.os.Bundle;

import com.tallano.location.WzGeoFenceEventType;
import com.tallano.location.toolkit.model.GeoFenceTag;
import com.tallano.location.toolkit.model.Geometry;
import com.tallano.location.toolkit.model.PointGeometry;
import com.tallano.location.toolkit.model.GeoFenceEvent;
import com.tallano.location.toolkit.model.LineStringGeometry;
import com.tallano.location.toolkit.model.Coordinate;

import java.util.ArrayList;
import java.util.List;

/**
 * 表示地理围栏信息，包含围栏形状，关注事件类型等
 *
 */

public class GeoFence {
    /**********************************公共**********************************/
    public boolean online;//是否是在线围栏，false代表离线围栏
    public String name;//围栏名称
    public WzGeoFenceEventType eventType;

    /**
     * Strings that decode to null are skipped. A missing or empty list gives an empty result,
     * never null.
     */
    public static List<GeoFence> fromBundle(Bundle bundle){
        List<GeoFence> geoFenceList=new ArrayList<>();
        ArrayList<String> geoFenceListStr = bundle.getStringArrayList("BUNDLE_GEOFENCE_EVENT_LIST");
        if(geoFenceListStr!=null&&geoFenceListStr.size()>0) {
            for (String str : geoFenceListStr) {
                GeoFenceEvent model = GeoFenceEvent.fromBase64(str);
                if (model!=null) geoFenceList.add(new GeoFence(model));
            }
        }
        return geoFenceList;
    }

    public GeoFenceEvent model;

    public GeoFence(){
        model=new GeoFenceEvent();
        model.fence=new com.tallano.location.toolkit.model.GeoFence();
    }

    public GeoFence(GeoFenceEvent model){
        this.model=model;
        // Event types other than ENTER, STAY and OUT leave eventType null.
        switch (model.type){
            case ENTER:
                eventType=WzGeoFenceEventType.ENTER;
                break;
            case STAY:
                eventType=WzGeoFenceEventType.STAY;
                break;
            case OUT:
                eventType=WzGeoFenceEventType.OUT;
                break;
        }
        online=model.tag == GeoFenceTag.ONLINE;
        //根据所包含的Geometry来确定围栏类型
        List<Geometry> geometries = model.fence.geometries;
        // Only the first geometry is read. With no geometries, fence stays null.
        if (geometries!=null&&geometries.size()>0) {
            Geometry geometry= geometries.get(0);
            //如果FenceModel的pointradius大于0，则是圆形围栏
            if(model.fence.pointRadius>0){
                PointGeometry point = (PointGeometry) geometry;
                fence = new CircleGeoFence(new GeoPoint(point.getCoordinates()),model.fence.pointRadius);
                return;
            }
            //围栏形状是多边形
            LineStringGeometry lineGeo = (LineStringGeometry) geometry;
            // Points rebuilt here carry no coordinate system, so toPoint passes their coordinates
            // through unchanged.
            List<GeoPoint> points = new ArrayList<>();
            if(lineGeo.getCoordinates() != null){
                for(Coordinate pt : lineGeo.getCoordinates()) {
                    points.add(new GeoPoint(pt.latitude, pt.longitude));
                }
            }
            fence = new PolygonGeoFence(points);
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEventType(WzGeoFenceEventType type) {
        this.eventType = type;
    }

    /**
     * The id goes into model.fence, which is a separate object from the shape's fenceModel.
     */
    public void setFenceId(String fenceId) {
        model.fence.id = fenceId;
    }

    /**********************************地理围栏形状**********************************/
    public GeoFenceBase fence;

}
