package com.lannozo.yak.sdk.listener;

/** The skin measurement result. */
public interface SkinMeasureResultListener {
    void onResult(com.lannozo.yak.sdk.bean.SkinMeasureResultBean result);
}
