// Stand-in for the AMap location SDK support layer's GnssObservation (one epoch handed to the RTK engine: satellite count and satellites).
package com.amap.location.support.security.gnssrtk;

import java.util.ArrayList;

public class GnssObservation {
    /** Number of satellites. */
    public int a;
    /** The satellites of the epoch. */
    @SuppressWarnings("rawtypes")
    public ArrayList c = new ArrayList();
}
