/*
 * Static helper that returns the package name of the given context.
 */
package app.location5;

import android.content.Context;

public final class AppUtils {
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
