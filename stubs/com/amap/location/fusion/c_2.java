// Stand-in for an AMap location SDK internal (R8 name fusion.c_2): the fusion controller's callback, told of each reported fix and each fix update.
package com.amap.location.fusion;

import com.amap.location.support.bean.location.AmapLocation;

public interface c_2 {
    void onLocation(AmapLocation location);

    void onLocationUpdate(AmapLocation location);
}
