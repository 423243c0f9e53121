package app.location5;

import android.location.Location;

import com.tallano.location.toolkit.model.ac_2;
import com.tallano.location.toolkit.model.aj_2;
import com.tallano.location.toolkit.model.r;
import com.tallano.location.toolkit.model.v_2;

import app.location.report.LocationState;

public class LocationConverter {

    public static LocationState toLocationResult(aj_2 placeDetail, Location gpsLocation) {

        if (placeDetail != null) {


            v_2 locationInfo = placeDetail.location;
            if (locationInfo != null) {


                ac_2 position = locationInfo.position;
                if (position != null) {

                    r point = position.point;

                    if (point != null) {

                        double latitude = point.latitude;
                        double longitude = point.longitude;
                        double altitude = point.altitude;


                        String source = position.source;
                        long timestamp = locationInfo.timestamp;
                        double accuracy = position.accuracy;


                        LocationState result = new LocationState();
                        result.timeOffset = (double) timestamp / 1000;
                        result.latitude = latitude;
                        result.longitude = longitude;
                        result.altitude = altitude;
                        result.accuracy = (float) accuracy;
                        result.status = 0;

                        if (source.contains("wifi")) {

                            result.satellites = 2;

                        } else if (source.contains("cell")) {

                            result.satellites = 8;

                        } else if (source.contains("")) {

                            result.satellites = 1;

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


                        result.flags = 315;
                        return result;

                    }
                }
            }
        }
        return null;


    }
}
