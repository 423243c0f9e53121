/*
 * Puts access-point entry offsets into a vector, keeping their array order by adding them last
 * first, then wraps that vector in a one-field table.
 */
package schema;

import com.google.flatbuffers.FlatBufferBuilder;

/**
 * The access points of a report.
 */
public final class WifiTable {
    public static int createVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addOffset(data[i]);
        }
        return builder.endVector();
    }

    /**
     * The vector from createVector must be finished before this call opens the table.
     */
    public static int endTable(FlatBufferBuilder builder, int wifis) {
        builder.startTable(1);
        builder.addOffset(0, wifis, 0);
        return builder.endTable();
    }
}
