// Stand-in for androidx.webkit (WebViewFeature), written from the project's calls.
package androidx.webkit;

import android.os.Build;

/** Which WebView features this platform has. */
public final class WebViewFeature {
    public static final String FORCE_DARK = "FORCE_DARK";

    private WebViewFeature() {
    }

    public static boolean isFeatureSupported(String feature) {
        return FORCE_DARK.equals(feature) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
