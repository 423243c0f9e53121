// Stand-in for the AMap location SDK support layer's AmapCellWcdma (a WCDMA cell).
package com.amap.location.support.bean.cell;

public class AmapCellWcdma extends AmapCell {
    public int lac = Integer.MAX_VALUE;
    public int cid = Integer.MAX_VALUE;
    public int psc = Integer.MAX_VALUE;
    public int uarfcn = Integer.MAX_VALUE;

    @Override
    public int getAreaID() {
        return lac;
    }

    @Override
    public long getCellID() {
        return cid;
    }
}
