package filter;

/**
 * Limits for a source that reports its own accuracy (GPS, Wi-Fi): the worst accuracy accepted in
 * metres, the fastest believable movement in m/s and the Kalman process noise in m/s.
 */
public class FilterParams {

    public final double maxAccuracy;
    public final double maxSpeed;
    public final double processNoise;

    public FilterParams(double maxAccuracy, double maxSpeed, double processNoise) {
        this.maxAccuracy = maxAccuracy;
        this.maxSpeed = maxSpeed;
        this.processNoise = processNoise;
    }
}
