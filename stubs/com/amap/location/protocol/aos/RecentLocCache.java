// Stand-in for an AMap location SDK internal (RecentLocCache): the last few fixes, newest last.
package com.amap.location.protocol.aos;

import com.amap.location.support.bean.location.AmapLocation;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Keeps at most 10 non-null fixes and drops the oldest first; getAll returns a copy.
 */
public final class RecentLocCache {
    private static final int MAX = 10;
    private static final RecentLocCache INSTANCE = new RecentLocCache();
    private final LinkedList<AmapLocation> locations = new LinkedList<>();

    public static RecentLocCache getInstance() {
        return INSTANCE;
    }

    public synchronized void add(AmapLocation location) {
        if (location == null) return;
        locations.addLast(location);
        while (locations.size() > MAX) locations.removeFirst();
    }

    public synchronized List<AmapLocation> getAll() {
        return new ArrayList<>(locations);
    }
}
