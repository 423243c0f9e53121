package com.lannozo.yak.sdk.listener;

/** A switch read from the watch. */
public interface YakWristLightStatusListener {
    void onResult(boolean open);
}
