package com.lannozo.yak.sdk.listener;

/** A history value read from the watch. */
public interface YakMinHeartHistoryListener {
    void onResult(int value);
}
