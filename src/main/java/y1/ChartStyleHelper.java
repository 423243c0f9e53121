/*
 * Builds one three-slot FlatBuffers table through start, the add methods and then end, which
 * returns the table's offset. The satellites vector has to be made with createSatellitesVector
 * before start, because FlatBuffers can't build a vector while a table is open.
 */
package y1;

import com.google.flatbuffers.FlatBufferBuilder;

/**
 * A satellite signal track: its time, elapsed realtime and satellites.
 */
public final class ChartStyleHelper {
    public static void start(FlatBufferBuilder builder) {
        builder.startTable(3);
    }

    public static void addTime(FlatBufferBuilder builder, long value) {
        builder.addLong(0, value, 0L);
    }

    public static void addElapsedRealtime(FlatBufferBuilder builder, long value) {
        builder.addLong(1, value, 0L);
    }

    public static void addSatellites(FlatBufferBuilder builder, int value) {
        builder.addOffset(2, value, 0);
    }

    public static int end(FlatBufferBuilder builder) {
        return builder.endTable();
    }

    public static int createSatellitesVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        // Walks the array backwards because FlatBuffers writes from the end of its buffer, so the
        // vector reads back in the order of data.
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addOffset(data[i]);
        }
        return builder.endVector();
    }
}
