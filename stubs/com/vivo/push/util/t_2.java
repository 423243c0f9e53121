// Stand-in for a vivo push SDK internal (R8 name util.t_2): the SDK's log.
package com.vivo.push.util;

import android.util.Log;

public final class t_2 {
    private t_2() {
    }

    public static void c(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void a(int code, String msg) {
        Log.e("VivoPush", code + ": " + msg);
    }
}
