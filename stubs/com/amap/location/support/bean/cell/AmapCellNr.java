// Stand-in for the AMap location SDK support layer's AmapCellNr (a 5G NR cell).
package com.amap.location.support.bean.cell;

public class AmapCellNr extends AmapCell {
    public int tac = Integer.MAX_VALUE;
    public long nci = Long.MAX_VALUE;
    public int pci = Integer.MAX_VALUE;
    public int nrarfcn = Integer.MAX_VALUE;
    public int ssRsrq = Integer.MAX_VALUE;
    public int ssSinr = Integer.MAX_VALUE;

    @Override
    public int getAreaID() {
        return tac;
    }

    @Override
    public long getCellID() {
        return nci;
    }
}
