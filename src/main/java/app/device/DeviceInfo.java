package app.device;

import com.amap.location.support.device.IDeviceInfo;

import app.device6.DeviceInfoHolder;

/**
 * The device and app identity a network location request carries, read from the holder and the
 * app's device info: ids (adiu, tid), the channel, the product id (dip), product version (div),
 * SDK version (dibv) and channel dictionary (dic). The secondary device ids (diu2, diu3) and the
 * client's fingerprint (cifa) are not kept here and go empty.
 */
public final class DeviceInfo {

    public static String loadAdiu() {
        IDeviceInfo info = DeviceInfoHolder.getDeviceInfo();
        return info != null ? DeviceInfoHolder.orEmpty(info.getAdiu()) : "";
    }

    public static String loadTid() {
        IDeviceInfo info = DeviceInfoHolder.getDeviceInfo();
        return info != null ? DeviceInfoHolder.orEmpty(info.getTid()) : "";
    }

    public static String getChannel() {
        return DeviceInfoHolder.orEmpty(DeviceInfoHolder.channel);
    }

    public static String getDip() {
        return String.valueOf(DeviceInfoHolder.getProductId());
    }

    public static String getDiv() {
        return DeviceInfoHolder.orEmpty(DeviceInfoHolder.getProductVersion());
    }

    public static String getDibv() {
        return DeviceInfoHolder.orEmpty(DeviceInfoHolder.getSdkVersion());
    }

    public static String getDic() {
        return DeviceInfoHolder.orEmpty(DeviceInfoHolder.getChannelDic());
    }

    public static String getDiu2() {
        return "";
    }

    public static String getDiu3() {
        return "";
    }

    public static String getCifa() {
        return "";
    }
}
