package com.dravanex.qnble.blemanage.profile;

import android.content.Context;

/** A scale session kept as one instance per scale type (the SDK's "service"). */
public abstract class BleProfileServiceManager extends BaseBleProfile {

    protected BleProfileServiceManager(Context context) {
        super(context);
    }
}
