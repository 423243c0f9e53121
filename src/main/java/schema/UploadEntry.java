/*
 * Writes one upload record: the bytes are first copied into a byte vector, then a two-field table
 * holds the type and that vector's offset.
 */
package schema;

import com.google.flatbuffers.FlatBufferBuilder;

/**
 * One uploaded record: its type and its bytes.
 */
public final class UploadEntry {
    public static int encodeEntryId(FlatBufferBuilder builder, byte[] data) {
        return builder.createByteVector(data);
    }

    public static int encode(FlatBufferBuilder builder, byte type, int data) {
        builder.startTable(2);
        builder.addByte(0, type, 0);
        builder.addOffset(1, data, 0);
        return builder.endTable();
    }
}
