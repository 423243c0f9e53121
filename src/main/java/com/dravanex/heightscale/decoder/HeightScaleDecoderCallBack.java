/*
 * Marks the height scale decoder's callbacks as a measurement callback. Its body is empty, so it
 * has exactly what MeasureCallback declares.
 */
package com.dravanex.heightscale.decoder;

import app.heightscale.model.CompatConfigResult;
import app.heightscale.model.HeightDeviceInfo;
import app.heightscale.model.HeightModeStatus;
import app.heightscale.model.WifiConfig;
import java.util.ArrayList;
import java.util.UUID;
import scale.data.DeviceInfo;
import scale.data.ScaleMeasuredBean;

public interface HeightScaleDecoderCallBack extends com.dravanex.scale.decoder.MeasureCallback {

}
