package signal;

import com.amap.location.support.signal.cell.ITelephonyManager;

import platform.HandlerFactory;

/**
 * The cell source the location SDK shares (the app's ITelephonyManager).
 */
public final class LocationSource {

    public static ITelephonyManager getInstance() {
        return HandlerFactory.getSignalManager().getTelephony();
    }
}
