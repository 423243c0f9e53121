package util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** How the app id goes to the SDK maker's configuration server: Base64 of its UTF-8 bytes. */
public final class NetCipher {

    private NetCipher() {
    }

    public static String encode(String text) {
        return text == null ? "" : Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
