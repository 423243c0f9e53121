package com.lannozo.yak.sdk.listener;

/** The all-day heart-rate setting read from the watch. */
public interface YakAllDayHeartStatusListener {
    void onResult(com.lannozo.yak.sdk.bean.AllDayHeartStatusBean bean);
}
