/*
 * Callback for the CP30A height scale; it declares nothing beyond MeasureCallback.
 */
package com.dravanex.heightscale.decoder;

import heightdata.HeightCP30AResult;
import java.util.UUID;

public interface HeightCP30ACallback extends com.dravanex.scale.decoder.MeasureCallback {

}
