// Stand-in for MPAndroidChart (com.github.mikephil.charting.charts.Chart), written from the project's calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;
import java.util.ArrayList;
import java.util.List;

/**
 * A chart view: it holds its data and draws it plainly on its canvas, with the text "no data" in
 * its place when there is none. A tap selects the nearest value (and tells the listener); the
 * marker, if set, is drawn at the selected value.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
    protected T mData;
    protected IMarker mMarker;
    protected Highlight[] mIndicesToHighlight;
    protected final ChartAnimator mAnimator;
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected boolean mDrawMarkers = true;
    protected DataRenderer mRenderer;
    protected final float density;

    private final Description description = new Description();
    private final Legend legend = new Legend();
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.rgb(247, 189, 51);
    private boolean touchEnabled = true;
    private boolean highlightPerTap = true;
    private OnChartValueSelectedListener selectionListener;
    private float extraLeft;
    private float extraTop;
    private float extraRight;
    private float extraBottom;
    private float minOffset = 15f;
    private float downX;
    private float downY;
    private boolean moved;

    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        this(context, null, 0);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = context.getResources().getDisplayMetrics().density;
        mAnimator = new ChartAnimator(animation -> postInvalidate());
    }

    protected float dp(float value) {
        return value * density;
    }

    // ---- data ----

    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
        notifyDataSetChanged();
    }

    public T getData() {
        return mData;
    }

    /** Drops the data (the chart shows the no-data text). */
    public void clear() {
        mData = null;
        mIndicesToHighlight = null;
        invalidate();
    }

    public void clearValues() {
        if (mData != null) {
            mData.clearValues();
        }
        invalidate();
    }

    public boolean isEmpty() {
        return mData == null || mData.getEntryCount() <= 0;
    }

    /** Recomputes the data's extent after it changed. */
    public void notifyDataSetChanged() {
        if (mData != null) {
            mData.notifyDataChanged();
        }
        invalidate();
    }

    // ---- settings ----

    public Description getDescription() {
        return description;
    }

    /**
     * Only the text and the enabled flag are copied into this chart's own Description, so the
     * colour, size and offsets of the given object are dropped. MPAndroidChart instead keeps the
     * given Description object itself.
     */
    public void setDescription(Description description) {
        this.description.setText(description.getText());
        this.description.setEnabled(description.isEnabled());
    }

    public Legend getLegend() {
        return legend;
    }

    public String getNoDataText() {
        return noDataText;
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
    }

    public int getNoDataTextColor() {
        return noDataTextColor;
    }

    public void setNoDataTextColor(int color) {
        this.noDataTextColor = color;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return highlightPerTap;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        this.highlightPerTap = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.selectionListener = listener;
    }

    public OnChartValueSelectedListener getOnChartValueSelectedListener() {
        return selectionListener;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraLeft = left;
        extraTop = top;
        extraRight = right;
        extraBottom = bottom;
    }

    public void setExtraLeftOffset(float offset) {
        extraLeft = offset;
    }

    public void setExtraTopOffset(float offset) {
        extraTop = offset;
    }

    public void setExtraRightOffset(float offset) {
        extraRight = offset;
    }

    public void setExtraBottomOffset(float offset) {
        extraBottom = offset;
    }

    public float getExtraLeftOffset() {
        return extraLeft;
    }

    public float getExtraTopOffset() {
        return extraTop;
    }

    public float getExtraRightOffset() {
        return extraRight;
    }

    public float getExtraBottomOffset() {
        return extraBottom;
    }

    public float getMinOffset() {
        return minOffset;
    }

    /** In dp: the least space around the content. */
    public void setMinOffset(float offset) {
        this.minOffset = offset;
    }

    public IMarker getMarker() {
        return mMarker;
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
        // MPAndroidChart's setMarker only stores the marker. This stub also links a MarkerView to
        // this chart here.
        if (marker instanceof MarkerView) {
            ((MarkerView) marker).setChartView(this);
        }
    }

    public boolean isDrawMarkersEnabled() {
        return mDrawMarkers;
    }

    public void setDrawMarkers(boolean enabled) {
        mDrawMarkers = enabled;
    }

    public ChartAnimator getAnimator() {
        return mAnimator;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public DataRenderer getRenderer() {
        return mRenderer;
    }

    public void setRenderer(DataRenderer renderer) {
        mRenderer = renderer;
    }

    public void animateX(int durationMillis) {
        mAnimator.animateX(durationMillis, null);
    }

    public void animateX(int durationMillis, Easing.EasingFunction easing) {
        mAnimator.animateX(durationMillis, easing);
    }

    public void animateY(int durationMillis) {
        mAnimator.animateY(durationMillis, null);
    }

    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        mAnimator.animateY(durationMillis, easing);
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        mAnimator.animateX(durationMillisX, null);
        mAnimator.animateY(durationMillisY, null);
    }

    // ---- highlighting ----

    public boolean valuesToHighlight() {
        return mIndicesToHighlight != null && mIndicesToHighlight.length > 0 && mIndicesToHighlight[0] != null;
    }

    public Highlight[] getHighlighted() {
        return mIndicesToHighlight;
    }

    public void highlightValues(Highlight[] highlights) {
        mIndicesToHighlight = highlights;
        invalidate();
    }

    public void highlightValue(Highlight highlight) {
        highlightValue(highlight, false);
    }

    /** Selects the value (null: nothing); with callListener, the listener hears of it. */
    public void highlightValue(Highlight highlight, boolean callListener) {
        Entry e = null;
        if (highlight != null && mData != null) {
            e = mData.getEntryForHighlight(highlight);
        }
        if (e == null) {
            mIndicesToHighlight = null;
        } else {
            locate(highlight, e);
            mIndicesToHighlight = new Highlight[]{highlight};
        }
        if (callListener && selectionListener != null) {
            if (e == null) {
                selectionListener.onNothingSelected();
            } else {
                selectionListener.onValueSelected(e, highlight);
            }
        }
        invalidate();
    }

    public void highlightValue(float x, int dataSetIndex) {
        highlightValue(x, dataSetIndex, true);
    }

    public void highlightValue(float x, int dataSetIndex, boolean callListener) {
        highlightValue(x, Float.NaN, dataSetIndex, callListener);
    }

    public void highlightValue(float x, float y, int dataSetIndex, boolean callListener) {
        if (dataSetIndex < 0 || mData == null || dataSetIndex >= mData.getDataSetCount()) {
            highlightValue(null, callListener);
        } else {
            highlightValue(new Highlight(x, y, dataSetIndex), callListener);
        }
    }

    /** Where the marker of a selected value goes, in pixels. */
    protected float[] getMarkerPosition(Highlight highlight) {
        return new float[]{highlight.getDrawX(), highlight.getDrawY()};
    }

    /** Puts the pixel position of e on highlight. */
    protected abstract void locate(Highlight highlight, Entry e);

    /** The value under a touch, or null. */
    public abstract Highlight getHighlightByTouchPoint(float x, float y);

    protected void drawMarkers(Canvas canvas) {
        if (mMarker == null || !isDrawMarkersEnabled() || !valuesToHighlight()) {
            return;
        }
        for (Highlight highlight : mIndicesToHighlight) {
            Entry e = mData.getEntryForHighlight(highlight);
            if (e == null) {
                continue;
            }
            float[] pos = getMarkerPosition(highlight);
            if (mViewPortHandler.isInBounds(pos[0], pos[1])) {
                mMarker.refreshContent(e, highlight);
                mMarker.draw(canvas, pos[0], pos[1]);
            }
        }
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || mData == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (moved || Math.hypot(dx, dy) > dp(8)) {
                    moved = true;
                    if (onDrag(dx)) {
                        downX = event.getX();
                        downY = event.getY();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    performClick();
                    onTap(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** A drag of dx pixels; true when the chart moved. */
    protected boolean onDrag(float dx) {
        return false;
    }

    private void onTap(float x, float y) {
        if (!highlightPerTap) {
            return;
        }
        Highlight h = getHighlightByTouchPoint(x, y);
        if (h == null || (valuesToHighlight() && h.equalTo(mIndicesToHighlight[0]))) {
            highlightValue(null, true);
        } else {
            highlightValue(h, true);
        }
    }

    // ---- drawing ----

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mViewPortHandler.setChartDimens(getWidth(), getHeight());
        if (isEmpty()) {
            textPaint.setColor(noDataTextColor);
            textPaint.setTextSize(dp(12));
            textPaint.setTextAlign(Paint.Align.CENTER);
            if (noDataText != null) {
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            }
            return;
        }
        drawChart(canvas);
        drawDescription(canvas);
        drawMarkers(canvas);
    }

    /** Draws axes, data, values and highlights. */
    protected abstract void drawChart(Canvas canvas);

    /** Draws the data the plain way (what DataRenderer.drawData does unless overridden). */
    public abstract void drawDataPlain(Canvas canvas);

    /** Draws the value texts the plain way. */
    public abstract void drawValuesPlain(Canvas canvas);

    /** Draws the selection the plain way. */
    public abstract void drawHighlightedPlain(Canvas canvas, Highlight[] highlights);

    protected void drawData(Canvas canvas) {
        if (mRenderer != null) {
            mRenderer.drawData(canvas);
            mRenderer.drawExtras(canvas);
        } else {
            drawDataPlain(canvas);
        }
    }

    protected void drawValues(Canvas canvas) {
        if (mRenderer != null) {
            mRenderer.drawValues(canvas);
        } else {
            drawValuesPlain(canvas);
        }
    }

    protected void drawHighlights(Canvas canvas) {
        if (!valuesToHighlight()) {
            return;
        }
        if (mRenderer != null) {
            mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
        } else {
            drawHighlightedPlain(canvas, mIndicesToHighlight);
        }
    }

    private void drawDescription(Canvas canvas) {
        if (!description.isEnabled() || description.getText() == null || description.getText().isEmpty()) {
            return;
        }
        textPaint.setColor(description.getTextColor());
        textPaint.setTextSize(dp(description.getTextSize()));
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(description.getText(), getWidth() - dp(description.getXOffset()),
                getHeight() - dp(description.getYOffset()), textPaint);
    }

    /** The legend's labels and colours: one per data set (subclasses may list more). */
    protected List<Object[]> legendEntries() {
        List<Object[]> entries = new ArrayList<>();
        if (mData != null) {
            for (IDataSet<? extends Entry> set : mData.getDataSets()) {
                if (set.getLabel() != null && !set.getLabel().isEmpty()) {
                    entries.add(new Object[]{set.getLabel(), set.getColor()});
                }
            }
        }
        return entries;
    }

    /** The height the legend takes at the bottom of the chart (0 when it is off or empty). */
    protected float legendHeight() {
        if (!legend.isEnabled() || legend.getForm() == Legend.LegendForm.NONE || legend.isDrawInsideEnabled()
                || legendEntries().isEmpty()) {
            return 0f;
        }
        return dp(legend.getTextSize()) + dp(legend.getYOffset()) * 2;
    }

    /** Draws the legend in one row along the bottom (or the top). */
    protected void drawLegend(Canvas canvas) {
        List<Object[]> entries = legendEntries();
        if (!legend.isEnabled() || legend.getForm() == Legend.LegendForm.NONE || entries.isEmpty()) {
            return;
        }
        textPaint.setTextSize(dp(legend.getTextSize()));
        textPaint.setColor(legend.getTextColor());
        textPaint.setTextAlign(Paint.Align.LEFT);
        float formSize = dp(legend.getFormSize());
        float space = dp(legend.getXEntrySpace());
        float total = 0f;
        for (Object[] entry : entries) {
            total += formSize + dp(legend.getFormToTextSpace()) + textPaint.measureText((String) entry[0]) + space;
        }
        float x;
        switch (legend.getHorizontalAlignment()) {
            case CENTER:
                x = (getWidth() - total) / 2f;
                break;
            case RIGHT:
                x = getWidth() - total - dp(legend.getXOffset());
                break;
            default:
                x = dp(legend.getXOffset());
        }
        float baseline = legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP
                ? dp(legend.getYOffset()) + dp(legend.getTextSize())
                : getHeight() - dp(legend.getYOffset());
        for (Object[] entry : entries) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor((Integer) entry[1]);
            float top = baseline - formSize;
            if (legend.getForm() == Legend.LegendForm.CIRCLE) {
                canvas.drawCircle(x + formSize / 2f, top + formSize / 2f, formSize / 2f, paint);
            } else if (legend.getForm() == Legend.LegendForm.LINE) {
                canvas.drawRect(x, top + formSize / 2f - dp(1), x + formSize, top + formSize / 2f + dp(1), paint);
            } else if (legend.getForm() != Legend.LegendForm.EMPTY) {
                canvas.drawRect(x, top, x + formSize, baseline, paint);
            }
            x += formSize + dp(legend.getFormToTextSpace());
            canvas.drawText((String) entry[0], x, baseline, textPaint);
            x += textPaint.measureText((String) entry[0]) + space;
        }
    }

    /** The space around the content (dp minimum plus the extra offsets), in px: left, top, right, bottom. */
    protected float[] baseOffsets() {
        return new float[]{
                dp(extraLeft), dp(extraTop), dp(extraRight), dp(extraBottom)
        };
    }
}
