package locationcache;

import offlinemodel.LocationQuery;

/**
 * Remembers the last offline lookup and, when the offline data has changed, asks for it again.
 */
public final class LocationCacheManager {

    public static final LocationCacheManager INSTANCE = new LocationCacheManager();

    public LocationQuery lastQuery;
    public boolean stale;

    public static LocationCacheManager getInstance() {
        return INSTANCE;
    }

    public synchronized void update(LocationQuery query) {
        lastQuery = query;
        stale = false;
    }

    /**
     * Called after the offline data was refreshed: the last lookup no longer holds.
     */
    public synchronized void checkDownload() {
        stale = lastQuery != null;
    }
}
