package codec;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

import util.TimeUtils;

/**
 * Byte helpers of the scale SDKs (QN, VA, WSP, height scale, broadcast scales).
 *
 * <p>The scale protocols share one frame: {@code [command, total length, fields..., checksum]},
 * where the length counts every byte including the checksum and the checksum is the sum of all
 * earlier bytes truncated to 8 bits (the same rule as {@link scale.protocol.PacketBuilder}).
 * Two-byte numbers are read high byte first: callers pass (high, low), so a little-endian field
 * is read as {@code combineBytesInt(data[3], data[2])}.
 */
public final class ByteUtils {

    private ByteUtils() {
    }

    // ---------------------------------------------------------------- frames

    /**
     * Builds {@code [cmd, length, parts..., checksum]}. Each part is an Integer/Short/Long (low 8
     * bits kept), a Byte, a byte[] or int[] (every element), or a collection of those.
     */
    public static byte[] buildBytes(int cmd, Object... parts) {
        List<Byte> body = new ArrayList<>();
        flatten(parts, body);
        return frame(cmd, body);
    }

    /** The same frame as {@link #buildBytes}; the WeightDecoder/Ixbenor spelling. */
    public static byte[] buildCommand(int cmd, Object... parts) {
        return buildBytes(cmd, parts);
    }

    /** The same frame as {@link #buildBytes}; the height scale's spelling. */
    public static byte[] buildCommandBytes(int cmd, Object... parts) {
        return buildBytes(cmd, parts);
    }

    /** The same frame as {@link #buildBytes}; the CP30 height scale's spelling. */
    public static byte[] buildFrame(int cmd, Object... parts) {
        return buildBytes(cmd, parts);
    }

    /** {@code [cmd, length, model, data..., checksum]}. */
    public static byte[] wrapData(int cmd, int model, byte[] data) {
        return buildBytes(cmd, model, data);
    }

    /** The 8-bit sum of bytes [0, end). */
    public static int checksum(byte[] data, int end) {
        int sum = 0;
        for (int i = 0; i < end && i < data.length; i++) {
            sum += data[i];
        }
        return sum & 0xFF;
    }

    /** True when the frame's last byte is the 8-bit sum of the others and byte 1 is the length. */
    public static boolean isValidFrame(byte[] data) {
        if (data == null || data.length < 3) {
            return false;
        }
        return (data[1] & 0xFF) == data.length && checksum(data, data.length - 1) == (data[data.length - 1] & 0xFF);
    }

    private static byte[] frame(int cmd, List<Byte> body) {
        byte[] out = new byte[body.size() + 3];
        out[0] = (byte) cmd;
        out[1] = (byte) out.length;
        for (int i = 0; i < body.size(); i++) {
            out[i + 2] = body.get(i);
        }
        out[out.length - 1] = (byte) checksum(out, out.length - 1);
        return out;
    }

    private static void flatten(Object part, List<Byte> out) {
        if (part == null) {
            return;
        }
        if (part instanceof byte[]) {
            for (byte b : (byte[]) part) {
                out.add(b);
            }
        } else if (part instanceof int[]) {
            for (int v : (int[]) part) {
                out.add((byte) v);
            }
        } else if (part instanceof Object[]) {
            for (Object o : (Object[]) part) {
                flatten(o, out);
            }
        } else if (part instanceof Collection) {
            for (Object o : (Collection<?>) part) {
                flatten(o, out);
            }
        } else if (part instanceof Byte) {
            out.add((Byte) part);
        } else if (part instanceof Number) {
            out.add((byte) ((Number) part).longValue());
        } else if (part instanceof Boolean) {
            out.add((byte) (((Boolean) part) ? 1 : 0));
        } else {
            throw new IllegalArgumentException("not a byte part: " + part.getClass());
        }
    }

    /** Flattens the parts (see {@link #buildBytes}) with no frame around them. */
    public static byte[] toBytes(Object[] parts) {
        List<Byte> out = new ArrayList<>();
        flatten(parts, out);
        return listToBytes(out);
    }

    // ---------------------------------------------------------------- advertising UUIDs

    /**
     * The service UUID a phone advertises to a broadcast scale: the scale's 6 MAC bytes, the 2
     * model-code bytes (hex string, e.g. "0001"), the unit/protocol byte, then zeros. Null when the
     * MAC or model code cannot be read.
     */
    public static UUID buildScanUuid(String mac, String modelCode, int protocolType) {
        byte[] macBytes = macToBytes(mac);
        byte[] mc = modelCodeBytes(modelCode);
        if (macBytes == null || mc == null) {
            return null;
        }
        byte[] raw = new byte[16];
        System.arraycopy(macBytes, 0, raw, 0, 6);
        System.arraycopy(mc, 0, raw, 6, 2);
        raw[8] = (byte) protocolType;
        return toUuid(raw);
    }

    /**
     * The QS1 variant: scale MAC (6), the phone's MAC (6), model code (2), protocol (1), and a
     * flag byte: bit 0 anonymous, bit 1 ladder mode, bits 2-7 the status. Null when a MAC or the
     * model code cannot be read.
     */
    public static UUID buildScanUuidQs1(String mac, String appMac, String modelCode, int protocolType,
                                        boolean anon, boolean ladderMode, int status) {
        byte[] macBytes = macToBytes(mac);
        byte[] appBytes = macToBytes(appMac);
        byte[] mc = modelCodeBytes(modelCode);
        if (macBytes == null || appBytes == null || mc == null) {
            return null;
        }
        byte[] raw = new byte[16];
        System.arraycopy(macBytes, 0, raw, 0, 6);
        System.arraycopy(appBytes, 0, raw, 6, 6);
        System.arraycopy(mc, 0, raw, 12, 2);
        raw[14] = (byte) protocolType;
        raw[15] = (byte) ((anon ? 1 : 0) | (ladderMode ? 2 : 0) | ((status & 0x3F) << 2));
        return toUuid(raw);
    }

    private static byte[] macToBytes(String mac) {
        if (mac == null) {
            return null;
        }
        String hex = mac.replace(":", "").replace("-", "");
        if (hex.length() != 12) {
            return null;
        }
        try {
            return hexToBytes(hex);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static byte[] modelCodeBytes(String modelCode) {
        if (modelCode == null || modelCode.isEmpty() || modelCode.length() > 4) {
            return null;
        }
        try {
            int v = Integer.parseInt(modelCode, 16);
            return new byte[]{(byte) (v >> 8), (byte) v};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static UUID toUuid(byte[] raw) {
        long msb = 0;
        long lsb = 0;
        for (int i = 0; i < 8; i++) {
            msb = (msb << 8) | (raw[i] & 0xFF);
            lsb = (lsb << 8) | (raw[i + 8] & 0xFF);
        }
        return new UUID(msb, lsb);
    }

    // ---------------------------------------------------------------- time

    /** The zone's offset from UTC at this moment, in seconds (the default zone for null). */
    public static long getTimeZoneOffset(TimeZone zone) {
        TimeZone tz = zone == null ? TimeZone.getDefault() : zone;
        return tz.getOffset(System.currentTimeMillis()) / 1000L;
    }

    /**
     * The scale clock: seconds since 2000-01-01 as 4 bytes, low byte first. With zone support the
     * seconds are UTC (the zone goes in its own byte); otherwise they are local time.
     */
    public static byte[] buildTimeBytes(boolean supportTimeZone) {
        long seconds = System.currentTimeMillis() / 1000L - TimeUtils.getTimeOffset(supportTimeZone);
        return new byte[]{(byte) seconds, (byte) (seconds >> 8), (byte) (seconds >> 16), (byte) (seconds >> 24)};
    }

    // ---------------------------------------------------------------- numbers to bytes

    /** The low {@code length} bytes of value, high byte first: intToBytes(1750, 2) = 06 D6. */
    public static byte[] intToBytes(int value, int length) {
        byte[] out = new byte[length];
        for (int i = 0; i < length; i++) {
            out[length - 1 - i] = (byte) (value >> (8 * i));
        }
        return out;
    }

    public static byte[] toBytes(int value, int length) {
        return intToBytes(value, length);
    }

    public static byte[] toByteArray(int value, int length) {
        return intToBytes(value, length);
    }

    /** Two bytes of value; low byte first when littleEndian. */
    public static byte[] intToShortBytes(int value, boolean littleEndian) {
        return littleEndian ? new byte[]{(byte) value, (byte) (value >> 8)} : new byte[]{(byte) (value >> 8), (byte) value};
    }

    public static byte[] intToShortBytes(Integer value, boolean littleEndian) {
        return intToShortBytes(value == null ? 0 : value.intValue(), littleEndian);
    }

    /** The low 4 bytes of value, high byte first (a seconds timestamp). */
    public static byte[] longToBytes(long value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    public static byte[] listToBytes(List<Byte> list) {
        byte[] out = new byte[list == null ? 0 : list.size()];
        for (int i = 0; i < out.length; i++) {
            Byte b = list.get(i);
            out[i] = b == null ? 0 : b;
        }
        return out;
    }

    public static byte[] toByteArray(List<Byte> list) {
        return listToBytes(list);
    }

    public static byte[] toByteArray(ArrayList<Byte> list) {
        return listToBytes(list);
    }

    /** Each byte read unsigned. */
    public static int[] toIntArray(byte[] data) {
        int[] out = new int[data == null ? 0 : data.length];
        for (int i = 0; i < out.length; i++) {
            out[i] = data[i] & 0xFF;
        }
        return out;
    }

    // ---------------------------------------------------------------- bytes to numbers

    public static int toUnsigned(byte b) {
        return b & 0xFF;
    }

    public static int toUnsigned(Byte b) {
        return b == null ? 0 : b & 0xFF;
    }

    public static int toUnsignedByte(byte b) {
        return b & 0xFF;
    }

    public static int toUnsignedInt(byte b) {
        return b & 0xFF;
    }

    /** Four bytes, high byte first. */
    public static long toUnsignedInt(byte b0, byte b1, byte b2, byte b3) {
        return combineBytesLong(b0, b1, b2, b3);
    }

    /** Two bytes, high byte first, unsigned: (0x06, 0xD6) = 1750. */
    public static int combineBytesInt(byte high, byte low) {
        return ((high & 0xFF) << 8) | (low & 0xFF);
    }

    public static int combineBytes(byte high, byte low) {
        return combineBytesInt(high, low);
    }

    public static int combineBytes16(byte high, byte low) {
        return combineBytesInt(high, low);
    }

    public static int combineTwoBytes(byte high, byte low) {
        return combineBytesInt(high, low);
    }

    public static int combineUnsigned16(byte high, byte low) {
        return combineBytesInt(high, low);
    }

    public static int bytesToInt(byte high, byte low) {
        return combineBytesInt(high, low);
    }

    public static int bytesToUnsignedInt(byte high, byte low) {
        return combineBytesInt(high, low);
    }

    public static int toUnsignedShort(byte high, byte low) {
        return combineBytesInt(high, low);
    }

    public static int readShort(byte high, byte low) {
        return combineBytesInt(high, low);
    }

    /** Two bytes, low byte first. */
    public static int readShortLE(byte low, byte high) {
        return combineBytesInt(high, low);
    }

    /** Four bytes, most significant first. */
    public static long combineBytesLong(byte b3, byte b2, byte b1, byte b0) {
        return ((long) (b3 & 0xFF) << 24) | ((b2 & 0xFF) << 16) | ((b1 & 0xFF) << 8) | (b0 & 0xFF);
    }

    /** The unsigned two-byte value times ratio: (0x02, 0xBC, 0.1) = 70.0. */
    public static double combineBytesDouble(byte high, byte low, double ratio) {
        return combineBytesInt(high, low) * ratio;
    }

    public static double bytesToDouble(byte high, byte low, double ratio) {
        return combineBytesDouble(high, low, ratio);
    }

    public static double bytesToScaledValue(byte high, byte low, double ratio) {
        return combineBytesDouble(high, low, ratio);
    }

    public static double toScaledValue(byte high, byte low, double ratio) {
        return combineBytesDouble(high, low, ratio);
    }

    // ---------------------------------------------------------------- bits

    /** Bit index (0 = lowest) of b, as 0 or 1. */
    public static int getBit(byte b, int index) {
        return (b >> index) & 1;
    }

    public static int getHighNibble(byte b) {
        return (b >> 4) & 0x0F;
    }

    public static int getLowNibble(byte b) {
        return b & 0x0F;
    }

    /** Value with bits i and j exchanged. */
    public static int swapBits(int i, int j, int value) {
        int bi = (value >> i) & 1;
        int bj = (value >> j) & 1;
        if (bi != bj) {
            value ^= (1 << i) | (1 << j);
        }
        return value;
    }

    // ---------------------------------------------------------------- strings

    /** UTF-8 bytes of the text (empty for null). */
    public static byte[] stringToBytes(String text) {
        return text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
    }

    public static byte[] toBytes(String text) {
        return stringToBytes(text);
    }

    /** The bytes as text, stopping at the first 0 byte and trimmed (serials, barcodes). */
    public static String bytesToString(byte[] data) {
        if (data == null) {
            return "";
        }
        int end = 0;
        while (end < data.length && data[end] != 0) {
            end++;
        }
        return new String(data, 0, end, StandardCharsets.UTF_8).trim();
    }

    /** "0A1B" -> {0x0A, 0x1B}; spaces are ignored. */
    public static byte[] hexToBytes(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        String s = hex.replace(" ", "");
        if (s.length() % 2 != 0) {
            s = "0" + s;
        }
        byte[] out = new byte[s.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(s.charAt(2 * i), 16);
            int lo = Character.digit(s.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("not hex: " + hex);
            }
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }

    public static String byteToHex(byte b) {
        return String.format("%02X", b & 0xFF);
    }

    /** "0A 1B FF" (upper case, space-separated); "" for null. */
    public static String toHexString(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(byteToHex(data[i]));
        }
        return sb.toString();
    }

    public static String bytesToHex(byte[] data) {
        return toHexString(data);
    }

    public static String bytesToHexString(byte[] data) {
        return toHexString(data);
    }

    public static void logBytes(String tag, byte[] data) {
        logging.Logger2.debug(tag, toHexString(data));
    }

    /** value rounded half up to digits decimals, as text: (23.45, 1) = "23.5". */
    public static String formatDecimal(double value, int digits) {
        return new BigDecimal(Double.toString(value)).setScale(digits, RoundingMode.HALF_UP).toPlainString();
    }

    // ---------------------------------------------------------------- chunks

    /**
     * Splits data into a first chunk of firstSize bytes and then chunks of size bytes (the last
     * may be shorter). Empty data gives one empty chunk.
     */
    public static ArrayList<byte[]> splitChunks(byte[] data, int firstSize, int size) {
        ArrayList<byte[]> out = new ArrayList<>();
        if (data == null || data.length == 0) {
            out.add(new byte[0]);
            return out;
        }
        int pos = 0;
        int step = Math.max(1, firstSize);
        while (pos < data.length) {
            int n = Math.min(step, data.length - pos);
            byte[] chunk = new byte[n];
            System.arraycopy(data, pos, chunk, 0, n);
            out.add(chunk);
            pos += n;
            step = Math.max(1, size);
        }
        return out;
    }

    public static ArrayList<byte[]> splitIntoChunks(byte[] data, int firstSize, int size) {
        return splitChunks(data, firstSize, size);
    }

    public static ArrayList<byte[]> splitPackets(byte[] data, int firstSize, int size) {
        return splitChunks(data, firstSize, size);
    }
}
