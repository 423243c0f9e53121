/*
 * Builds an upload: the signature and extra bytes become byte vectors, the entry offsets go into
 * an offset vector, and encodeUpload joins the three into one table.
 */
package schema;

import com.google.flatbuffers.FlatBufferBuilder;

/**
 * An upload: signature, extra bytes and its records.
 */
public final class UploadRecord {
    public static int encodeSignature(FlatBufferBuilder builder, byte[] data) {
        return builder.createByteVector(data);
    }

    public static int encodeExtra(FlatBufferBuilder builder, byte[] data) {
        return builder.createByteVector(data);
    }

    public static int encodeEntries(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addOffset(data[i]);
        }
        return builder.endVector();
    }

    /**
     * All three offsets must come from objects finished before this call, since the table cannot
     * open while another object is being built; 0 leaves a field out.
     */
    public static int encodeUpload(FlatBufferBuilder builder, int signature, int extra, int entries) {
        builder.startTable(3);
        builder.addOffset(0, signature, 0);
        builder.addOffset(1, extra, 0);
        builder.addOffset(2, entries, 0);
        return builder.endTable();
    }
}
