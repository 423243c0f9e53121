/*
 * Reports the result of a QR code send to the listener that arrives with the device's reply. Byte
 * 2 of the reply decides: 0 calls the failure callback, 1 the success callback, and any other
 * value calls nothing.
 */
package app.device5;

import android.os.Handler;
import android.os.Looper;

import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.listener.data.IG15QRCodeSendListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.core.BaseOperate;

/**
 * G15二维码处理
 */
public final class G15QrCodeHandler extends BaseOperate {

    @NotNull
    public IG15QRCodeSendListener qrCodeListener;

    public G15QrCodeHandler() {
        new Handler(Looper.getMainLooper());
    }

    @Override
    public void onRawDataListener(@Nullable byte[] rawData, @Nullable IListener listener) {
        super.onRawDataListener(rawData, listener);
        // With no listener the reply is not examined. With a listener, it is stored even when
        // rawData is null.
        if (listener == null) {
            return;
        }
        this.qrCodeListener = (IG15QRCodeSendListener) listener;
        if (rawData != null) {
            // The reply must hold at least three bytes; a shorter array throws
            // ArrayIndexOutOfBoundsException.
            switch (rawData[2]) {
                case (byte) 0:
                    this.qrCodeListener.onG15QRCodeSendFailed();
                    break;
                case (byte) 1:
                    this.qrCodeListener.onG15QRCodeSendSuccess();
                    break;
            }
        }
    }
}
