package com.dravanex.struct.brivolio.model.callback;

import scale.slim.BrivoLioUserInfo;

/**
 * A functional interface, so a lambda can receive the BrivoLioUserInfo.
 */
@FunctionalInterface
public interface SendScaleUserInfoCallback {
    void invoke(BrivoLioUserInfo brivoLioUserInfo);
}
