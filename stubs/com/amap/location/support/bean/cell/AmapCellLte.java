// Stand-in for the AMap location SDK support layer's AmapCellLte (an LTE cell).
package com.amap.location.support.bean.cell;

public class AmapCellLte extends AmapCell {
    public int tac = Integer.MAX_VALUE;
    public int ci = Integer.MAX_VALUE;
    public int pci = Integer.MAX_VALUE;
    public int earfcn = Integer.MAX_VALUE;
    public int rsrp = Integer.MAX_VALUE;
    public int rsrq = Integer.MAX_VALUE;
    public int rssnr = Integer.MAX_VALUE;
    public int timingAdvance = Integer.MAX_VALUE;

    @Override
    public int getAreaID() {
        return tac;
    }

    @Override
    public long getCellID() {
        return ci;
    }
}
