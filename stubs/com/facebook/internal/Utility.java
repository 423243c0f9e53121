// Stand-in for the Facebook SDK's internal Utility: data processing is not restricted.
package com.facebook.internal;

public final class Utility {
    private Utility() {
    }

    /** Whether data processing is restricted. */
    public static boolean P() {
        return false;
    }
}
