// Stand-in for the AMap location SDK support layer's AmapLocation: a fix as the SDK passes it around, with the priority it is delivered at.
package com.amap.location.support.bean.location;

import com.amap.location.type.location.Location;

public class AmapLocation extends Location {
    protected int priority;

    public AmapLocation(String provider, int type, int subType) {
        super(provider);
        this.type = type;
        this.subType = subType;
    }

    public AmapLocation(Location other) {
        super(other);
        if (other instanceof AmapLocation) priority = ((AmapLocation) other).priority;
    }

    public static boolean isLocationCorrect(AmapLocation location) {
        return location != null && location.isCorrect();
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
