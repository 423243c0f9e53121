// Stand-in for MPAndroidChart (com.github.mikephil.charting.data.CombinedData), written from the project's calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import java.util.ArrayList;
import java.util.List;

/** Line, bar, scatter and candle data drawn on one chart. */
public class CombinedData extends ChartData<IDataSet<? extends Entry>> {
    private LineData lineData;
    private BarData barData;
    private ScatterData scatterData;
    private CandleData candleData;

    public CombinedData() {
        super();
    }

    public void setData(LineData data) {
        lineData = data;
        rebuild();
    }

    public void setData(BarData data) {
        barData = data;
        rebuild();
    }

    public void setData(ScatterData data) {
        scatterData = data;
        rebuild();
    }

    public void setData(CandleData data) {
        candleData = data;
        rebuild();
    }

    public LineData getLineData() {
        return lineData;
    }

    public BarData getBarData() {
        return barData;
    }

    public ScatterData getScatterData() {
        return scatterData;
    }

    public CandleData getCandleData() {
        return candleData;
    }

    /** The parts, bars first so lines and points are drawn over them. */
    public List<ChartData<?>> getAllData() {
        // MPAndroidChart lists line, bar, scatter, candle then bubble data, so indices into this
        // list and into the merged data sets differ from the library's.
        List<ChartData<?>> all = new ArrayList<>();
        if (barData != null) {
            all.add(barData);
        }
        if (candleData != null) {
            all.add(candleData);
        }
        if (lineData != null) {
            all.add(lineData);
        }
        if (scatterData != null) {
            all.add(scatterData);
        }
        return all;
    }

    private void rebuild() {
        mDataSets.clear();
        for (ChartData<?> data : getAllData()) {
            mDataSets.addAll(data.getDataSets());
        }
    }

    @Override
    public void notifyDataChanged() {
        rebuild();
        super.notifyDataChanged();
    }
}
