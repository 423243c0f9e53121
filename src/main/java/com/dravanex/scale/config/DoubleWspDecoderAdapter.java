package com.dravanex.scale.config;

import com.dravanex.scale.wsp.decoder.WspDecoder;

/**
 * The decoder of a dual-mode (Bluetooth and Wi-Fi) scale.
 */
public interface DoubleWspDecoderAdapter extends WspDecoder {
}
