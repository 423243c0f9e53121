package location.filter;

import com.amap.location.support.bean.location.AmapLocationNetwork;

/**
 * Keeps network fixes from shaking: within 30 s of the last fix, a new one that lies farther from
 * it than both accuracies together, without being more accurate, is a shake, and the last fix is
 * given again instead (code 1). Any other fix is taken (code 0).
 */
public class ShakeFilter {

    public AmapLocationNetwork last;
    public int code;

    public AmapLocationNetwork filter(AmapLocationNetwork location) {
        code = 0;
        if (location == null) {
            return null;
        }
        if (last != null && Math.abs(location.getLocationUtcTime() - last.getLocationUtcTime()) <= 30000L
                && location.getAccuracy() >= last.getAccuracy()) {
            double distance = filter.LocationFilter.distance(last.getLatitude(), last.getLongitude(), location.getLatitude(), location.getLongitude());
            if (distance > last.getAccuracy() + location.getAccuracy()) {
                code = 1;
                return last;
            }
        }
        last = location;
        return location;
    }

    public int getCode() {
        return code;
    }

    public void update(AmapLocationNetwork location) {
        if (location != null) {
            last = location;
        }
    }

    public void reset() {
        last = null;
        code = 0;
    }
}
