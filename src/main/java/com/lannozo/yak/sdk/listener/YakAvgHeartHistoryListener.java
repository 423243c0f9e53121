package com.lannozo.yak.sdk.listener;

/** A history value read from the watch. */
public interface YakAvgHeartHistoryListener {
    void onResult(int value);
}
