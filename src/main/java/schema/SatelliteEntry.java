package schema;

import com.google.flatbuffers.FlatBufferBuilder;

/**
 * One satellite of a track: id, signal, elevation, azimuth and whether it was used in the fix.
 */
public final class SatelliteEntry {
    public static int encode(FlatBufferBuilder builder, byte svid, byte cn0, byte elevation, short azimuth, byte used) {
        builder.startTable(5);
        builder.addByte(0, svid, 0);
        builder.addByte(1, cn0, 0);
        builder.addByte(2, elevation, 0);
        builder.addShort(3, azimuth, 0);
        builder.addByte(4, used, 0);
        return builder.endTable();
    }
}
