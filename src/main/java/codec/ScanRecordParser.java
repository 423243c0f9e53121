package codec;

import ble.scan.ScanDevice;
import scale.data.OtaInfo;

/**
 * Reads a QN scale's advertisement. The first manufacturer entry (company id removed) is laid
 * out as:
 *
 * <pre>
 *  [0..1] model id (mode id), shown as 4 hex digits, e.g. 00 01 -> "0001"
 *  [2]    scale (protocol) type, e.g. 100 plain connect scale, 120/121/124 broadcast,
 *         128/129/134/143/152 "VA" scales, 131..133 Wi-Fi scales, 138/139/144 height scales
 *  [3]    screen state (0 open, 1 closed, 2 new-mode open, 3 new-mode closed)
 *  [4]    flags A: bit0 unlocked, bit1 simple display, bit2 standalone, bit3 heart rate,
 *         bit4 body fat, bit5 extra sensor, bit6 sensor, bit7 twelve electrodes
 *  [5]    counts: high nibble electrode count, low nibble measure count
 *  [6]    flags B: bit0 slim, bit1 steady, bit2 new generation, bit3 ready, bit4 extended,
 *         bit5 flag, bit6 display info present
 *  [7..9] OTA info: firmware version, hardware model, scale version (when present)
 * </pre>
 *
 * Missing bytes read as 0 (flags off).
 */
public final class ScanRecordParser {

    /** The advertised names of QN scales. */
    public static final String[] QN_NAMES = {"QN-Scale", "QN-Scale1", "QN-KS", "QN-HS", "QN-WSP", "SEB-Scale"};

    private ScanRecordParser() {
    }

    private static byte[] data(ScanDevice d) {
        return d == null ? null : d.getFirstManufacturerData();
    }

    private static int at(ScanDevice d, int index) {
        byte[] md = data(d);
        return md != null && md.length > index ? md[index] & 0xFF : 0;
    }

    private static boolean bit(ScanDevice d, int index, int bit) {
        return ((at(d, index) >> bit) & 1) == 1;
    }

    /** A QN name and at least 4 bytes of manufacturer data. */
    public static boolean isSupported(ScanDevice d) {
        byte[] md = data(d);
        if (md == null || md.length < 4) {
            return false;
        }
        String name = d.getDeviceModel();
        if (name == null) {
            return false;
        }
        for (String n : QN_NAMES) {
            if (n.equals(name)) {
                return true;
            }
        }
        return name.startsWith("QN-");
    }

    public static String getModeId(ScanDevice d) {
        return String.format("%02X%02X", at(d, 0), at(d, 1));
    }

    public static int getScaleType(ScanDevice d) {
        return at(d, 2);
    }

    public static boolean isUnlocked(ScanDevice d) {
        return bit(d, 4, 0);
    }

    public static boolean isSimpleDisplay(ScanDevice d) {
        return bit(d, 4, 1);
    }

    public static boolean isStandalone(ScanDevice d) {
        return bit(d, 4, 2);
    }

    public static boolean hasHeartRate(ScanDevice d) {
        return bit(d, 4, 3);
    }

    public static boolean hasBodyFat(ScanDevice d) {
        return bit(d, 4, 4);
    }

    public static boolean hasExtraSensor(ScanDevice d) {
        return bit(d, 4, 5);
    }

    public static boolean hasSensor(ScanDevice d) {
        return bit(d, 4, 6);
    }

    public static boolean isTwelve(ScanDevice d) {
        return bit(d, 4, 7);
    }

    public static int getElectrodeCount(ScanDevice d) {
        return at(d, 5) >> 4;
    }

    public static int getMeasureCount(ScanDevice d) {
        return at(d, 5) & 0x0F;
    }

    /** The Wi-Fi scales' counts sit in the same byte. */
    public static int getExtElectrodeCount(ScanDevice d) {
        return getElectrodeCount(d);
    }

    public static int getExtMeasureCount(ScanDevice d) {
        return getMeasureCount(d);
    }

    public static boolean isSlim(ScanDevice d) {
        return bit(d, 6, 0);
    }

    public static boolean isSteady(ScanDevice d) {
        return bit(d, 6, 1);
    }

    public static boolean isNewGen(ScanDevice d) {
        return bit(d, 6, 2);
    }

    public static boolean isReady(ScanDevice d) {
        return bit(d, 6, 3);
    }

    public static boolean isExtended(ScanDevice d) {
        return bit(d, 6, 4);
    }

    public static boolean hasFlag(ScanDevice d) {
        return bit(d, 6, 5);
    }

    /** The display-info flag as a value (non-null when the scale has a display module). */
    public static Integer getDisplayInfo(ScanDevice d) {
        return bit(d, 6, 6) ? at(d, 6) : null;
    }

    /** Firmware, hardware model and scale version from bytes 7..9, or null when absent. */
    public static OtaInfo getOtaInfo(ScanDevice d) {
        byte[] md = data(d);
        if (md == null || md.length < 10) {
            return null;
        }
        OtaInfo info = new OtaInfo();
        info.setFirmwareVersion(md[7] & 0xFF);
        info.setHardwareModel(md[8] & 0xFF);
        info.setScaleVersion(md[9] & 0xFF);
        info.setMac(d.getAddress());
        return info;
    }
}
