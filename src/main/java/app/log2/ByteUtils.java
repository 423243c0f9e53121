package app.log2;

import app.opcode.BleUuids;
import com.evmero.protocol.model.enums.ECPUPlatform;
import com.evmero.protocol.model.enums.ECpuType;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.model.BleGattService;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

/**
 * Byte, hex and string conversions, plus checks on GATT service lists and advertisement data.
 */
public class ByteUtils {

    /**
     * Converts a short value to its high byte (bits 8-15).
     * <p>
     * This method extracts the most significant byte of a 16-bit short value
     * by right-shifting by 8 bits and casting to byte.
     * </p>
     *
     * @param value the short value to extract high byte from
     * @return the high byte (bits 8-15) of the input value
     */
    public static byte highByte(short value) {
        // The cast keeps only bits 8-15, so sign extension from the shift has no effect. Example:
        // 0x1234 gives 0x12.
        return (byte) (value >> 8);
    }

    /**
     * Converts a short value to its low byte (bits 0-7).
     * <p>
     * This method extracts the least significant byte of a 16-bit short value
     * by masking with 0xFF and casting to byte.
     * </p>
     *
     * @param value the short value to extract low byte from
     * @return the low byte (bits 0-7) of the input value
     */
    public static byte lowByte(short value) {
        return (byte) (value & 0xFF);
    }


    /**
     * Combines two bytes into a 16-bit value.
     * <p>
     * The high byte is shifted into bits 8-15 and masked to 16 bits,
     * the low byte is treated as unsigned and placed in bits 0-7.
     * </p>
     *
     * @param high the high byte (bits 8-15)
     * @param low  the low byte (bits 0-7)
     * @return the combined 16-bit value (0-65535)
     */
    public static int bytesToShort(byte high, byte low) {
        // Masking with 65535 drops the sign bits that a negative high byte spreads above bit 15.
        // Example: high 0xFF and low 0x80 give 0xFF80 = 65408.
        return (high << 8 & 65535) | (low & 255);
    }

    /**
     * Converts a byte array to an integer array using hexadecimal representation.
     * <p>
     * This method first converts the byte array to hexadecimal string representation
     * by calling {@link #bytesToHexArray(byte[])}, then parses each hex pair as an integer.
     * For example, a byte array of {0x12, 0x34} would result in an int array of {18, 52}.
     * </p>
     *
     * @param b the byte array to convert
     * @return an integer array representing the hexadecimal values of the input bytes, or null if input is null
     * @see #bytesToHexArray(byte[]) for the hexadecimal string conversion process
     */
    public static final int[] bytesToIntArray(byte[] b) {
        // Each byte becomes one unsigned entry from 0 to 255, so {(byte) 0xFF} gives {255}, not
        // -1. Empty input gives an empty array.
        if (b == null) return null;
        String[] list = bytesToHexArray(b);

        int[] c = new int[list.length];
        for (int i = 0; i < c.length; i++) {
            c[i] = parseHexInt(list[i]);
        }
        return c;
    }

    public static final int parseHexInt(String hexInt) {
        // Text that is not hex throws NumberFormatException.
        return Integer.valueOf(hexInt, 16);
    }

    public static boolean isNotEmpty(String value) {
        // A string of only spaces counts as not empty.
        return value != null && !value.equals("");
    }

    public static int parseFloatToInt(String value) {
        int result = 0;
        if (isNotEmpty(value)) {
            try {
                // The fraction is truncated toward zero: "3.9" gives 3 and "-3.9" gives -3.
                // Unparseable text leaves 0.
                result = (int) Float.valueOf(value).floatValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static byte[] intToBytes(int value) {
        byte[] b = new byte[4];
        for (int i = 0; i < b.length; i++) {

            // Big-endian: byte 0 holds bits 24-31. Example: 0x01020304 gives {1, 2, 3, 4}.
            b[i] = (byte) (value >>> (24 - i * 8));
        }
        return b;
    }


    public static byte[] hexToBytes(String hexString) {
        if (hexString != null) {
            // Integer division drops an odd trailing character, so "ABC" gives the single byte
            // 0xAB. Non-hex pairs throw NumberFormatException.
            byte[] bytes = new byte[hexString.length() / 2];
            for (int i = 0; i < hexString.length() / 2; i++) {
                String subStr = hexString.substring(i * 2, i * 2 + 2);
                bytes[i] = (byte) (Integer.parseInt(subStr, 16) & 0xFF);
            }
            return bytes;
        } else {
            return null;
        }
    }

    /**
     * Converts a byte array to a hexadecimal string representation with comma separators.
     * <p>
     * This method converts each byte to its two-character hexadecimal representation using
     * bit manipulation (extracting high 4 bits and low 4 bits), then groups the hex characters
     * into pairs via {@link #joinPairs(String, String)} and joins them with commas.
     * </p>
     *
     * @param b the byte array to convert, must not be null
     * @return a string representation of the byte array with hex pairs separated by commas
     * @throws NullPointerException if b is null
     * @see #joinPairs(String, String) for the joining logic
     */
    public static final String bytesToHexComma(byte[] b) {
        char HEX_DIGITS[] = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        char[] chars = new char[2 * b.length];
        for (int i = 0; i < b.length; i++) {
            // The 240 and 15 masks select the high and low nibble, so negative bytes still index
            // 0-15.
            chars[2 * i] = HEX_DIGITS[(b[i] & 240) >> 4];
            chars[2 * i + 1] = HEX_DIGITS[b[i] & 15];
        }
        // Every pair is followed by the separator, including the last: {0x12, 0x34} gives
        // "12,34,".
        return joinPairs(new String(chars), ",");
    }

    public static final String[] bytesToHexArray(byte[] b) {
        char HEX_DIGITS[] = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        char[] chars = new char[2 * b.length];
        for (int i = 0; i < b.length; i++) {
            chars[2 * i] = HEX_DIGITS[(b[i] & 240) >> 4];
            chars[2 * i + 1] = HEX_DIGITS[b[i] & 15];
        }
        return splitChars(new String(chars));
    }

    /**
     * Splits a string into an array of two-character pairs.
     * <p>
     * This method groups characters from the input string into consecutive pairs.
     * If the string length is odd, the last character will be treated as a single-character pair.
     * For example, "ABCDEF" becomes ["AB", "CD", "EF"].
     * </p>
     *
     * @param s the string to split, must not be null
     * @return an array of two-character strings grouped from the input string
     * @throws NullPointerException if s is null
     */
    public static String[] splitChars(String s) {
        int pairLen = 2; // 间隔因子，每两个字符中添加一个因子

        // The entry count is rounded up. Five characters give 3 entries, and an empty string gives
        // an empty array.
        String[] ss = new String[s.length() / 2 < s.length() / (double) 2 ? s.length() / pairLen + 1 : s.length() / pairLen];
        int index = 0;
        for (int i = 0; i < s.length(); i++) {
            if (i % 2 == 0) {
                ss[index] = "" + s.charAt(i);
            } else {
                ss[index] += s.charAt(i);
                index++;
            }
        }
        return ss;
    }

    /**
     * Joins consecutive two-character pairs in a string with a separator.
     * <p>
     * This method groups characters into pairs and appends the specified separator
     * after every pair, including the last one.
     * This is typically used for formatting hexadecimal strings with comma separators.
     * </p>
     *
     * @param s   the hexadecimal string to join, must not be null
     * @param sep the separator to append after each pair (e.g., ",")
     * @return a new string with pairs of characters each followed by the specified separator
     * @throws NullPointerException if s is null
     */
    public static String joinPairs(String s, String sep) {
        int pairLen = 2; // 间隔因子，每两个字符中添加一个因子
        String sSep = sep; // 字符拼接时要用到的间隔符
        String[] ss = new String[s.length() / 2 < s.length() / (double) 2 ? s.length() / pairLen + 1 : s.length() / pairLen];
        int index = 0;
        for (int i = 0; i < s.length(); i++) {
            if (i % 2 == 0) {
                ss[index] = "" + s.charAt(i);
            } else {
                ss[index] += s.charAt(i);
                index++;
            }
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < ss.length; i++) {
            if (i == ss.length - 1) {
                sb.append(ss[i] + sSep);
            } else {
                sb.append(ss[i] + sSep);
            }
        }

        return new String(sb.toString());
    }

    public static int[] stringToIntArray(String str) {
        // Expects comma-separated decimal integers, as intArrayToString writes them. An empty
        // string throws NumberFormatException, because split returns one empty element.
        String[] list = str.split(",");
        int[] array = new int[list.length];
        for (int i = 0; i < array.length; i++) {
            array[i] = Integer.valueOf(list[i]);
        }
        return array;
    }

    public static String intArrayToString(int[] a) {
        StringBuffer sb = new StringBuffer();
        // Null and empty arrays both give "". No separator follows the last value: {1, 2} gives
        // "1,2".
        if (a == null || a.length == 0) {
            return sb.toString();
        }
        for (int i = 0; i < a.length; i++) {
            if (i == a.length - 1) {
                sb.append(a[i]);
            } else {
                sb.append(a[i] + ",");
            }
        }
        return sb.toString();
    }

    /**
     * Determines the CPU platform from the services of the connected device.
     */
    public static ECPUPlatform getCpuPlatform(BleGattProfile profile) {
        // NORDIC is the default, also for an empty service list. The first known service UUID
        // found decides the result.
        ECPUPlatform platform = ECPUPlatform.NORDIC;
        List<BleGattService> services = profile.getServices();
        Objects.toString(BleUuids.NORDIC_UUID);
        Objects.toString(BleUuids.NORDIC_UUID_ALT);
        Objects.toString(BleUuids.GOODIX_UUID);
        for (BleGattService service : services) {
            UUID uuid = service.getUUID();
            Objects.toString(uuid);
            if (uuid.equals(BleUuids.NORDIC_UUID) || uuid.equals(BleUuids.NORDIC_UUID_ALT)) {
                platform = ECPUPlatform.NORDIC;
                break;
            }
            if (uuid.equals(BleUuids.GOODIX_UUID)) {
                platform = ECPUPlatform.GOODIX;
                break;
            }
            platform = ECPUPlatform.NORDIC;
        }
        return platform;
    }

    /**
     * Determines the CPU type from the services of the connected device.
     */
    public static ECpuType getCpuType(BleGattProfile profile) {
        // The GOODIX service maps to HUITOP and both NORDIC UUIDs map to NORIC. With no match, the
        // NORIC default stays.
        ECpuType type = ECpuType.NORIC;
        List<BleGattService> services = profile.getServices();
        Objects.toString(BleUuids.NORDIC_UUID);
        Objects.toString(BleUuids.NORDIC_UUID_ALT);
        Objects.toString(BleUuids.GOODIX_UUID);
        for (BleGattService service : services) {
            UUID uuid = service.getUUID();
            Objects.toString(uuid);
            if (uuid.equals(BleUuids.NORDIC_UUID) || uuid.equals(BleUuids.NORDIC_UUID_ALT)) {
                type = ECpuType.NORIC;
                break;
            }
            if (uuid.equals(BleUuids.GOODIX_UUID)) {
                type = ECpuType.HUITOP;
                break;
            }
            type = ECpuType.NORIC;
        }
        return type;
    }

    /**
     * Checks whether the connected device exposes one of the known services.
     */
    public static boolean hasKnownService(BleGattProfile profile) {
        List<BleGattService> services = profile.getServices();
        Objects.toString(BleUuids.NORDIC_UUID);
        Objects.toString(BleUuids.NORDIC_UUID_ALT);
        for (BleGattService service : services) {
            UUID uuid = service.getUUID();
            Objects.toString(uuid);
            // Any of the three known UUIDs counts. An empty service list returns false.
            if (uuid.equals(BleUuids.NORDIC_UUID) || uuid.equals(BleUuids.NORDIC_UUID_ALT) || uuid.equals(BleUuids.GOODIX_UUID)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Walks advertisement data as length-type-value structures, where length counts the type byte
     * plus the value. Null input returns false, and a zero length ends the walk.
     */
    public static boolean isValidHeader(byte[] manufacturer) {
        if (manufacturer == null) return false;
        ByteBuffer buffer = ByteBuffer.wrap(manufacturer)
                .order(ByteOrder.LITTLE_ENDIAN);

        byte[] manufacturerData = null;

        // More than two bytes must remain to read a length, a type and at least one value byte.
        while (buffer.remaining() > 2) {
            int length = buffer.get() & 0xFF;
            if (length == 0) break;
            byte type = buffer.get();
            // A structure longer than the bytes left rejects the whole header.
            if (length - 1 > buffer.remaining()) return false;

            switch (type) {
                case (byte) 0xFF: // Manufacturer Specific Data
                    // Manufacturer data is read only to move past it. Just the UUID list is
                    // checked.
                    byte[] msd = new byte[length - 1];
                    buffer.get(msd);
                    break;
                case 0x03: // Incomplete List of 16-bit Service Class UUIDs
                    // If there are several UUID-list structures, the last one wins.
                    manufacturerData = new byte[length - 1];
                    buffer.get(manufacturerData);

                    break;
                default:
                    try {
                        buffer.position(buffer.position() + length - 1);
                    } catch (IllegalArgumentException e) {
                        // A skip past the end of the buffer rejects the whole header.
                        return false;
                    }
            }

        }

        if (manufacturerData != null && manufacturerData.length >= 2) {
            byte byte1 = manufacturerData[0];
            byte byte2 = manufacturerData[1];
            // Only the first two bytes of the UUID list are compared against the four accepted
            // pairs.
            return (byte1 == (byte) 0xff && byte2 == (byte) 0xff) ||
                    (byte1 == 0x0D && byte2 == 0x18) ||
                    (byte1 == (byte) 0xE7 && byte2 == (byte) 0xFE) ||
                    (byte1 == 0x01 && byte2 == 0x00);
        }
        return false;
    }

    /**
     * Same walk as isValidHeader, but it reads manufacturer data. A null array throws instead of
     * returning false.
     */
    public static boolean isValidHeaderFrame(byte[] manufacturer) {
        ByteBuffer buffer = ByteBuffer.wrap(manufacturer)
                .order(ByteOrder.LITTLE_ENDIAN);

        byte[] manufacturerData = null;

        while (buffer.remaining() > 2) {
            int length = buffer.get() & 0xFF;
            if (length == 0) break;
            byte type = buffer.get();
            System.out.println("length=" + length + ",type=" + type);
            // A structure longer than the bytes left rejects the whole header.
            if (length - 1 > buffer.remaining()) return false;
            // length not contains current byte
            // 01 ff 1f 0d 18
            if (type == (byte) 0xFF) {// Manufacturer Specific Data
                byte[] msd = new byte[length - 1];
                buffer.get(msd);
                // If there are several manufacturer data structures, the last one wins.
                manufacturerData = msd;
            } else {
                try {
                    buffer.position(buffer.position() + length - 1);
                } catch (Exception e) {
                    e.printStackTrace();
                    throw e;
                }
            }
        }

        // Only the first two bytes of the manufacturer data are compared.
        if (manufacturerData != null && manufacturerData.length >= 2) {
            byte byte1 = manufacturerData[0];
            byte byte2 = manufacturerData[1];

            // 检查是否是 0xf9f9
            return (byte1 == (byte) 0xf9 && byte2 == (byte) 0xf9);
        }
        return false;


    }

    // The names below are the ones the handlers call; each is one of the conversions above.

    public static byte hiByte(short value) {
        return highByte(value);
    }

    public static byte loByte(short value) {
        return lowByte(value);
    }

    public static byte shortToByte(short value) {
        return lowByte(value);
    }

    /**
     * Unsigned 16-bit value of a high and a low byte, like bytesToShort.
     */
    public static int combineBytes(byte high, byte low) {
        return bytesToShort(high, low);
    }

    public static int bytesToInt(byte high, byte low) {
        return bytesToShort(high, low);
    }

    public static int toInt(byte high, byte low) {
        return bytesToShort(high, low);
    }

    public static int twoBytesToInt(byte high, byte low) {
        return bytesToShort(high, low);
    }

    public static int[] bytesToInts(byte[] b) {
        return bytesToIntArray(b);
    }

    public static int[] toIntArray(byte[] b) {
        return bytesToIntArray(b);
    }

    public static int[] toUnsignedInts(byte[] b) {
        return bytesToIntArray(b);
    }

    public static String[] bytesToHexStrings(byte[] b) {
        return bytesToHexArray(b);
    }

    public static String[] toHexStrings(byte[] b) {
        return bytesToHexArray(b);
    }

    public static String[] toHexArray(byte[] b) {
        return bytesToHexArray(b);
    }

    public static String[] toHexStringArray(byte[] b) {
        return bytesToHexArray(b);
    }

    public static String[] toStringArray(byte[] b) {
        return bytesToHexArray(b);
    }

    public static String[] toHexString(byte[] b) {
        return bytesToHexArray(b);
    }

    public static String[] splitHexString(String s) {
        return splitChars(s);
    }

    public static String bytesToHex(byte[] b) {
        return bytesToHexComma(b);
    }

    public static String bytesToString(byte[] b) {
        return bytesToHexComma(b);
    }

    /**
     * The hex text of a packet, as it is written to the log.
     */
    public static String convert(byte[] b) {
        return bytesToHexComma(b);
    }

    public static void logBytes(byte[] b) {
        if (b != null) LoggerKt.logDebug("ByteUtils", bytesToHexComma(b));
    }

    public static void logString(String s) {
        LoggerKt.logDebug("ByteUtils", s);
    }

    public static byte[] hexStringToBytes(String hexString) {
        return hexToBytes(hexString);
    }

    public static int hexToInt(String hex) {
        return parseHexInt(hex);
    }

    public static byte[] toBytes(int value) {
        return intToBytes(value);
    }

    public static String join(int[] a) {
        return intArrayToString(a);
    }

    public static boolean isValidScanRecord(byte[] scanRecord) {
        return isValidHeader(scanRecord);
    }

    public static boolean isEcgScanRecord(byte[] scanRecord) {
        return isValidHeaderFrame(scanRecord);
    }

    /**
     * A device that offers one of the upgrade services is in OTA mode: its password reply and
     * device info are not used.
     */
    public static boolean shouldIgnoreDeviceInfo(BleGattProfile profile) {
        return profile != null && hasKnownService(profile);
    }
}
