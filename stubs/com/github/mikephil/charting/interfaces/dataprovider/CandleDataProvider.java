// Stand-in for MPAndroidChart (com.github.mikephil.charting.interfaces.dataprovider.CandleDataProvider), written from the project's calls.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.CandleData;

/** A chart that draws candles. */
public interface CandleDataProvider {
    CandleData getCandleData();
}
