/*
 * Holds the device name and firmware version strings as reply content. Both start null, and the
 * version is kept as text rather than split into numbers.
 */
package com.lannozo.yak.sdk.bean;

/**
 * The watch's name and firmware version (major.minor.patch).
 */
public class DeviceVersionBean extends BaseContentDataBean implements Cloneable {

    public String deviceName;
    public String version;

    public DeviceVersionBean() {
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Shallow copy sharing the two strings, which is enough because strings cannot change.
     */
    @Override
    public DeviceVersionBean clone() {
        try {
            return (DeviceVersionBean) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "DeviceVersionBean{deviceName=" + deviceName + ", version=" + version + "}";
    }
}
