// Stand-in for a vivo push SDK internal (R8 name restructure.a_2): what this phone's push system supports; without the vivo push service, no feature is supported.
package com.vivo.push.restructure;

import android.app.Activity;

public final class a_2 {
    private static final a_2 INSTANCE = new a_2();

    /** Feature switches of the push service. */
    public static final class Features {
        public boolean a(int feature) {
            return false;
        }
    }

    /** Notification state of an activity's app. */
    public static final class Notifications {
        /** Whether notifications are already on. */
        public boolean b(Activity activity) {
            return false;
        }
    }

    private final Features features = new Features();
    private final Notifications notifications = new Notifications();

    public static a_2 a() {
        return INSTANCE;
    }

    public Notifications f() {
        return notifications;
    }

    public Features g() {
        return features;
    }
}
