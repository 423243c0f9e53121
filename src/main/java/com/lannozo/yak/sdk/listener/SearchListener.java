/*
 * Scan callbacks. Only onDeviceFounded lacks a default, so this is a functional interface and a
 * lambda can implement it.
 */
package com.lannozo.yak.sdk.listener;

/** Watches found by a scan. */
public interface SearchListener {
    default void onSearchStarted() {
    }

    void onDeviceFounded(com.lannozo.yak.sdk.bean.SearchResultBean device);

    default void onSearchStopped() {
    }

    default void onSearchCanceled() {
    }
}
