package com.lannozo.yak.sdk.listener;

/** A history value read from the watch. */
public interface YakSleepHistoryListener {
    void onResult(int value);
}
