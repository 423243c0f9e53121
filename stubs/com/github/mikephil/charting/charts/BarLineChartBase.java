// Stand-in for MPAndroidChart (com.github.mikephil.charting.charts.BarLineChartBase), written from the project's calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.MPPointD;
import java.util.ArrayList;
import java.util.List;

/**
 * A chart with an x axis and two y axes (left and right, each data set measured on one): lines,
 * bars, candles and points are drawn plainly in the content rectangle between the axes' labels.
 * With a visible x range set, a window of that width shows and a drag moves it.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);

    private boolean drawGridBackground;
    private int gridBackgroundColor = Color.rgb(240, 240, 240);
    private boolean drawBorders;
    private int borderColor = Color.BLACK;
    private float borderWidth = 1f;
    private boolean dragEnabled = true;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    /**
     * These four flags are only stored and nothing here reads them, so there is no two-axis pinch,
     * no double-tap zoom, no rescaling of y to the visible data and no highlighting while
     * dragging, all of which the library performs.
     */
    private boolean pinchZoom;
    private boolean doubleTapToZoom = true;
    private boolean autoScaleMinMax;
    private boolean highlightPerDrag = true;
    private int maxVisibleCount = 100;
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    private float visibleXRangeMinimum;
    private float viewStart = Float.NaN;
    private float scaleX = 1f;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // ---- settings ----

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.RIGHT ? mAxisRight : mAxisLeft;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        gridBackgroundColor = color;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    public void setBorderWidth(float width) {
        borderWidth = width;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleXEnabled = enabled;
        scaleYEnabled = enabled;
    }

    public boolean isScaleXEnabled() {
        return scaleXEnabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public boolean isScaleYEnabled() {
        return scaleYEnabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoom = enabled;
    }

    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        autoScaleMinMax = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDrag = enabled;
    }

    public void setMaxVisibleValueCount(int count) {
        maxVisibleCount = count;
    }

    /** Shows at most range x units at once; the rest is reached by dragging. */
    public void setVisibleXRangeMaximum(float range) {
        // The range is read again on every draw, so it takes effect whether it is set before or
        // after the data; the library turns it into a zoom at once and needs the data to be set
        // first.
        visibleXRangeMaximum = range;
    }

    public void setVisibleXRangeMinimum(float range) {
        visibleXRangeMinimum = range;
    }

    public void setVisibleXRange(float minRange, float maxRange) {
        visibleXRangeMinimum = minRange;
        visibleXRangeMaximum = maxRange;
    }

    /** Puts x at the left edge of the visible window. */
    public void moveViewToX(float x) {
        viewStart = x;
        invalidate();
    }

    public void moveViewTo(float x, float y, YAxis.AxisDependency axis) {
        // The y value and the axis are ignored here, so the view never scrolls vertically; the
        // library also moves the viewport so that y lands in view.
        moveViewToX(x);
    }

    public void moveViewToAnimated(float x, float y, YAxis.AxisDependency axis, long duration) {
        // The move is immediate and the duration is ignored, where the library animates the
        // viewport over that time.
        moveViewToX(x);
    }

    public void centerViewTo(float x, float y, YAxis.AxisDependency axis) {
        // Only x is centred, and y and the axis are ignored, where the library centres the
        // viewport on both values.
        viewStart = x - visibleRange() / 2f;
        invalidate();
    }

    /** Zooms x by scaleX (the window narrows), keeping the data visible. */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        // scaleY and the pivot x, y are ignored, and the window keeps its left edge; the library
        // zooms both axes about that pixel point.
        this.scaleX = Math.max(1f, this.scaleX * scaleX);
        invalidate();
    }

    public void fitScreen() {
        scaleX = 1f;
        viewStart = Float.NaN;
        invalidate();
    }

    public void resetZoom() {
        fitScreen();
    }

    public float getLowestVisibleX() {
        return windowMin();
    }

    public float getHighestVisibleX() {
        return windowMin() + visibleRange();
    }

    public float getVisibleXRange() {
        return visibleRange();
    }

    public float getYChartMin() {
        return Math.min(mAxisLeft.mAxisMinimum, mAxisRight.mAxisMinimum);
    }

    public float getYChartMax() {
        return Math.max(mAxisLeft.mAxisMaximum, mAxisRight.mAxisMaximum);
    }

    public float getXChartMin() {
        return mXAxis.mAxisMinimum;
    }

    public float getXChartMax() {
        return mXAxis.mAxisMaximum;
    }

    // ---- ranges and positions ----

    /** Extra x room on each side, so bars and candles at the ends are drawn whole. */
    protected float xPadding() {
        return 0f;
    }

    protected void calcMinMax() {
        if (mData == null) {
            return;
        }
        float pad = xPadding();
        mXAxis.calculate(mData.getXMin() - pad, mData.getXMax() + pad);
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            float min = mData.getYMin(axis.getAxisDependency());
            float max = mData.getYMax(axis.getAxisDependency());
            if (min == Float.MAX_VALUE) {
                YAxis other = axis == mAxisLeft ? mAxisRight : mAxisLeft;
                min = mData.getYMin(other.getAxisDependency());
                max = mData.getYMax(other.getAxisDependency());
            }
            if (min == Float.MAX_VALUE) {
                min = 0f;
                max = 1f;
            }
            axis.calculate(min, max);
        }
    }

    private float visibleRange() {
        float full = mXAxis.mAxisRange <= 0 ? 1f : mXAxis.mAxisRange;
        float range = Math.min(full, visibleXRangeMaximum) / scaleX;
        return Math.max(range, Math.min(full, visibleXRangeMinimum));
    }

    private float windowMin() {
        float range = visibleRange();
        float min = mXAxis.mAxisMinimum;
        float max = mXAxis.mAxisMaximum - range;
        float start = Float.isNaN(viewStart) ? min : viewStart;
        return Math.max(min, Math.min(max, start));
    }

    @Override
    protected boolean onDrag(float dx) {
        // Drags move the window only along x, and only when it is narrower than the x range; the
        // library also pans y when y is zoomed, which never happens here.
        if (!dragEnabled || mViewPortHandler.contentWidth() <= 0 || visibleRange() >= mXAxis.mAxisRange) {
            return false;
        }
        viewStart = windowMin() - dx / mViewPortHandler.contentWidth() * visibleRange();
        invalidate();
        return true;
    }

    protected float pixelX(float x) {
        return mViewPortHandler.contentLeft() + (x - windowMin()) / visibleRange() * mViewPortHandler.contentWidth();
    }

    protected float valueX(float px) {
        return windowMin() + (px - mViewPortHandler.contentLeft()) / mViewPortHandler.contentWidth() * visibleRange();
    }

    protected float pixelY(float y, YAxis.AxisDependency dependency) {
        YAxis axis = getAxis(dependency);
        float range = axis.mAxisRange <= 0 ? 1f : axis.mAxisRange;
        float fraction = (y - axis.mAxisMinimum) / range;
        if (axis.isInverted()) {
            fraction = 1f - fraction;
        }
        return mViewPortHandler.contentBottom() - fraction * mViewPortHandler.contentHeight();
    }

    /** The pixel position of a value on the given axis. */
    public MPPointD getPixelForValues(float x, float y, YAxis.AxisDependency axis) {
        return MPPointD.getInstance(pixelX(x), pixelY(y, axis));
    }

    /** The value at a pixel position on the given axis. */
    public MPPointD getValuesByTouchPoint(float x, float y, YAxis.AxisDependency axis) {
        YAxis a = getAxis(axis);
        // Unlike pixelY and the library, this inverse does not account for an inverted axis, so on
        // such an axis the y it returns is mirrored.
        float fraction = (mViewPortHandler.contentBottom() - y) / mViewPortHandler.contentHeight();
        return MPPointD.getInstance(valueX(x), a.mAxisMinimum + fraction * a.mAxisRange);
    }

    @Override
    protected void locate(Highlight highlight, Entry e) {
        IDataSet<? extends Entry> set = mData.getDataSetByIndex(highlight.getDataSetIndex());
        YAxis.AxisDependency dep = set == null ? YAxis.AxisDependency.LEFT : set.getAxisDependency();
        highlight.setDraw(pixelX(e.getX()), pixelY(e.getY(), dep));
    }

    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null) {
            return null;
        }
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        List<? extends IDataSet<? extends Entry>> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            IDataSet<? extends Entry> set = sets.get(i);
            if (!set.isHighlightEnabled() || !set.isVisible()) {
                continue;
            }
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                float px = pixelX(e.getX());
                float py = pixelY(e.getY(), set.getAxisDependency());
                // Weighting the x gap a thousandfold makes the nearest column win, with y breaking
                // ties. With no maximum distance, any touch on data that has a highlightable entry
                // selects something; the library returns no highlight beyond its maximum highlight
                // distance.
                float distance = Math.abs(px - x) * 1000f + Math.abs(py - y);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = new Highlight(e.getX(), e.getY(), px, py, i, stackIndexAt(e, y, set.getAxisDependency()),
                            set.getAxisDependency());
                }
            }
        }
        return best;
    }

    /** For a stacked bar, the index of the part under the touch's y (else -1). */
    private int stackIndexAt(Entry e, float y, YAxis.AxisDependency dep) {
        if (!(e instanceof BarEntry) || ((BarEntry) e).getYVals() == null) {
            return -1;
        }
        float[] parts = ((BarEntry) e).getYVals();
        float base = 0f;
        for (int k = 0; k < parts.length; k++) {
            // Negative parts count as zero height here, so a touch on a negative stack part is
            // never matched to it; the library measures negative parts below zero.
            float top = pixelY(base + Math.max(0f, parts[k]), dep);
            if (y >= top) {
                return k;
            }
            base += Math.max(0f, parts[k]);
        }
        return parts.length - 1;
    }

    // ---- drawing ----

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float labelWidth(YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()
                || axis.getLabelPosition() == YAxis.YAxisLabelPosition.INSIDE_CHART) {
            return 0f;
        }
        textPaint.setTextSize(dp(axis.getTextSize()));
        float width = 0f;
        for (float v : axis.computeLabels(axis.mAxisMinimum, axis.mAxisMaximum)) {
            width = Math.max(width, textPaint.measureText(axis.getFormattedLabel(v)));
        }
        return Math.max(dp(axis.getMinWidth()), width + dp(axis.getXOffset()) * 2 + dp(4));
    }

    protected void computeOffsets() {
        float[] extra = baseOffsets();
        float min = dp(getMinOffset());
        float left = extra[0] + Math.max(min, labelWidth(mAxisLeft));
        float right = extra[2] + Math.max(min, labelWidth(mAxisRight));
        float top = extra[1] + min;
        float bottom = extra[3] + min + legendHeight();
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            float h = dp(mXAxis.getTextSize()) + dp(mXAxis.getYOffset()) * 2;
            XAxis.XAxisPosition pos = mXAxis.getPosition();
            if (pos == XAxis.XAxisPosition.BOTTOM || pos == XAxis.XAxisPosition.BOTH_SIDED) {
                bottom += h;
            }
            if (pos == XAxis.XAxisPosition.TOP || pos == XAxis.XAxisPosition.BOTH_SIDED) {
                top += h;
            }
        }
        mViewPortHandler.restrainViewPort(left, top, right, bottom);
    }

    /** Works the content area out again now (drawing does it too). */
    public void calculateOffsets() {
        computeOffsets();
    }

    @Override
    protected void drawChart(Canvas canvas) {
        calcMinMax();
        computeOffsets();
        RectF content = mViewPortHandler.getContentRect();
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(gridBackgroundColor);
            canvas.drawRect(content, paint);
        }
        drawGrid(canvas);
        drawLimitLines(canvas, true);
        int save = canvas.save();
        canvas.clipRect(content.left, content.top - dp(2), content.right, content.bottom + dp(2));
        drawData(canvas);
        drawHighlights(canvas);
        canvas.restoreToCount(save);
        drawValues(canvas);
        drawLimitLines(canvas, false);
        drawAxisLabels(canvas);
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(borderWidth));
            paint.setColor(borderColor);
            canvas.drawRect(content, paint);
        }
        drawLegend(canvas);
    }

    private void drawGrid(Canvas canvas) {
        RectF content = mViewPortHandler.getContentRect();
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            strokeFor(mXAxis.getGridColor(), mXAxis.getGridLineWidth());
            linePaint.setPathEffect(mXAxis.getGridDashPathEffect());
            for (float v : mXAxis.computeLabels(windowMin(), windowMin() + visibleRange())) {
                float px = pixelX(v);
                canvas.drawLine(px, content.top, px, content.bottom, linePaint);
            }
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled()) {
                continue;
            }
            if (axis.isDrawGridLinesEnabled()) {
                strokeFor(axis.getGridColor(), axis.getGridLineWidth());
                linePaint.setPathEffect(axis.getGridDashPathEffect());
                for (float v : axis.computeLabels(axis.mAxisMinimum, axis.mAxisMaximum)) {
                    float py = pixelY(v, axis.getAxisDependency());
                    canvas.drawLine(content.left, py, content.right, py, linePaint);
                }
            }
            if (axis.isDrawZeroLineEnabled() && axis.mAxisMinimum < 0 && axis.mAxisMaximum > 0) {
                strokeFor(axis.getZeroLineColor(), axis.getZeroLineWidth());
                linePaint.setPathEffect(null);
                float py = pixelY(0f, axis.getAxisDependency());
                canvas.drawLine(content.left, py, content.right, py, linePaint);
            }
            if (axis.isDrawAxisLineEnabled()) {
                strokeFor(axis.getAxisLineColor(), axis.getAxisLineWidth());
                linePaint.setPathEffect(axis.getAxisLineDashPathEffect());
                float x = axis == mAxisLeft ? content.left : content.right;
                canvas.drawLine(x, content.top, x, content.bottom, linePaint);
            }
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            strokeFor(mXAxis.getAxisLineColor(), mXAxis.getAxisLineWidth());
            linePaint.setPathEffect(mXAxis.getAxisLineDashPathEffect());
            float y = mXAxis.getPosition() == XAxis.XAxisPosition.TOP ? content.top : content.bottom;
            canvas.drawLine(content.left, y, content.right, y, linePaint);
        }
        linePaint.setPathEffect(null);
    }

    private void strokeFor(int color, float widthDp) {
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(color);
        linePaint.setStrokeWidth(dp(widthDp));
    }

    private void drawLimitLines(Canvas canvas, boolean behind) {
        RectF content = mViewPortHandler.getContentRect();
        for (AxisBase axis : new AxisBase[]{mXAxis, mAxisLeft, mAxisRight}) {
            // X-axis limit lines are drawn even when the x axis is disabled; the library draws
            // them only for an enabled x axis, just as it does for the y axes.
            if (!axis.isEnabled() && axis != mXAxis) {
                continue;
            }
            if (axis.isDrawLimitLinesBehindDataEnabled() != behind) {
                continue;
            }
            for (LimitLine line : axis.getLimitLines()) {
                if (!line.isEnabled()) {
                    continue;
                }
                strokeFor(line.getLineColor(), line.getLineWidth());
                linePaint.setPathEffect(line.getDashPathEffect());
                textPaint.setColor(line.getTextColor());
                textPaint.setTextSize(dp(line.getTextSize()));
                String label = line.getLabel();
                if (axis == mXAxis) {
                    float px = pixelX(line.getLimit());
                    canvas.drawLine(px, content.top, px, content.bottom, linePaint);
                    if (label != null && !label.isEmpty()) {
                        textPaint.setTextAlign(Paint.Align.LEFT);
                        // The label is always placed right of the line, near the top; the library
                        // places x-axis limit labels according to the line's label position.
                        canvas.drawText(label, px + dp(line.getXOffset()), content.top + dp(line.getTextSize()), textPaint);
                    }
                } else {
                    float py = pixelY(line.getLimit(), ((YAxis) axis).getAxisDependency());
                    canvas.drawLine(content.left, py, content.right, py, linePaint);
                    if (label != null && !label.isEmpty()) {
                        LimitLine.LimitLabelPosition pos = line.getLabelPosition();
                        boolean right = pos == LimitLine.LimitLabelPosition.RIGHT_TOP
                                || pos == LimitLine.LimitLabelPosition.RIGHT_BOTTOM;
                        boolean top = pos == LimitLine.LimitLabelPosition.RIGHT_TOP
                                || pos == LimitLine.LimitLabelPosition.LEFT_TOP;
                        textPaint.setTextAlign(right ? Paint.Align.RIGHT : Paint.Align.LEFT);
                        float x = right ? content.right - dp(line.getXOffset()) : content.left + dp(line.getXOffset());
                        float y = top ? py - dp(line.getYOffset()) : py + dp(line.getYOffset()) + dp(line.getTextSize());
                        canvas.drawText(label, x, y, textPaint);
                    }
                }
            }
        }
        linePaint.setPathEffect(null);
    }

    private void drawAxisLabels(Canvas canvas) {
        RectF content = mViewPortHandler.getContentRect();
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            textPaint.setColor(mXAxis.getTextColor());
            textPaint.setTextSize(dp(mXAxis.getTextSize()));
            textPaint.setTextAlign(Paint.Align.CENTER);
            XAxis.XAxisPosition pos = mXAxis.getPosition();
            float bottomY = content.bottom + dp(mXAxis.getYOffset()) + dp(mXAxis.getTextSize());
            float topY = content.top - dp(mXAxis.getYOffset());
            for (float v : mXAxis.computeLabels(windowMin(), windowMin() + visibleRange())) {
                float px = pixelX(v);
                if (px < content.left - 1 || px > content.right + 1) {
                    continue;
                }
                String text = mXAxis.getFormattedLabel(v);
                if (text == null) {
                    continue;
                }
                float w = textPaint.measureText(text);
                if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                    px = Math.max(content.left + w / 2f, Math.min(content.right - w / 2f, px));
                }
                if (pos == XAxis.XAxisPosition.BOTTOM || pos == XAxis.XAxisPosition.BOTH_SIDED) {
                    canvas.drawText(text, px, bottomY, textPaint);
                }
                if (pos == XAxis.XAxisPosition.TOP || pos == XAxis.XAxisPosition.BOTH_SIDED) {
                    canvas.drawText(text, px, topY, textPaint);
                }
                if (pos == XAxis.XAxisPosition.BOTTOM_INSIDE) {
                    canvas.drawText(text, px, content.bottom - dp(mXAxis.getYOffset()), textPaint);
                }
                if (pos == XAxis.XAxisPosition.TOP_INSIDE) {
                    canvas.drawText(text, px, content.top + dp(mXAxis.getYOffset()) + dp(mXAxis.getTextSize()), textPaint);
                }
            }
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
                continue;
            }
            textPaint.setColor(axis.getTextColor());
            textPaint.setTextSize(dp(axis.getTextSize()));
            boolean left = axis == mAxisLeft;
            boolean inside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.INSIDE_CHART;
            float x;
            if (left) {
                textPaint.setTextAlign(inside ? Paint.Align.LEFT : Paint.Align.RIGHT);
                x = inside ? content.left + dp(4) : content.left - dp(4) - dp(axis.getXOffset());
            } else {
                textPaint.setTextAlign(inside ? Paint.Align.RIGHT : Paint.Align.LEFT);
                x = inside ? content.right - dp(4) : content.right + dp(4) + dp(axis.getXOffset());
            }
            float[] values = axis.computeLabels(axis.mAxisMinimum, axis.mAxisMaximum);
            for (int i = 0; i < values.length; i++) {
                if (i == values.length - 1 && !axis.isDrawTopYLabelEntryEnabled() && values.length > 1) {
                    continue;
                }
                if (i == 0 && !axis.isDrawBottomYLabelEntryEnabled() && values.length > 1) {
                    continue;
                }
                float py = pixelY(values[i], axis.getAxisDependency());
                String text = axis.getFormattedLabel(values[i]);
                if (text != null) {
                    canvas.drawText(text, x, py + dp(axis.getTextSize()) / 3f, textPaint);
                }
            }
        }
    }

    /** The data sets to draw, in order (CombinedChart lists its parts). */
    protected List<IDataSet<? extends Entry>> drawnSets() {
        List<IDataSet<? extends Entry>> sets = new ArrayList<>();
        if (mData != null) {
            sets.addAll(mData.getDataSets());
        }
        return sets;
    }

    /** Bar width in x units. */
    protected float barWidth() {
        if (mData instanceof BarData) {
            return ((BarData) mData).getBarWidth();
        }
        if (mData instanceof CombinedData && ((CombinedData) mData).getBarData() != null) {
            return ((CombinedData) mData).getBarData().getBarWidth();
        }
        return 0.85f;
    }

    @Override
    public void drawDataPlain(Canvas canvas) {
        for (IDataSet<? extends Entry> set : drawnSets()) {
            if (!set.isVisible() || set.getEntryCount() == 0) {
                continue;
            }
            if (set instanceof LineDataSet) {
                drawLine(canvas, (LineDataSet) set);
            } else if (set instanceof BarDataSet) {
                drawBars(canvas, (BarDataSet) set);
            } else if (set instanceof CandleDataSet) {
                drawCandles(canvas, (CandleDataSet) set);
            } else if (set instanceof ScatterDataSet) {
                drawScatter(canvas, (ScatterDataSet) set);
            }
        }
    }

    private void drawLine(Canvas canvas, LineDataSet set) {
        YAxis.AxisDependency dep = set.getAxisDependency();
        List<Entry> entries = set.getValues();
        int count = Math.max(1, (int) Math.ceil(entries.size() * mAnimator.getPhaseX()));
        Path path = new Path();
        float phaseY = mAnimator.getPhaseY();
        YAxis axis = getAxis(dep);
        for (int i = 0; i < count && i < entries.size(); i++) {
            Entry e = entries.get(i);
            float px = pixelX(e.getX());
            float py = pixelY(axis.mAxisMinimum + (e.getY() - axis.mAxisMinimum) * phaseY, dep);
            if (i == 0) {
                path.moveTo(px, py);
            } else if (set.getMode() == LineDataSet.Mode.STEPPED) {
                Entry prev = entries.get(i - 1);
                path.lineTo(px, pixelY(axis.mAxisMinimum + (prev.getY() - axis.mAxisMinimum) * phaseY, dep));
                path.lineTo(px, py);
            } else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER || set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                Entry prev = entries.get(i - 1);
                float ppx = pixelX(prev.getX());
                float ppy = pixelY(axis.mAxisMinimum + (prev.getY() - axis.mAxisMinimum) * phaseY, dep);
                float mid = (ppx + px) / 2f;
                path.cubicTo(mid, ppy, mid, py, px, py);
            } else {
                path.lineTo(px, py);
            }
        }
        if (set.isDrawFilledEnabled() && count > 1) {
            Path fill = new Path(path);
            float bottom = pixelY(Math.max(axis.mAxisMinimum, Math.min(axis.mAxisMaximum, 0f)), dep);
            Entry last = entries.get(Math.min(count, entries.size()) - 1);
            fill.lineTo(pixelX(last.getX()), bottom);
            fill.lineTo(pixelX(entries.get(0).getX()), bottom);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                int save = canvas.save();
                canvas.clipPath(fill);
                RectF content = mViewPortHandler.getContentRect();
                drawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                drawable.draw(canvas);
                canvas.restoreToCount(save);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(set.getFillAlpha());
                canvas.drawPath(fill, paint);
                paint.setAlpha(255);
            }
        }
        if (set.getLineWidth() > 0) {
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setColor(set.getColor());
            linePaint.setStrokeWidth(dp(set.getLineWidth()));
            linePaint.setPathEffect(set.getDashPathEffect());
            canvas.drawPath(path, linePaint);
            linePaint.setPathEffect(null);
        }
        if (set.isDrawIconsEnabled()) {
            for (int i = 0; i < count && i < entries.size(); i++) {
                Entry e = entries.get(i);
                Drawable icon = e.getIcon();
                if (icon != null) {
                    int px = (int) pixelX(e.getX());
                    int py = (int) pixelY(axis.mAxisMinimum + (e.getY() - axis.mAxisMinimum) * phaseY, dep);
                    int w = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : (int) dp(12);
                    int h = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : (int) dp(12);
                    icon.setBounds(px - w / 2, py - h / 2, px + w / 2, py + h / 2);
                    icon.draw(canvas);
                }
            }
        }
        if (set.isDrawCirclesEnabled()) {
            for (int i = 0; i < count && i < entries.size(); i++) {
                Entry e = entries.get(i);
                float px = pixelX(e.getX());
                float py = pixelY(axis.mAxisMinimum + (e.getY() - axis.mAxisMinimum) * phaseY, dep);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getCircleColor(i));
                canvas.drawCircle(px, py, dp(set.getCircleRadius()), paint);
                if (set.isDrawCircleHoleEnabled() && set.getCircleHoleRadius() < set.getCircleRadius()) {
                    paint.setColor(set.getCircleHoleColor());
                    canvas.drawCircle(px, py, dp(set.getCircleHoleRadius()), paint);
                }
            }
        }
    }

    private void drawBars(Canvas canvas, BarDataSet set) {
        YAxis.AxisDependency dep = set.getAxisDependency();
        float half = barWidth() / 2f;
        float phaseY = mAnimator.getPhaseY();
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            BarEntry e = set.getEntryForIndex(i);
            float left = pixelX(e.getX() - half);
            float right = pixelX(e.getX() + half);
            float[] parts = e.getYVals() != null ? e.getYVals() : new float[]{e.getY()};
            float posBase = 0f;
            float negBase = 0f;
            for (int k = 0; k < parts.length; k++) {
                float v = parts[k] * phaseY;
                float from = v >= 0 ? posBase : negBase;
                float to = from + v;
                if (v >= 0) {
                    posBase = to;
                } else {
                    negBase = to;
                }
                paint.setColor(e.getYVals() != null ? set.getColor(k) : set.getColor(i));
                float top = pixelY(Math.max(from, to), dep);
                float bottom = pixelY(Math.min(from, to), dep);
                canvas.drawRect(left, top, right, bottom, paint);
            }
            if (set.getBarBorderWidth() > 0) {
                strokeFor(set.getBarBorderColor(), set.getBarBorderWidth());
                canvas.drawRect(left, pixelY(e.getY() * phaseY, dep), right, pixelY(0f, dep), linePaint);
            }
        }
    }

    private void drawCandles(Canvas canvas, CandleDataSet set) {
        YAxis.AxisDependency dep = set.getAxisDependency();
        float half = 0.5f - set.getBarSpace();
        for (int i = 0; i < set.getEntryCount(); i++) {
            CandleEntry e = set.getEntryForIndex(i);
            boolean increasing = e.getClose() > e.getOpen();
            boolean decreasing = e.getClose() < e.getOpen();
            int color = set.getColor(i);
            int bodyColor = increasing && set.getIncreasingColor() != CandleDataSet.COLOR_SKIP ? set.getIncreasingColor()
                    : decreasing && set.getDecreasingColor() != CandleDataSet.COLOR_SKIP ? set.getDecreasingColor()
                    : !increasing && !decreasing && set.getNeutralColor() != CandleDataSet.COLOR_SKIP ? set.getNeutralColor()
                    : color;
            float cx = pixelX(e.getX());
            int shadowColor = set.getShadowColorSameAsCandle() || set.getShadowColor() == CandleDataSet.COLOR_SKIP
                    ? bodyColor : set.getShadowColor();
            if (set.getShadowWidth() > 0) {
                strokeFor(shadowColor, set.getShadowWidth());
                canvas.drawLine(cx, pixelY(e.getHigh(), dep), cx, pixelY(e.getLow(), dep), linePaint);
            }
            if (set.getShowCandleBar()) {
                Paint.Style style = increasing ? set.getIncreasingPaintStyle() : set.getDecreasingPaintStyle();
                paint.setStyle(style);
                paint.setStrokeWidth(dp(1));
                paint.setColor(bodyColor);
                float top = pixelY(Math.max(e.getOpen(), e.getClose()), dep);
                float bottom = pixelY(Math.min(e.getOpen(), e.getClose()), dep);
                if (bottom - top < dp(1)) {
                    bottom = top + dp(1);
                }
                canvas.drawRect(pixelX(e.getX() - half), top, pixelX(e.getX() + half), bottom, paint);
            }
        }
    }

    private void drawScatter(Canvas canvas, ScatterDataSet set) {
        YAxis.AxisDependency dep = set.getAxisDependency();
        float size = dp(set.getScatterShapeSize()) / 2f;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            float px = pixelX(e.getX());
            float py = pixelY(e.getY(), dep);
            Drawable icon = e.getIcon();
            if (set.isDrawIconsEnabled() && icon != null) {
                int w = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : (int) (size * 2);
                int h = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : (int) (size * 2);
                icon.setBounds((int) px - w / 2, (int) py - h / 2, (int) px + w / 2, (int) py + h / 2);
                icon.draw(canvas);
                continue;
            }
            paint.setColor(set.getColor(i));
            if (set.getScatterShape() == ScatterChart.ScatterShape.CIRCLE) {
                canvas.drawCircle(px, py, size, paint);
            } else {
                // Every shape other than CIRCLE, such as a triangle or cross, is drawn as a filled
                // square here, where the library draws each shape.
                canvas.drawRect(px - size, py - size, px + size, py + size, paint);
            }
        }
    }

    @Override
    public void drawValuesPlain(Canvas canvas) {
        for (IDataSet<? extends Entry> set : drawnSets()) {
            // Each set is checked alone, and a set with exactly the maximum count still draws; the
            // library draws values only while the data's total entry count is below the maximum
            // times the current x zoom.
            if (!set.isVisible() || !set.isDrawValuesEnabled() || set.getEntryCount() > maxVisibleCount) {
                continue;
            }
            textPaint.setColor(set.getValueTextColor());
            textPaint.setTextSize(dp(set.getValueTextSize()));
            textPaint.setTextAlign(Paint.Align.CENTER);
            ValueFormatter formatter = set.getValueFormatter();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float px = pixelX(e.getX());
                if (!mViewPortHandler.isInBoundsX(px)) {
                    continue;
                }
                float py = pixelY(e.getY(), set.getAxisDependency());
                String text;
                if (formatter == null) {
                    text = e.getY() == Math.rint(e.getY()) ? String.valueOf((long) e.getY())
                            : String.format(java.util.Locale.US, "%.1f", e.getY());
                } else if (e instanceof BarEntry) {
                    text = formatter.getBarLabel((BarEntry) e);
                } else {
                    text = formatter.getPointLabel(e);
                }
                if (text != null) {
                    // Labels always sit 5 dp above the point; the library's bar renderer puts them
                    // inside the bar when value-above-bar is off and below negative bars.
                    canvas.drawText(text, px, py - dp(5), textPaint);
                }
            }
        }
    }

    @Override
    public void drawHighlightedPlain(Canvas canvas, Highlight[] highlights) {
        RectF content = mViewPortHandler.getContentRect();
        for (Highlight h : highlights) {
            if (h == null) {
                continue;
            }
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(h.getDataSetIndex());
            Entry e = mData.getEntryForHighlight(h);
            if (set == null || e == null || !set.isHighlightEnabled()) {
                continue;
            }
            locate(h, e);
            int color = set instanceof DataSet ? ((DataSet<?>) set).getHighLightColor() : Color.GRAY;
            strokeFor(color, 1f);
            boolean vertical = true;
            boolean horizontal = true;
            if (set instanceof LineDataSet) {
                vertical = ((LineDataSet) set).isVerticalHighlightIndicatorEnabled();
                horizontal = ((LineDataSet) set).isHorizontalHighlightIndicatorEnabled();
                linePaint.setStrokeWidth(dp(((LineDataSet) set).getHighlightLineWidth()));
            } else if (set instanceof CandleDataSet) {
                vertical = ((CandleDataSet) set).isVerticalHighlightIndicatorEnabled();
                horizontal = ((CandleDataSet) set).isHorizontalHighlightIndicatorEnabled();
                linePaint.setStrokeWidth(dp(((CandleDataSet) set).getHighlightLineWidth()));
            } else if (set instanceof BarDataSet) {
                float half = barWidth() / 2f;
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(color);
                paint.setAlpha(((BarDataSet) set).getHighLightAlpha());
                // The highlight spans the whole bar from zero to its total y, whatever the stack
                // index or the full-bar setting; the library highlights only the touched stack
                // part unless full-bar highlighting is on.
                canvas.drawRect(pixelX(e.getX() - half), pixelY(e.getY(), set.getAxisDependency()),
                        pixelX(e.getX() + half), pixelY(0f, set.getAxisDependency()), paint);
                paint.setAlpha(255);
                continue;
            }
            if (vertical) {
                canvas.drawLine(h.getDrawX(), content.top, h.getDrawX(), content.bottom, linePaint);
            }
            if (horizontal) {
                canvas.drawLine(content.left, h.getDrawY(), content.right, h.getDrawY(), linePaint);
            }
        }
    }

    /** Forgets the selection. */
    public void resetTracking() {
        highlightValues(null);
    }
}
