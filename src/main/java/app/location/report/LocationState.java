/*
 * Plain holder for a position with accuracy, motion, satellite count, status and bit flags.
 */
package app.location.report;

public class LocationState {

    public float accuracy; //position accuracy

    public int flags;

    public float bearing; //coordinate azimuth

    public int satellites;

    public float speed;

    public double altitude;

    public double latitude; //latitude

    public double longitude; //longitude

    public double timeOffset;

    public int status;

    public boolean mock;


    /**
     * True when any bit of mask is set in flags; for example, mask 0b101 with flags 0b100 gives
     * true.
     */
    public boolean hasFlag(int mask) {
        return (mask & flags) != 0;
    }

}
