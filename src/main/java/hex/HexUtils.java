/*
 * Converts between byte arrays and uppercase hexadecimal strings, using two characters per byte.
 */
package hex;

/**
 * hex 2 bytes
 *
 */

public class HexUtils {
    public static String toHexString(byte ba[]) {
        if (ba == null) {
            return "";
        }
        StringBuffer buffer = new StringBuffer(ba.length * 2);

        for (byte tmp : ba)
            appendHexByte(buffer, tmp);

        return buffer.toString();
    }

    public static void appendHexByte(StringBuffer buffer, byte b) {
        // Masking after the shift handles negative bytes: -1 (0xFF) gives index 15 for both
        // digits, producing "FF".
        buffer.append("0123456789ABCDEF".charAt((b >> 4) & 0x0F))
                .append("0123456789ABCDEF".charAt(b & 0x0F));
    }

    public static byte[] hexToBytes(String msg) {
        // An odd trailing character is dropped, because the length is halved with integer
        // division; a null string throws.
        int len = msg.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++) {
            // 两位一组，表示一个字节,把这样表示的16进制字符串，还原成一个字节
            int tmp = Integer.valueOf(msg.substring(2 * i, 2 * i + 2), 16).byteValue();
            // byteValue wraps values above 127, so "FF" parses to 255 and is stored as -1.
            result[i] = (byte) tmp;
        }
        return result;
    }

}
