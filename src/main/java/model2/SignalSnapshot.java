/*
 * Mutable record of one cell signal reading: validity, timestamp, cell identifiers and type,
 * signal value, source, elapsed value and whether it came from a cache. toString prints only
 * validity, cellId, lac, signal and elapsed, joined by "@".
 */
package model2;

public class SignalSnapshot {

    public boolean fromCache;

    public boolean valid;
    public long timestamp;
    public int cellId;
    public int lac;
    public int cellType;
    public int signal;
    public String source;
    public long elapsed;

    public SignalSnapshot(boolean fromCache, boolean valid, long timestamp, int cellId, int lac,
                          int cellType, int signal, String source, long elapsed) {
        this.valid = valid;
        this.timestamp = timestamp;
        this.cellId = cellId;
        this.lac = lac;
        this.cellType = cellType;
        this.signal = signal;
        this.source = source;
        this.elapsed = elapsed;
        this.fromCache = fromCache;
    }

    @Override
    public String toString() {
        return "{" + valid + "@" + cellId + "@" + lac + "@" + signal + "@" + elapsed + "}";
    }
}
