/*
 * Counts numbered events in two static maps guarded by the class lock. report adds one to the id's
 * count and stamps the time, reportData also logs the bytes as text, and every other entry point
 * calls one of those two. reportDataThrottled reads the stamp to drop reports that fall inside a
 * window, and reportFeedback logs the counts.
 */
package stats;

import java.util.HashMap;
import java.util.Map;

import app.log.LogHelper;

/**
 * The location SDK's statistics: how often each numbered event happened, and the latest detail
 * reported with it. Nothing is sent anywhere; the details go to the SDK's log.
 */
public final class StatsReporter {

    public static final Map<Integer, Integer> counts = new HashMap<>();
    public static final Map<Integer, Long> lastTimes = new HashMap<>();

    /**
     * A first report of id 5 stores 1 and a third stores 3; each report stamps the current time.
     */
    public static synchronized void report(int id) {
        Integer n = counts.get(id);
        counts.put(id, n == null ? 1 : n + 1);
        lastTimes.put(id, System.currentTimeMillis());
    }

    public static void report(int id, byte[] data) {
        reportData(id, data);
    }

    public static void count(int id) {
        report(id);
    }

    public static void reportCount(int id) {
        report(id);
    }

    public static void addCount(int id) {
        report(id);
    }

    public static void reportData(int id, byte[] data) {
        report(id);
        // Null data logs an empty detail; other bytes are decoded with the platform's default
        // charset.
        LogHelper.info("stats", id + ": " + (data != null ? new String(data) : ""));
    }

    public static void addData(int id, byte[] data) {
        reportData(id, data);
    }

    public static void reportEvent(int id, byte[] data) {
        reportData(id, data);
    }

    public static void reportWithData(int id, byte[] data) {
        reportData(id, data);
    }

    public static void uploadInfo(int id, byte[] data) {
        reportData(id, data);
    }

    public static void uploadStatus(int id, byte[] data) {
        reportData(id, data);
    }

    public static void reportError(int id, byte[] data) {
        reportData(id, data);
    }

    public static void reportFailure(int id, byte[] data) {
        reportData(id, data);
    }

    public static void record(int id, byte[] data) {
        reportData(id, data);
    }

    /**
     * At most once per interval milliseconds for the same id.
     */
    public static void reportDataThrottled(int id, byte[] data, long interval) {
        Long last;
        synchronized (StatsReporter.class) {
            last = lastTimes.get(id);
        }
        // Any report of the id restarts the window, but a skipped call does not. With interval
        // 60000 and a report at t, a call at t+30000 is dropped and one at t+60000 passes.
        if (last == null || System.currentTimeMillis() - last >= interval) {
            reportData(id, data);
        }
    }

    public static void addThrottledCount(int id, byte[] data, long interval) {
        reportDataThrottled(id, data, interval);
    }

    public static void reportFeedback() {
        synchronized (StatsReporter.class) {
            LogHelper.info("stats", counts.toString());
        }
    }
}
