// Stand-in for MPAndroidChart (com.github.mikephil.charting.renderer.DataRenderer), written from the project's calls.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws a chart's data. This one draws it the chart's own plain way; a subclass set with
 * Chart.setRenderer may draw it otherwise by overriding the steps.
 */
public abstract class DataRenderer {
    protected final ChartAnimator mAnimator;
    protected final ViewPortHandler mViewPortHandler;
    protected final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Chart<?> chart;

    protected DataRenderer(Object chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        this.chart = (Chart<?>) chart;
        this.mAnimator = animator;
        this.mViewPortHandler = viewPortHandler;
        mHighlightPaint.setStyle(Paint.Style.STROKE);
    }

    public void initBuffers() {
    }

    public void drawData(Canvas c) {
        chart.drawDataPlain(c);
    }

    public void drawValues(Canvas c) {
        chart.drawValuesPlain(c);
    }

    public void drawExtras(Canvas c) {
    }

    public void drawHighlighted(Canvas c, Highlight[] indices) {
        chart.drawHighlightedPlain(c, indices);
    }

    public Paint getPaintRender() {
        return mRenderPaint;
    }

    public Paint getPaintValues() {
        return mValuePaint;
    }
}
