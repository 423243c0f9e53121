/*
 * A latitude/longitude pair with an optional coordinate system tag, convertible to the toolkit
 * Coordinate.
 */
package app.location2;

import android.text.TextUtils;

import com.tallano.location.toolkit.model.Coordinate;

import app.location5.CoordTransform;

/**
 * 二维坐标点,没有楼层信息
 *
 */
public class GeoPoint {

    public double longitude = 0.0;
    public double latitude = 0.0;
    public String coordSystem;//坐标系类型，如bd09、wgs84

    public GeoPoint() {
    }

    @Override
    public String toString() {
        return "lat:" + this.latitude+"lon:" +this.longitude ;
    }

    /**
     * coordSystem stays null here, so toPoint returns these values as they are.
     */
    public GeoPoint(Coordinate pt) {
        this.latitude = pt.latitude;
        this.longitude = pt.longitude;
    }

    public Coordinate toPoint(){
        // Coordinate takes longitude first. bd09 and wgs84 points go through CoordTransform to
        // gcj02, and the converted pair is passed in the same order. A null or empty tag, or any
        // other tag, keeps the values unchanged.
        if(coordSystem == null || TextUtils.isEmpty(coordSystem)) return new Coordinate(longitude,latitude);
        if(coordSystem.equals("bd09")) {
            Double[] converted = CoordTransform.bd09ToGcj02(longitude,latitude);
            return new Coordinate(converted[0].doubleValue(),converted[1].doubleValue());
        }
        else if (coordSystem.equals("wgs84")) {
            Double[] converted = CoordTransform.wgs84ToGcj02(longitude,latitude);
            return new Coordinate(converted[0].doubleValue(),converted[1].doubleValue());
        }
        else return new Coordinate(longitude,latitude);

    }

    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
