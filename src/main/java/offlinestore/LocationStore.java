package offlinestore;

import java.util.HashMap;
import java.util.Map;

import offlinemodel.LocationQuery;
import offlinemodel.WifiEntry;
import offlinemodel.WifiScanResult;

/**
 * The offline location database: what is known of the position of each cell key and access
 * point. It learns from the lookups the locator saves, and forgets an entry that a network fix
 * has shown wrong. It lives in memory.
 */
public final class LocationStore {

    public static final LocationStore INSTANCE = new LocationStore();

    public final Map<String, LocationQuery> cells = new HashMap<>();
    public final Map<Long, WifiEntry> wifis = new HashMap<>();

    public static LocationStore getInstance() {
        return INSTANCE;
    }

    /**
     * What is known at a cell key; an empty answer when nothing is.
     */
    public synchronized LocationQuery queryCell(String key, long hash) {
        LocationQuery known = cells.get(key);
        LocationQuery query = new LocationQuery();
        query.cellKey = key;
        query.keyHash = hash;
        if (known != null) {
            query.hasLocation = known.hasLocation;
            query.confidence = known.confidence;
            query.longitudeCode = known.longitudeCode;
            query.latitudeCode = known.latitudeCode;
            query.accuracy = known.accuracy;
        }
        return query;
    }

    /**
     * Fills in the scanned access points the store knows and lists their keys as hits.
     */
    public synchronized void queryWifis(String keys, WifiScanResult result) {
        for (WifiEntry entry : result.entries.values()) {
            WifiEntry known = wifis.get(entry.key);
            if (known == null || !known.hasLocation) {
                continue;
            }
            entry.hasLocation = true;
            entry.confidence = known.confidence;
            entry.longitudeCode = known.longitudeCode;
            entry.latitudeCode = known.latitudeCode;
            entry.accuracy = known.accuracy;
            if (result.hitKeys.length() > 0) {
                result.hitKeys.append(',');
            }
            result.hitKeys.append(entry.key);
            result.hitCount++;
        }
    }

    public synchronized void updateCell(LocationQuery query) {
        if (query != null && query.hasLocation) {
            cells.put(query.cellKey, query);
        }
    }

    public synchronized void updateWifis(WifiScanResult result) {
        for (WifiEntry entry : result.entries.values()) {
            if (entry.hasLocation) {
                wifis.put(entry.key, entry);
            }
        }
    }

    public synchronized void correctCell(LocationQuery query) {
        cells.remove(query.cellKey);
    }

    public synchronized void correctWifi(WifiEntry entry) {
        wifis.remove(entry.key);
    }

    /**
     * Nothing to write: the store is in memory.
     */
    public void flush() {
    }

    public synchronized void trim() {
        cells.values().removeIf(q -> q.confidence <= 60);
        wifis.values().removeIf(w -> w.confidence <= 60);
    }

    public synchronized void cleanLocations() {
        cells.clear();
    }

    public synchronized void cleanRecords() {
        wifis.clear();
    }

    /**
     * The downloaded data needs no licence check here: nothing is downloaded.
     */
    public void checkAuth() {
    }
}
