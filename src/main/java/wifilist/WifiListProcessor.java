package wifilist;

import com.amap.location.support.bean.wifi.AmapWifi;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Readies a scan for collection: access points without a MAC, and repeats of one MAC, are left
 * out, and the rest sorted strongest first.
 */
public final class WifiListProcessor {

    public static void process(List<AmapWifi> wifis) {
        if (wifis == null) {
            return;
        }
        Set<Long> seen = new HashSet<>();
        Iterator<AmapWifi> it = wifis.iterator();
        while (it.hasNext()) {
            AmapWifi wifi = it.next();
            if (wifi == null || wifi.mac <= 0 || !seen.add(wifi.mac)) {
                it.remove();
            }
        }
        Collections.sort(wifis, new Comparator<AmapWifi>() {
            @Override
            public int compare(AmapWifi a, AmapWifi b) {
                return Integer.compare(b.rssi, a.rssi);
            }
        });
    }
}
