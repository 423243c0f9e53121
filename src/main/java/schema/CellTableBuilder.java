/*
 * Builds the cell part of a report: two offset vectors, filled the same way, then a four-field
 * table with the cache id, the mode and the two vectors.
 */
package schema;

import com.google.flatbuffers.FlatBufferBuilder;

/**
 * The cells of a report: the cache id, the mode, the serving cells and the neighbours.
 */
public final class CellTableBuilder {
    public static int encodeCellSignals(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        // The builder fills its buffer from the end, so adding the last element first keeps data's
        // order when read; an empty array gives an empty vector.
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addOffset(data[i]);
        }
        return builder.endVector();
    }

    public static int encodeCellAges(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addOffset(data[i]);
        }
        return builder.endVector();
    }

    /**
     * Every offset passed here must come from an object already finished; an offset of 0 equals
     * the default and leaves that field out.
     */
    public static int encodeCellTable(FlatBufferBuilder builder, int cacheId, int mode, int cells, int neighbours) {
        builder.startTable(4);
        builder.addOffset(0, cacheId, 0);
        builder.addInt(1, mode, 0);
        builder.addOffset(2, cells, 0);
        builder.addOffset(3, neighbours, 0);
        return builder.endTable();
    }
}
