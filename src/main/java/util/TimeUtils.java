package util;

import java.util.TimeZone;

/**
 * The scale clock. Scales count seconds from 2000-01-01 00:00; scales without time-zone support
 * count in local time, the others in UTC. A scale time t is the Unix time
 * {@code t + getTimeOffset(supportTimeZone)}.
 */
public final class TimeUtils {

    /** 2000-01-01 00:00:00 UTC as Unix seconds. */
    public static final long BASE_2000_SECONDS = 946684800L;

    private TimeUtils() {
    }

    private static long zoneOffsetSeconds() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000L;
    }

    /** Unix seconds of the scale's zero: UTC 2000 for zone-aware scales, local 2000 otherwise. */
    public static long getTimeOffset(boolean supportTimeZone) {
        return supportTimeZone ? BASE_2000_SECONDS : BASE_2000_SECONDS - zoneOffsetSeconds();
    }

    /** Unix seconds of the local-time scale's zero (local 2000-01-01 00:00). */
    public static long getBaseTimeSeconds() {
        return getTimeOffset(false);
    }

    /** What a local-time scale's clock reads is Unix seconds minus this. */
    public static long getEpochOffset() {
        return getTimeOffset(false);
    }
}
