package config;

/**
 * Limits of the low-power location cache: how many rows it keeps and how long, in seconds.
 */
public final class CacheConfig {

    public static volatile int maxRowCount = 5000;
    public static volatile long expireSeconds = 30L * 24 * 3600;
}
