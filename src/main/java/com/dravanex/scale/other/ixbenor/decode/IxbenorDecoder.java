package com.dravanex.scale.other.ixbenor.decode;

import com.dravanex.scale.decoder.Decoder;

/**
 * The decoder of an Ixbenor scale.
 */
public interface IxbenorDecoder extends Decoder {
    default void changeMeasureState(int newState) {
    }

    default void syncTime() {
    }
}
