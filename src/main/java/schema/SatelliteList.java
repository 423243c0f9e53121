/*
 * Builds a track point: a vector of satellite entry offsets, then a table holding the fix offset,
 * that vector and a one-byte flag.
 */
package schema;

import com.google.flatbuffers.FlatBufferBuilder;

/**
 * A track point: its fix and its satellites.
 */
public final class SatelliteList {
    public static int encodeSatelliteList(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        // Filling from the last element keeps the array's order, because the builder writes
        // backwards.
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addOffset(data[i]);
        }
        return builder.endVector();
    }

    public static int encodeTrack(FlatBufferBuilder builder, int location, int satellites, byte flag) {
        builder.startTable(3);
        builder.addOffset(0, location, 0);
        builder.addOffset(1, satellites, 0);
        // A flag of 0 equals the default and is not written.
        builder.addByte(2, flag, 0);
        return builder.endTable();
    }
}
