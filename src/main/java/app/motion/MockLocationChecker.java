/*
 * Reports whether a location fix came from a mock provider. The context argument is never read.
 */
package app.motion;

import android.content.Context;
import android.location.Location;

public final class MockLocationChecker {
    public static boolean isMockLocation(Location location, Context context) {
        return location.isFromMockProvider();
    }
}
