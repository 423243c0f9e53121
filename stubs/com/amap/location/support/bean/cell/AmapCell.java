// Stand-in for the AMap location SDK support layer's AmapCell (one cell tower seen by the phone; subclasses per radio type).
package com.amap.location.support.bean.cell;

public abstract class AmapCell {
    public boolean main;
    public boolean newApi;
    public int age;
    public long lastUpdateUtcMills;
    public int signalStrength = 99;
    public int asuLevel = 99;
    private int mcc = Integer.MAX_VALUE;
    private int mnc = Integer.MAX_VALUE;

    public int getMccInt() {
        return mcc;
    }

    public void setMccInt(int mcc) {
        this.mcc = mcc;
    }

    public int getMncInt() {
        return mnc;
    }

    public void setMncInt(int mnc) {
        this.mnc = mnc;
    }

    /** The area code: LAC, TAC or NID. */
    public abstract int getAreaID();

    /** The cell id: CID, CI, NCI or BID. */
    public abstract long getCellID();

    /** Whether the area and cell ids are real values. */
    public boolean valid() {
        int area = getAreaID();
        long cell = getCellID();
        return area > 0 && area != Integer.MAX_VALUE && area != 65535 && cell > 0 && cell != Integer.MAX_VALUE && cell != Long.MAX_VALUE;
    }

    /** A key telling this cell apart, including which API reported it. */
    public String getKeyWithDifferentApi() {
        return getClass().getSimpleName() + "|" + mcc + "|" + mnc + "|" + getAreaID() + "|" + getCellID() + "|" + newApi;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{mcc=" + mcc + ", mnc=" + mnc + ", area=" + getAreaID() + ", cell=" + getCellID()
                + ", signal=" + signalStrength + ", main=" + main + ", newApi=" + newApi + "}";
    }
}
