package com.autonavi.aps.protocol.aps.common.bytes;

import java.nio.charset.Charset;

public class ByteUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static boolean isEmpty(byte[] bytes) {
        return bytes == null || bytes.length == 0;
    }

    public static boolean isNotEmpty(byte[] bytes) {
        return !isEmpty(bytes);
    }

    static {
        Charset.forName("UTF-8");
    }

    /**
     * Parses a 12 digit hex MAC address (':' and '|' separators are skipped) into a long.
     *
     * @return the value, or -1 if the string is empty or not a valid MAC
     */
    public static long macToLong(String str) {
        if (isEmpty(str)) {
            return -1;
        }
        long result = 0;
        int shift = 0;
        // Scans from the last character, so each hex digit lands four bits above the one after it.
        // For example "00:00:00:00:01:0A" gives 0x10A = 266.
        for (int index = str.length() - 1; index >= 0; index--) {
            char charAt = str.charAt(index);
            long digit;
            if (charAt >= '0' && charAt <= '9') {
                digit = charAt - '0';
            } else if (charAt >= 'a' && charAt <= 'f') {
                digit = (charAt - 'a') + 10;
            } else if (charAt >= 'A' && charAt <= 'F') {
                digit = (charAt - 'A') + 10;
            } else if (charAt != ':' && charAt != '|') {
                return -1;
            } else {
                continue;
            }
            result += digit << shift;
            shift += 4;
        }
        // Exactly 12 hex digits (48 bits) are accepted. Fewer or more digits give -1.
        if (shift != 48) {
            return -1;
        }
        return result;
    }

    /**
     * Reads the first six bytes as a big-endian 48 bit value.
     */
    public static long macBytesToLong(byte[] bytes) {
        // The array needs at least six bytes, or indexing throws ArrayIndexOutOfBoundsException.
        return bytesToLong((byte) 0, (byte) 0, bytes[0], bytes[1], bytes[2], bytes[3], bytes[4], bytes[5]);
    }

    public static byte packFlags(byte b, byte b2, byte b3) {
        // b goes to bit 2, b2 to bit 1 and b3 to bit 0. Values above 1 spill into neighbouring
        // bits.
        return (byte) (((b << 2) | 0) | (b2 << 1) | b3);
    }

    public static byte packFlagsWithType(byte b, byte b2, short type) {
        // type fills bit 4 and up, b goes to bit 1 and b2 to bit 0. Bits 2 and 3 stay clear only
        // while b and b2 are 0 or 1.
        return (byte) ((b << 1) | ((type << 4) | 0) | b2);
    }

    /**
     * Combines eight bytes, most significant first, into a long.
     */
    public static long bytesToLong(byte b0, byte b1, byte b2, byte b3, byte b4, byte b5, byte b6, byte b7) {
        // b0 is sign-extended, but the shift by 56 pushes the extension out. The other bytes are
        // masked with 0xff so their sign bits do not smear across the result.
        return ((b1 & 0xffL) << 48) | (((long) b0) << 56) | ((b2 & 0xffL) << 40) | ((b3 & 0xffL) << 32)
                | ((b4 & 0xffL) << 24) | ((b5 & 0xffL) << 16) | ((b6 & 0xffL) << 8) | (b7 & 0xffL);
    }
}
