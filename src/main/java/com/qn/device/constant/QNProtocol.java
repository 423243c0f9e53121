package com.qn.device.constant;

import com.dravanex.scale.constant.ScaleProtocolTypeConst;

/**
 * QNProtocol define you used what protocol your device.
 */
public interface QNProtocol extends ScaleProtocolTypeConst {

    /**
     * New protocol support slimming
     */
    int SCALE_PROTOCOL_SLIM = 4;
}
