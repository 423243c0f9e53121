// Stand-in for the AMap location SDK support layer's CloudSdkUtils: the SDK's cloud settings; none are fetched here, so each read gets its default.
package com.amap.location.support.util;

public final class CloudSdkUtils {
    private CloudSdkUtils() {
    }

    public static String getString(String key, String def) {
        return def;
    }
}
