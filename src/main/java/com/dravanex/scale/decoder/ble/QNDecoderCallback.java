/*
 * A QN decoder callback: ScaleEvents through MeasureCallback, adding nothing.
 */
package com.dravanex.scale.decoder.ble;

import java.util.ArrayList;
import java.util.UUID;
import scale.data.DeviceInfo;
import scale.data.ScaleMeasuredBean;

public interface QNDecoderCallback extends com.dravanex.scale.decoder.MeasureCallback {

}
