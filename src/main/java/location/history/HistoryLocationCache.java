/*
 * Holds an in-memory, insertion-ordered list of recent GPS (locType 1) and network locations,
 * capped by HistoryConfig limits, and mirrors it to a per-user file. The constructor restores the
 * list from that file and schedules periodicTask. Every 60 seconds that task writes the list when
 * the changed flag is set, then reposts itself until stopped is true. addGpsLocation and
 * addNetworkLocation append entries, evict from the head and set changed. getRecentLocations
 * returns a filtered copy once isFingerprintUsable accepts the current cell and Wi-Fi scan, and
 * stop flushes, cancels the schedule and empties the list.
 */
package location.history;

import com.amap.location.support.bean.AmapFps;
import com.amap.location.support.bean.cell.AmapCell;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.bean.location.AmapLocationNetwork;
import com.amap.location.support.bean.protocal.HistoryLocation;
import com.amap.location.support.bean.wifi.AmapWifi;
import com.amap.location.support.handler.AmapHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import app.util2.FileUtils;
import app.util2.HistoryLineCodec;
import app.util2.StringUtils;

import app.device6.DeviceInfoHolder;

import app.log.LogHelper;

import platform.HandlerFactory;

import gnss.GnssIodState;

import history.HistoryConfig;

/**
 * Keeps a bounded list of recent GPS and network locations.
 *
 * The list is restored from a local file on creation and written
 * back once a minute while it has changed.
 */
public class HistoryLocationCache {

    /**
     * The oldest entry is at the head and the newest at the tail; both head eviction and the
     * oldest-GPS search depend on this order.
     */
    public LinkedList<HistoryLocation> history = new LinkedList<HistoryLocation>();
    /**
     * File named hisloc_ plus the user id under the base directory; stays null if building the
     * path throws.
     */
    public File cacheFile;
    public AmapHandler handler;
    public boolean stopped = false;
    /**
     * Every append sets this and periodicTask clears it after a save; loading from file does not
     * set it, so a restored list is not rewritten until something is added.
     */
    public boolean changed;

    public Runnable periodicTask = new Runnable() {
        @Override
        public void run() {
            // Checking stopped first means that after stop the task neither writes nor schedules
            // itself again.
            if (!isStopped(HistoryLocationCache.this)) {
                if (isChanged(HistoryLocationCache.this)) {
                    save(HistoryLocationCache.this);
                    // Cleared only after save returns normally; if save throws, the flag stays set
                    // for the next run.
                    setChanged(HistoryLocationCache.this, false);
                }
                if (getHandler(HistoryLocationCache.this) != null) {
                    getHandler(HistoryLocationCache.this).postDelayed(getTask(HistoryLocationCache.this), 60000L);
                }
            }
        }
    };

    public HistoryLocationCache(AmapHandler amapHandler) {

        this.handler = amapHandler;
        try {
            // The user id makes the file per user; any Throwable here is logged, and loading
            // proceeds with cacheFile still null.
            cacheFile = new File(FileUtils.getBaseDir(), "hisloc_" + DeviceInfoHolder.getUserId());
        } catch (Throwable e) {
            LogHelper.logError(e);
        }
        loadFromFile();
        if (handler != null) {
            // Removing first ensures the handler holds only one pending copy of the task.
            handler.removeCallbacks(periodicTask);
            handler.postDelayed(periodicTask, 60000L);
        }
    }

    public List<HistoryLocation> getRecentLocations(AmapFps amapFps) {
        // null, not an empty list, signals an unusable fingerprint, so callers must handle both
        // results.
        if (!isFingerprintUsable(amapFps)) {
            return null;
        }

        long currentTimeMs = HandlerFactory.getClock().getCurrentTimeMillis();
        // GPS entries (locType 1) are only returned in state 2
        boolean ignoreGps = GnssIodState.getState() != 2;
        List<HistoryLocation> filtered = new ArrayList<>();

        for (HistoryLocation loc : history) {
            if (ignoreGps && loc.locType == 1) continue;
            // The age test is exclusive: with maxAgeSeconds at 600, an entry exactly 600000 ms old
            // is dropped and one 599999 ms old is kept.
            if (currentTimeMs - loc.time >= HistoryConfig.maxAgeSeconds * 1000L) continue;
            filtered.add(loc);
        }

        return filtered;
    }

    /**
     * Cancels the pending run and runs the task at once; the task then reposts itself, so the next
     * periodic save comes 60 seconds after this call.
     */
    public void runNow() {
        if (handler != null) {
            handler.removeCallbacks(periodicTask);
        }
        periodicTask.run();
    }

    public void addGpsLocation(AmapLocation amapLocation) {
        HistoryLocation item = HistoryLocation.makeLocationByGpsLocation(amapLocation);
        if (item == null) {
            return;
        }

        HistoryLocation lastGps = null;
        HistoryLocation oldestGps = null;
        int gpsCount = 0;

        // One pass finds the first GPS entry (the oldest, since entries are appended at the tail)
        // and the last (newest) one, and counts them.
        Iterator<HistoryLocation> iterator = history.iterator();
        while (iterator.hasNext()) {
            HistoryLocation loc = iterator.next();
            if (loc.locType == 1) {
                if (oldestGps == null) oldestGps = loc;
                gpsCount++;
                lastGps = loc;
            }
        }

        if (lastGps != null) {
            // Both tests must hold to drop the fix, so a fix that arrives soon after the last GPS
            // entry but far enough from it is still stored; a negative time difference counts as
            // too soon.
            boolean tooSoon = item.time - lastGps.time < HistoryConfig.minIntervalSeconds * 1000L;
            boolean tooClose = item.distanceTo(lastGps) < HistoryConfig.minDistance;
            if (tooSoon && tooClose) return;
        }

        // Up to two removals can happen: first the oldest GPS entry for the GPS cap, then the head
        // for the overall cap if the list is still full. For example, with maxGpsCount 5 and five
        // GPS entries, the earliest GPS entry is dropped before the new one is appended.
        if (gpsCount >= HistoryConfig.maxGpsCount) {
            history.remove(oldestGps);
        }
        if (history.size() >= HistoryConfig.maxSize) {
            history.removeFirst();
        }
        history.add(item);
        changed = true;
    }

    public void addNetworkLocation(AmapLocationNetwork amapLocationNetwork) {
        HistoryLocation item = HistoryLocation.makeLocationByNetworkLocation(amapLocationNetwork);
        if (item == null) {
            return;
        }

        {
            // Type 2 entries are compared only with the last entry, of any type, and are stored
            // when the list is empty or position or radius differs.
            if (item.locType == 2) {
                HistoryLocation last = history.peekLast();
                // Coordinates and radius are compared with exact !=, so any floating-point
                // difference counts as a new position.
                if (last == null || last.lon != item.lon || last.lat != item.lat || last.radius != item.radius) {
                    if (history.size() >= HistoryConfig.maxSize) {
                        history.removeFirst();
                    }

                    history.add(item);
                    changed = true;
                }
            } else {
                // Other network types are dropped when an equal entry, as judged by
                // HistoryLocation.equals, is already anywhere in the list.
                if (history.contains(item)) return;
                if (history.size() >= HistoryConfig.maxSize) {
                    history.removeFirst();
                }
                history.add(item);
                changed = true;
            }
        }
    }

    public void stop() {
        // Running the task while stopped is still false writes any unsaved changes; that run
        // reposts the task, and the following removeCallbacks cancels it.
        periodicTask.run();
        if (handler != null) {
            handler.removeCallbacks(periodicTask);
        }
        history.clear();
        // From here periodicTask does nothing, but the add methods still accept entries into the
        // emptied list.
        stopped = true;
    }

    /**
     * Returns false when the fingerprint holds too many cells or
     * too many Wi-Fi access points for the history to be used.
     */
    public final boolean isFingerprintUsable(AmapFps amapFps) {
        if (amapFps == null) {
            return false;
        }

        Set<String> seen = new HashSet<>();
        // Only valid, non-null cells count, and each distinct key counts once.
        for (AmapCell amapCell : amapFps.cells) {
            if (amapCell != null && amapCell.valid()) {
                seen.add(amapCell.getKeyWithDifferentApi());
            }
        }
        // For example, with maxCellCount 3, three distinct valid cells already make the
        // fingerprint unusable.
        if (seen.size() >= HistoryConfig.maxCellCount) {
            seen.clear();
            return false;
        }
        seen.clear();

        if (amapFps.mainWifi != null) {
            // The main Wi-Fi and the listed Wi-Fi share one set, so an access point present in
            // both counts once.
            seen.add("" + amapFps.mainWifi.mac);
        }
        List<AmapWifi> amapWifis = amapFps.wifis;
        if (amapWifis != null) {
            for (AmapWifi amapWifi : amapWifis) {
                if (amapWifi != null) {
                    seen.add("" + amapWifi.mac);
                }
            }
        }
        if (seen.size() >= HistoryConfig.maxWifiCount) {
            seen.clear();
            return false;
        }
        seen.clear();
        return true;
    }

    public final void loadFromFile() {
        StringBuilder sb = new StringBuilder("restore from\uff1a\n");
        List<String> lines = FileUtils.readLines(cacheFile);
        for (String line : lines) {
            // The codec returns null for lines it cannot decode, and those lines are skipped;
            // decoded text is logged even when it then fails to parse.
            String text = HistoryLineCodec.decodeLine(line);
            if (text != null) {
                sb.append(text);
                sb.append("\n");
                HistoryLocation parsed = HistoryLocation.makeLocationByText(text);
                if (parsed != null) {
                    // The caps are not applied while loading, and each later add removes at most
                    // two entries, so a restored list can stay above the caps for a while.
                    history.add(parsed);
                }
            }
        }
        LogHelper.info("nlhisloc", sb.toString());
    }

    public final void saveToFile() {
        StringBuilder sb = new StringBuilder();
        for (HistoryLocation location : history) {
            sb.append(HistoryLineCodec.encodeLine(location.toString()) + "\n");
        }
        String content = sb.toString();
        // An empty list produces blank content and leaves the existing file unchanged, so removing
        // entries never empties the file through this path.
        if (!StringUtils.isBlank(content)) {
            FileUtils.writeText(content, cacheFile, false);
        }
    }

    /**
     * These static accessors give the anonymous periodicTask access to the instance fields; this
     * one returns the value it stores.
     */
    public static boolean setChanged(HistoryLocationCache historyLocationCache, boolean changed) {
        historyLocationCache.changed = changed;
        return changed;
    }

    public static boolean isChanged(HistoryLocationCache historyLocationCache) {
        return historyLocationCache.changed;
    }

    public static void save(HistoryLocationCache historyLocationCache) {
        historyLocationCache.saveToFile();
    }

    public static AmapHandler getHandler(HistoryLocationCache historyLocationCache) {
        return historyLocationCache.handler;
    }

    public static boolean isStopped(HistoryLocationCache historyLocationCache) {
        return historyLocationCache.stopped;
    }

    public static Runnable getTask(HistoryLocationCache historyLocationCache) {
        return historyLocationCache.periodicTask;
    }
}
