package util;

import android.util.Pair;

import com.dravanex.struct.blecenter.constant.ModuleTag;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Helpers of the slim (BrivoLio) scale protocol, which handles packets as int[] of unsigned bytes.
 *
 * <p>A command is {@code [cmd, total length, fields..., checksum]}: the length counts every
 * element including the checksum, and the checksum is the low 8 bits of the sum of all earlier
 * elements (the rule of {@link scale.protocol.PacketBuilder}). Multi-byte numbers go high byte
 * first; the device clock counts local seconds from 2000-01-01, sent low byte first.
 */
public final class BitUtil {

    /** 2000-01-01 00:00:00 as Unix seconds: the slim scale's zero time. */
    public static final long BASE_2000_SECONDS = 946684800L;

    private BitUtil() {
    }

    // ------------------------------------------------------------------ commands

    /**
     * {@code [cmd, length, parts..., checksum]}; parts are Integers (low 8 bits), int[] or
     * collections of Integers.
     */
    public static int[] buildCommand(int cmd, Object... parts) {
        List<Integer> body = new ArrayList<>();
        flatten(parts, body);
        int[] out = new int[body.size() + 3];
        out[0] = cmd & 0xFF;
        out[1] = out.length & 0xFF;
        for (int i = 0; i < body.size(); i++) {
            out[i + 2] = body.get(i) & 0xFF;
        }
        out[out.length - 1] = checksum(out, out.length - 1);
        return out;
    }

    /**
     * A command whose first value is the command code:
     * {@code buildCommand(new Object[]{cmd, a, b})} equals {@code buildCommand(cmd, a, b)}.
     */
    public static int[] buildCommand(Object[] values) {
        if (values == null || values.length == 0) {
            throw new IllegalArgumentException("no command code");
        }
        Object[] rest = new Object[values.length - 1];
        System.arraycopy(values, 1, rest, 0, rest.length);
        return buildCommand(((Number) values[0]).intValue(), rest);
    }

    /** The low 8 bits of the sum of data[0, end). */
    public static int checksum(int[] data, int end) {
        int sum = 0;
        for (int i = 0; i < end && i < data.length; i++) {
            sum += data[i];
        }
        return sum & 0xFF;
    }

    private static void flatten(Object part, List<Integer> out) {
        if (part == null) {
            return;
        }
        if (part instanceof int[]) {
            for (int v : (int[]) part) {
                out.add(v & 0xFF);
            }
        } else if (part instanceof byte[]) {
            for (byte b : (byte[]) part) {
                out.add(b & 0xFF);
            }
        } else if (part instanceof Object[]) {
            for (Object o : (Object[]) part) {
                flatten(o, out);
            }
        } else if (part instanceof Collection) {
            for (Object o : (Collection<?>) part) {
                flatten(o, out);
            }
        } else if (part instanceof Number) {
            out.add((int) (((Number) part).longValue() & 0xFF));
        } else if (part instanceof Boolean) {
            out.add(((Boolean) part) ? 1 : 0);
        } else {
            throw new IllegalArgumentException("not a byte part: " + part.getClass());
        }
    }

    /**
     * A reply filter: pairs of (index, value) flattened, {@code buildFilter((0,161),(2,5))} =
     * {0, 161, 2, 5}: a reply matches when reply[index] == value for every pair.
     */
    @SafeVarargs
    public static int[] buildFilter(Pair<Integer, Integer>... pairs) {
        int[] out = new int[pairs.length * 2];
        for (int i = 0; i < pairs.length; i++) {
            out[2 * i] = pairs[i].first;
            out[2 * i + 1] = pairs[i].second & 0xFF;
        }
        return out;
    }

    /** The filter back as (index, value) pairs. */
    public static ArrayList<Pair<Integer, Integer>> filterToPairs(int[] filter) {
        ArrayList<Pair<Integer, Integer>> out = new ArrayList<>();
        if (filter != null) {
            for (int i = 0; i + 1 < filter.length; i += 2) {
                out.add(new Pair<>(filter[i], filter[i + 1]));
            }
        }
        return out;
    }

    /** True when data[index] == value for every pair of the filter. */
    public static boolean matches(int[] data, int[] filter) {
        if (data == null) {
            return false;
        }
        if (filter == null) {
            return true;
        }
        for (int i = 0; i + 1 < filter.length; i += 2) {
            int idx = filter[i];
            if (idx < 0 || idx >= data.length || (data[idx] & 0xFF) != filter[i + 1]) {
                return false;
            }
        }
        return true;
    }

    // ------------------------------------------------------------------ numbers

    /** Two unsigned bytes, high first (little endian when asked): 6025 -> {0x17, 0x89}. */
    public static int[] toBytes(int value, boolean littleEndian) {
        int hi = (value >> 8) & 0xFF;
        int lo = value & 0xFF;
        return littleEndian ? new int[]{lo, hi} : new int[]{hi, lo};
    }

    public static int[] toBytes(Integer value, boolean littleEndian) {
        return toBytes(value == null ? 0 : value.intValue(), littleEndian);
    }

    /** (high, low) -> unsigned 16-bit value. */
    public static int bytesToInt(int high, int low) {
        return ((high & 0xFF) << 8) | (low & 0xFF);
    }

    /** The 16-bit value times the ratio: (0x17, 0x70, 0.01) = 60.0. */
    public static double toScaledValue(int high, int low, double ratio) {
        return bytesToInt(high, low) * ratio;
    }

    public static int[] bytesToInts(byte[] bytes) {
        int[] out = new int[bytes == null ? 0 : bytes.length];
        for (int i = 0; i < out.length; i++) {
            out[i] = bytes[i] & 0xFF;
        }
        return out;
    }

    public static byte[] intsToBytes(int[] values) {
        byte[] out = new byte[values == null ? 0 : values.length];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    public static int toUnsigned(Byte b) {
        return b == null ? 0 : b & 0xFF;
    }

    /** Bit index (0 = lowest) of value, as 0 or 1. */
    public static int getBit(int value, int index) {
        return (value >> index) & 1;
    }

    /** The high nibble. */
    public static int firstNibble(int value) {
        return (value >> 4) & 0x0F;
    }

    /** The low nibble. */
    public static int secondNibble(int value) {
        return value & 0x0F;
    }

    // ------------------------------------------------------------------ time

    private static long zoneOffsetSeconds(long millis) {
        return TimeZone.getDefault().getOffset(millis) / 1000L;
    }

    /** Now, in milliseconds. */
    public static long currentTime() {
        return System.currentTimeMillis();
    }

    /** Now, in milliseconds (the time of a live reading). */
    public static long currentTimestamp() {
        return System.currentTimeMillis();
    }

    /**
     * Four bytes, low first, of device seconds since 2000 -> those seconds as "local Unix
     * seconds" (2000-01-01 is 946684800). Use {@link #toLocalTime} for the instant.
     */
    public static long bytesToTimestamp(int b0, int b1, int b2, int b3) {
        long seconds = (b0 & 0xFFL) | ((b1 & 0xFFL) << 8) | ((b2 & 0xFFL) << 16) | ((b3 & 0xFFL) << 24);
        return seconds + BASE_2000_SECONDS;
    }

    /** Local Unix seconds (the device's wall clock) -> the instant in milliseconds. */
    public static long toLocalTime(long localSeconds, ModuleTag tag) {
        long approx = localSeconds * 1000L;
        return approx - zoneOffsetSeconds(approx) * 1000L;
    }

    /** An instant in milliseconds -> four bytes, low first, of local seconds since 2000. */
    public static int[] timeToBytes(long millis) {
        long seconds = millis / 1000L + zoneOffsetSeconds(millis) - BASE_2000_SECONDS;
        return new int[]{(int) (seconds & 0xFF), (int) ((seconds >> 8) & 0xFF),
                (int) ((seconds >> 16) & 0xFF), (int) ((seconds >> 24) & 0xFF)};
    }

    // ------------------------------------------------------------------ checks and text

    /** Slim scales keep users in slots 1 to 8. */
    public static boolean isValidUserIndex(int userIndex) {
        return userIndex >= 1 && userIndex <= 8;
    }

    /** An index is set when it is 1 or more. */
    public static boolean isValidIndex(int index) {
        return index >= 1;
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmptyList(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmptyArray(int[] array) {
        return array == null || array.length == 0;
    }

    /** "0x1F" style: two upper-case hex digits with 0x. */
    public static String toHex(int value) {
        return String.format(Locale.US, "0x%02X", value & 0xFF);
    }

    /** "A1 05 ..." (upper case, space-separated). */
    public static String toHexString(int[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(String.format(Locale.US, "%02X", data[i] & 0xFF));
        }
        return sb.toString();
    }

    public static String intsToString(int[] data) {
        return toHexString(data);
    }

    /** The short form of a Bluetooth base UUID ("fff1"), else the whole UUID. */
    public static String uuidToString(UUID uuid) {
        if (uuid == null) {
            return "null";
        }
        String s = uuid.toString();
        if (s.endsWith("-0000-1000-8000-00805f9b34fb") && s.startsWith("0000")) {
            return s.substring(4, 8);
        }
        return s;
    }
}
