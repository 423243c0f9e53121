/*
 * Wraps a single on/off flag as reply content; a new instance reads as off.
 */
package com.lannozo.yak.sdk.bean;

/**
 * An automatic-measurement switch's state.
 */
public class SwitchStatusBean extends BaseContentDataBean implements Cloneable {

    public boolean open;

    public SwitchStatusBean() {
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    /**
     * One primitive field, so the clone is independent of the source.
     */
    @Override
    public SwitchStatusBean clone() {
        try {
            return (SwitchStatusBean) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "SwitchStatusBean{open=" + open + "}";
    }
}
