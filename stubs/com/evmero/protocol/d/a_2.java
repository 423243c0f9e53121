// Stand-in for the watch SDK maker's user-info server (it grants each device its functions, a
// licence check): not reachable here, so every request is refused (HTTP 403, empty body).
package com.evmero.protocol.d;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class a_2 {
    public static final int REFUSED = 403;

    public interface a_3 {
        void a(int code, String response);
    }

    public a_2(boolean encrypt) {
    }

    /** Posts params to path; the answer comes on the main thread. */
    public void b(String path, Map<String, String> params, a_3 callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.a(REFUSED, ""));
    }
}
