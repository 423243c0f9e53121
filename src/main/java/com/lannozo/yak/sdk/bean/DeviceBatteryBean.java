/*
 * Carries the battery status as parsed reply content. Fields are public and the getters and
 * setters add no checks, so any int is accepted as the level.
 */
package com.lannozo.yak.sdk.bean;

/**
 * The watch's battery: level (percent) and whether it is charging.
 */
public class DeviceBatteryBean extends BaseContentDataBean implements Cloneable {

    public int battery;
    public boolean charging;

    public DeviceBatteryBean() {
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public boolean isCharging() {
        return charging;
    }

    public void setCharging(boolean charging) {
        this.charging = charging;
    }

    /**
     * The copy shares nothing mutable, as both fields are primitives; the catch cannot run because
     * the class implements Cloneable.
     */
    @Override
    public DeviceBatteryBean clone() {
        try {
            return (DeviceBatteryBean) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "DeviceBatteryBean{battery=" + battery + ", charging=" + charging + "}";
    }
}
