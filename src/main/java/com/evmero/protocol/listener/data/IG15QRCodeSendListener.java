/*
 * Two callbacks report whether sending a G15 QR code succeeded or failed.
 */
package com.evmero.protocol.listener.data;

import com.evmero.protocol.listener.base.IListener;

/**
 * G15二维码发送回调
 */
public interface IG15QRCodeSendListener extends IListener {
    void onG15QRCodeSendSuccess();

    void onG15QRCodeSendFailed();
}
