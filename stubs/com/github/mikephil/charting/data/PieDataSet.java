// Stand-in for MPAndroidChart (com.github.mikephil.charting.data.PieDataSet), written from the project's calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import java.util.List;

/** Slices, each taking the set's colours in turn. */
public class PieDataSet extends DataSet<PieEntry> implements IPieDataSet {
    public enum ValuePosition {
        INSIDE_SLICE, OUTSIDE_SLICE
    }

    private float sliceSpace;
    private float selectionShift = 18f;
    private boolean automaticallyDisableSliceSpacing;
    private ValuePosition xValuePosition = ValuePosition.INSIDE_SLICE;
    private ValuePosition yValuePosition = ValuePosition.INSIDE_SLICE;
    private int valueLineColor = 0xff000000;
    private float valueLineWidth = 1f;
    private float valueLinePart1Length = 0.3f;
    private float valueLinePart2Length = 0.4f;
    private float valueLinePart1OffsetPercentage = 75f;
    private boolean usingSliceColorAsValueLineColor;

    public PieDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    /** The gap between slices, in dp. */
    public void setSliceSpace(float space) {
        // Clamped as in MPAndroidChart but kept in dp; the library stores it converted to px.
        this.sliceSpace = Math.max(0f, Math.min(20f, space));
    }

    public float getSelectionShift() {
        return selectionShift;
    }

    public void setSelectionShift(float shift) {
        // Stored as given; MPAndroidChart converts the shift from dp to px.
        this.selectionShift = shift;
    }

    public boolean isAutomaticallyDisableSliceSpacingEnabled() {
        return automaticallyDisableSliceSpacing;
    }

    public void setAutomaticallyDisableSliceSpacing(boolean enabled) {
        this.automaticallyDisableSliceSpacing = enabled;
    }

    public ValuePosition getXValuePosition() {
        return xValuePosition;
    }

    public void setXValuePosition(ValuePosition position) {
        this.xValuePosition = position;
    }

    public ValuePosition getYValuePosition() {
        return yValuePosition;
    }

    public void setYValuePosition(ValuePosition position) {
        this.yValuePosition = position;
    }

    public int getValueLineColor() {
        return valueLineColor;
    }

    public void setValueLineColor(int color) {
        this.valueLineColor = color;
    }

    public float getValueLineWidth() {
        return valueLineWidth;
    }

    public void setValueLineWidth(float width) {
        this.valueLineWidth = width;
    }

    public float getValueLinePart1Length() {
        return valueLinePart1Length;
    }

    public void setValueLinePart1Length(float length) {
        this.valueLinePart1Length = length;
    }

    public float getValueLinePart2Length() {
        return valueLinePart2Length;
    }

    public void setValueLinePart2Length(float length) {
        this.valueLinePart2Length = length;
    }

    public float getValueLinePart1OffsetPercentage() {
        return valueLinePart1OffsetPercentage;
    }

    public void setValueLinePart1OffsetPercentage(float percentage) {
        this.valueLinePart1OffsetPercentage = percentage;
    }

    public boolean isUsingSliceColorAsValueLineColor() {
        return usingSliceColorAsValueLineColor;
    }

    public void setUsingSliceColorAsValueLineColor(boolean enabled) {
        this.usingSliceColorAsValueLineColor = enabled;
    }
}
