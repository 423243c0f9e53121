/*
 * Pairs a record kind with how many such records the watch stores, as the content of a parsed
 * reply. Both values are plain ints with no range checks.
 */
package com.lannozo.yak.sdk.bean;

/**
 * How many stored records of a kind the watch holds.
 */
public class DeviceDataCountBean extends BaseContentDataBean implements Cloneable {

    public int type;
    public int count;

    public DeviceDataCountBean() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * A field-by-field copy; CloneNotSupportedException is unreachable here since the class
     * implements Cloneable.
     */
    @Override
    public DeviceDataCountBean clone() {
        try {
            return (DeviceDataCountBean) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "DeviceDataCountBean{type=" + type + ", count=" + count + "}";
    }
}
