package gnss.solver;

import com.amap.location.support.bean.location.AmapLocation;

/**
 * One attempt of the GNSS solver: its status pair (first code negative on failure), how many
 * measurements came in, the least satellite count the mode needs (constellationCount) and how
 * many satellites were usable, which reference position it started from (-1 none), the solver's
 * state and, when it solved, the fix with its quality and flag.
 */
public class SolveResult {

    public int[] status = new int[2];
    public int measurementCount;
    public int constellationCount;
    public int satelliteCount;
    public int referenceMode = -1;
    public int solverState;
    public int quality = -1;
    public int solverFlag;
    public AmapLocation location;
}
