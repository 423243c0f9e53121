/*
 * Converts between a 48-bit MAC address and a long, in 12 hex digits.
 */
package app.util2;

/**
 * mac地址与long之间的转换
 */
public class MacAddressCodec {

    /**
     * Values outside 0..0xFFFFFFFFFFFF return null. Otherwise the result is 12 lowercase hex
     * digits with no separators.
     */
    public static String formatMacAddress(long mac) {
        if (mac < 0 || mac > 0xFFFFFFFFFFFFL) {
            return null;
        }

        byte[] bytes = DataFormat.longToBytes(mac, 6, true);
        return DataFormat.bytesToHex(bytes, null, "");
    }

    public static long parseMacAddress(String mac) {
        if (mac == null || mac.length() == 0) {
            return 0;
        }

        long nmac = 0L;
        int expShifted = 0;
        // Reads from right to left, and each hex digit shifts 4 bits higher. ':' and '|' are
        // skipped. For example, "00:00:00:00:01:0a" gives 0x10A = 266. Any other character, or a
        // count other than 12 digits, returns 0.
        for (int i = mac.length() - 1; i >= 0; --i) {
            long ch = mac.charAt(i);
            if (ch >= '0' && ch <= '9') {
                nmac += (ch - '0') << expShifted;
            } else if ((ch >= 'a' && ch <= 'f') || (ch >= 'A' && ch <= 'F')) {
                long base = 0;
                if (ch >= 'a' && ch <= 'f') {
                    base = 'a';
                } else {
                    base = 'A';
                }
                nmac += (ch - base + 10) << expShifted;
            } else if (ch == ':' || ch == '|') {
                // 分隔符不占位
                continue;
            } else {
                return 0;
            }
            expShifted += 4;
        }


        if (expShifted != 12 * 4) {
            return 0;
        }

        return nmac;
    }

}
