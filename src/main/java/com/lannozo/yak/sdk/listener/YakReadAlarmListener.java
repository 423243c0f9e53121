package com.lannozo.yak.sdk.listener;

/** The alarms read from the watch. */
public interface YakReadAlarmListener {
    void onResult(java.util.List<com.lannozo.yak.sdk.bean.YakAlarmBean> alarms);
}
