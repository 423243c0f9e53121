/*
 * Writes a GNSS fix as a table, in a nine-field form or in a ten-field form that adds the mean
 * satellite signal; slots 0 to 8 hold the same fields in both.
 */
package schema;

import com.google.flatbuffers.FlatBufferBuilder;

/**
 * A GNSS fix in a report: times, position in millionths of a degree, altitude, accuracy, speed, bearing, satellites (and their mean signal).
 */
public final class LocationData {
    public static int encode(FlatBufferBuilder builder, long utc, long time, int lon, int lat, int alt, int acc, int speed, short bearing, byte numSvs) {
        // Nine slots, indexes 0 to 8; each value equal to its zero default is left out, so a fix
        // at longitude 0 reads back as 0 from the default.
        builder.startTable(9);
        builder.addLong(0, utc, 0L);
        builder.addLong(1, time, 0L);
        builder.addInt(2, lon, 0);
        builder.addInt(3, lat, 0);
        builder.addInt(4, alt, 0);
        builder.addInt(5, acc, 0);
        builder.addInt(6, speed, 0);
        // bearing is a signed short and numSvs a signed byte, so a satellite count above 127 can
        // only arrive wrapped to a negative value.
        builder.addShort(7, bearing, 0);
        builder.addByte(8, numSvs, 0);
        return builder.endTable();
    }

    public static int encodeWithSnr(FlatBufferBuilder builder, long utc, long time, int lon, int lat, int alt, int acc, int speed, short bearing, byte numSvs, short avgSnr) {
        // Slot 9 carries avgSnr; a reader that knows only nine slots still reads slots 0 to 8
        // unchanged.
        builder.startTable(10);
        builder.addLong(0, utc, 0L);
        builder.addLong(1, time, 0L);
        builder.addInt(2, lon, 0);
        builder.addInt(3, lat, 0);
        builder.addInt(4, alt, 0);
        builder.addInt(5, acc, 0);
        builder.addInt(6, speed, 0);
        builder.addShort(7, bearing, 0);
        builder.addByte(8, numSvs, 0);
        builder.addShort(9, avgSnr, 0);
        return builder.endTable();
    }
}
