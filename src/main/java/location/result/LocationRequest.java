package location.result;

/**
 * One network location request, handed to a network locator and back with its result.
 */
public class LocationRequest {
}
