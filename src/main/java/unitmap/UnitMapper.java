package unitmap;

import scale.unit.UnitConverter;

/** The app's unit choice (public QNUnit code) as the session code a scale session keeps. */
public final class UnitMapper {

    private UnitMapper() {
    }

    public static int mapUnit(int unit) {
        return UnitConverter.publicToSession(unit);
    }
}
