package gnss.solver;

/**
 * How far the native solver's state has been built: the number of solves since the last reset.
 * The modes that refine an earlier solution need at least one.
 */
public final class SolverStateStore {

    public static final SolverStateStore INSTANCE = new SolverStateStore();

    public int solves;

    public static SolverStateStore getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isUsable(long tickTimeMillis) {
        return solves > 0;
    }

    public synchronized int getState() {
        return solves;
    }

    public synchronized void prepareSolve() {
        solves++;
    }

    public synchronized void reset() {
        solves = 0;
    }
}
