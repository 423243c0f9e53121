/*
 * Advertising start results, received data and teardown, each an empty default to override as
 * needed.
 */
package com.dravanex.scale.decoder;

import java.util.UUID;

public interface AdvertiseStatusCallback {
    default void decodeData(UUID uuid, byte[] bytes) {
    }

    default void doOnDestroy() {
    }

    default void onStartFailure() {
    }

    default void onStartSuccess() {
    }
}
