/*
 * Immutable status value made of a code and two long fields; OK uses code 1 and FAILED uses code
 * 0, both with zero long values.
 */
package app.location.status;

public class LocationStatus
{
    public static final LocationStatus OK = new LocationStatus(1, 0L, 0L);
    public static final LocationStatus FAILED = new LocationStatus(0, 0L, 0L);

    public final int code;

    public final long firstValue;
    public final long secondValue;

    public LocationStatus(int code, long firstValue, long secondValue) {
        this.code = code;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }
}
