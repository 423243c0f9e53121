/*
 * Decides whether a Wi-Fi scan is passed on and, if so, builds a deduplicated, strength-sorted
 * list of at most 40 entries. update gates on shouldUpdate, which needs the enabled flag, a recent
 * scan and a non-empty list. It also needs either a first call, enough movement since the last
 * accepted location, or less than half the MACs shared with the last accepted scan. On acceptance
 * the raw list and location become the new baseline.
 */
package location.wifi;

import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.bean.wifi.AmapWifi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class WifiScanUpdater {
    /**
     * Returned by update and cleared and refilled on each accepted scan, so a list handed out
     * earlier changes too.
     */
    public ArrayList<AmapWifi> wifis = new ArrayList<>();
    /**
     * Raw input of the last accepted scan, used for MAC overlap.
     */
    public List<AmapWifi> lastWifis = new ArrayList<>();
    public AmapLocation lastLocation;

    public List<AmapWifi> update(AmapLocation location, List<AmapWifi> list, boolean enabled, long scanTime, long currentTime) {
        if (!shouldUpdate(location, list, enabled, scanTime, currentTime)) {
            return null;
        }
        fillTopWifis(this.wifis, list);
        this.lastWifis.clear();
        this.lastWifis.addAll(list);
        this.lastLocation = location;
        return this.wifis;
    }

    /**
     * Keeps one entry per distinct RSSI value, the later entry in the list winning, in HashMap
     * order; sortByRssi orders them afterwards.
     */
    public final List<AmapWifi> uniqueByRssi(List<AmapWifi> list) {
        ArrayList arrayList = new ArrayList();
        HashMap hashMap = new HashMap();
        for (int i = 0; i < list.size(); i++) {
            AmapWifi amapWifi = list.get(i);
            hashMap.put(amapWifi.rssi, amapWifi);
        }
        arrayList.addAll(hashMap.values());
        return arrayList;
    }

    public void fillTopWifis(List<AmapWifi> out, List<AmapWifi> in) {
        out.clear();
        if (in == null) {
            return;
        }
        List<AmapWifi> sortByRssi = sortByRssi(uniqueByRssi(in));
        // Entries are cloned, so trimming SSIDs to 32 characters or replacing null with an empty
        // string leaves the input objects untouched.
        int size = sortByRssi.size() > 40 ? 40 : sortByRssi.size();
        for (int i = 0; i < size; i++) {
            AmapWifi clone = sortByRssi.get(i).clone();
            String ssid = clone.ssid;
            if (ssid == null) {
                ssid = "";
            } else {
                ssid = ssid.substring(0, Math.min(32, ssid.length()));
            }
            clone.ssid = ssid;
            out.add(clone);
        }
    }

    /**
     * The threshold grows with speed: above 10 it is 200, above 2 it is 50, else 10. At speed 5 a
     * distance of 60 counts as moved.
     */
    public final boolean hasMoved(AmapLocation amapLocation) {
        float f = amapLocation.getSpeed() > 10.0f ? 200.0f : amapLocation.getSpeed() > 2.0f ? 50.0f : 10.0f;
        if (amapLocation.distanceTo(this.lastLocation) > f) {
            return true;
        }
        return false;
    }

    /**
     * Compares twice the number of MACs from the smaller list found in the larger with threshold
     * times the combined size. Lists of 10 and 6 sharing 4 MACs give 8 >= 8, so true. A null list
     * gives false.
     */
    public final boolean hasEnoughCommonMacs(List<AmapWifi> list, List<AmapWifi> list2, double threshold) {
        int common = 0;
        if (list == null || list2 == null) {
            return false;
        }
        int size = list.size();
        int size2 = list2.size();
        int total = size + size2;
        // The larger list goes into the map, the smaller one is probed against it.
        if (size <= size2) {
            List<AmapWifi> larger = list2;
            list2 = list;
            list = larger;
        }
        HashMap hashMap = new HashMap(list.size());
        Iterator<AmapWifi> it = list.iterator();
        while (it.hasNext()) {
            hashMap.put(it.next().mac, 1);
        }
        Iterator<AmapWifi> it2 = list2.iterator();
        while (it2.hasNext()) {
            if (hashMap.get(it2.next().mac) != null) {
                common++;
            }
        }
        if (common * 2.0d >= total * threshold) {
            return true;
        }
        return false;
    }

    /**
     * The location must be non-null, since isFresh and hasMoved read it.
     */
    public final boolean shouldUpdate(AmapLocation amapLocation, List<AmapWifi> list, boolean enabled, long scanTime, long currentTime) {
        if (!enabled) {
            return false;
        }
        if (!isFresh(amapLocation, scanTime, currentTime) || list == null || list.size() <= 0) {
            return false;
        }
        if (this.lastLocation == null) {
            return true;
        }
        boolean hasMoved = hasMoved(amapLocation);
        if (!hasMoved) {
            hasMoved = !hasEnoughCommonMacs(list, this.lastWifis, 0.5d);
        }
        return hasMoved;
    }

    /**
     * The scan time must be positive and less than 2000 behind currentTime at speed 10 or more,
     * otherwise less than 3500 behind.
     */
    public final boolean isFresh(AmapLocation amapLocation, long scanTime, long currentTime) {
        return scanTime > 0 && currentTime - scanTime < ((long) (amapLocation.getSpeed() >= 10.0f ? 2000 : 3500));
    }

    public final List<AmapWifi> sortByRssi(List<AmapWifi> list) {
        Collections.sort(list, new Comparator<AmapWifi>() {
            public int compare(AmapWifi amapWifi, AmapWifi amapWifi2) {
                // Higher RSSI sorts first; the list passed in is sorted in place and returned.
                return amapWifi2.rssi - amapWifi.rssi;
            }
        });
        return list;
    }

}
