// Stand-in for MPAndroidChart (com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider), written from the project's calls.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.BarData;

/** A chart that draws bars. */
public interface BarDataProvider {
    BarData getBarData();
}
