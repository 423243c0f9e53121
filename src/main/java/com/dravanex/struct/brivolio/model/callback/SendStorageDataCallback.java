/*
 * Delivers a batch of stored BrivoLioData records along with their stabilized flag.
 */
package com.dravanex.struct.brivolio.model.callback;

import java.util.ArrayList;

import scale.slim.BrivoLioData;

@FunctionalInterface
public interface SendStorageDataCallback {
    void invoke(ArrayList<BrivoLioData> brivoLioDataList, boolean isStabilized);
}
