// Stand-in for the AMap network locator SDK's NetworkSubmitter (where an uploader registers to send its data with the locator's requests); no network locator of AMap's runs here, so nothing is sent.
package submit;

import com.amap.location.networklocator.b.a_2;
import com.amap.location.networklocator.b.b_2;

public final class NetworkSubmitter {

    private static volatile b_2 locator;

    public static void register(b_2 uploader) {
        locator = uploader;
    }

    public static b_2 getLocator() {
        return locator;
    }

    /** The locator's config: none without AMap's network locator. */
    public static a_2 getLocatorConfig() {
        return null;
    }
}
