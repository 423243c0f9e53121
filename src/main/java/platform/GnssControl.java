package platform;

import com.amap.location.support.signal.gnss.IGnssManager;

/**
 * The GNSS source the location SDK shares (the app's IGnssManager).
 */
public final class GnssControl {

    public static IGnssManager getInstance() {
        return HandlerFactory.getSignalManager().getGnss();
    }
}
