package com.lannozo.yak.sdk.listener;

/** The broadcast interval code read from the watch. */
public interface YakBleBroadcastFrequencyListener {
    void onResult(byte frequency);
}
