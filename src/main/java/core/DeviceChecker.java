package core;

import app.model2.DeviceBase;
import ble.scan.ScanDevice;
import brivolio.session.BrivoLioDeviceUtil;
import codec.ScanRecordParser;
import device.DeviceExtra;

/** Which scanned devices the QN SDK reports. */
public final class DeviceChecker {

    private DeviceChecker() {
    }

    /** A slim (BrivoLio) scale: it advertises the F500 service and slim data. */
    public static boolean isSlimDevice(ScanDevice d) {
        if (d == null || d.getScanResult() == null) {
            return false;
        }
        return BrivoLioDeviceUtil.isBrivoLio(BrivoLioDeviceUtil.detectDeviceType(DeviceExtra.parse(d.getScanResult())));
    }

    /** Another vendor's scale the SDK knows by name (none beyond the QN names). */
    public static boolean isKnownDevice(ScanDevice d) {
        return false;
    }

    /** Any device with an address is allowed. */
    public static boolean isAllowed(ScanDevice d, DeviceBase deviceInfo) {
        return d != null && d.getAddress() != null;
    }

    /** The model id of a height scale; the same bytes as other QN scales. */
    public static String getModeId(ScanDevice d) {
        return ScanRecordParser.getModeId(d);
    }
}
