// Stand-in for the Facebook SDK's FacebookSdk: the application context, and automatic event logging switched off (no Facebook SDK here).
package com.facebook;

import android.app.ActivityThread;
import android.content.Context;

public final class FacebookSdk {
    private FacebookSdk() {
    }

    /** The application context. */
    public static Context e() {
        return ActivityThread.currentApplication();
    }

    /** Whether app events are logged automatically: not without the SDK. */
    public static boolean j() {
        return false;
    }
}
