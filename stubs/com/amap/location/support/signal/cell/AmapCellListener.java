// Stand-in for the AMap location SDK support layer's AmapCellListener (cell tower changes).
package com.amap.location.support.signal.cell;

import com.amap.location.support.bean.cell.AmapCell;

import java.util.List;

public interface AmapCellListener {
    void onCellInfoChanged(List<AmapCell> cellList);

    void onDataConnectionStateChanged();

    void onSignalStrengthsChanged(int gsmSignal, int cdmaDbm, int lteDbm);
}
