// Stand-in for an AMap location SDK internal OfflineConfig (whether offline data is used).
package com.amap.location.offline;

public class OfflineConfig {
    public boolean enabled;
}
