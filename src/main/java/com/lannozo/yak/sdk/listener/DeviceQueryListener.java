package com.lannozo.yak.sdk.listener;

/** The reply to one query (matched on its command family and command). */
public interface DeviceQueryListener {
    void onResult(com.lannozo.yak.sdk.bean.BaseCommandBean commandBean);
}
