/*
 * Holds one alarm's switch and bounds as reply content; nothing checks that min is below max, so
 * an inverted pair is kept as given.
 */
package com.lannozo.yak.sdk.bean;

/**
 * A measurement alarm setting: on/off and its lower and upper limits.
 */
public class WarnStatusBean extends BaseContentDataBean implements Cloneable {

    public boolean open;
    public int min;
    public int max;

    public WarnStatusBean() {
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    /**
     * All fields are primitives, so the clone is an independent copy; the catch cannot fire for a
     * Cloneable class.
     */
    @Override
    public WarnStatusBean clone() {
        try {
            return (WarnStatusBean) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "WarnStatusBean{open=" + open + ", min=" + min + ", max=" + max + "}";
    }
}
