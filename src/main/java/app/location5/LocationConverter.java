/*
 * Turns a PlaceDetail from the location service into a LocationState. It returns null when any
 * link in placeDetail.location.position.point is missing. The position source chooses the
 * satellite count and flags. In the branch for sources naming neither wifi nor cell, an optional
 * device Location replaces accuracy and altitude and adds bearing and speed.
 */
package app.location5;

import android.location.Location;

import com.tallano.location.toolkit.model.LocationFix;
import com.tallano.location.toolkit.model.PlaceDetail;
import com.tallano.location.toolkit.model.Coordinate;
import com.tallano.location.toolkit.model.LocationInfo;

import app.location.report.LocationState;

public class LocationConverter {

    public static LocationState toLocationResult(PlaceDetail placeDetail, Location gpsLocation) {

        if (placeDetail != null) {


            LocationInfo locationInfo = placeDetail.location;
            if (locationInfo != null) {


                LocationFix position = locationInfo.position;
                if (position != null) {

                    Coordinate point = position.point;

                    if (point != null) {

                        double latitude = point.latitude;
                        double longitude = point.longitude;
                        double altitude = point.altitude;


                        String source = position.source;
                        long timestamp = locationInfo.timestamp;
                        double accuracy = position.accuracy;


                        LocationState result = new LocationState();
                        // Divides the timestamp by 1000 in floating point, so 1500 becomes 1.5.
                        result.timeOffset = (double) timestamp / 1000;
                        result.latitude = latitude;
                        result.longitude = longitude;
                        result.altitude = altitude;
                        result.accuracy = (float) accuracy;
                        result.status = 0;

                        // A null source throws a NullPointerException here.
                        if (source.contains("wifi")) {

                            result.satellites = 2;

                        } else if (source.contains("cell")) {

                            result.satellites = 8;

                        } else if (source.contains("")) {

                            result.satellites = 1;

                            // With a device fix, its values replace the service's accuracy and
                            // altitude, and the result returns early with flags 511. Without one,
                            // control falls through to flags 315 with satellites 1.
                            if (gpsLocation != null) {

                                float speed = gpsLocation.getSpeed();
                                float bearing = gpsLocation.getBearing();
                                double gpsAccuracy = gpsLocation.getAccuracy();
                                double gpsAltitude = gpsLocation.getAltitude();

                                result.accuracy = (float) gpsAccuracy;
                                result.altitude = gpsAltitude;
                                result.bearing = bearing;
                                result.speed = speed;
                                result.status = 0;
                                result.flags = 511;

                                return result;

                            }
                        } else {

                            result.satellites = 0;

                        }


                        // Reached from the wifi and cell branches, and from the branch above when
                        // no device fix was given.
                        result.flags = 315;
                        return result;

                    }
                }
            }
        }
        return null;


    }
}
