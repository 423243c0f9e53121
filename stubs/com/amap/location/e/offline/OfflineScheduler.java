// Stand-in for the AMap location SDK's offline-database download scheduler. There is no offline
// database server here: a download request is taken and ends at once, with nothing fetched and
// no listener call.
package com.amap.location.e.offline;

import com.amap.location.offline.OfflineConfig;
import com.amap.location.offline.OfflineStrategy;

public class OfflineScheduler {

    public interface Listener {
        /** The server asks to be tried again after limitTime ms. */
        void onRequestLimited(long limitTime);

        /** A download should start now. */
        void onDownloadNow();
    }

    private final Listener listener;

    public OfflineScheduler(OfflineConfig config, OfflineStrategy strategy, Listener listener) {
        this.listener = listener;
    }

    public boolean isRunning() {
        return false;
    }

    /** type 0: the full database, 1: an update; network is the current network type. */
    public void download(byte type, int network) {
    }
}
