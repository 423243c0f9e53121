package locationutil;

import com.amap.location.support.bean.location.AmapLocationNetwork;

/**
 * A network fix as one log field: longitude, latitude, accuracy and cache type.
 */
public final class LocationFormatter {

    public static String format(AmapLocationNetwork location) {
        if (location == null) {
            return "null";
        }
        return location.getLongitude() + "," + location.getLatitude() + "," + location.getAccuracy() + "," + location.getCacheType();
    }
}
