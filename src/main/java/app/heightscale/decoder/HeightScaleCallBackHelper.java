package app.heightscale.decoder;

import com.dravanex.heightscale.decoder.HeightScaleDecoderCallBack;

import app.heightscale.model.HeightDeviceInfo;
import app.heightscale.model.WifiConfig;

/**
 * 对{@link HeightScaleDecoderCallBack} 进行默认实现的帮助类。
 */
public final class HeightScaleCallBackHelper {

    /**
     * A null callBack is accepted, because it is never dereferenced.
     */
    public static void notifyMessage(HeightScaleDecoderCallBack callBack, String msg) {
    }

    public static void notifyCode(HeightScaleDecoderCallBack callBack, int code) {
    }

    public static void notifyBoolean(HeightScaleDecoderCallBack callBack, boolean state) {
    }

    public static void notifyConfig(HeightScaleDecoderCallBack callBack, HeightDeviceInfo data) {
    }

    public static void notifyWifiResult(HeightScaleDecoderCallBack callBack, WifiConfig data) {
    }

    public static void notifyState(HeightScaleDecoderCallBack callBack, boolean state) {
    }

    public static void notifyCompleted(HeightScaleDecoderCallBack callBack) {
    }
}
