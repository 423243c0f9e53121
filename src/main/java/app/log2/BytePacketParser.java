package app.log2;

/**
 * Provides utility methods for converting between byte arrays and hexadecimal string representations.
 * <p>
 * This class offers conversion capabilities between byte data and hex strings,
 * including formatted output with separators, combining multiple bytes into integers,
 * and array conversions. All conversions use uppercase hex formatting.
 * </p>
 *
 * @see #toHexString(byte[]) for plain array conversion
 * @see #toHexSpaced(byte[]) for array conversion with space separators
 * @see #toHexComma(byte[]) for CSV-formatted output
 * @see #toIntArray(byte[]) for converting to integer array
 * @see #combineBytesUnsigned(byte, byte) for combining bytes into unsigned values
 */
public class BytePacketParser {

    /**
     * Converts a byte array to a hexadecimal string representation with space separators.
     * <p>
     * This method uses the existing {@link #toHexComma(byte[])} method which returns
     * a comma-separated hexadecimal string, and then replaces all commas with spaces.
     * </p>
     *
     * @param data the byte array to convert, must not be null
     * @return a string representation of the byte array with hex pairs separated by spaces
     * @throws NullPointerException if data is null
     */
    public static final String toHexSpaced(byte[] data) {
        // The trailing comma also becomes a trailing space: {0x12, 0x34} gives "12 34 ".
        return toHexComma(data).replaceAll(",", " ");
    }

    /**
     * Converts a byte array to a hexadecimal string representation with comma separators.
     * <p>
     * This method converts each byte to its two-character hexadecimal representation using
     * bit manipulation (extracting high 4 bits and low 4 bits), then groups the hex characters
     * into pairs via {@link #joinPairsWith(String, String)} and joins them with commas.
     * </p>
     *
     * @param data the byte array to convert, must not be null
     * @return a string representation of the byte array with hex pairs separated by commas
     * @throws NullPointerException if data is null
     * @see #joinPairsWith(String, String) for the joining logic
     */
    public static final String toHexComma(byte[] data) {
        char HEX_DIGITS[] = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        char[] chars = new char[2 * data.length];
        for (int i = 0; i < data.length; i++) {
            // The 240 and 15 masks select the high and low nibble, so negative bytes still index
            // 0-15.
            chars[2 * i] = HEX_DIGITS[(data[i] & 240) >> 4];
            chars[2 * i + 1] = HEX_DIGITS[data[i] & 15];
        }
        // The result keeps a separator after the last pair as well.
        return joinPairsWith(new String(chars), ",");
    }

    /**
     * Converts a byte array to an integer array using hexadecimal representation.
     * <p>
     * This method first converts the byte array to hexadecimal string representation
     * by calling {@link #toHexPairs(byte[])}, then parses each hex pair as an integer.
     * For example, a byte array of {0x12, 0x34} would result in an int array of {18, 52}.
     * </p>
     *
     * @param data the byte array to convert
     * @return an integer array representing the hexadecimal values of the input bytes, or null if input is null
     * @see #toHexPairs(byte[]) for the hexadecimal string conversion process
     */
    public static final int[] toIntArray(byte[] data) {
        if (data == null) return null;
        String[] list = toHexPairs(data);

        int[] c = new int[list.length];
        for (int i = 0; i < c.length; i++) {
            // Example: {(byte) 0x80} gives {128}. Every entry is unsigned, from 0 to 255.
            c[i] = Integer.valueOf(list[i], 16);
        }
        return c;
    }

    /**
     * No separators: {0x0A, (byte) 0xFF} gives "0AFF". Empty input gives "".
     */
    public static final String toHexString(byte[] data) {
        char HEX_DIGITS[] = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        char[] chars = new char[2 * data.length];
        for (int i = 0; i < data.length; i++) {
            chars[2 * i] = HEX_DIGITS[(data[i] & 240) >> 4];
            chars[2 * i + 1] = HEX_DIGITS[data[i] & 15];
        }
        return new String(chars);
    }

    /**
     * Converts a byte array to a hexadecimal string representation with hex pairs separated.
     * <p>
     * This method converts each byte to its two-character hexadecimal representation using
     * bit manipulation (extracting high 4 bits and low 4 bits), then groups the hex characters
     * into pairs via {@link #splitPairs(String)} and returns them as an array.
     * </p>
     *
     * @param data the byte array to convert, must not be null
     * @return a string array representation of the byte array with each element being a hex pair
     * @throws NullPointerException if data is null
     * @see #splitPairs(String) for the pair splitting logic
     */
    public static final String[] toHexPairs(byte[] data) {
        char HEX_DIGITS[] = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        char[] chars = new char[2 * data.length];
        for (int i = 0; i < data.length; i++) {
            chars[2 * i] = HEX_DIGITS[(data[i] & 240) >> 4];
            chars[2 * i + 1] = HEX_DIGITS[data[i] & 15];
        }
        return splitPairs(new String(chars));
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
    public static String[] splitPairs(String s) {
        int pairLen = 2; // 间隔因子，每两个字符中添加一个因子

        // The entry count is rounded up, so an odd length ends with a one-character entry. Five
        // characters give 3 entries.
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
    public static String joinPairsWith(String s, String sep) {
        int pairLen = 2; // 间隔因子，每两个字符中添加一个因子
        String sSep = sep; // 字符拼接时要用到的间隔符
        // The pair count is rounded up, so an odd length ends with a one-character pair before its
        // separator.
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

    /**
     * Combines two bytes into an unsigned 16-bit integer value.
     * <p>
     * This method treats both bytes as unsigned values (0-255) and combines them
     * so that the high byte occupies bits 8-15 and the low byte occupies bits 0-7.
     * The result is always a positive value in the range 0-65535.
     * </p>
     *
     * @param highByte the high byte (bits 8-15)
     * @param lowByte  the low byte (bits 0-7)
     * @return the combined 16-bit unsigned value (0-65535)
     */
    public static int combineBytesUnsigned(byte highByte, byte lowByte) {
        // Example: high 0x80 and low 0xFF give 0x80FF = 33023.
        return ((highByte & 0xFF) << 8) | (lowByte & 0xFF);
    }

    /**
     * Combines two bytes into a 16-bit value.
     * <p>
     * The high byte is shifted into bits 8-15 and masked to 16 bits,
     * the low byte is treated as unsigned and placed in bits 0-7.
     * </p>
     *
     * @param highByte the high byte (bits 8-15)
     * @param lowByte  the low byte (bits 0-7)
     * @return the combined 16-bit value (0-65535)
     */
    public static int bytesToSignedShort(byte highByte, byte lowByte) {
        // The 0xFFFF mask keeps the result in 0-65535, giving the same values as
        // combineBytesUnsigned. High 0xFF and low 0x00 give 65280.
        return (highByte << 8 & 0xFFFF) | (lowByte & 0xFF);
    }

    /**
     * Combines two bytes into an unsigned 16-bit integer using explicit shifting.
     * <p>
     * This method performs unsigned byte processing where both bytes are treated
     * as unsigned values (0-255) before being combined into a 16-bit value.
     * The result is always a positive value in the range 0-65535.
     * </p>
     *
     * @param highByte the high byte (bits 8-15)
     * @param lowByte  the low byte (bits 0-7)
     * @return the combined 16-bit value as an unsigned integer (0-65535)
     */
    public static int bytesToUnsignedShort(byte highByte, byte lowByte) {
        // Masking before the shift keeps a negative byte from sign-extending into the upper bits.
        final int high = (int) highByte & 0x00FF;
        final int low = (int) lowByte & 0x00FF;
        return (high << 8) | low;
    }

    // The names below are the ones the handlers call.

    public static int combineBytes(byte highByte, byte lowByte) {
        return combineBytesUnsigned(highByte, lowByte);
    }

    public static String[] toHexStrings(byte[] data) {
        return toHexPairs(data);
    }

    /**
     * Writes the packet as hex text to the SDK's log.
     */
    public static void logPacket(byte[] data) {
        if (data != null) LoggerKt.logDebug("BytePacketParser", toHexComma(data));
    }

    public static void dump(byte[] data) {
        logPacket(data);
    }

    public static void logData(byte[] data) {
        logPacket(data);
    }

    public static void logRawData(byte[] data) {
        logPacket(data);
    }

    public static void parse(byte[] data) {
        logPacket(data);
    }

    public static void printBytes(byte[] data) {
        logPacket(data);
    }
}
