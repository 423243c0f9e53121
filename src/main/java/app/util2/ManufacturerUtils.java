/*
 * Checks the device manufacturer against fixed brand names, ignoring case. Every check catches
 * exceptions from the device-info lookup, logs them and then returns false. isTargetDevice
 * combines the two brand checks for source-typed fixes.
 */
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

    /**
     * Uses the same comparison as isUnsetManufacturer, so both always give the same result.
     */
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

    public static boolean isXiaomi() {
        return is("XIAOMI");
    }

    /**
     * The brand whose fixes carry their own accuracy in the location extras.
     */
    public static boolean isDimExtrasBrand() {
        return isOppo();
    }

    /**
     * The brand (and its sub-brand) whose fixes say in their extras which source made them.
     */
    public static boolean isSourceTypeBrand() {
        return is("HUAWEI");
    }

    public static boolean isSourceTypeSubBrand() {
        return isHonor();
    }

    /**
     * A device whose fixes can come marked as made from another source (subtype 770).
     */
    public static boolean isTargetDevice() {
        return isSourceTypeBrand() || isSourceTypeSubBrand();
    }

    /**
     * A null argument, or a failure while reading the device info, is logged and gives false.
     */
    public static boolean is(String manufacturer) {
        try {
            return manufacturer.equalsIgnoreCase(DeviceInfoHolder.getDeviceInfo().getManufacturer());
        } catch (Exception e) {
            LogHelper.errorThrowable("ManuUtil", e);
        }
        return false;
    }
}
