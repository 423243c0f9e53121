/*
 * The VA scales' decoder callback; its user, visit and VA config events are all ScaleEvents
 * defaults reached through MeasureCallback.
 */
package com.dravanex.scale.decoder.ble.va;

import java.util.ArrayList;
import java.util.UUID;
import result.DeleteUserResult;
import result.UserRegisterResult;
import result.UserVisitResult;
import scale.data.DeviceInfo;
import scale.data.ScaleMeasuredBean;
import scale.va.VaScaleConfigResult;
import scale.va.VaScaleUserInfo;

public interface VADecoderCallback extends com.dravanex.scale.decoder.MeasureCallback {

}
