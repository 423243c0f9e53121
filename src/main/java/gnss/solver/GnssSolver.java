/*
 * Turns GNSS measurement events into location fixes through a native solver and keeps solver
 * continuity in static fields shared by every call. solveByMode runs a chain of solveWithRtk modes
 * or a batch run. solveBatch pushes a list of events through solveWithRtk mode 4 and then decides
 * whether to keep or restart native state. solveWithDma is a separate path through get3DMA1. Each
 * path checks time gaps and clock discontinuities, resets via reset or resetAt, builds an
 * observation and fills a SolveResult whose status pair the report helpers turn into statistic
 * codes.
 */
package gnss.solver;

import app.device6.DeviceInfoHolder;
import platform.HandlerFactory;
import app.log.LogHelper;
import stats.StatsReporter;
import com.amap.location.gnss.algo.core.AmapGnssMeasurementsEvent;
import com.amap.location.support.bean.gnss.AmapSatellite;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.security.INativeAbility;
import com.amap.location.support.security.gnssrtk.GnssObservation;
import com.amap.location.support.security.gnssrtk.RtkSolM;
import gnss.satellite.GnssSatellite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class GnssSolver {
    /**
     * Set true by solveBatch when rtkSolution.j is at least 1, and cleared by resetAt or a batch
     * whose j is below 1.
     */
    public static boolean initialized;
    /**
     * Reference state handed to the native solver: latitude, longitude, altitude, speed and
     * bearing in radians. All-zero latitude, longitude and altitude means no reference, which
     * modes 1, 2 and 3 reject.
     */
    public static double[] lastPosition;
    /**
     * Set to -9999 after reset, so an event carrying any other discontinuity count triggers
     * another reset before solving.
     */
    public static int lastClockCount;
    /**
     * A gap above 3000 from this tick forces a reset. An equal tick makes solveWithDma, and mode 4
     * of solveWithRtk, skip the event.
     */
    public static long lastTickTime;
    /**
     * Counts results with status {-3, 5}. From three on, each such result resets native state and
     * reports 100727, and buildObservation receives false.
     */
    public static int failureCount;
    /**
     * solveBatch only solves events whose unixTimeMillis is strictly greater than this.
     */
    public static long nextAllowedTime;
    /**
     * Filled by the native solver; indices 4 and 5 are read back as longitude and latitude.
     */
    public static double[] solutionState;
    /**
     * Native solution record reused across calls; clearResult resets it before each solve.
     */
    public static RtkSolM rtkSolution;

    static {
        solutionState = new double[6];
        lastPosition = new double[5];
        rtkSolution = new RtkSolM();
        initialized = false;
        nextAllowedTime = 0L;
        lastClockCount = -9999;
        lastTickTime = 0L;
        failureCount = 0;
    }

    /**
     * Returns the minimum satellite count that solveWithRtk demands before calling the native
     * solver. It is a base chosen by params[0] and params[2], plus one per distinct constellation
     * group; any name containing G, J or S falls into one group, and R, E and C are checked after
     * that in order. Example: params[0] = 0 and params[2] = 0 give a base of 3; constellations G,
     * J and E form groups {G, E}, so 5 is returned.
     */
    public static int countSatellites(double[] params, ArrayList<GnssSatellite> list) {
        int retval;
        if (params[0] == 0.0) {
            retval = params[2] == 1.0 ? 2 : 3;
        } else if (params[0] == 1.0) {
            retval = params[2] == 1.0 ? 3 : 4;
        } else if (params[0] == 2.0) {
            retval = 1;
        } else if (params[0] == 3.0) {
            retval = 2;
        } else {
            retval = 3;
        }
        HashSet<String> hashSet = new HashSet();
        for (GnssSatellite satellite : list) {
            if (satellite.constellation.contains("G") || satellite.constellation.contains("J") || satellite.constellation.contains("S")) {
                hashSet.add("G");
            } else if (satellite.constellation.contains("R")) {
                hashSet.add("R");
            } else if (satellite.constellation.contains("E")) {
                hashSet.add("E");
            } else if (satellite.constellation.contains("C")) {
                hashSet.add("C");
            }
        }
        return retval + hashSet.size();
    }

    /**
     * Returns null below API 26, when the event lacks measurements or clock, or when a mode-4 call
     * repeats the previous tick. Otherwise it returns a SolveResult whose status pair explains any
     * failure; its location is set only when the native call returns 1. retryLevel above 0
     * requires a non-null referenceLocation. configParams may hold at most 7 values.
     */
    public static SolveResult solveWithRtk(int mode, long tickTimeMillis, AmapGnssMeasurementsEvent event, AmapLocation referenceLocation, AmapLocation fallbackLocation, boolean allowBackup, int retryLevel, double[] configParams) {
        if (DeviceInfoHolder.getSystemVersionInt() < 26) {
            return null;
        }
        if (event == null || event.measurementList == null || event.clock == null) {
            return null;
        }

        // Only mode 4 skips a repeated tick. solveByMode's chained calls share one tick, so later
        // calls still run, see a zero gap and keep state.
        if (tickTimeMillis == lastTickTime && mode == 4) {
            return null;
        }

        // A gap above 3000 or a changed discontinuity count resets native and observation state
        // before this epoch is solved.
        if (tickTimeMillis - lastTickTime > 3000 || lastClockCount != event.clock.hardwareClockDiscontinuityCount) {
            reset();
        }

        lastTickTime = tickTimeMillis;
        lastClockCount = event.clock.hardwareClockDiscontinuityCount;

        SolveResult result = new SolveResult();
        result.measurementCount = event.measurementList.size();
        // Modes 2 and 3 need SolverStateStore to be usable at this tick; otherwise status is {-3,
        // 3}.
        if ((2 == mode || 3 == mode) && !SolverStateStore.getInstance().isUsable(tickTimeMillis)) {
            int[] status = result.status;
            status[0] = -3;
            status[1] = 3;
            return result;
        }

        // chooseReference rebuilds lastPosition on every call, so the reference comes from the
        // supplied locations, not from earlier solves.
        chooseReference(referenceLocation, fallbackLocation, result, tickTimeMillis);
        // Modes 1, 2 and 3 need a reference position; with none fresh enough, status is {-3, 1}
        // and nothing is solved.
        if (mode != 0 && 4 != mode && lastPosition[0] == 0.0 && lastPosition[1] == 0.0 && lastPosition[2] == 0.0) {
            int[] status = result.status;
            status[0] = -3;
            status[1] = 1;
            return result;
        }
        // On retry the reference, including speed and bearing in radians, is taken from
        // referenceLocation alone, replacing what chooseReference picked.
        if (retryLevel > 0) {
            Arrays.fill(lastPosition, 0.0);
            lastPosition[0] = referenceLocation.getLatitude();
            lastPosition[1] = referenceLocation.getLongitude();
            lastPosition[2] = referenceLocation.getAltitude();
            lastPosition[3] = referenceLocation.getSpeed();
            lastPosition[4] = Math.toRadians(referenceLocation.getBearing());
        }

        // params[0] carries the mode into the native call and into countSatellites. The defaults
        // are adjusted per mode and retry level, e.g. mode 0 with retryLevel 1 ends as {0, 15, 0,
        // 7200, 0, 1, 2, 1}.
        double[] params = new double[]{
                (double) mode, 15.0, 0.0, 7200.0, 0.0, 1.0, 0.0, 0.0
        };
        if (mode == 0 || 4 == mode) {
            params[5] = 1.0;
            if (retryLevel == 2) {
                params[6] = 1.0;
            } else if (retryLevel == 1) {
                params[6] = 2.0;
                params[7] = 1.0;
            }
        } else if (1 == mode) {
            params[3] = 1800.0;
        }

        clearResult(result);
        // Overrides are applied after the mode adjustments: configParams[0] replaces params[1],
        // and so on. params[0] is never replaced.
        if (configParams != null) {
            for (int i = 0; i < configParams.length; i++) {
                params[i + 1] = configParams[i];
            }
        }

        GnssObservation observation = ObservationBuilder.buildObservation(event.measurementList, event.clock, tickTimeMillis, failureCount < 3);
        if (observation == null) {
            int[] status = result.status;
            status[0] = -3;
            status[1] = 4;
            return result;
        }

        result.constellationCount = countSatellites(params, observation.c);
        result.satelliteCount = observation.a;
        boolean computed;
        // Too few satellites gives {-4, 5} without calling the native solver, except in mode 4 or
        // on a retry, where the solve is attempted anyway.
        if (result.satelliteCount < result.constellationCount && mode != 4 && retryLevel <= 0) {
            int[] status = result.status;
            status[0] = -4;
            status[1] = 5;
            computed = false;
        } else {
            // The store's state is captured before prepareSolve. The native call fills status,
            // solutionState and rtkSolution in place, and only a return of 1 counts as computed.
            result.solverState = SolverStateStore.getInstance().getState();
            INativeAbility ability = HandlerFactory.instance();
            SolverStateStore.getInstance().prepareSolve();
            computed = ability.rtknchip(observation, event.tickTime, lastPosition, solutionState, result.status, params, rtkSolution, null) == 1;
        }

        // The tick is stored on rtkSolution even when the solve was skipped or failed.
        rtkSolution.b = event.tickTime;
        // From the third counted {-3, 5} result on, state is reset at the event's UTC time, which
        // also makes solveBatch skip events up to that time.
        if (result.status[0] == -3 && result.status[1] == 5) {
            failureCount++;
            if (failureCount >= 3) {
                resetAt(event.unixTimeMillis);
                StatsReporter.report(100727);
            }
        }

        double speedAccuracy;
        double speed;
        // On retry the reported satellite count is the solver's own count rather than the
        // observation's.
        if (retryLevel > 0) {
            result.satelliteCount = rtkSolution.c;
        }

        if (!computed) {
            return result;
        }

        AmapLocation location = new AmapLocation("agnss", 13, 0);
        location.setProvider("agnss");
        location.setLocationUtcTime((long) rtkSolution.a);
        // From API 29 the clock's elapsedRealtimeNanos is used. Older platforms multiply
        // event.tickTime by 1000000, so 1500 becomes 1500000000.
        if (DeviceInfoHolder.getSystemVersionInt() >= 29) {
            location.setLocationTickTime(event.clock.elapsedRealtimeNanos);
        } else {
            location.setLocationTickTime(event.tickTime * 1000000L);
        }

        // Altitude is not set on this path; only longitude and latitude come from solutionState.
        location.setLongitude(solutionState[4]);
        location.setLatitude(solutionState[5]);
        location.setAccuracy((float) rtkSolution.l);
        double bearing = 0.0;
        // Bearing, speed and speed accuracy are taken only when status[1] is 1. dopplerRange is
        // set to rtkSolution.i[4] scaled by the speed of light in m/s.
        if (result.status[1] == 1) {
            bearing = rtkSolution.m;
            speed = rtkSolution.n;
            speedAccuracy = rtkSolution.o;
            ObservationBuilder.dopplerRange = 299792458.0 * rtkSolution.i[4];
            if (DeviceInfoHolder.getProductId() == 8) {
                LogHelper.debug("gnssalgo_core", "soft gnss provide mdfr:" + ObservationBuilder.dopplerRange);
            }
        } else {
            speed = 0.0;
            speedAccuracy = 0.0;
        }

        location.setBearing((float) bearing);
        location.setSpeed((float) speed);
        location.setSpeedAccuracyMetersPerSecond((float) speedAccuracy);
        // The measurement count is cast to byte, so counts above 127 wrap, e.g. 130 is stored as
        // -126.
        location.putOptAttr("satelliteCount", (byte) result.measurementCount);
        // Sub-type is mode plus 256, so mode 1 gives 257.
        location.setSubType(mode + 256);
        location.putOptAttr("satunms", result.satelliteCount);
        result.location = location;
        result.quality = rtkSolution.r;
        result.solverFlag = rtkSolution.s;
        return result;
    }

    // Tries the solver modes in a fixed fallback order until one produces a location.
    public static SolveResult solveByMode(int mode, long tickTimeMillis, List<AmapGnssMeasurementsEvent> events, AmapLocation referenceLocation, AmapLocation fallbackLocation, boolean allowBackup) {
        // An unknown mode returns this empty result rather than null.
        SolveResult solveResult = new SolveResult();
        AmapGnssMeasurementsEvent lastEvent = lastEvent(events);
        // A chain moves on only from a non-null result without a location. It stops at null or at
        // a fix. These mode numbers are not solveWithRtk's: calls here use 0, 1, 3 and 2, never 4,
        // so the repeated-tick guard cannot stop a chain.
        switch (mode) {
            case 0:
                solveResult = solveWithRtk(0, tickTimeMillis, lastEvent, referenceLocation, fallbackLocation, allowBackup, 0, null);
                break;
            case 1:
                solveResult = solveWithRtk(1, tickTimeMillis, lastEvent, referenceLocation, fallbackLocation, allowBackup, 0, null);
                break;
            case 2:
                solveResult = solveWithRtk(0, tickTimeMillis, lastEvent, referenceLocation, fallbackLocation, allowBackup, 0, null);
                if (solveResult != null && solveResult.location == null) {
                    solveResult = solveWithRtk(1, tickTimeMillis, lastEvent, referenceLocation, fallbackLocation, allowBackup, 0, null);
                }
                break;
            case 3:
                solveResult = solveWithRtk(0, tickTimeMillis, lastEvent, referenceLocation, fallbackLocation, allowBackup, 0, null);
                if (solveResult != null && solveResult.location == null) {
                    solveResult = solveWithRtk(1, tickTimeMillis, lastEvent, referenceLocation, fallbackLocation, allowBackup, 0, null);
                    // solveWithRtk mode 3, and mode 2 after it in the longer chains, are tried
                    // only when allowBackup is set.
                    if (solveResult != null && solveResult.location == null && allowBackup) {
                        solveResult = solveWithRtk(3, tickTimeMillis, lastEvent, referenceLocation, fallbackLocation, allowBackup, 0, null);
                    }
                }
                break;
            case 4:
                solveResult = solveWithRtk(0, tickTimeMillis, lastEvent, referenceLocation, fallbackLocation, allowBackup, 0, null);
                if (solveResult != null && solveResult.location == null) {
                    solveResult = solveWithRtk(1, tickTimeMillis, lastEvent, referenceLocation, fallbackLocation, allowBackup, 0, null);
                    if (solveResult != null && solveResult.location == null && allowBackup) {
                        solveResult = solveWithRtk(3, tickTimeMillis, lastEvent, referenceLocation, fallbackLocation, allowBackup, 0, null);
                        if (solveResult != null && solveResult.location == null && allowBackup) {
                            solveResult = solveWithRtk(2, tickTimeMillis, lastEvent, referenceLocation, fallbackLocation, allowBackup, 0, null);
                        }
                    }
                }
                break;
            case 5:
                // Modes 5 and 6 pass forceFreshBatch as false, so the final batch event is solved
                // with retryLevel 0.
                solveResult = solveBatch(tickTimeMillis, events, referenceLocation, fallbackLocation, allowBackup, false);
                break;
            case 6:
                solveResult = solveBatch(tickTimeMillis, events, referenceLocation, fallbackLocation, allowBackup, false);
                if (solveResult != null && solveResult.location == null) {
                    solveResult = solveWithRtk(1, tickTimeMillis, lastEvent, referenceLocation, fallbackLocation, allowBackup, 0, null);
                    if (solveResult != null && solveResult.location == null && allowBackup) {
                        solveResult = solveWithRtk(3, tickTimeMillis, lastEvent, referenceLocation, fallbackLocation, allowBackup, 0, null);
                        if (solveResult != null && solveResult.location == null && allowBackup) {
                            solveResult = solveWithRtk(2, tickTimeMillis, lastEvent, referenceLocation, fallbackLocation, allowBackup, 0, null);
                        }
                    }
                }
                break;
            default:
                break;
        }
        return solveResult;
    }

    /**
     * Solves every event newer than nextAllowedTime, in list order, with solveWithRtk mode 4, and
     * returns the last of those results. When no event qualifies it returns an empty SolveResult.
     * events must be non-null. Example: with nextAllowedTime 1000 and events at 900, 1000, 1100
     * and 1200, only 1100 and 1200 are solved and the 1200 result is returned.
     */
    public static SolveResult solveBatch(long tickTimeMillis, List<AmapGnssMeasurementsEvent> events, AmapLocation referenceLocation, AmapLocation fallbackLocation, boolean allowBackup, boolean forceFreshBatch) {
        if (DeviceInfoHolder.getSystemVersionInt() < 26) {
            return null;
        }

        SolveResult result = new SolveResult();
        // Cleared up front; each solveWithRtk call then picks its own reference through
        // chooseReference.
        Arrays.fill(lastPosition, 0.0);
        int size = events.size();
        boolean solved = false;
        long solveTimeMillis = tickTimeMillis;
        for (int i = 0; i < size; i++) {
            AmapGnssMeasurementsEvent event = events.get(i);
            if (event.unixTimeMillis > nextAllowedTime) {
                solveTimeMillis = event.unixTimeMillis;
                SolveResult eventResult;
                // With forceFreshBatch, only the final event uses retryLevel 2, which seeds the
                // reference from referenceLocation.
                if (i + 1 >= size && forceFreshBatch) {
                    eventResult = solveWithRtk(4, solveTimeMillis, event, referenceLocation, fallbackLocation, allowBackup, 2, null);
                } else {
                    eventResult = solveWithRtk(4, solveTimeMillis, event, referenceLocation, fallbackLocation, allowBackup, 0, null);
                }

                result = eventResult;
                solved = true;
            }
        }

        // If no event qualified, neither branch runs and state is unchanged. A j of 1 or more
        // keeps native state and moves nextAllowedTime to the last solved event, so those events
        // are skipped next time.
        if (solved && rtkSolution.j >= 1) {
            initialized = true;
            nextAllowedTime = solveTimeMillis;
        } else if (solved && rtkSolution.j < 1) {
            initialized = false;
            // A {-3, 5} result with fewer than three failures keeps native state. Any other
            // outcome resets it, putting nextAllowedTime one past the last solved event.
            if (result == null || result.status[0] != -3 || result.status[1] != 5 || failureCount >= 3) {
                resetAt(solveTimeMillis);
            } else {
                nextAllowedTime = solveTimeMillis;
            }
        }

        return result;
    }

    /**
     * Solves the last event through get3DMA1. It returns null below API 26, without a usable last
     * event, or when the tick equals the previous one in any mode. Unlike solveWithRtk, it records
     * constellationCount without enforcing it and takes every location field from solveOutput.
     */
    public static SolveResult solveWithDma(long tickTimeMillis, List<AmapGnssMeasurementsEvent> events, List<AmapSatellite> satellites, long locationUtcTimeFallback, AmapLocation referenceLocation, long referenceTime) {
        SolveResult result = new SolveResult();
        double[] solveOutput = new double[9];
        AmapGnssMeasurementsEvent event = lastEvent(events);
        if (DeviceInfoHolder.getSystemVersionInt() < 26 || event == null || event.measurementList == null || event.clock == null) {
            // Debug lines are written only when the product id is 8.
            if (DeviceInfoHolder.getProductId() == 8) {
                LogHelper.debug("gnssalgo_core", "return1");
            }
            return null;
        }

        if (tickTimeMillis == lastTickTime) {
            if (DeviceInfoHolder.getProductId() == 8) {
                LogHelper.debug("gnssalgo_core", "return2");
            }
            return null;
        }

        if (tickTimeMillis - lastTickTime > 3000 || lastClockCount != event.clock.hardwareClockDiscontinuityCount) {
            reset();
        }

        lastTickTime = tickTimeMillis;
        lastClockCount = event.clock.hardwareClockDiscontinuityCount;
        result.measurementCount = event.measurementList.size();
        // Only params[0] and params[2] are read, by countSatellites, giving a base of 3.
        double[] params = new double[]{0.0, 15.0, 0.0, 7200.0, 0.0, 1.0, 0.0, 0.0};
        clearResult(result);
        GnssObservation observation = ObservationBuilder.buildObservation(event.measurementList, event.clock, tickTimeMillis, failureCount < 3);
        if (observation == null) {
            int[] status = result.status;
            status[0] = -3;
            status[1] = 4;
            if (DeviceInfoHolder.getProductId() == 8) {
                LogHelper.debug("gnssalgo_core", "return aGnssAlgoInfo1");
            }
            return result;
        }

        result.constellationCount = countSatellites(params, observation.c);
        result.satelliteCount = observation.a;
        int dmaStatus = HandlerFactory.instance().get3DMA1(observation, event.tickTime, satellites, locationUtcTimeFallback, referenceLocation, referenceTime, result.status, solveOutput);
        if (DeviceInfoHolder.getProductId() == 8) {
            LogHelper.debug("gnssalgo_core", "detect:" + dmaStatus);
        }

        if (result.status[0] == -3 && result.status[1] == 5) {
            failureCount++;
            if (failureCount >= 3) {
                resetAt(event.unixTimeMillis);
                StatsReporter.report(100727);
            }
        }

        if (dmaStatus != 1) {
            if (DeviceInfoHolder.getProductId() == 8) {
                LogHelper.debug("gnssalgo_core", "return aGnssAlgoInfo2");
            }
            return result;
        }

        // solveOutput indices 0 to 8 hold tick, UTC time, longitude, latitude, altitude, accuracy,
        // speed, bearing and speed accuracy. The first two are also copied into rtkSolution.
        rtkSolution.b = (long) solveOutput[0];
        rtkSolution.a = solveOutput[1];
        AmapLocation location = new AmapLocation("agnss", 13, 0);
        location.setProvider("agnss");
        location.setLocationUtcTime((long) solveOutput[1]);
        if (DeviceInfoHolder.getSystemVersionInt() >= 29) {
            location.setLocationTickTime(event.clock.elapsedRealtimeNanos);
        } else {
            location.setLocationTickTime(event.tickTime * 1000000L);
        }

        location.setLongitude(solveOutput[2]);
        location.setLatitude(solveOutput[3]);
        location.setAltitude(solveOutput[4]);
        location.setAccuracy((float) solveOutput[5]);
        location.setSpeed((float) solveOutput[6]);
        location.setBearing((float) solveOutput[7]);
        location.setSpeedAccuracyMetersPerSecond((float) solveOutput[8]);
        location.putOptAttr("satelliteCount", (byte) result.measurementCount);
        location.setSubType(261);
        location.putOptAttr("satunms", result.satelliteCount);
        result.location = location;
        result.quality = rtkSolution.r;
        if (DeviceInfoHolder.getProductId() == 8) {
            LogHelper.debug("gnssalgo_core", "return aGnssAlgoInfo3");
        }
        return result;
    }

    /**
     * Returns the list's final element, or null for a null or empty list.
     */
    public static AmapGnssMeasurementsEvent lastEvent(List<AmapGnssMeasurementsEvent> list) {
        if (list == null || list.size() == 0) {
            return null;
        }
        return list.get(list.size() - 1);
    }

    /**
     * Clears the tick and clock sentinels, then resetAt(0) leaves nextAllowedTime at 1.
     */
    public static void reset() {
        lastClockCount = -9999;
        lastTickTime = 0L;
        resetAt(0L);
    }

    /**
     * Also clears initialized. Setting nextAllowedTime one past timeMillis makes solveBatch skip
     * an event stamped exactly timeMillis.
     */
    public static void resetAt(long timeMillis) {
        initialized = false;
        nextAllowedTime = timeMillis + 1;
        HandlerFactory.instance().initState();
        ObservationBuilder.reset();
    }

    /**
     * Zeroes the shared solution buffer and the result's status and sets quality to -1, which
     * stays on results that never reach the solver.
     */
    public static void clearResult(SolveResult solveResult) {
        Arrays.fill(solutionState, 0.0);
        rtkSolution.a();
        Arrays.fill(solveResult.status, 0);
        solveResult.quality = -1;
    }

    /**
     * Checks the first location within 20000 ms of tickTimeMillis, then the second within 20000,
     * then the first within 600000, then the second within 600000. referenceMode records 0, 1 or
     * -1. Only latitude, longitude and altitude are copied; speed and bearing stay zero. Example:
     * first 30000 old, second 5000 old gives 1.
     */
    public static void chooseReference(AmapLocation amapLocation, AmapLocation amapLocation2, SolveResult solveResult, long tickTimeMillis) {
        int i;
        if (isLocationFresh(amapLocation, 20000L, tickTimeMillis)) {
            i = 0;
        } else if (isLocationFresh(amapLocation2, 20000L, tickTimeMillis)) {
            i = 1;
        } else if (isLocationFresh(amapLocation, 600000L, tickTimeMillis)) {
            i = 0;
        } else if (isLocationFresh(amapLocation2, 600000L, tickTimeMillis)) {
            i = 1;
        } else {
            i = -1;
        }
        Arrays.fill(lastPosition, 0.0);
        if (i == 0) {
            lastPosition[0] = amapLocation.getLatitude();
            lastPosition[1] = amapLocation.getLongitude();
            lastPosition[2] = amapLocation.getAltitude();
        } else if (i == 1) {
            lastPosition[0] = amapLocation2.getLatitude();
            lastPosition[1] = amapLocation2.getLongitude();
            lastPosition[2] = amapLocation2.getAltitude();
        }
        solveResult.referenceMode = i;
    }

    /**
     * The code is 100900 plus ten times |status[0]| plus |status[1]|, so {-3, 5} reports 100935.
     */
    public static void reportStatus(int[] status) {
        StatsReporter.report(((Math.abs(status[0]) * 10) + Math.abs(status[1])) + 100900);
    }

    /**
     * Same encoding on a base of 100400 when flag is set, else 100300; {-4, 5} with flag gives
     * 100445.
     */
    public static void reportStatusWithFlag(int[] status, boolean flag) {
        StatsReporter.report((flag ? 100400 : 100300) + (Math.abs(status[0]) * 10) + Math.abs(status[1]));
    }

    /**
     * Fresh means non-null, not at latitude and longitude both zero, and at most maxAgeMillis
     * older than nowMillis. A timestamp ahead of nowMillis also passes.
     */
    public static boolean isLocationFresh(AmapLocation amapLocation, long maxAgeMillis, long nowMillis) {
        if (amapLocation != null && (amapLocation.getLatitude() != 0.0 || amapLocation.getLongitude() != 0.0) && nowMillis - amapLocation.getLocationUtcTime() <= maxAgeMillis) {
            return true;
        }
        return false;
    }

    /**
     * True only for the status pairs {-2, 1}, {-3, 2} and {-9, 1}.
     */
    public static boolean isSpecialStatus(int[] status) {
        int code = status[0];
        if (code == -2 && status[1] == 1) {
            return true;
        }
        if (code == -3 && status[1] == 2) {
            return true;
        }
        return code == -9 && status[1] == 1;
    }

    /**
     * Reports 100547 plus offset when flag is set, else 100525 plus offset.
     */
    public static void reportEvent(int offset, boolean flag) {
        StatsReporter.report((flag ? 100547 : 100525) + offset);
    }

    /**
     * Any negative first code counts as failure, whatever the second code is.
     */
    public static boolean isFailure(int[] status) {
        return status[0] < 0;
    }

}
