/*
 * Receives a scale's ScaleInfo; the empty default lets implementers ignore it.
 */
package com.dravanex.scale.config;

import scale.data.ScaleInfo;

public interface RealScaleInfoListener {
    default void onScaleInfo(ScaleInfo arg0) {
    }
}
