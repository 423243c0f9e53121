package schema;

import com.google.flatbuffers.FlatBufferBuilder;

/**
 * A neighbour cell of a report: its radio type and the cell.
 */
public final class CellAgeEntry {
    public static int encode(FlatBufferBuilder builder, byte type, int cell) {
        builder.startTable(2);
        builder.addByte(0, type, 0);
        builder.addOffset(1, cell, 0);
        return builder.endTable();
    }
}
