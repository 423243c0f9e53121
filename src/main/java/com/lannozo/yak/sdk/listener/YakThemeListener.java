package com.lannozo.yak.sdk.listener;

/** The watch face in use and how many there are. */
public interface YakThemeListener {
    void onResult(int theme, int count);
}
