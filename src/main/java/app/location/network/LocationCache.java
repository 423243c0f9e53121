/*
 * Holds state for network-location results and has no methods. It has a last update time of -1
 * until set, an active flag, a set of cell ids, and a map of results keyed by long id.
 */
package app.location.network;

import com.amap.location.support.bean.location.AmapLocationNetwork;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

public class LocationCache
{
    public long lastUpdateTime = -1L;

    public boolean active = false;

    public HashSet<Long> cellIds = new HashSet<>();

    // 最多保留 10 条，超出时淘汰最早放入的条目
    public LinkedHashMap<Long, AmapLocationNetwork> cache = new LinkedHashMap<Long, AmapLocationNetwork>(10) {
        @Override
        public boolean removeEldestEntry(Map.Entry<Long, AmapLocationNetwork> eldest) {
            return size() > 10;
        }
    };
}
