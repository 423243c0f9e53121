package schema;

import com.google.flatbuffers.FlatBufferBuilder;

/**
 * A neighbour NR cell: type, tracking area, cell id and age in seconds.
 */
public final class NrAge {
    public static int encode(FlatBufferBuilder builder, byte type, int tac, long nci, short age) {
        builder.startTable(4);
        builder.addByte(0, type, 0);
        builder.addInt(1, tac, 0);
        builder.addLong(2, nci, 0L);
        builder.addShort(3, age, 0);
        return builder.endTable();
    }
}
