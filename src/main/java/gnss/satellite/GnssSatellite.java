package gnss.satellite;

/**
 * One satellite of a GNSS epoch: its constellation letter (G GPS, R GLONASS, E Galileo, C BeiDou,
 * J QZSS, S SBAS, I IRNSS), its id, pseudorange in metres, pseudorange rate in m/s and signal.
 */
public class GnssSatellite {

    public String constellation;
    public int svid;
    public double pseudorange;
    public double pseudorangeRate;
    public double cn0;
}
