package link;

import android.content.Context;

import ruler.RulerConnector;

/** Drops the remaining accessory links (the ruler's) when Bluetooth goes off. */
public final class LinkConnector {

    private LinkConnector() {
    }

    public static void disconnect(Context context) {
        RulerConnector.disconnect(context);
    }
}
