package app.log2;

import java.util.Arrays;

/**
 * A UI package cut into the pieces written one after another to the data characteristic. A
 * piece length of 0 or less means 20 bytes, one BLE packet.
 */
public class UpdateChunks {
    public final byte[] data;
    public final int chunkLength;

    public UpdateChunks(byte[] data, int chunkLength) {
        this.data = data == null ? new byte[0] : data;
        this.chunkLength = chunkLength > 0 ? chunkLength : 20;
    }

    public int size() {
        return (data.length + chunkLength - 1) / chunkLength;
    }

    /**
     * The last piece may be shorter.
     */
    public byte[] getChunk(int index) {
        int from = index * chunkLength;
        return Arrays.copyOfRange(data, from, Math.min(data.length, from + chunkLength));
    }
}
