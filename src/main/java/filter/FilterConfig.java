package filter;

/**
 * The filter's limits per source, the smoothing weight of a new speed (alpha) and the least
 * movement in metres that gives a new bearing.
 */
public class FilterConfig {

    public final FilterParams gps;
    public final FilterParams wifi;
    public final FilterThresholds cell;
    public final FilterThresholds indoor;
    public final double alpha;
    public final double minDistance;

    public FilterConfig(FilterParams gps, FilterParams wifi, FilterThresholds cell, FilterThresholds indoor, double alpha, double minDistance) {
        this.gps = gps;
        this.wifi = wifi;
        this.cell = cell;
        this.indoor = indoor;
        this.alpha = alpha;
        this.minDistance = minDistance;
    }
}
