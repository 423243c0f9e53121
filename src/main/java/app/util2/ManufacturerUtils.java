package app.util2;

import app.device6.DeviceInfoHolder;
import app.log.LogHelper;

public class ManufacturerUtils {

    public static boolean isHonor() {
        try {
            return "HONOR".equalsIgnoreCase(DeviceInfoHolder.getDeviceInfo().getManufacturer());
        } catch (Exception e) {
            LogHelper.errorThrowable("ManuUtil", e);
        }

        return false;
    }

    public static boolean isEmptyManufacturer() {
        try {
            return "".equalsIgnoreCase(DeviceInfoHolder.getDeviceInfo().getManufacturer());
        } catch (Exception e) {
            LogHelper.errorThrowable("ManuUtil", e);
        }

        return false;
    }

    public static boolean isOppo() {
        try {
            return "OPPO".equalsIgnoreCase(DeviceInfoHolder.getDeviceInfo().getManufacturer());
        } catch (Exception e) {
            LogHelper.errorThrowable("ManuUtil", e);
        }
        return false;
    }

    public static boolean isVivo() {
        try {
            return "VIVO".equalsIgnoreCase(DeviceInfoHolder.getDeviceInfo().getManufacturer());
        } catch (Exception e) {
            LogHelper.errorThrowable("ManuUtil", e);
        }
        return false;
    }

    public static boolean isUnsetManufacturer() {

        try {
            return "".equalsIgnoreCase(DeviceInfoHolder.getDeviceInfo().getManufacturer());
        } catch (Exception e) {
            LogHelper.errorThrowable("ManuUtil", e);
        }
        return false;
    }
}
