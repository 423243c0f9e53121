/*
 * Immutable record of a level, a time and an elapsed value, with shared constants VALID (level 1)
 * and INVALID (level 0), both with zero times.
 */
package location.data;

public class PositionState {

    public final int level;
    public final long time;
    public final long elapsed;
    public static final PositionState VALID,INVALID;
    static {
        VALID = new PositionState(1, 0, 0);
        INVALID = new PositionState(0, 0, 0);
    }
    public PositionState(int n,long a,long b){
        level=n;
        time=a;
        elapsed=b;
    }
}
