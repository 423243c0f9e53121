package com.lannozo.yak.sdk.listener;

/** A switch read from the watch. */
public interface YakDeviceAutoUploadListener {
    void onResult(boolean open);
}
