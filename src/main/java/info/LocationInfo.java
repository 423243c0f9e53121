package info;

/**
 * A summary of the location state; LocationStatus keeps none yet.
 */
public class LocationInfo {
}
