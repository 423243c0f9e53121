// Stand-in for a vivo push SDK internal (R8 name d.e_2): after delay ms, checks whether the notification guide can be shown and reports the check's code.
package com.vivo.push.d;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.push.IPushActionListener;

final class e_2 implements Runnable {
    private final b_2 manager;
    private final Activity activity;
    private final IPushActionListener listener;
    private final long delay;

    e_2(b_2 manager, Activity activity, IPushActionListener listener, long delay) {
        this.manager = manager;
        this.activity = activity;
        this.listener = listener;
        this.delay = delay;
    }

    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> listener.onStateChanged(b_2.a(activity)), delay);
    }
}
