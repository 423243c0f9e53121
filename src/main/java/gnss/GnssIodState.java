package gnss;

/**
 * What became of the latest GPS fix: -1 none yet, 1 filtered out (for a reason), 2 accepted, 3
 * accepted inside a fence or restricted area. Kept for the soft (RTK) path and the system path
 * alike; the last one set wins.
 */
public final class GnssIodState {

    public static volatile int state = -1;
    public static volatile int filterReason;
    public static volatile boolean softMode;

    public static int getState() {
        return state;
    }

    public static void setState(int newState, boolean soft) {
        state = newState;
        softMode = soft;
        filterReason = 0;
    }

    /**
     * reason: 1 mock, 2 restricted, 3 fence, 5 indoors.
     */
    public static void setFiltered(int newState, int reason, boolean soft) {
        state = newState;
        filterReason = reason;
        softMode = soft;
    }
}
