package location.gnss;

import com.amap.location.support.bean.location.AmapLocationNetwork;

import z1.FixCollector;

/**
 * Told when the device enters a GNSS fence (with the collector of its fixes there) and leaves it,
 * and of the network fixes taken meanwhile.
 */
public interface FenceCallback {

    void onFenceEnter(int type, FixCollector collector);

    void onFenceExit(int type);

    void onNetworkLocation(AmapLocationNetwork location);
}
