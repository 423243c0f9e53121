/*
 * Callback type of the new Wi-Fi scale decoder, adding no methods to MeasureCallback.
 */
package com.dravanex.scale.wsp.decoder;

import feature.SupportFunctionInfo;
import result.UserDeleteResult;
import result.UserRegisterResult;
import result.UserVisitResult;
import scale.data.ScaleWifiInfo;

public interface NewWspDecoderCallback extends com.dravanex.scale.decoder.MeasureCallback {

}
