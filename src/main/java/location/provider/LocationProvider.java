package location.provider;

import com.amap.location.support.bean.location.AmapLocation;

import locator.BaseLocator;

public abstract class LocationProvider extends BaseLocator {
    /**
     * Defaults to 1000. setInterval accepts any value unchecked, but LocationEngine clamps to at
     * least 1000 before calling it.
     */
    public long interval2 = 1000;

    public long getInterval3() {
        return interval2;
    }
    public void setInterval(long i)
    {
        interval2=i;
    }
    public abstract void onLocation(AmapLocation amapLocation);
    public abstract void reset();
    public abstract void setPaused(boolean paused);
    /**
     * Providers that can save power override this; the others ignore it.
     */
    public void setLowPower(boolean lowPower) {
    }

    /**
     * Providers that restart after a time without fixes override this.
     */
    public void onTimeout() {
    }
}
