package schema;

import com.google.flatbuffers.FlatBufferBuilder;

/**
 * A 5G NR cell: codes, tracking area, physical id, cell id, signal, packed quality and channel.
 */
public final class NrCell {
    public static int encode(FlatBufferBuilder builder, int mcc, int mnc, int tac, int pci, long nci, int signalStrength, int quality, int nrarfcn) {
        builder.startTable(8);
        builder.addInt(0, mcc, 0);
        builder.addInt(1, mnc, 0);
        builder.addInt(2, tac, 0);
        builder.addInt(3, pci, 0);
        builder.addLong(4, nci, 0L);
        builder.addInt(5, signalStrength, 0);
        builder.addInt(6, quality, 0);
        builder.addInt(7, nrarfcn, 0);
        return builder.endTable();
    }
}
