// Stand-in for the app's generated protobuf enum ModelDataResponseBean.AreaLevel (flattened name), written from the project's calls.
package com.google.protobuf.model;

import com.google.protobuf.Internal;

/** An area level as a number; the proto's named levels are not known here, so every number reads as UNRECOGNIZED. */
public enum ModelDataResponseBean$AreaLevel implements Internal.EnumLite {
    UNRECOGNIZED;

    @Override
    public int getNumber() {
        throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
    }

    public static ModelDataResponseBean$AreaLevel forNumber(int value) {
        return null;
    }
}
