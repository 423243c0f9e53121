/*
 * Standalone callback interface, not an IListener, receiving one G15ImageData bean.
 */
package com.evmero.protocol.listener.data;

import app.model.G15ImageData;

public interface IUIBaseInfoFormG15ImgListener {
    void onBaseUiInfoFormG15Img(G15ImageData bean);
}
