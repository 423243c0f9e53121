package logging;

/** The broadcast scale's log; the same sink as {@link Logger2}. */
public final class ScaleLogger {

    private ScaleLogger() {
    }

    public static void debug(String... parts) {
        log.Logger2.debug(parts);
    }

    public static void error(String... parts) {
        log.Logger2.error(parts);
    }
}
