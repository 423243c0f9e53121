// Stand-in for MPAndroidChart (com.github.mikephil.charting.components.MarkerView), written from the project's calls.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import java.lang.ref.WeakReference;

/** A marker made of a layout: refreshContent fills it, draw puts it at the selected point. */
public class MarkerView extends RelativeLayout implements IMarker {
    private MPPointF offset = new MPPointF();
    private WeakReference<Chart<?>> chart;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    public void setOffset(MPPointF offset) {
        this.offset = offset == null ? new MPPointF() : offset;
    }

    public void setOffset(float x, float y) {
        offset = new MPPointF(x, y);
    }

    @Override
    public MPPointF getOffset() {
        return offset;
    }

    public void setChartView(Chart<?> chart) {
        this.chart = new WeakReference<>(chart);
    }

    public Chart<?> getChartView() {
        return chart == null ? null : chart.get();
    }

    /** Keeps the marker inside the chart. */
    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        // Builds a new point on every call, while the library reuses one offset object across
        // calls.
        MPPointF o = getOffset();
        MPPointF result = new MPPointF(o.x, o.y);
        Chart<?> c = getChartView();
        float width = getWidth();
        float height = getHeight();
        if (posX + result.x < 0) {
            result.x = -posX;
        } else if (c != null && posX + width + result.x > c.getWidth()) {
            result.x = c.getWidth() - posX - width;
        }
        if (posY + result.y < 0) {
            result.y = -posY;
        } else if (c != null && posY + height + result.y > c.getHeight()) {
            result.y = c.getHeight() - posY - height;
        }
        return result;
    }

    /** Called with the selected value before drawing; lays the view out again for its new content. */
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        MPPointF o = getOffsetForDrawingAtPoint(posX, posY);
        int saveId = canvas.save();
        canvas.translate(posX + o.x, posY + o.y);
        draw(canvas);
        canvas.restoreToCount(saveId);
    }
}
