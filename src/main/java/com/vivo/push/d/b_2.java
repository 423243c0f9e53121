/*
 * Gates a guide dialog: a() returns one shared instance through a holder class, the listener
 * overloads queue c_2 or e_2 tasks on the g_2 executor, and a(Activity) returns a status code.
 */
package com.vivo.push.d;

import android.app.Activity;
import android.os.SystemClock;

import com.vivo.push.IPushActionListener;
import com.vivo.push.m;
import com.vivo.push.util.t_2;

/**
 * 通知开关是否弹框
 */
public final class b_2 {
    private long a = 0L;

    public static final class a_2 {
        private static final b_2 a = new b_2((byte) 0);

        public static b_2 a() {
            return a;
        }
    }

    public static b_2 a() {
        return a_2.a();
    }

    public b_2(byte unused) {
        this();
    }

    private b_2() {
    }

    public final void a(Activity activity, IPushActionListener listener) {
        if (listener == null) {
            return;
        }
        com.vivo.push.util.g_2.a().execute(new c_2(this, activity, listener));
    }

    /**
     * With a null listener nothing happens. When m.a accepts the last timestamp, the method
     * records the elapsed time before queuing e_2, so an immediate second call is judged against
     * this one. Otherwise it logs and reports 1002 synchronously.
     */
    public final void a(Activity activity, IPushActionListener listener, long delay) {
        if (listener == null) {
            return;
        }
        m.a();
        if (m.a(this.a)) {
            this.a = SystemClock.elapsedRealtime();
            com.vivo.push.util.g_2.a().execute(new e_2(this, activity, listener, delay));
            return;
        }
        t_2.c("NotifyGuideDialogManage", "tryShowGuideDialog: isCallingTooQuick, return");
        listener.onStateChanged(1002);
    }

    /**
     * Returns 0, or else the code of the first check that fails: 8105 unless the activity is
     * non-null, not finishing, and has a window with a VISIBLE (0) decor view; 8106 if flag 16384
     * fails g(); 8107 if f().b(activity) is true.
     */
    public static int a(Activity activity) {
        boolean topActivityWindowVisible = (activity == null || activity.isFinishing() || activity.getWindow() == null || activity.getWindow().getDecorView() == null || activity.getWindow().getDecorView().getVisibility() != 0) ? false : true;
        if (!topActivityWindowVisible) {
            return 8105;
        }
        if (!com.vivo.push.restructure.a_2.a().g().a(16384)) {
            return 8106;
        }
        if (com.vivo.push.restructure.a_2.a().f().b(activity)) {
            return 8107;
        }
        return 0;
    }
}
