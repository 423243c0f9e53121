// Stand-in for a vivo push SDK internal (R8 name d.c_2): checks whether the notification guide can be shown and reports the check's code.
package com.vivo.push.d;

import android.app.Activity;

import com.vivo.push.IPushActionListener;

final class c_2 implements Runnable {
    private final b_2 manager;
    private final Activity activity;
    private final IPushActionListener listener;

    c_2(b_2 manager, Activity activity, IPushActionListener listener) {
        this.manager = manager;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onStateChanged(b_2.a(activity));
    }
}
