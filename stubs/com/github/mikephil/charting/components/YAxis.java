// Stand-in for MPAndroidChart (com.github.mikephil.charting.components.YAxis), written from the project's calls.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/** A vertical axis, on the left or the right; data sets say which one they are measured on. */
public class YAxis extends AxisBase {
    public enum AxisDependency {
        LEFT, RIGHT
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }

    private final AxisDependency dependency;
    private boolean drawTopYLabelEntry = true;
    private boolean drawBottomYLabelEntry = true;
    private boolean inverted;
    private boolean drawZeroLine;
    private int zeroLineColor = Color.GRAY;
    private float zeroLineWidth = 1f;
    private float spaceTop = 10f;
    private float spaceBottom = 10f;
    private YAxisLabelPosition labelPosition = YAxisLabelPosition.OUTSIDE_CHART;
    private float minWidth;
    private float maxWidth = Float.POSITIVE_INFINITY;

    public YAxis() {
        this(AxisDependency.LEFT);
    }

    public YAxis(AxisDependency dependency) {
        this.dependency = dependency;
        // The library's YAxis constructor zeroes the vertical offset, while this stub zeroes the
        // horizontal one.
        setXOffset(0f);
    }

    public AxisDependency getAxisDependency() {
        return dependency;
    }

    public boolean isDrawTopYLabelEntryEnabled() {
        return drawTopYLabelEntry;
    }

    public void setDrawTopYLabelEntry(boolean enabled) {
        this.drawTopYLabelEntry = enabled;
    }

    public boolean isDrawBottomYLabelEntryEnabled() {
        return drawBottomYLabelEntry;
    }

    public void setDrawBottomYLabelEntry(boolean enabled) {
        this.drawBottomYLabelEntry = enabled;
    }

    public boolean isInverted() {
        return inverted;
    }

    public void setInverted(boolean inverted) {
        this.inverted = inverted;
    }

    public boolean isDrawZeroLineEnabled() {
        return drawZeroLine;
    }

    public void setDrawZeroLine(boolean enabled) {
        this.drawZeroLine = enabled;
    }

    public int getZeroLineColor() {
        return zeroLineColor;
    }

    public void setZeroLineColor(int color) {
        this.zeroLineColor = color;
    }

    public float getZeroLineWidth() {
        return zeroLineWidth;
    }

    public void setZeroLineWidth(float width) {
        // Stored as given, while the library converts the zero-line width from dp to pixels.
        this.zeroLineWidth = width;
    }

    public float getSpaceTop() {
        return spaceTop;
    }

    /** Space above the highest value, in percent of the range. */
    public void setSpaceTop(float percent) {
        this.spaceTop = percent;
    }

    public float getSpaceBottom() {
        return spaceBottom;
    }

    public void setSpaceBottom(float percent) {
        this.spaceBottom = percent;
    }

    public YAxisLabelPosition getLabelPosition() {
        return labelPosition;
    }

    public void setPosition(YAxisLabelPosition position) {
        this.labelPosition = position;
    }

    public float getMinWidth() {
        return minWidth;
    }

    public void setMinWidth(float width) {
        this.minWidth = width;
    }

    public float getMaxWidth() {
        return maxWidth;
    }

    public void setMaxWidth(float width) {
        this.maxWidth = width;
    }

    @Override
    public void calculate(float dataMin, float dataMax) {
        // The spaces here scale with the data's range only. The library measures the range after
        // applying a fixed minimum or maximum, so with a fixed minimum of 0, data 50..100 and
        // spaceTop 10, this stub gives a maximum of 105 (range 50) where the library gives 110
        // (range 100).
        float range = Math.abs(dataMax - dataMin);
        if (range == 0f) {
            dataMax += 1f;
            dataMin -= 1f;
            range = 2f;
        }
        float min = isAxisMinCustom() ? mAxisMinimum : dataMin - range / 100f * spaceBottom;
        float max = isAxisMaxCustom() ? mAxisMaximum : dataMax + range / 100f * spaceTop;
        // This stub adds this step. When a fixed bound crosses the other, the maximum becomes the
        // minimum plus 1.
        if (max <= min) {
            max = min + 1f;
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
        mAxisRange = Math.abs(max - min);
    }
}
