/*
 * A mutable holder for the all-day heart-rate setting, read and written through public fields or
 * the paired getters and setters. Because it extends BaseContentDataBean, it can be a parsed
 * reply's content and is serializable through that base.
 */
package com.lannozo.yak.sdk.bean;

/**
 * The watch's all-day heart-rate measuring: on/off and the interval (minutes).
 */
public class AllDayHeartStatusBean extends BaseContentDataBean implements Cloneable {

    public boolean open;
    public int interval;

    public AllDayHeartStatusBean() {
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    /**
     * Copy is shallow, but every field is a primitive, so the clone is fully independent of the
     * source.
     */
    @Override
    public AllDayHeartStatusBean clone() {
        try {
            return (AllDayHeartStatusBean) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "AllDayHeartStatusBean{open=" + open + ", interval=" + interval + "}";
    }
}
