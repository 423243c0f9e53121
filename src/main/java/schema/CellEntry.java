package schema;

import com.google.flatbuffers.FlatBufferBuilder;

/**
 * A serving cell of a report: main or not, new API or not, age, radio type and the cell.
 */
public final class CellEntry {
    public static int encode(FlatBufferBuilder builder, byte main, byte newApi, short age, byte type, int cell) {
        builder.startTable(5);
        builder.addByte(0, main, 0);
        builder.addByte(1, newApi, 0);
        builder.addShort(2, age, 0);
        builder.addByte(3, type, 0);
        builder.addOffset(4, cell, 0);
        return builder.endTable();
    }
}
