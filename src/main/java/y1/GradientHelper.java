/*
 * Writes one measurement as a twenty-slot FlatBuffers table in a single call and returns its
 * offset. MeasurementList.createVector gathers such offsets for an epoch. Scalars equal to their
 * default of zero are left out of the buffer and read back as zero.
 */
package y1;

import com.google.flatbuffers.FlatBufferBuilder;

/**
 * One raw GNSS measurement of a signal track, as the platform gave it.
 */
public final class GradientHelper {
    public static int create(FlatBufferBuilder builder, int adrState, double adrMeters, double adrUncertaintyMeters, double agcLevelDb, float carrierFrequencyHz, long carrierCycles, double carrierPhase, double carrierPhaseUncertainty, double cn0DbHz, int codeType, int constellationType, int multipathIndicator, double pseudorangeRate, double pseudorangeRateUncertainty, long receivedSvTimeNanos, long receivedSvTimeUncertaintyNanos, double snrInDb, int state, int svid, double timeOffsetNanos) {
        // The count of 20 covers slots 0 to 19 below, so adding a field means raising it together
        // with a new slot number.
        builder.startTable(20);
        builder.addInt(0, adrState, 0);
        builder.addDouble(1, adrMeters, 0.0);
        builder.addDouble(2, adrUncertaintyMeters, 0.0);
        builder.addDouble(3, agcLevelDb, 0.0);
        // The carrier frequency alone is stored as a float; the other fractional values are
        // doubles.
        builder.addFloat(4, carrierFrequencyHz, 0f);
        builder.addLong(5, carrierCycles, 0L);
        builder.addDouble(6, carrierPhase, 0.0);
        builder.addDouble(7, carrierPhaseUncertainty, 0.0);
        builder.addDouble(8, cn0DbHz, 0.0);
        builder.addOffset(9, codeType, 0);
        builder.addInt(10, constellationType, 0);
        builder.addInt(11, multipathIndicator, 0);
        builder.addDouble(12, pseudorangeRate, 0.0);
        builder.addDouble(13, pseudorangeRateUncertainty, 0.0);
        builder.addLong(14, receivedSvTimeNanos, 0L);
        builder.addLong(15, receivedSvTimeUncertaintyNanos, 0L);
        builder.addDouble(16, snrInDb, 0.0);
        builder.addInt(17, state, 0);
        builder.addInt(18, svid, 0);
        builder.addDouble(19, timeOffsetNanos, 0.0);
        return builder.endTable();
    }
}
