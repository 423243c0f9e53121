package com.lannozo.yak.sdk.listener;

/** The sedentary reminder read from the watch. */
public interface YakLongSitListener {
    void onResult(com.lannozo.yak.sdk.bean.LongSitBean bean);
}
