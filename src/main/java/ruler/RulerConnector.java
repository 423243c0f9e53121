package ruler;

import android.content.Context;

/**
 * The tape-measure (ruler) session. The SDK's ruler support is not part of this project: no
 * ruler is ever connected, so there is nothing to disconnect.
 */
public final class RulerConnector {

    private RulerConnector() {
    }

    public static void disconnect(Context context) {
    }
}
