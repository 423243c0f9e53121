// Stand-in for MPAndroidChart (com.github.mikephil.charting.charts.PieChart), written from the project's calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import java.util.ArrayList;
import java.util.List;

/**
 * A pie (or ring, with the hole on): each slice's angle is its share of the total. Slices start
 * at the rotation angle and go clockwise; a tap selects the slice under it.
 */
public class PieChart extends Chart<PieData> {
    private boolean usePercentValues;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private boolean drawCenterText = true;
    private CharSequence centerText = "";
    private int centerTextColor = Color.BLACK;
    private float centerTextSize = 12f;
    private float centerTextRadiusPercent = 100f;
    private boolean drawEntryLabels = true;
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSize = 13f;
    private boolean rotationEnabled = true;
    private float rotationAngle = 270f;
    private boolean drawRoundedSlices;
    private boolean drawSlicesUnderHole;
    private float maxAngle = 360f;
    private float minAngleForSlices;
    private final RectF circle = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // ---- settings ----

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public boolean isDrawHoleEnabled() {
        return drawHole;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    /** In percent of the radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public float getHoleRadius() {
        return holeRadius;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public float getTransparentCircleRadius() {
        return transparentCircleRadius;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public boolean isDrawCenterTextEnabled() {
        return drawCenterText;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
    }

    /** In dp. */
    public void setCenterTextSize(float size) {
        centerTextSize = size;
    }

    /**
     * This stub only stores the percentage and never reads it when laying out the center text,
     * unlike MPAndroidChart.
     */
    public void setCenterTextRadiusPercent(float percent) {
        centerTextRadiusPercent = percent;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public boolean isDrawEntryLabelsEnabled() {
        return drawEntryLabels;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    public void setEntryLabelTextSize(float size) {
        entryLabelTextSize = size;
    }

    public void setRotationEnabled(boolean enabled) {
        // This stub only stores the flag. PieChart keeps Chart's onDrag, which returns false, so a
        // drag never turns the pie. MPAndroidChart rotates the pie by touch when this is on.
        rotationEnabled = enabled;
    }

    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    public void setRotationAngle(float angle) {
        // MPAndroidChart normalizes the angle into 0 to 360, but this remainder keeps the sign:
        // -90 stays -90 here, where the library would give 270.
        rotationAngle = angle % 360f;
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    public void setDrawRoundedSlices(boolean enabled) {
        // This stub only stores the flag; drawDataPlain always draws plain wedges, while
        // MPAndroidChart rounds the slice ends when this is on.
        drawRoundedSlices = enabled;
    }

    public void setDrawSlicesUnderHole(boolean enabled) {
        // This stub only stores the flag and never reads it when drawing, unlike MPAndroidChart,
        // which uses it when drawing slices with a hole.
        drawSlicesUnderHole = enabled;
    }

    /** The angle all slices together cover (360 for a full pie). */
    public void setMaxAngle(float angle) {
        maxAngle = Math.max(90f, Math.min(360f, angle));
    }

    public float getMaxAngle() {
        return maxAngle;
    }

    public void setMinAngleForSlices(float angle) {
        // angles() never reads this value, so small slices are not widened to this minimum as
        // MPAndroidChart does.
        minAngleForSlices = angle;
    }

    public RectF getCircleBox() {
        return circle;
    }

    public float getRadius() {
        return circle.width() / 2f;
    }

    // ---- geometry ----

    private IPieDataSet set() {
        return mData == null ? null : mData.getDataSet();
    }

    /** Each slice's start angle and sweep, in degrees. */
    private float[][] angles() {
        IPieDataSet set = set();
        int n = set == null ? 0 : set.getEntryCount();
        float[][] result = new float[n][2];
        float sum = mData == null ? 0f : mData.getYValueSum();
        float start = rotationAngle;
        for (int i = 0; i < n; i++) {
            float sweep = sum == 0f ? 0f : Math.abs(set.getEntryForIndex(i).getY()) / sum * maxAngle * mAnimator.getPhaseY();
            result[i][0] = start;
            result[i][1] = sweep;
            start += sweep;
        }
        return result;
    }

    private void computeCircle() {
        float[] extra = baseOffsets();
        float min = dp(getMinOffset());
        float left = extra[0] + min;
        float top = extra[1] + min;
        float right = getWidth() - extra[2] - min;
        float bottom = getHeight() - extra[3] - min - legendHeight();
        float size = Math.max(0f, Math.min(right - left, bottom - top));
        float cx = (left + right) / 2f;
        float cy = (top + bottom) / 2f;
        circle.set(cx - size / 2f, cy - size / 2f, cx + size / 2f, cy + size / 2f);
        mViewPortHandler.restrainViewPort(left, top, getWidth() - right, getHeight() - bottom);
    }

    @Override
    protected void locate(Highlight highlight, Entry e) {
        computeCircle();
        int index = (int) highlight.getX();
        float[][] a = angles();
        if (index < 0 || index >= a.length) {
            return;
        }
        double mid = Math.toRadians(a[index][0] + a[index][1] / 2f);
        float r = getRadius() * (drawHole ? (1f + holeRadius / 100f) / 2f : 0.7f);
        highlight.setDraw(circle.centerX() + (float) (r * Math.cos(mid)), circle.centerY() + (float) (r * Math.sin(mid)));
    }

    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        computeCircle();
        IPieDataSet set = set();
        if (set == null) {
            return null;
        }
        float dx = x - circle.centerX();
        float dy = y - circle.centerY();
        double distance = Math.hypot(dx, dy);
        if (distance > getRadius() || (drawHole && distance < getRadius() * holeRadius / 100f)) {
            return null;
        }
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        float[][] a = angles();
        for (int i = 0; i < a.length; i++) {
            float rel = ((angle - a[i][0]) % 360f + 360f) % 360f;
            if (rel <= a[i][1]) {
                PieEntry e = set.getEntryForIndex(i);
                return new Highlight(i, e.getY(), 0);
            }
        }
        return null;
    }

    // ---- drawing ----

    @Override
    protected void drawChart(Canvas canvas) {
        computeCircle();
        drawData(canvas);
        drawHighlights(canvas);
        if (drawHole) {
            paint.setStyle(Paint.Style.FILL);
            if (transparentCircleRadius > holeRadius) {
                paint.setColor(transparentCircleColor);
                paint.setAlpha(transparentCircleAlpha);
                canvas.drawCircle(circle.centerX(), circle.centerY(), getRadius() * transparentCircleRadius / 100f, paint);
                paint.setAlpha(255);
            }
            paint.setColor(holeColor);
            canvas.drawCircle(circle.centerX(), circle.centerY(), getRadius() * holeRadius / 100f, paint);
        }
        drawValues(canvas);
        if (drawCenterText && centerText.length() > 0) {
            textPaint.setColor(centerTextColor);
            textPaint.setTextSize(dp(centerTextSize));
            textPaint.setTextAlign(Paint.Align.CENTER);
            String[] lines = centerText.toString().split("\n");
            float lineHeight = textPaint.getFontSpacing();
            float y = circle.centerY() - lineHeight * (lines.length - 1) / 2f + dp(centerTextSize) / 3f;
            for (String line : lines) {
                canvas.drawText(line, circle.centerX(), y, textPaint);
                y += lineHeight;
            }
        }
        drawLegend(canvas);
    }

    @Override
    public void drawDataPlain(Canvas canvas) {
        IPieDataSet set = set();
        if (set == null) {
            return;
        }
        float[][] a = angles();
        paint.setStyle(Paint.Style.FILL);
        float space = set instanceof PieDataSet ? ((PieDataSet) set).getSliceSpace() : 0f;
        for (int i = 0; i < a.length; i++) {
            if (a[i][1] <= 0f) {
                continue;
            }
            paint.setColor(set.getColor(i));
            float gap = a.length > 1 && space > 0 ? Math.min(a[i][1] / 2f, (float) Math.toDegrees(dp(space) / Math.max(1f, getRadius()))) : 0f;
            canvas.drawArc(circle, a[i][0] + gap / 2f, a[i][1] - gap, true, paint);
        }
    }

    @Override
    public void drawValuesPlain(Canvas canvas) {
        IPieDataSet set = set();
        if (set == null) {
            return;
        }
        float[][] a = angles();
        float sum = mData.getYValueSum();
        float r = getRadius() * (drawHole ? (1f + holeRadius / 100f) / 2f : 0.7f);
        ValueFormatter formatter = set.getValueFormatter();
        for (int i = 0; i < a.length; i++) {
            if (a[i][1] <= 0f) {
                continue;
            }
            PieEntry e = set.getEntryForIndex(i);
            double mid = Math.toRadians(a[i][0] + a[i][1] / 2f);
            float x = circle.centerX() + (float) (r * Math.cos(mid));
            float y = circle.centerY() + (float) (r * Math.sin(mid));
            List<String> lines = new ArrayList<>();
            if (set.isDrawValuesEnabled()) {
                float value = usePercentValues && sum != 0f ? e.getY() / sum * 100f : e.getY();
                String text = formatter != null ? formatter.getPieLabel(value, e)
                        : usePercentValues ? String.format(java.util.Locale.US, "%.1f %%", value)
                        : String.format(java.util.Locale.US, "%.1f", value);
                if (text != null) {
                    lines.add(text);
                }
            }
            if (drawEntryLabels && e.getLabel() != null) {
                lines.add(e.getLabel());
            }
            textPaint.setTextAlign(Paint.Align.CENTER);
            for (int k = 0; k < lines.size(); k++) {
                boolean isLabel = drawEntryLabels && e.getLabel() != null && k == lines.size() - 1;
                textPaint.setColor(isLabel ? entryLabelColor : set.getValueTextColor());
                textPaint.setTextSize(dp(isLabel ? entryLabelTextSize : set.getValueTextSize()));
                canvas.drawText(lines.get(k), x, y + k * textPaint.getFontSpacing(), textPaint);
            }
        }
    }

    @Override
    public void drawHighlightedPlain(Canvas canvas, Highlight[] highlights) {
        IPieDataSet set = set();
        if (set == null) {
            return;
        }
        float[][] a = angles();
        float shift = set instanceof PieDataSet ? dp(((PieDataSet) set).getSelectionShift()) : 0f;
        RectF bigger = new RectF(circle.left - shift, circle.top - shift, circle.right + shift, circle.bottom + shift);
        paint.setStyle(Paint.Style.FILL);
        for (Highlight h : highlights) {
            int i = (int) h.getX();
            if (h == null || i < 0 || i >= a.length || !set.isHighlightEnabled()) {
                continue;
            }
            paint.setColor(set.getColor(i));
            canvas.drawArc(bigger, a[i][0], a[i][1], true, paint);
        }
    }

    @Override
    protected List<Object[]> legendEntries() {
        List<Object[]> entries = new ArrayList<>();
        IPieDataSet set = set();
        if (set != null) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                String label = set.getEntryForIndex(i).getLabel();
                if (label != null && !label.isEmpty()) {
                    entries.add(new Object[]{label, set.getColor(i)});
                }
            }
        }
        return entries;
    }
}
