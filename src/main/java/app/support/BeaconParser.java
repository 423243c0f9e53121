package app.support;

import android.bluetooth.le.ScanRecord;

import java.util.Locale;

/**
 * Reads an iBeacon advertisement: Apple's manufacturer data (company 0x004C) of type 0x02, length
 * 0x15, then a 16-byte UUID, a 2-byte major, a 2-byte minor and the measured power at 1 m.
 */
public final class BeaconParser {

    public static final int APPLE = 0x004C;

    /**
     * The 21 bytes after the type and length (UUID, major, minor, power); null for no iBeacon.
     */
    public static byte[] extractIBeaconData(ScanRecord record) {
        if (record == null) {
            return null;
        }
        byte[] data = record.getManufacturerSpecificData(APPLE);
        if (data == null || data.length < 23 || data[0] != 0x02 || data[1] != 0x15) {
            return null;
        }
        byte[] beacon = new byte[21];
        System.arraycopy(data, 2, beacon, 0, 21);
        return beacon;
    }

    public static String parseUuid(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            if (i == 4 || i == 6 || i == 8 || i == 10) {
                sb.append('-');
            }
            sb.append(String.format(Locale.US, "%02x", data[i] & 0xff));
        }
        return sb.toString();
    }

    public static int parseMajor(byte[] data) {
        return ((data[16] & 0xff) << 8) | (data[17] & 0xff);
    }

    public static int parseMinor(byte[] data) {
        return ((data[18] & 0xff) << 8) | (data[19] & 0xff);
    }

    /**
     * The signal at 1 m, in dBm (a signed byte).
     */
    public static int parseTxPower(byte[] data) {
        return data[20];
    }

    /**
     * Metres from the log-distance model: 10^((txPower - rssi) / 20) in free space.
     */
    public static double calculateDistance(int txPower, int rssi) {
        return Math.pow(10.0, (txPower - rssi) / 20.0);
    }
}
