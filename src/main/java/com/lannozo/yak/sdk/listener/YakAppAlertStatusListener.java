package com.lannozo.yak.sdk.listener;

/** The app notification switches read from the watch. */
public interface YakAppAlertStatusListener {
    void onResult(com.lannozo.yak.sdk.bean.AppAlertStatusBean bean);
}
