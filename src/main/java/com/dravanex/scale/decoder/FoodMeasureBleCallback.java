/*
 * A food-scale callback that adds nothing to MeasureCallback's ScaleEvents defaults.
 */
package com.dravanex.scale.decoder;

import java.util.ArrayList;

public interface FoodMeasureBleCallback extends com.dravanex.scale.decoder.MeasureCallback {

}
