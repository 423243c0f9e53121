package offlinemodel;

import com.amap.location.support.bean.location.AmapLocationNetwork;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The access points of one offline lookup: those scanned (by key), how many, the keys the offline
 * database knows (comma-separated) and how many, and the fix made from them.
 */
public class WifiScanResult {

    public final Map<Long, WifiEntry> entries = new LinkedHashMap<>();
    public int wifiCount;
    public final StringBuilder hitKeys = new StringBuilder();
    public int hitCount;
    public AmapLocationNetwork wifiLocation;
}
