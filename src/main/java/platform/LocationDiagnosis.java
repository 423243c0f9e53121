package platform;

import android.location.Location;

/**
 * Which GPS fixes the SDK marks for diagnosis: those a mock provider gave.
 */
public final class LocationDiagnosis {

    public static boolean shouldDiagnose(Location location) {
        return location != null && location.isFromMockProvider();
    }
}
