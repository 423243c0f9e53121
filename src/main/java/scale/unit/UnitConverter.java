package scale.unit;

/**
 * Weight-unit codes of the scale SDKs and the conversions between them.
 *
 * <ul>
 *   <li>public (QNUnit) codes, what the app sees: 0 kg, 1 lb, 2 jin, 3 st, 4 st:lb;</li>
 *   <li>session codes (BleConfig), a bit each: 1 kg, 2 lb, 4 jin, 8 st:lb, 16 st;</li>
 *   <li>wire codes in scale packets: 0 kg, 1 lb, 2 st, 3 jin; from unit version 1 on,
 *       2 means st:lb and 4 st.</li>
 * </ul>
 * Unknown codes fall back to kg.
 */
public final class UnitConverter {

    public static final int UNIT_KG = 0;
    public static final int UNIT_LB = 1;
    public static final int UNIT_JIN = 2;
    public static final int UNIT_ST = 3;
    public static final int UNIT_ST_LB = 4;

    public static final int SESSION_KG = 1;
    public static final int SESSION_LB = 2;
    public static final int SESSION_JIN = 4;
    public static final int SESSION_ST_LB = 8;
    public static final int SESSION_ST = 16;

    private UnitConverter() {
    }

    /** Wire code -> public code. */
    public static int convert(int wire) {
        switch (wire) {
            case 1:
                return UNIT_LB;
            case 2:
                return UNIT_ST;
            case 3:
                return UNIT_JIN;
            case 4:
                return UNIT_ST;
            default:
                return UNIT_KG;
        }
    }

    /** Kitchen-scale wire code (0 g, 1 ml, 2 oz, 3 lb:oz, 4 milk ml) -> the same code, 0 when unknown. */
    public static int convertUnit(int wire) {
        return wire >= 0 && wire <= 4 ? wire : 0;
    }

    /** Wire code (version 0) -> session code. */
    public static int fromScaleUnit(int wire) {
        return fromScaleUnitVersioned(wire, 0);
    }

    /** Wire code -> session code for the given unit version. */
    public static int fromScaleUnitVersioned(int wire, int version) {
        switch (wire) {
            case 1:
                return SESSION_LB;
            case 2:
                return version >= 1 ? SESSION_ST_LB : SESSION_ST;
            case 3:
                return SESSION_JIN;
            case 4:
                return SESSION_ST;
            default:
                return SESSION_KG;
        }
    }

    /** Session code -> wire code (version 0). */
    public static int toScaleUnit(int session) {
        return toScaleUnitVersioned(session, 0);
    }

    /** Session code -> wire code for the given unit version. */
    public static int toScaleUnitVersioned(int session, int version) {
        switch (session) {
            case SESSION_LB:
                return 1;
            case SESSION_JIN:
                return 3;
            case SESSION_ST_LB:
                return version >= 1 ? 2 : 1;
            case SESSION_ST:
                return version >= 1 ? 4 : 2;
            default:
                return 0;
        }
    }

    /** Public code -> session code. */
    public static int publicToSession(int unit) {
        switch (unit) {
            case UNIT_LB:
                return SESSION_LB;
            case UNIT_JIN:
                return SESSION_JIN;
            case UNIT_ST:
                return SESSION_ST;
            case UNIT_ST_LB:
                return SESSION_ST_LB;
            default:
                return SESSION_KG;
        }
    }
}
