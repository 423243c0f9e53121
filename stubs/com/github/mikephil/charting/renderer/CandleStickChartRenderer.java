// Stand-in for MPAndroidChart (com.github.mikephil.charting.renderer.CandleStickChartRenderer), written from the project's calls.
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.interfaces.dataprovider.CandleDataProvider;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws a candle chart's candles (the chart's plain way unless a subclass says otherwise). */
public class CandleStickChartRenderer extends DataRenderer {
    protected final CandleDataProvider mChart;

    public CandleStickChartRenderer(CandleDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
        this.mChart = chart;
    }
}
