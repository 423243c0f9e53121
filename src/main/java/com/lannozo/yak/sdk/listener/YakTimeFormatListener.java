package com.lannozo.yak.sdk.listener;

/** The time format read from the watch. */
public interface YakTimeFormatListener {
    void timeFormat(boolean is24Hour);
}
