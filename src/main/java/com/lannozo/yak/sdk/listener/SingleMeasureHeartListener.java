package com.lannozo.yak.sdk.listener;

/** A live value during a one-off measurement (bpm or percent). */
public interface SingleMeasureHeartListener {
    void onResult(Integer value);
}
