package filter;

import com.amap.location.support.bean.location.AmapLocation;

import app.location.report.LocationState;

/**
 * Smooths the positions the server returns and drops jumps. The source is told by satellites: 1
 * GPS, 2 Wi-Fi, 8 cell, anything else indoor. A fix farther than maxJump metres from the last
 * accepted one, and faster than the source's maxSpeed, is rejected: it comes back with status 1
 * (the controller then drops it). After maxRejects rejections in a row the new place is taken as
 * the truth and the filter starts from it. An accepted fix comes back with status 0, its position
 * pulled toward the track by a Kalman step weighed by its accuracy.
 */
public class LocationFilter {

    public static final int STATUS_REJECTED = 1;
    public static final double EARTH_RADIUS = 6371000.0;

    public FilterConfig config;
    public double maxJump;
    public int maxRejects;
    public double alpha;
    public double minDistance;

    public LocationState last;
    public double variance;
    public int rejects;

    /**
     * Whether a GPS fix is good enough to collect signals at: placed, accurate to 30 m, and fresh
     * (within 10 s).
     */
    public static boolean isQualified(AmapLocation location) {
        return location != null && (location.getLatitude() != 0 || location.getLongitude() != 0)
                && location.getAccuracy() > 0 && location.getAccuracy() <= 30f
                && Math.abs(System.currentTimeMillis() - location.getLocationUtcTime()) <= 10000L;
    }

    public LocationFilter(FilterConfig config, double maxJump, int maxRejects) {
        this.config = config;
        configure(maxJump, maxRejects, config.alpha, config.minDistance);
    }

    public void configure(double maxJump, int maxRejects, double alpha, double minDistance) {
        this.maxJump = maxJump;
        this.maxRejects = maxRejects;
        this.alpha = alpha;
        this.minDistance = minDistance;
    }

    public synchronized void reset() {
        last = null;
        variance = 0;
        rejects = 0;
    }

    public synchronized LocationState filter(LocationState in) {
        if (in == null) {
            return null;
        }
        double maxAccuracy = Double.MAX_VALUE;
        double maxAge = config.cell.maxAge;
        double maxSpeed;
        double noise;
        if (in.satellites == 1 || in.satellites == 2) {
            FilterParams p = in.satellites == 1 ? config.gps : config.wifi;
            maxAccuracy = p.maxAccuracy;
            maxSpeed = p.maxSpeed;
            noise = p.processNoise;
        } else {
            FilterThresholds t = in.satellites == 8 ? config.cell : config.indoor;
            maxSpeed = t.maxSpeed;
            noise = t.processNoise;
            maxAge = t.maxAge;
        }
        if (in.accuracy > maxAccuracy) {
            in.status = STATUS_REJECTED;
            return in;
        }
        double dt = last == null ? 0 : in.timeOffset - last.timeOffset;
        if (last == null || dt > maxAge || dt < 0) {
            return start(in);
        }
        double distance = distance(last.latitude, last.longitude, in.latitude, in.longitude);
        if (distance > maxJump && distance > maxSpeed * Math.max(dt, 1.0)) {
            if (++rejects < maxRejects) {
                in.status = STATUS_REJECTED;
                return in;
            }
            return start(in);
        }
        rejects = 0;

        // Kalman step on each axis: the track's variance grows with time, the fix weighs by its
        // accuracy.
        double measured = Math.max(in.accuracy, 1.0);
        variance += dt * noise * noise;
        double gain = variance / (variance + measured * measured);
        LocationState out = copy(in);
        out.latitude = last.latitude + gain * (in.latitude - last.latitude);
        out.longitude = last.longitude + gain * (in.longitude - last.longitude);
        variance = (1 - gain) * variance;
        out.accuracy = (float) Math.sqrt(variance);

        double moved = distance(last.latitude, last.longitude, out.latitude, out.longitude);
        double speed = dt > 0 ? moved / dt : 0;
        out.speed = (float) (alpha * speed + (1 - alpha) * last.speed);
        out.bearing = moved >= minDistance ? (float) bearing(last.latitude, last.longitude, out.latitude, out.longitude) : last.bearing;
        out.status = 0;
        last = out;
        return copy(out);
    }

    public final LocationState start(LocationState in) {
        rejects = 0;
        variance = in.accuracy * in.accuracy;
        in.status = 0;
        last = copy(in);
        return in;
    }

    public static LocationState copy(LocationState s) {
        LocationState c = new LocationState();
        c.accuracy = s.accuracy;
        c.flags = s.flags;
        c.bearing = s.bearing;
        c.satellites = s.satellites;
        c.speed = s.speed;
        c.altitude = s.altitude;
        c.latitude = s.latitude;
        c.longitude = s.longitude;
        c.timeOffset = s.timeOffset;
        c.status = s.status;
        c.mock = s.mock;
        return c;
    }

    /**
     * Great-circle distance in metres.
     */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1.0, Math.sqrt(a)));
    }

    /**
     * Initial bearing in degrees, 0 to 360, clockwise from north.
     */
    public static double bearing(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dl = Math.toRadians(lon2 - lon1);
        double y = Math.sin(dl) * Math.cos(p2);
        double x = Math.cos(p1) * Math.sin(p2) - Math.sin(p1) * Math.cos(p2) * Math.cos(dl);
        return (Math.toDegrees(Math.atan2(y, x)) + 360.0) % 360.0;
    }
}
