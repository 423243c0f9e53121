/*
 * Decodes an array of bytes into two-digit codes. expandByte splits each byte into four 2-bit
 * fields through extractBits and builds one candidate number per field. isValid keeps a candidate
 * when its value divided by 10 is in validCodes, and decode collects those quotients in byte
 * order, then field order.
 */
package app.device5;

import java.util.ArrayList;
import java.util.List;

public class BitCodeDecoder {

    public int[] validCodes = new int[]{11, 12, 13, 14, 21, 22, 23, 33, 34, 42, 52, 63, 64};

    // Returns the 2-bit field at the given position, position 0 being the highest bits of the low byte.
    public final int extractBits(int value, int index) {
        int shift = 6;

        // Index 0 uses mask -64, which also keeps every bit above bit 7, and an index outside 0..3
        // gives 0. For 180 (10110100), indexes 0 to 3 return 2, 3, 1 and 0.
        int mask = index != 0 ?
                index != 1 ?
                        index != 2 ? index != 3 ? 0 : 3 : 12 : 48 : -64;

        return (value & mask) >> shift - index * 2;
    }

    public final boolean isValid(int value) {
        boolean result = false;
        int code = value / 10;
        int index = 0;
        int len = validCodes.length;

        while (index < len) {
            if (validCodes[index++] == code) result = true;
        }

        return result;
    }

    public int[] decode(int[] data) {
        if (data == null || data.length == 0) return new int[0];

        List<Integer> key = new ArrayList<>();

        for (int i = 0; i < data.length; i++) {
            int[] set = expandByte(data[i], i);
            for (int j = 0; j < set.length; j++) {
                if (isValid(set[j])) key.add(set[j] / 10);
            }
        }

        if (key.isEmpty()) return new int[0];

        int[] result = new int[key.size()];
        for (int i = 0; i < key.size(); i++) {
            result[i] = key.get(i);
        }

        return result;
    }

    public final int[] expandByte(int value, int slot) {
        int prefix = (slot + 1) * 100;
        int[] codes = new int[4];

        for (int i = 0; i < codes.length; i++) {
            int bits = extractBits(value, i);
            // A nonzero field becomes its position + 1 in the tens digit, and its raw value stays
            // in the units digit. With slot 0 and value 180 the candidates are 112, 123, 131 and
            // 100, because a zero field leaves only the prefix.
            bits = bits == 0 ? 0 : i + 1;
            codes[i] = prefix + bits * 10 + extractBits(value, i);
        }

        return codes;
    }

}
