/*
 * A marker over ScaleEvents that the decoder callback interfaces extend.
 */
package com.dravanex.scale.decoder;

import java.util.List;
import scale.data.DeviceInfo;
import scale.data.ScaleMeasuredBean;

public interface MeasureCallback extends com.dravanex.scale.decoder.ScaleEvents {

}
