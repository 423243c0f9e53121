// Stand-in for androidx.webkit (WebSettingsCompat), written from the project's calls.
package androidx.webkit;

import android.os.Build;
import android.webkit.WebSettings;

/** WebView settings the platform keeps only on newer versions. */
public final class WebSettingsCompat {
    public static final int FORCE_DARK_OFF = 0;
    public static final int FORCE_DARK_AUTO = 1;
    public static final int FORCE_DARK_ON = 2;

    private WebSettingsCompat() {
    }

    /** Whether pages are drawn dark (on platforms that have it). */
    @SuppressWarnings("deprecation")
    public static void setForceDark(WebSettings settings, int forceDarkMode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            settings.setForceDark(forceDarkMode);
        }
    }
}
