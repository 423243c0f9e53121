// Stand-in for MPAndroidChart (com.github.mikephil.charting.interfaces.datasets.ICandleDataSet), written from the project's calls.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.CandleEntry;

public interface ICandleDataSet extends IDataSet<CandleEntry> {
}
