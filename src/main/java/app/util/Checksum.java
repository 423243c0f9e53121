package app.util;

/**
 * Checksums of the scale firmware transfer: CRC-16/CCITT-FALSE (polynomial 0x1021, start 0xFFFF,
 * no reflection, no final xor), e.g. "123456789" gives 0x29B1.
 */
public final class Checksum {

    private Checksum() {
    }

    public static int crc16(byte[] data, int offset, int length) {
        int crc = 0xFFFF;
        for (int i = offset; i < offset + length && i < data.length; i++) {
            crc ^= (data[i] & 0xFF) << 8;
            for (int b = 0; b < 8; b++) {
                crc = (crc & 0x8000) != 0 ? ((crc << 1) ^ 0x1021) : (crc << 1);
                crc &= 0xFFFF;
            }
        }
        return crc;
    }

    /** The CRC-16 of the whole array. */
    public static int checksum(byte[] data) {
        return data == null ? 0xFFFF : crc16(data, 0, data.length);
    }
}
