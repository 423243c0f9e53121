/*
 * Builds the top report table in steps: start opens a three-slot table, the add methods set the
 * location, cells and Wi-Fi offsets, and end closes it and returns its offset.
 */
package schema;

import com.google.flatbuffers.FlatBufferBuilder;

/**
 * A location report: its fix, its cells and its access points.
 */
public final class ReportHeader {

    /**
     * The location, cells and Wi-Fi objects must be finished before start, because no other object
     * may be built while this table is open.
     */
    public static void start(FlatBufferBuilder builder) {
        builder.startTable(3);
    }

    public static void addLocation(FlatBufferBuilder builder, int location) {
        builder.addOffset(0, location, 0);
    }

    public static void addCells(FlatBufferBuilder builder, int cells) {
        builder.addOffset(1, cells, 0);
    }

    public static void addWifi(FlatBufferBuilder builder, int wifi) {
        builder.addOffset(2, wifi, 0);
    }

    public static int end(FlatBufferBuilder builder) {
        return builder.endTable();
    }
}
