package app.util2;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * How the SDK's device ids sit in its preferences: Base64 of their UTF-8 text. Null stays null.
 */
public final class ValueCodec {

    public static String encode(String value) {
        return value == null ? null : Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String value) {
        if (value == null) {
            return null;
        }
        try {
            return new String(Base64.decode(value, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
