package registry;

import com.amap.location.sdk.api.IAutoNaviLocationStatusListener;

/**
 * The location service's status listener, registered once the service is up, for the parts that
 * report state changes to the app.
 */
public final class ListenerRegistry {

    public static volatile IAutoNaviLocationStatusListener listener;

    public static void register(IAutoNaviLocationStatusListener statusListener) {
        listener = statusListener;
    }

    public static IAutoNaviLocationStatusListener getListener() {
        return listener;
    }
}
