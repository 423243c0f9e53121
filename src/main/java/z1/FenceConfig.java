package z1;

/**
 * The GNSS fence check: off unless the cloud turns it on, and how long to wait for a locked fix
 * inside a fence before giving up.
 */
public final class FenceConfig {

    public static volatile boolean enabled;
    public static volatile long maxWaitMillis = 60000L;
}
