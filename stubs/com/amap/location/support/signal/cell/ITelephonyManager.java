// Stand-in for the AMap location SDK support layer's ITelephonyManager (the cell signal source); the app implements it.
package com.amap.location.support.signal.cell;

import com.amap.location.support.bean.cell.AmapCell;
import com.amap.location.support.handler.AmapLooper;

import java.util.List;

public interface ITelephonyManager {
    boolean addCellStatusListener(AmapCellListener listener, AmapLooper looper);

    boolean removeCellStatusListener(AmapCellListener listener);

    boolean requestCellUpdate();

    List<AmapCell> getCellList();

    String getNetworkOperator();

    boolean isBadNetwork();

    int getNetworkCoarseType();

    int getNetworkFineType();

    int getNetworkType();
}
