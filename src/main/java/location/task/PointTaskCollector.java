package location.task;

/**
 * The collector of point tasks (places the server asks the SDK to sample). The server gives no
 * tasks here, so it holds none.
 */
public class PointTaskCollector {
}
