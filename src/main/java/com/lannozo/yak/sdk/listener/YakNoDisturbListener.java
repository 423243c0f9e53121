package com.lannozo.yak.sdk.listener;

/** A switch read from the watch. */
public interface YakNoDisturbListener {
    void onResult(boolean open);
}
