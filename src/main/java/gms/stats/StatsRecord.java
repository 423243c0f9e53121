/*
 * A mutable record with a single public int; the second constructor ignores its argument.
 */
package gms.stats;

public final class StatsRecord {
    public int value;

    public StatsRecord() {
    }

    public StatsRecord(EmptyStatsListener stats) {
    }
}
