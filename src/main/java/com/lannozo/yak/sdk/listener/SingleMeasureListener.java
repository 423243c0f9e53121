/*
 * Both onResult overloads are default no-ops, chosen by argument type. With no abstract method, a
 * lambda cannot implement this interface.
 */
package com.lannozo.yak.sdk.listener;

import com.lannozo.yak.sdk.bean.SingleMeasureBloodResult;
import com.lannozo.yak.sdk.bean.SingleMeasureResult;

/** The result of a one-off measurement. */
public interface SingleMeasureListener {
    default void onResult(SingleMeasureResult result) {
    }

    default void onResult(SingleMeasureBloodResult result) {
    }
}
