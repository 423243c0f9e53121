// Stand-in for the AMap location SDK support layer's AmapCellCdma (a CDMA cell).
package com.amap.location.support.bean.cell;

public class AmapCellCdma extends AmapCell {
    public int sid = Integer.MAX_VALUE;
    public int nid = Integer.MAX_VALUE;
    public int bid = Integer.MAX_VALUE;
    public int latitude = Integer.MAX_VALUE;
    public int longitude = Integer.MAX_VALUE;

    @Override
    public int getAreaID() {
        return nid;
    }

    @Override
    public long getCellID() {
        return bid;
    }
}
