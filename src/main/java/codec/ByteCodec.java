package codec;

import android.util.Base64;

/**
 * Base64 for the location SDK's binary fields; flags are android.util.Base64's (0 DEFAULT,
 * 2 NO_WRAP, ...).
 */
public final class ByteCodec {

    public static String encode(byte[] data, int flags) {
        return Base64.encodeToString(data, flags);
    }

    public static byte[] decode(String text, int flags) {
        return Base64.decode(text, flags);
    }
}
