package filter;

/**
 * Limits for a coarse source (cells, indoor beacons): the Kalman process noise in m/s, the fastest
 * believable movement in m/s and the age in seconds after which the filter starts afresh.
 */
public class FilterThresholds {

    public final double processNoise;
    public final double maxSpeed;
    public final double maxAge;

    public FilterThresholds(double processNoise, double maxSpeed, double maxAge) {
        this.processNoise = processNoise;
        this.maxSpeed = maxSpeed;
        this.maxAge = maxAge;
    }
}
