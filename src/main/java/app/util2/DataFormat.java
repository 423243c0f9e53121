/*
 * Static helpers that turn bytes into hex text, pack a long into 1 to 8 bytes in either byte
 * order, and format times with one shared cached SimpleDateFormat. They also pack two ints into
 * one long and split it back.
 */
package app.util2;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Locale;

import platform.HandlerFactory;

public class DataFormat {

    /**
     * Each byte is masked to 0..255 and written as two lowercase hex digits. The delimiter goes
     * before every byte, the first included, and the line separator only between bytes. For
     * example, {0x0A,0xFF} with delimiter ":" gives ":0a:ff". Null or empty input returns null.
     */
    public static String bytesToHex(byte[] b, String delimiter, String lineSepartor) {
        StringBuilder buff = new StringBuilder();
        if (b != null && b.length > 0) {
            for (int i = 0; i < b.length; ++i) {
                int v = b[i] & 255;
                String t = Integer.toHexString(v);
                if (null != delimiter && delimiter.length() > 0) {
                    buff.append(delimiter);
                }

                if (t.length() < 2) {
                    buff.append("0");
                }

                buff.append(t);
                if (null != lineSepartor && lineSepartor.length() > 0 && i < b.length - 1) {
                    buff.append(lineSepartor);
                }
            }

            return buff.toString();
        } else {
            return null;
        }
    }

    /**
     * Only the low length bytes of value are kept. For example, 0x0102 with length 2 gives {1,2}
     * when highEndian and {2,1} otherwise. A length outside 0..8 throws.
     */
    public static byte[] longToBytes(long value, int length, boolean highEndian) {
        if (length >= 0 && length <= 8) {
            byte[] dest = new byte[length];
            int i;
            if (highEndian) {
                for (i = 0; i < length; ++i) {
                    dest[i] = (byte) ((int) (value >> 8 * (length - i - 1) & 255L));
                }
            } else {
                for (i = 0; i < length; ++i) {
                    dest[i] = (byte) ((int) (value >> 8 * i & 255L));
                }
            }
            return dest;
        } else {
            throw new IllegalArgumentException("");
        }
    }

    public static String datePattern = null;
    public static SimpleDateFormat dateFormat = null;
    /**
     * The method is synchronized because the single SimpleDateFormat is shared and is not
     * thread-safe. A new pattern is applied to the cached instance. If construction fails, the
     * result is the string "NULL". A timestamp of 0 or less means the current clock time.
     */
    public static synchronized String formatTime(long timestamp, String pattern) {
        if (pattern == null || pattern.length() == 0) {
            pattern = "";
        }

        if (dateFormat == null) {
            try {
                dateFormat = new SimpleDateFormat(pattern, Locale.CHINA);
                datePattern = pattern;
            } catch (Exception var6) {
            }
        } else if (!pattern.equals(datePattern)) {
            dateFormat.applyPattern(pattern);
            datePattern = pattern;
        }

        long time = timestamp <= 0L ? HandlerFactory.getClock().getCurrentTimeMillis() : timestamp;
        Format format = dateFormat;
        return format == null ? "NULL" : format.format(Long.valueOf(time));
    }

    public static long packIntPair(int a, int b) {
        // b is masked so that a negative b does not sign-extend into the high half. For example,
        // a=1 and b=-1 gives 0x00000001FFFFFFFF, which unpackIntPair splits back to {1,-1}.
        return (long) a << 32 | (long) b & 4294967295L;
    }

    public static int[] unpackIntPair(long packed) {
        int[] unpack = new int[]{(int) (packed >> 32),
                (int) packed};
        return unpack;
    }
}
