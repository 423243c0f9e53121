// Stand-in for MPAndroidChart (com.github.mikephil.charting.data.ScatterDataSet), written from the project's calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import java.util.List;

/** Points drawn as shapes. */
public class ScatterDataSet extends DataSet<Entry> implements IScatterDataSet {
    private float shapeSize = 15f;
    private ScatterChart.ScatterShape shape = ScatterChart.ScatterShape.SQUARE;
    private float shapeHoleRadius;
    private int shapeHoleColor = 1122868;

    public ScatterDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public float getScatterShapeSize() {
        return shapeSize;
    }

    /** In dp. */
    public void setScatterShapeSize(float size) {
        this.shapeSize = size;
    }

    public ScatterChart.ScatterShape getScatterShape() {
        return shape;
    }

    public void setScatterShape(ScatterChart.ScatterShape shape) {
        this.shape = shape;
    }

    public float getScatterShapeHoleRadius() {
        return shapeHoleRadius;
    }

    public void setScatterShapeHoleRadius(float radius) {
        this.shapeHoleRadius = radius;
    }

    public int getScatterShapeHoleColor() {
        return shapeHoleColor;
    }

    public void setScatterShapeHoleColor(int color) {
        this.shapeHoleColor = color;
    }

    private boolean drawHorizontalHighlightIndicator = true;
    private float highlightLineWidth = 0.5f;

    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
        drawHorizontalHighlightIndicator = enabled;
    }

    public boolean isHorizontalHighlightIndicatorEnabled() {
        return drawHorizontalHighlightIndicator;
    }

    /**
     * Stores the width as given, while the library's setHighlightLineWidth converts it from dp to
     * pixels first.
     */
    public void setHighlightLineWidth(float width) {
        highlightLineWidth = width;
    }

    public float getHighlightLineWidth() {
        return highlightLineWidth;
    }
}
