/*
 * Byte array helpers: a shared empty array, an emptiness check and hex formatting.
 */
package util2;

/**
 * Helpers for byte arrays.
 */
public class ByteUtils {

    public static final byte[] EMPTY_BYTES = new byte[0];

    public static String toHexString(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder();
        if (!isEmpty(bytes)) {
            for (int i = 0; i < bytes.length; i++) {
                // Gives two uppercase digits per byte, with negatives formatted as unsigned:
                // {0x0A, -1} gives "0AFF". Null or empty input gives an empty string.
                stringBuilder.append(String.format("%02X", bytes[i]));
            }
        }
        return stringBuilder.toString();
    }

    public static boolean isEmpty(byte[] bytes) {
        return bytes == null || bytes.length == 0;
    }
}
