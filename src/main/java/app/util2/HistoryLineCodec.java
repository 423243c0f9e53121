package app.util2;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * One line of the location history file: the entry's text in Base64, so it holds no line break.
 */
public final class HistoryLineCodec {

    public static String encodeLine(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decodeLine(String line) {
        try {
            return new String(Base64.decode(line, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
