// Stand-in for AMap's network location engine (it sends the Wi-Fi and cell fingerprint to AMap's location servers and hands back their answer). Those servers can't be had here, so it keeps its listeners and answers none; the project's own network locator code runs on it.
package location.netloc;

import com.amap.location.support.bean.location.AmapLocationNetwork;
import com.amap.location.support.handler.AmapLooper;

import java.util.ArrayList;
import java.util.List;

import location.listener.NetworkLocationListener;

public class NetworkLocationManager {

    private final NetworkLocationConfig config;
    private final List<NetworkLocationListener> listeners = new ArrayList<>();
    private AmapLocationNetwork last;

    public NetworkLocationManager(NetworkLocationConfig config) {
        this.config = config;
    }

    public void init() {
    }

    public synchronized void requestLocationUpdates(NetworkLocationListener listener, boolean initialRequest, AmapLooper looper) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** One request, with extra attributes for the server. */
    public synchronized void requestLocationOnce(NetworkLocationListener listener, AmapLooper looper, java.util.HashMap<String, String> attributes) {
    }

    public synchronized void removeUpdates(NetworkLocationListener listener) {
        listeners.remove(listener);
    }

    public synchronized AmapLocationNetwork getLastAmapLocationNetwork() {
        return last;
    }

    public synchronized void destroy() {
        listeners.clear();
    }
}
