package runtime;

/**
 * Switches of the GNSS processor: run it (enabled), or run it even where the config says not to
 * (forced). Both start off.
 */
public final class RuntimeFlags {

    public static volatile boolean processorEnabled;
    public static volatile boolean processorForced;
}
