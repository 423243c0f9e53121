package app.location;

import com.amap.location.support.bean.location.AmapLocation;

import platform.HandlerFactory;

/**
 * The latest GPS, network or indoor fix the fusion has taken, shared through the SDK's context.
 */
public class ChartStyleHelper {

    public static final ChartStyleHelper DEFAULT = new ChartStyleHelper();

    public volatile AmapLocation last;

    /**
     * The one SdkInitializer registered, else a default.
     */
    public static ChartStyleHelper getInstance() {
        ChartStyleHelper registered = HandlerFactory.chartStyleHelper;
        return registered != null ? registered : DEFAULT;
    }

    public void update(AmapLocation location) {
        last = location;
    }
}
