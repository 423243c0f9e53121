package y1;

import com.google.flatbuffers.FlatBufferBuilder;

/**
 * One satellite of a signal track: used in the fix, id, signal, elevation, azimuth, constellation, ephemeris and almanac known, carrier frequency.
 */
public final class SatelliteEntry {
    public static int create(FlatBufferBuilder builder, byte used, int svid, float cn0, float elevation, float azimuth, int systemType, byte hasEphemeris, byte hasAlmanac, float carrierFrequencyHz) {
        builder.startTable(9);
        builder.addByte(0, used, 0);
        builder.addInt(1, svid, 0);
        builder.addFloat(2, cn0, 0f);
        builder.addFloat(3, elevation, 0f);
        builder.addFloat(4, azimuth, 0f);
        builder.addInt(5, systemType, 0);
        builder.addByte(6, hasEphemeris, 0);
        builder.addByte(7, hasAlmanac, 0);
        builder.addFloat(8, carrierFrequencyHz, 0f);
        return builder.endTable();
    }
}
