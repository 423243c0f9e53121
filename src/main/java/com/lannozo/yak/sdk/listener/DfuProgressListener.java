/*
 * No-op default callbacks through one update: start, progress percent, completion and error.
 */
package com.lannozo.yak.sdk.listener;

/** Firmware / watch-face update progress. */
public interface DfuProgressListener {
    default void onDfuStart() {
    }

    default void onDfuProgress(int percent) {
    }

    default void onDfuComplete() {
    }

    default void onDfuError(String address, Error error) {
    }
}
