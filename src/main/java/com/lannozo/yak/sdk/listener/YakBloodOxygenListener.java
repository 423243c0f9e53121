package com.lannozo.yak.sdk.listener;

/** A switch read from the watch. */
public interface YakBloodOxygenListener {
    void onResult(boolean open);
}
