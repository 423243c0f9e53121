package com.tallano.location.toolkit.control;

import android.content.Context;

import com.tallano.location.toolkit.model.AppConfig;

/**
 * Tells whether the device is moving, so that scans can be saved while it lies still.
 */
public interface BatterySavingManager {

    void init(Context context);

    void startProfile(int millis, int delay, AppConfig appConfig);

    void stopProfile();

    double getSensorSpeed();

    boolean isActive();
}
