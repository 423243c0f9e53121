// Stand-in for MPAndroidChart (com.github.mikephil.charting.charts.CombinedChart), written from the project's calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.dataprovider.CandleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import java.util.ArrayList;
import java.util.List;

public class CombinedChart extends BarLineChartBase<CombinedData> implements BarDataProvider, CandleDataProvider {
    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The kinds of data, in the order they are drawn. */
    public enum DrawOrder {
        BAR, BUBBLE, LINE, CANDLE, SCATTER
    }

    private DrawOrder[] drawOrder = {DrawOrder.BAR, DrawOrder.BUBBLE, DrawOrder.LINE, DrawOrder.CANDLE, DrawOrder.SCATTER};

    public void setDrawOrder(DrawOrder[] order) {
        if (order != null && order.length > 0) {
            drawOrder = order;
        }
    }

    public DrawOrder[] getDrawOrder() {
        return drawOrder;
    }

    @Override
    protected float xPadding() {
        return mData != null && (mData.getBarData() != null || mData.getCandleData() != null) ? 0.5f : 0f;
    }

    @Override
    public BarData getBarData() {
        return mData == null ? null : mData.getBarData();
    }

    @Override
    public CandleData getCandleData() {
        return mData == null ? null : mData.getCandleData();
    }

    @Override
    protected List<IDataSet<? extends Entry>> drawnSets() {
        List<IDataSet<? extends Entry>> sets = new ArrayList<>();
        if (mData == null) {
            return sets;
        }
        for (DrawOrder order : drawOrder) {
            // BUBBLE maps to null here, so bubble data never adds sets. In MPAndroidChart, the
            // combined chart draws bubble data too.
            ChartData<?> part = order == DrawOrder.BAR ? mData.getBarData()
                    : order == DrawOrder.LINE ? mData.getLineData()
                    : order == DrawOrder.CANDLE ? mData.getCandleData()
                    : order == DrawOrder.SCATTER ? mData.getScatterData() : null;
            if (part != null) {
                sets.addAll(part.getDataSets());
            }
        }
        return sets;
    }
}
