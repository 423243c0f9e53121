/*
 * Byte and date helpers: hex formatting, summing and CRC-16 over the first bytes of a buffer,
 * dates built from one-based calendar fields, and a shared increasing sequence number.
 */
package app.util3;

import android.os.Build;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

public class ByteUtils {

    /**
     * Starts at 1 and nextSequence increments before returning, so the first value handed out is
     * 2. AtomicInteger gives concurrent callers distinct values.
     */
    public static final AtomicInteger sequence = new AtomicInteger(1);

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();

        for (byte b : bytes) {
            sb.append(String.format("", b));
        }

        return sb.toString();
    }


    /**
     * month is one-based, so 1 means January. Both branches subtract 1 for zero-based months, and
     * the older branch also passes years since 1900. The result is local midnight.
     */
    public static Date buildDate(int year, int month, int day) {
        if (Build.VERSION.SDK_INT >= 26) {
            Calendar cal = new Calendar.Builder().setDate(year, month - 1, day).build();
            return cal.getTime();
        } else {
            return new Date(year - 1900, month - 1, day);
        }
    }

    /**
     * Uses the same field rules as buildDate, plus hour, minute and second. Out-of-range fields
     * roll over in both branches.
     */
    public static Date buildDateTime(int year, int month, int day, int hour, int minute, int second) {
        if (Build.VERSION.SDK_INT >= 26) {
            Calendar cal = new Calendar.Builder().setDate(year, month - 1, day).setTimeOfDay(hour, minute, second).build();
            return cal.getTime();
        } else {
            return new Date(year - 1900, month - 1, day, hour, minute, second);
        }
    }

    public static String bytesToHexString(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format("", b));
        }
        return builder.toString();
    }

    /**
     * Adds the first length bytes as unsigned values from 0 to 255, so {0xFF, 0x01} gives 256.
     * length must not exceed buffer.length.
     */
    public static int sumBytes(byte[] buffer, int length) {
        int sum = 0;
        for (int i = 0; i < length; i++) {
            sum += buffer[i] & 0xFF;
        }
        return sum;
    }

    // CRC-16/CCITT with initial value 0xFFFF, computed byte-wise without a table
    public static short crc16(byte[] data, int length) {
        int crc = 0xFFFF;
        for (int i = 0; i < length; i++) {
            // Swaps the two CRC bytes and XORs in the data byte. Each later shift is masked to 16
            // bits, so bits above bit 15 never reach the next swap.
            int swapped = ((crc << 8 | crc >>> 8) & 0xFFFF) ^ (data[i] & 0xFF);
            int step1 = swapped ^ ((swapped & 0xFF) >> 4);
            int step2 = step1 ^ ((step1 << 12) & 0xFFFF);
            crc = step2 ^ (((step2 & 0xFF) << 5) & 0xFFFF);
        }
        // Values above 0x7FFF come back negative. With length 0 the initial value is returned as
        // (short) 0xFFFF, which is -1.
        return (short) (crc & 0xFFFF);
    }

    public static int nextSequence() {
        return sequence.incrementAndGet();
    }

}
