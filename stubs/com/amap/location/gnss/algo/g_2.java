// Stand-in for an AMap location SDK internal (R8 name gnss.algo.g_2): the fence detector's fix events (1 lock lost, 2 locked, 3 stop, 4 ...).
package com.amap.location.gnss.algo;

import com.amap.location.support.bean.location.AmapLocation;

public interface g_2 {
    void a(int event, AmapLocation location);
}
