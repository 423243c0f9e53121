package com.lannozo.yak.sdk.listener;

/** A history value read from the watch. */
public interface YakMaxHeartHistoryListener {
    void onResult(int value);
}
