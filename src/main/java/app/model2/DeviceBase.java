/*
 * Abstract parcelable holder for a device's type, names, MAC address, version and protocol extras.
 */
package app.model2;

import android.os.Parcelable;

import com.dravanex.struct.blecenter.base.LibraryDeviceType;

import device.DeviceExtra;
import util.BitUtil;

public abstract class DeviceBase implements Parcelable {

    public int version;
    public LibraryDeviceType deviceType;
    public String deviceName;
    public String modelName;
    public String macAddress;
    public DeviceExtra protocol;

    /**
     * True only when the model name, MAC address and device name are all non-empty per
     * BitUtil.isEmpty and a device type is set. The version and protocol are not checked.
     */
    public boolean isValid() {
        return !BitUtil.isEmpty(modelName)
                && !BitUtil.isEmpty(macAddress)
                && !BitUtil.isEmpty(deviceName)
                && deviceType != null;
    }

    public String getModelName() {
        return modelName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public DeviceBase() {
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
