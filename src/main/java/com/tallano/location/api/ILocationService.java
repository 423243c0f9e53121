package com.tallano.location.api;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * The location service that WzService hosts and forwards its lifecycle to.
 */
public interface ILocationService {

    void onCreate(Context context);

    IBinder onBind(Intent intent);

    boolean onUnBind(Intent intent);

    int onStartCommand(Intent intent, int flags, int startId);

    void onDestroy();
}
