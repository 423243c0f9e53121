// Stand-in for the AMap location SDK support layer's AmapGnssNavigationListener (GNSS navigation messages).
package com.amap.location.support.signal.gnss;

import com.amap.location.support.bean.gnss.AmapGnssNavigation;

public interface AmapGnssNavigationListener {
    void onGnssNavigationMessageReceived(AmapGnssNavigation navigation);

    void onStatusChanged(int status);
}
