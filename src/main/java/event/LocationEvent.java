package event;

/**
 * One status event of the location service.
 */
public class LocationEvent {
}
